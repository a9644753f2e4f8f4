/*
 * Shows the carrier's bookings as a paged list. More pages load as the user nears the bottom, and
 * the list reloads on swipe, on resume, when the filter is toggled and after successful actions.
 * Row actions from the adapter become server calls or screens started for a result. The target
 * shipment is kept in a field, and onActivityResult then posts a tracking record or fetches an
 * upload policy and posts the chosen PDF with OkHttp while a progress dialog follows it. Network
 * work runs on the io scheduler and delivers on the main thread, and the injected services are set
 * in onCreate before any list call.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.FileUploadApi;
import com.alnotix.android.ycb.data.FileUploadRequestBody;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.Driver;
import com.alnotix.android.ycb.model.PostPolicy;
import com.alnotix.android.ycb.model.ShipTracking;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.model.Tip;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.widget.BookActionListener;
import com.alnotix.android.ycb.widget.CarrierBookAdapter;
import com.alnotix.android.ycb.widget.RecycleEmptyView;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import retrofit2.adapter.rxjava.HttpException;

/**
 * The fragment is both the swipe listener and the action listener handed to CarrierBookAdapter, so
 * row callbacks land on the methods below.
 */
public class CarrierBookFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BookActionListener {

    private static final String TAG = "CarrierBookFragment";

    /**
     * These request codes are matched in onActivityResult and must stay distinct from one another.
     */
    private static final int REQUEST_PICK_PDF = 1;
    private static final int REQUEST_OPEN_FILE = 2;
    private static final int REQUEST_INPUT_TIP = 3;
    private static final int REQUEST_PICK_DRIVER = 4;

    private RecycleEmptyView recyclerView;
    private CarrierBookAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * These fields are assigned directly by CarrierBookFragmentInjector during onCreate, so they
     * cannot be private.
     */
    @Inject protected OkHttpClient okHttpClient;
    @Inject protected YcbService apiService;
    @Inject protected FileUploadApi aliyunOssService;

    /**
     * Content type given to parts built by buildFormBody.
     */
    public static final String MEDIA_TYPE_MULTIPART = "multipart/form-data";

    /**
     * Rows per server page. The offset sent is (pageNumber - 1) * PAGE_SIZE, and a page shorter
     * than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 200;
    private static final int MAX_RETRIES = 3;

    /**
     * Shipment chosen by openBook or cancelBook; REQUEST_INPUT_TIP and REQUEST_PICK_DRIVER results
     * are tracked against it.
     */
    private Long shipmentId;
    /**
     * Shipment whose policy PDF is being chosen, set by removeBook. uploadWaybillPdf does nothing
     * while it is null.
     */
    private Long pendingShipmentId;
    /**
     * Written on the io thread just before execute, so the dialog's cancel button can abort the
     * running upload.
     */
    private Call uploadCall;
    /**
     * Rebuilt for each upload and dismissed by the body listener or on completion.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so a new upload can drop the previous one and onDestroy can unsubscribe.
     */
    private Subscription uploadSubscription;
    /**
     * One-based number of the next page to request. reloadBooks resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * True once a page came back short. It blocks loadNextPage until the next reload.
     */
    private boolean lastPageReached = false;
    /**
     * Set while a page request is in flight, so scroll events do not start a second one; a reload
     * cancels it first.
     */
    private boolean loadingBooks = false;
    /**
     * Unsubscribed by reloadBooks, so a stale page cannot be appended after clearBooks.
     */
    private Subscription booksSubscription;
    /**
     * Null lists every status. It is REFUND_CARRIER_REVIEW while the menu checkbox is checked.
     */
    private ShipmentStatus statusFilter = null;

    public CarrierBookFragment() {
    }

    public static CarrierBookFragment newInstance() {
        CarrierBookFragment fragment = new CarrierBookFragment();
        return fragment;
    }

