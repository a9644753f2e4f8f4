/*
 * Fills a RecyclerView with a carrier's book records, one row per Book, showing its name, status
 * badge, value, route, relative creation time and an optional appointment. Injected lookups turn
 * raw values into display text: the number format, city names by id, and status labels and
 * background resources. Rows whose book has a contact name also show a toolbar with call, e-bill
 * and insurance actions plus at most one action chosen by status. Taps go to the
 * BookActionListener or start activities. Two actions call YcbService on an IO thread and handle
 * the result on the main thread, opening a screen or showing a toast on failure.
 */
package com.alnotix.android.ycb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.CallEndRestarter;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.BookInsurance;
import com.alnotix.android.ycb.model.InsuranceStatus;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.ui.WebViewActivity;
import com.alnotix.android.ycb.util.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarrierBookAdapter extends RecyclerView.Adapter<CarrierBookAdapter.BookViewHolder> {
    @Inject protected NumberFormat numberFormat;
    @Inject protected YcbService bookApi;
    /**
     * Keyed by city id; an id with no entry yields null, which leaves the city text empty.
     */
    @Inject @Named("cities") protected Map<Integer, String> cityNames;
    /**
     * Maps a status to a drawable resource id. Every status that can reach a row needs an entry,
     * because the looked-up Integer is unboxed when passed to setBackgroundResource.
     */
    @Inject protected Map<ShipmentStatus, Integer> statusBackgrounds;
    @Inject protected Map<ShipmentStatus, String> statusLabels;

    /**
     * Rows in display order: adapter position n shows books.get(n).
     */
    private List<Book> books;

    private Activity activity;
    private BookActionListener listener;

    public CarrierBookAdapter(Activity activity, BookActionListener listener) {
        this.books = new ArrayList<>();
        this.activity = activity;
        this.listener = listener;
        // Fills the @Inject fields from the application's component. It runs in the constructor so
        // the maps and formatter are set before the first bind.
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    public void clearBooks() {
        // Empties the list and tells the RecyclerView to redraw all rows; it then shows none,
        // since getItemCount returns zero.
        synchronized (books) {
            books.clear();
            notifyDataSetChanged();
        }
    }

    public void addBooks(List<Book> newBooks) {
        // New books go after the existing ones: with 10 rows shown, adding 5 puts them at
        // positions 10 to 14. A full data-set change is signalled rather than an inserted range.
        books.addAll(newBooks);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final BookViewHolder holder, int position) {
        // A null entry returns early, so that row keeps whatever the recycled holder last showed.
        final Book book = books.get(position);
        if (book == null) return;

        // Starts empty so that a book without a create date clears the time left in a recycled
        // holder.
        String lastUpdateTime = "";
        if (book.getCreateDate()!=null) {
            // A time relative to now, such as minutes, hours or days ago, computed from the date's
            // epoch milliseconds.
            lastUpdateTime = DateUtils.getRelativeTimeSpanString(book.getCreateDate().getTime()).toString();
        }

        holder.nameView.setText(book.getShipmentName());
        // Holders are reused, so each visibility branch here and below sets both the shown and the
        // hidden case.
        if (book.getShipmentStatus() != null) {
            holder.shipmentStatusView.setText(statusLabels.get(book.getShipmentStatus()));
            holder.shipmentStatusView.setBackgroundResource(statusBackgrounds.get(book.getShipmentStatus()));
            holder.shipmentStatusView.setVisibility(View.VISIBLE);
        } else {
            holder.shipmentStatusView.setVisibility(View.GONE);
        }
        holder.bookValueView.setText(this.numberFormat.format(book.getValue()));
        holder.startCityView.setText(cityNames.get(book.getStartCity()));
        holder.endCityView.setText(cityNames.get(book.getEndCity()));
        holder.bookedTimeView.setText(lastUpdateTime);

        if (book.getAppointment() == null) {
            holder.appointmentGroup.setVisibility(View.GONE);
        } else {
            holder.appointmentView.setText(AppUtils.DATE_FORMAT.format(book.getAppointment()));
            holder.appointmentGroup.setVisibility(View.VISIBLE);
        }

        // Whether the toolbar appears depends on the contact name, while the dial intent and the
        // displayed number use the contact phone.
        if (!TextUtils.isEmpty(book.getContactName())) {
            // ACTION_CALL places the call directly rather than opening the dialer. It needs the
            // call-phone permission, which is checked at click time.
            final Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + book.getContactPhone()));

            holder.bookToolbar.setVisibility(View.VISIBLE);
            holder.shipperPhoneView.setText(book.getContactPhone());

            // All three status actions are hidden first and at most one is shown below, so a
            // reused row never keeps the action of the book it showed before. For example,
            // REFUND_CARRIER_REVIEW shows approve-refund, MATCHED or BOOKED shows dispatch,
            // DISPATCHED shows address, and any other status shows none.
            holder.approveRefundView.setVisibility(View.GONE);
            holder.dispatchView.setVisibility(View.GONE);
            holder.addressView.setVisibility(View.GONE);

            // Calling equals on the constant keeps a null status from throwing; a null status
            // simply matches no branch.
            if (ShipmentStatus.REFUND_CARRIER_REVIEW.equals(book.getShipmentStatus())) {
                holder.approveRefundView.setVisibility(View.VISIBLE);
                holder.approveRefundView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null) {
                            listener.confirmBook(book.getShipment());
                        }
                    }
                });
            } else if (ShipmentStatus.MATCHED.equals(book.getShipmentStatus()) || ShipmentStatus.BOOKED.equals(book.getShipmentStatus())) {
                holder.dispatchView.setVisibility(View.VISIBLE);
                holder.dispatchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.cancelBook(book.getShipment());
                    }
                });
            } else if (ShipmentStatus.DISPATCHED.equals(book.getShipmentStatus())) {
                holder.addressView.setVisibility(View.VISIBLE);
                holder.addressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.openBook(book.getShipment());
                    }
                });
            }

            // Fetches a share token and opens the e-bill page; see openEbol.
            holder.ebolView.setOnClickListener(view -> openEbol(book, view));
            holder.callShipperView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the check returns false, no call is started and no call-state listener
                    // is registered.
                    if (AppUtils.checkCallPhonePermission(activity)) {
                        activity.startActivity(intent);
                        // After the call activity starts, a CallEndRestarter is registered for
                        // call-state changes through TelephonyManager. A new one is registered on
                        // every tap.
                        CallEndRestarter callEndRestarter = new CallEndRestarter(activity);
                        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager.listen(callEndRestarter, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                }
            });

            // The view and upload actions are mutually exclusive: UPLOADED shows only the view
            // action, and any other insurance status, null included, shows only the upload action.
            if (InsuranceStatus.UPLOADED.equals(book.getInsuranceStatus())) {
                holder.uploadInsuranceView.setVisibility(View.GONE);
                holder.viewInsuranceView.setVisibility(View.VISIBLE);

                holder.viewInsuranceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fetches the insurance record for this book; a failure shows a toast
                        // instead.
                        bookApi.getBookInsurance(book.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<BookInsurance>() {
                                    @Override
                                    public void onNext(BookInsurance insurance) {
                                        // Passes the fetched insurance record and the book's
                                        // shipment to AppUtils.openInsurance on the main thread.
                                        AppUtils.openInsurance(activity, book.getShipment(), insurance);
                                    }
                                    @Override
                                    public void onCompleted() {
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        AppUtils.showToast(activity, "获取保险信息失败！");
                                    }
                                });
                    }
                });

            } else {
                holder.uploadInsuranceView.setVisibility(View.VISIBLE);
                holder.viewInsuranceView.setVisibility(View.GONE);

                // Tapping upload hands the book's id to the listener's removeBook.
                holder.uploadInsuranceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener!=null) {
                            listener.removeBook(book.getId());
                        }
                    }
                });
            }

        } else {
            // Without a contact name the whole toolbar is hidden, so its buttons, and any handlers
            // left from an earlier bind, stay out of reach.
            holder.bookToolbar.setVisibility(View.GONE);
        }
        // Set on every bind so the tap reports the book currently shown, not one from an earlier
        // bind of the same holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.showBook(book);
                }
            }
        });
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent to get correct layout params, but with attach set to false
        // because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.carrier_book_list_item, parent, false);
        return new BookViewHolder(view);
    }

    /**
     * Requests a share token for the book's shipment on an IO thread, then on the main thread
     * opens WebViewActivity on the e-bill page for that token. A failure shows a toast instead.
     * The description extra joins the shipment name and both city names with fixed connecting
     * text.
     */
    private void openEbol(Book book, View view) {
        bookApi.getShareToken(book.getShipment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String shareToken) {
                        StringBuffer description = new StringBuffer()
                                .append(book.getShipmentName()).append("从")
                                .append(cityNames.get(book.getStartCity())).append("托运到")
                                .append(cityNames.get(book.getEndCity()));
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("title", "电子运单");
                        // The token is appended as the share_token query parameter of a page under
                        // ServerConfig.SERVER_URL.
                        intent.putExtra("url", ServerConfig.SERVER_URL + "/mpage/ebol.html?share_token=" + shareToken);
                        intent.putExtra("description", description.toString());
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(activity, "获取电子运单失败！");
                    }
                });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shipment_name)
        protected TextView nameView;

        @BindView(R.id.shipment_status)
        protected TextView shipmentStatusView;

        @BindView(R.id.shipment_book_value)
        protected TextView bookValueView;

        @BindView(R.id.shipment_start_city)
        protected TextView startCityView;

        @BindView(R.id.shipment_end_city)
        protected TextView endCityView;

        @BindView(R.id.shipment_booked_time)
        protected TextView bookedTimeView;

        @BindView(R.id.book_toolbar)
        protected ViewGroup bookToolbar;

        @BindView(R.id.shipper_phone)
        protected TextView shipperPhoneView;

        @BindView(R.id.action_call_shipper)
        protected TextView callShipperView;

        @BindView(R.id.action_dispatch)
        protected TextView dispatchView;

        @BindView(R.id.action_address)
        protected TextView addressView;

        @BindView(R.id.action_approve_refund)
        protected TextView approveRefundView;

        @BindView(R.id.action_ebol)
        protected  TextView ebolView;

        @BindView(R.id.action_upload_insurance)
        protected  TextView uploadInsuranceView;

        @BindView(R.id.action_view_insurance)
        protected  TextView viewInsuranceView;

        @BindView(R.id.book_appointment_group)
        protected ViewGroup appointmentGroup;

        @BindView(R.id.book_appointment)
        protected TextView appointmentView;

        public BookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
