/*
 * Lets the user state a bid's time condition. A spinner of DateType values chooses between a day
 * count and one or two calendar dates, and its selection listener shows the matching inputs while
 * recording the chosen type. setupTimeTypes fills the spinner and sets the default type; because
 * it uses the bound spinner, it has to run after onCreateView. The two date handlers share date1
 * and date2 and keep date2 no earlier than date1, while validate and the getters let the hosting
 * screen check and read the result.
 */
package com.alnotix.android.ycb.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.DateType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaceBidTimeFragment extends Fragment {
    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PICKUP_TIME = "pickupTime";
    @BindView(R.id.bid_date1)
    protected TextView date1View;
    @BindView(R.id.bid_date2_parent)
    protected ViewGroup date2Layout;
    @BindView(R.id.bid_date2)
    protected TextView date2View;
    /**
     * Chooses whether the first spinner entry counts days of booking or days of pickup; set from
     * the arguments in onCreate and again by setupTimeTypes.
     */
    private boolean pickupTime;
    /**
     * Null until setupTimeTypes or a spinner selection sets it; validate switches on this value.
     */
    private DateType dateType;
    /**
     * Start date, or the single date for ON and BEFORE; null until picked.
     */
    private Date date1;
    /**
     * End date, used only for BETWEEN; null until picked or until date1 pulls it forward.
     */
    private Date date2;
    private AlertDialog alertDialog;
    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear the bound views.
     */
    private Unbinder unbinder;
    @BindView(R.id.bid_time_days_parent)
    protected ViewGroup timeDaysLayout;
    @BindView(R.id.bid_time_days_value)
    protected TextView timeDaysView;
    @BindView(R.id.bid_time_picker)
    protected ViewGroup timePickerLayout;
    @BindView(R.id.bid_time_type)
    protected Spinner timeTypeSpinner;

    /**
     * Stores the flag in the arguments bundle, so it survives the fragment being recreated by the
     * system.
     */
    public static PlaceBidTimeFragment newInstance(Boolean pickupTime) {
        PlaceBidTimeFragment fragment = new PlaceBidTimeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PICKUP_TIME, pickupTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects this fragment through the application's component before the arguments are read.
        YcbApplication.getInstance().getAppComponent().inject(this);
        // When getArguments() is null, pickupTime stays false.
        if (getArguments() != null) {
            pickupTime = getArguments().getBoolean(ARG_PICKUP_TIME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_bid_time, container, false);
        // Fills the @BindView fields; they stay null until this runs and become null again after
        // onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        timeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter set by setupTimeTypes holds DateType values, so the item is cast
                // directly.
                dateType = (DateType) adapterView.getItemAtPosition(position);
                switch (dateType) {
                    // Both day-count types show the number field and hide the date pickers.
                    case DAYS_OF_BOOKING:
                    case DAYS_OF_PICKUP:
                        timeDaysLayout.setVisibility(View.VISIBLE);
                        timePickerLayout.setVisibility(View.GONE);
                        return;
                    // ON and BEFORE need only the first date, so the second date row is hidden.
                    case ON:
                        timeDaysLayout.setVisibility(View.GONE);
                        timePickerLayout.setVisibility(View.VISIBLE);
                        date2Layout.setVisibility(View.GONE);
                        return;
                    case BEFORE:
                        timeDaysLayout.setVisibility(View.GONE);
                        timePickerLayout.setVisibility(View.VISIBLE);
                        date2Layout.setVisibility(View.GONE);
                        return;
                    // BETWEEN shows both date rows.
                    case BETWEEN:
                        timeDaysLayout.setVisibility(View.GONE);
                        timePickerLayout.setVisibility(View.VISIBLE);
                        date2Layout.setVisibility(View.VISIBLE);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return view;
    }

    /**
     * Checks the inputs needed by the current dateType. On failure it sets an error on the first
     * invalid field, focuses it and returns false; types not listed pass.
     */
    public boolean validate() {
        switch (this.dateType) {
            case ON:
            case BEFORE:
                if (this.date1 != null) {
                    return true;
                }
                this.date1View.setError("日期不能为空");
                this.date1View.requestFocus();
                return false;
            case BETWEEN:
                // The start date is checked first, so when both dates are missing only date1View
                // shows the error.
                if (this.date1 == null) {
                    this.date1View.setError("日期不能为空");
                    this.date1View.requestFocus();
                    return false;
                } else if (this.date2 != null) {
                    return true;
                } else {
                    this.date2View.setError("日期不能为空");
                    this.date2View.requestFocus();
                    return false;
                }
            case DAYS_OF_BOOKING:
            case DAYS_OF_PICKUP:
                // getTimeDays gives 0 for empty or unparsable text, so "", "abc" and "0" all fail
                // here, while "5" passes.
                if (getTimeDays() != 0) {
                    return true;
                }
                this.timeDaysView.setError("不能为空或0");
                this.timeDaysView.requestFocus();
                return false;
            default:
                return true;
        }
    }

    /**
     * Removes the error marks from all three inputs, whatever the current type.
     */
    public void clearErrors() {
        this.timeDaysView.setError(null);
        this.date1View.setError(null);
        this.date2View.setError(null);
    }

    @OnClick({2131296421})
    public void onDate1Click() {
        // Opens at date1 when one is set, otherwise at today.
        final Calendar calendar = Calendar.getInstance();
        // Dates can be picked up to three months ahead
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(2, 3);
        Date currentDate1 = this.date1;
        if (currentDate1 != null) {
            calendar.setTime(currentDate1);
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Copies the picked year, month and day into calendar; its time of day stays as it
                // was, taken from now or from the earlier date1.
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                date1 = calendar.getTime();
                date1View.setText(AppUtils.DATE_FORMAT.format(date1));
                // Keeps the range ordered: with date2 on the 10th and a new date1 on the 12th,
                // date2 becomes the 12th too.
                if (date2 != null && date1.getTime() > date2.getTime()) {
                    date2 = date1;
                    date2View.setText(AppUtils.DATE_FORMAT.format(date2));
                }
            }
        }, calendar.get(1), calendar.get(2), calendar.get(5));
        // setMinDate and setMaxDate on the DatePicker are called only on API level 11 and above.
        if (Build.VERSION.SDK_INT >= 11) {
            // The lowest allowed day is today.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis());
            dialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        }
        dialog.show();
    }

    @OnClick({2131296422})
    public void onDate2Click() {
        final Calendar calendar = Calendar.getInstance();
        // The second picker is anchored on date1, or on today when date1 is unset.
        Date currentDate1 = this.date1;
        if (currentDate1 != null) {
            calendar.setTime(currentDate1);
        }
        // The upper limit is three months after that anchor, not three months after today.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTime(calendar.getTime());
        maxCalendar.add(2, 3);
        Date startDate = this.date1;
        if (startDate != null) {
            calendar.setTime(startDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                date2 = calendar.getTime();
                date2View.setText(AppUtils.DATE_FORMAT.format(date2));
            }
        }, calendar.get(1), calendar.get(2), calendar.get(5));
        if (Build.VERSION.SDK_INT >= 11) {
            // The minimum is the anchor, so date2 cannot be set before date1.
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        }
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; validate or clearErrors called after this would meet null
        // views.
        this.unbinder.unbind();
    }

    public DateType getDateType() {
        return dateType;
    }

    /**
     * Parses the day count from the text. Any exception, such as empty text, non-digits or a
     * number out of int range, gives 0; for example, "12" gives 12 and "" gives 0.
     */
    public int getTimeDays() {
        try {
            return Integer.valueOf(this.timeDaysView.getText().toString()).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public Date getDate1() {
        return this.date1;
    }

    public Date getDate2() {
        return this.date2;
    }

    /**
     * Builds the spinner list: first the day-count type chosen by the flag, then ON, BEFORE and
     * BETWEEN. The day-count type also becomes the current dateType, so validate works before any
     * selection. Must run after onCreateView, since it uses timeTypeSpinner and getActivity.
     */
    public void setupTimeTypes(Boolean pickupTime2) {
        this.pickupTime = pickupTime2.booleanValue();
        List<DateType> dateTypes = new ArrayList<>();
        if (pickupTime2.booleanValue()) {
            DateType dateType2 = DateType.DAYS_OF_BOOKING;
            this.dateType = dateType2;
            dateTypes.add(dateType2);
        } else {
            DateType dateType3 = DateType.DAYS_OF_PICKUP;
            this.dateType = dateType3;
            dateTypes.add(dateType3);
        }
        dateTypes.add(DateType.ON);
        dateTypes.add(DateType.BEFORE);
        dateTypes.add(DateType.BETWEEN);
        ArrayAdapter<DateType> adapter = new ArrayAdapter<>(getActivity(), 17367048, (DateType[]) dateTypes.toArray(new DateType[0]));
        adapter.setDropDownViewResource(17367049);
        this.timeTypeSpinner.setAdapter(adapter);
    }
}