    /**
     * Confirm refund and reload bookings.
     */
    final void confirmRefund(Long refundId) {
        // RefundConfirmListener calls this when the user accepts the refund dialog. On success the
        // list reloads, so the row shows its new state.
        apiService.approveRefund(refundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are split by HTTP status. A 401 opens LoginActivity, and a 406
                        // shows a toast saying this carrier has no right to confirm the refund.
                        // Any other status, and any non-HTTP error, shows a system-error toast and
                        // reports the exception to analytics.
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            if (code == 401) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, REQUEST_PICK_PDF);
                            } else if (code == 406) {
                                AppUtils.showToast(getActivity(), "非托运信息承运商，没权限确认退款！");
                            } else {
                                AppUtils.showToast(getActivity(), "系统错误！");
                                MobclickAgent.reportError(getActivity(), e);
                            }
                        } else {
                            AppUtils.showToast(getActivity(), "系统错误！");
                            MobclickAgent.reportError(getActivity(), e);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        AppUtils.showToast(getActivity(), "已成功确认客户退款！");
                        reloadBooks();
                    }
                });
    }

    @NonNull
    private RequestBody buildFormBody(String key) {
        return RequestBody.create(MediaType.parse(MEDIA_TYPE_MULTIPART), key);
    }

    /**
     * Checking the box limits the list to bookings in REFUND_CARRIER_REVIEW, and unchecking clears
     * the filter. Either way the list restarts from page 1.
     */
    private void onStatusFilterToggled(CompoundButton button, boolean checked) {
        if (checked) {
            statusFilter = ShipmentStatus.REFUND_CARRIER_REVIEW;
        } else {
            statusFilter = null;
        }
        reloadBooks();
    }

    /**
     * Load next page of book list.
     */
    private void loadNextPage() {
        // There are three guards. The adapter is null before onCreateView, a request may already
        // be in flight, and paging stops after a short page.
        if (adapter != null && !loadingBooks && !lastPageReached) {
            loadingBooks = true;
            refreshLayout.setRefreshing(true);
            // The offset counts rows, not pages: pageNumber 3 gives (3 - 1) * 200 = 400.
            // statusFilter is sent as it stands, null when unfiltered.
            booksSubscription = apiService.getOrderList((pageNumber - 1) * PAGE_SIZE, statusFilter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<Book>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // pageNumber was not advanced, so clearing the flag lets the next
                            // scroll retry the same page.
                            loadingBooks = false;
                            e.printStackTrace();
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onNext(List<Book> bookList) {
                            loadingBooks = false;
                            // A null list, or a fragment no longer attached, leaves pageNumber
                            // unchanged. loadingBooks is already cleared, so a later scroll can
                            // ask again.
                            if (bookList != null && getActivity() != null) {
                                adapter.addBooks(bookList);
                                pageNumber++;
                                // Example: 200 rows keep paging, while 150 rows, or 0, end it.
                                lastPageReached = bookList.size() < PAGE_SIZE;
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    });
        }
    }

    /**
     * The in-flight page is cancelled first, so its result cannot land in the cleared list. Paging
     * is then reset and page 1 is fetched at offset 0. The adapter must already exist, so this
     * runs only after onCreateView.
     */
    private void reloadBooks() {
        if (booksSubscription != null) {
            booksSubscription.unsubscribe();
        }
        // The unsubscribed request will never call back to clear this flag. Without the reset,
        // loadNextPage would refuse to start.
        loadingBooks = false;
        pageNumber = 1;
        lastPageReached = false;
        adapter.clearBooks();
        loadNextPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume for analytics page timing.
        MobclickAgent.onPageEnd("Carrier Book");
    }

    /**
     * The upload has two steps. First a signed post policy is fetched for pendingShipmentId, then
     * a multipart form is posted straight to the policy's host. A 200 reply reloads the list. The
     * dialog is built here but shown only once a usable policy arrives.
     */
    public void uploadWaybillPdf(final Uri uri) {
        // Without a shipment from removeBook there is no policy to ask for.
        if (pendingShipmentId == null) {
            return;
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.setMessage("正在上传保单....");
        progressDialog.setTitle("上传保单");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Cancelling makes the blocking execute throw IOException, which reaches the upload
        // subscriber's onError. Before the call starts, uploadCall may be null or hold an earlier
        // call.
        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (uploadCall != null && !uploadCall.isCanceled()) {
                    uploadCall.cancel();
                }
            }
        });

        // The display name comes from the content resolver; a file Uri of the fallback file manager
        // has no cursor and keeps its own name. If the name is empty, nothing is uploaded.
        final Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        String displayName = uri.getLastPathSegment();
        if (cursor != null) {
            cursor.moveToFirst();
            displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            cursor.close();
        }
        // Copied to a final local so the anonymous subscribers below can capture it.
        final String fileName = displayName;
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // The policy request runs on io. Its onNext, including the form building below, runs on
        // the main thread.
        apiService.getBookPolicy(pendingShipmentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PostPolicy>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(getActivity(), "获取上传保单授权失败,请联系驰远客服！");
                        Log.e(TAG, "On upload policy error!", e);
                    }

                    @Override
                    public void onNext(PostPolicy postPolicy) {
                        // Without an access id the form cannot be signed, so the upload stops
                        // before the dialog appears.
                        if (postPolicy == null || postPolicy.getAccessId() == null) {
                            AppUtils.showToast(getActivity(), "获取上传保单授权失败,请联系驰远客服！");
                            return;
                        }
                        progressDialog.show();
                        // The listener drives the dialog. onStart resets the bar to 0, onProgress
                        // sets it (the max is 100, so 0 to 100 fills it) and onFinish dismisses
                        // it.
                        RequestBody fileBody = new FileUploadRequestBody(getActivity(), uri,
                                new FileUploadRequestBody.ProgressListener() {
                                    @Override
                                    public void onStart() {
                                        progressDialog.setProgress(0);
                                    }

                                    @Override
                                    public void onProgress(int process) {
                                        progressDialog.setProgress(process);
                                    }

                                    @Override
                                    public void onFinish() {
                                        progressDialog.dismiss();
                                    }
                                });
                        // The object key is the policy dir, a slash and the file name: dir "a/b"
                        // with "x.pdf" gives "a/b/x.pdf". The callback field is added only when
                        // the policy carries one.
                        MultipartBody.Builder builder = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("key", postPolicy.getDir() + "/" + fileName)
                                .addFormDataPart("policy", postPolicy.getPolicy())
                                .addFormDataPart("OSSAccessKeyId", postPolicy.getAccessId())
                                .addFormDataPart("success_action_status", "200")
                                .addFormDataPart("signature", postPolicy.getSignature())
                                .addFormDataPart("file", fileName, fileBody);
                        if (postPolicy.getCallback() != null) {
                            builder.addFormDataPart("callback", postPolicy.getCallback());
                        }
                        final RequestBody formBody = builder.build();

                        // Posted with the injected OkHttpClient to the host named by the policy,
                        // not through the Retrofit service.
                        final Request request = new Request.Builder()
                                .url(postPolicy.getHost())
                                .post(formBody)
                                .build();
                        // Only the newest upload's callbacks should reach the UI, so any earlier
                        // subscription is dropped.
                        if (uploadSubscription != null) {
                            uploadSubscription.unsubscribe();
                        }

                        // Wraps the blocking execute in an Observable so it runs on the io
                        // scheduler. uploadCall is stored before execute so the cancel button can
                        // reach it.
                        uploadSubscription = Observable.create(new Observable.OnSubscribe<Response>() {
                            @Override
                            public void call(Subscriber<? super Response> subscriber) {
                                try {
                                    uploadCall = okHttpClient.newCall(request);
                                    Response response = uploadCall.execute();

                                    subscriber.onNext(response);
                                    subscriber.onCompleted();
                                    if (!response.isSuccessful()) {
                                        subscriber.onError(new Exception("error"));
                                    }
                                    response.close();
                                } catch (IOException e) {
                                    subscriber.onError(e);
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Response>() {

                                    @Override
                                    public void onCompleted() {
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        AppUtils.showToast(getActivity(), "上传保单失败,请联系驰远客服！");
                                        Log.e(TAG, "On upload error!", e);
                                    }

                                    @Override
                                    public void onNext(Response response) {
                                        // Only 200 counts as uploaded, matching the
                                        // success_action_status field sent in the form.
                                        if (response.code() == 200) {
                                            AppUtils.showToast(getActivity(), "保单已成功上传！");
                                            reloadBooks();
                                        } else {
                                            AppUtils.showToast(getActivity(), "上传保单失败,请联系驰远客服！");
                                        }
                                        Log.d(TAG, response.body().toString());
                                    }
                                });
                    }
                });

    }

    @Override
    public void onRefresh() {
        reloadBooks();
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the list after any screen started here returns. It
        // is also the first load, since onCreateView has built the adapter by then.
        super.onResume();
        MobclickAgent.onPageStart("Carrier Book");
        reloadBooks();
    }

    @Override
    public void cancelBook(Long shipmentId) {
        this.shipmentId = shipmentId;
        Intent intent = new Intent(getActivity(), DriverActivity.class);
        startActivityForResult(intent, REQUEST_PICK_DRIVER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            // Get the Uri of the selected file
            if (requestCode == REQUEST_PICK_PDF && data != null) {
                uri = data.getData();
            } else if (requestCode == REQUEST_OPEN_FILE) {
                // OpenFileActivity returns a plain path under the fileName extra, which is wrapped
                // as a file Uri.
                String filePath = data.getExtras().getString("fileName");
                uri = Uri.fromFile(new File(filePath));
            } else if (requestCode == REQUEST_PICK_DRIVER) {
                // The picked driver is dispatched as a track of the shipment chosen by cancelBook.
                final Driver driver = (Driver) data.getSerializableExtra("driver");
                final ShipTracking shipTracking = new ShipTracking();
                shipTracking.setShipment(shipmentId);
                shipTracking.setDriver(driver.getId());
                apiService.createTrack(shipTracking)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppUtils.showToast(getActivity(), "派车失败！");
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                AppUtils.showToast(getActivity(), "已派车: " + driver.getName());
                                reloadBooks();
                            }
                        });
            } else if (requestCode == REQUEST_INPUT_TIP) {
                // A null tip posts nothing. Only the formatted address is sent as the current
                // position, and the list is not reloaded.
                final Tip tip = (Tip) data.getSerializableExtra("tip");
                if (tip != null) {
                    final ShipTracking shipTracking = new ShipTracking();
                    shipTracking.setShipment(shipmentId);
                    shipTracking.setCurrentAddress(tip.getFormattedAddress());
                    apiService.createTrack(shipTracking)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Void>() {

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    AppUtils.showToast(getActivity(), "更新位置失败！");
                                }

                                @Override
                                public void onNext(Void aVoid) {
                                    AppUtils.showToast(getActivity(), "已更新位置: " + shipTracking.getCurrentAddress());
                                }
                            });
                }
            }
            // An upload starts only when AppUtils.checkStoragePermission returns true.
            if (uri != null && AppUtils.checkStoragePermission(getActivity())) {
                Log.d("PDF path", uri.getPath());
                uploadWaybillPdf(uri);
            }
        }
    }

    @Override
    public void confirmBook(Long bookId) {
        apiService.getRefund(bookId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefundDialogSubscriber(this, bookId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must happen here, before onResume and the list methods use apiService.
        // setHasOptionsMenu is what makes onCreateOptionsMenu run for the filter checkbox.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        YcbApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    public void removeBook(Long pendingShipmentId) {
        // Stored for uploadWaybillPdf. The file choice comes back as REQUEST_PICK_PDF from the
        // system picker or REQUEST_OPEN_FILE from OpenFileActivity.
        this.pendingShipmentId = pendingShipmentId;
        // Let the user pick a PDF document
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Not started without a picker: a failed start would leave its request code pending
            // in the fragment's result bookkeeping, and the file browser's result would be taken for it.
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                throw new ActivityNotFoundException("no PDF picker");
            }
            startActivityForResult(intent, REQUEST_PICK_PDF);
        } catch (Exception ex) {
            // Fall back to custom file manager.
            startActivityForResult(new Intent(getActivity(), OpenFileActivity.class), REQUEST_OPEN_FILE);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.carrier_book, menu);
        // The menu item's action view is a CheckBox mirroring statusFilter, so a re-created menu
        // keeps the current filter. setChecked runs before the listener is attached, so it does
        // not trigger a reload.
        MenuItem item = menu.findItem(R.id.action_book_status);
        CheckBox checkBox = (CheckBox) item.getActionView();
        checkBox.setText(getString(R.string.action_book_status));
        checkBox.setChecked(statusFilter != null);
        checkBox.setOnCheckedChangeListener((button, checked) -> onStatusFilterToggled(button, checked));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carrierbook_list, container, false);
        refreshLayout = view.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);

        // Configure the refreshing colors
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The adapter is created here with this fragment as its action listener. loadNextPage and
        // reloadBooks depend on it.
        adapter = new CarrierBookAdapter(getActivity(), this);
        recyclerView = view.findViewById(R.id.recycler_view);
        View emptyView = view.findViewById(R.id.empty_view);

        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Captured once when the listener is created. If no layout manager is set at that
            // moment it stays null, and scrolling never loads pages.
            private final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                if (layoutManager != null) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Loads more when the last visible row is within 3 of the end. With 200 items,
                    // showing position 197 gives 200 <= 200 and triggers a load.
                    if (!loadingBooks && totalItemCount <= (lastVisibleItem + 3)) {
                        loadNextPage();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void showBook(final Book book) {
        // The Intent is not started here. ShipmentSubscriber and BookCompanyMapper fill it with
        // the shipment and the book as their requests return.
        final Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        apiService.getShipment(book.getShipment())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShipmentSubscriber(this, intent, book));
    }

    @Override
    public void onDestroy() {
        // Unsubscribing keeps the upload callbacks from touching the dialog and views after the
        // fragment is gone.
        super.onDestroy();
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
    }

    @Override
    public void openBook(Long shipmentId) {
        // Remembers the shipment and opens InputTipsActivity. The chosen place returns as
        // REQUEST_INPUT_TIP and is posted as the shipment's current address.
        this.shipmentId = shipmentId;
        Intent intent = new Intent(getActivity(), InputTipsActivity.class);
        startActivityForResult(intent, REQUEST_INPUT_TIP);
    }
}
