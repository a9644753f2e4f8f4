/*
 * Lets the user rate the company on a shipment's booking on three criteria and write a review.
 * onResume reads the "shipment.id" extra, fetches the booking for it and then the booking's
 * company, and showBook fills the header views and creates the Feedback object that a submission
 * later fills in. submitFeedback checks the description and the three ratings in order, stops at
 * the first failure, and posts the feedback, closing the activity on success. The publish button,
 * the review menu item and onActivityResult all lead to submitFeedback.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.Feedback;
import com.alnotix.android.ycb.model.RatingType;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 点评界面.
 */
public class FeedbackActivity extends AppCompatActivity {

    @BindView(R.id.review_company)
    protected TextView companyNameView;

    @BindView(R.id.feedbak_form)
    protected View feedbackFormView;

    @BindView(R.id.feedbak_progress)
    protected View feedbackProgressView;

    @BindView(R.id.shipment_name)
    protected TextView shipmentNameView;

    @BindView(R.id.shipment_start_city)
    protected TextView shipmentStartCityView;

    @BindView(R.id.shipment_end_city)
    protected TextView shipmentEndCityView;

    @BindView(R.id.review_rating_services)
    protected RatingBar reviewServicesRatingBar;

    @BindView(R.id.review_rating_care_of_goods)
    protected RatingBar reviewCareOfGoodsRatingBar;

    @BindView(R.id.review_rating_communication)
    protected RatingBar reviewCommunicationRatingBar;

    @BindView(R.id.review_description)
    protected TextView reviewDescriptionView;

    /**
     * Maps city ids to display names. It turns the booking's start and end city ids into text.
     */
    @Inject
    @Named("cities")
    protected Map<Integer, String> cities;

    @Inject
    protected YcbService bookingService;

    /**
     * book is set inside the fetch chain in onResume and read by showBook. feedback is created by
     * showBook, so both stay null until the fetch succeeds.
     */
    private Book book;
    private Feedback feedback;

    /**
     * 提交点评.
     */
    private void submitFeedback() {
        // The checks run in this order: description, then the service, care-of-goods and
        // communication ratings. Only the first failing check is reported, and a rating below 1,
        // such as 0 or 0.5, counts as missing.
        reviewDescriptionView.setError(null);
        if (StringUtils.isEmpty(reviewDescriptionView.getText())) {
            reviewDescriptionView.setError("点评内容不能为空！");
        } else if (reviewServicesRatingBar.getRating() < 1) {
            AppUtils.showToast(FeedbackActivity.this, "请点评服务态度");
            reviewServicesRatingBar.requestFocus();
        } else if (reviewCareOfGoodsRatingBar.getRating() < 1) {
            AppUtils.showToast(FeedbackActivity.this, "请点评关心货物");
            reviewCareOfGoodsRatingBar.requestFocus();
        } else if (reviewCommunicationRatingBar.getRating() < 1) {
            AppUtils.showToast(FeedbackActivity.this, "请点评描述相符");
            reviewCommunicationRatingBar.requestFocus();
        } else {
            // A new map is built on each attempt, so a retry after an error sends the bars'
            // current values.
            Map<RatingType, Float> ratings = new HashMap<RatingType, Float>();
            ratings.put(RatingType.SERVICES, reviewServicesRatingBar.getRating());
            ratings.put(RatingType.CARE_OF_GOODS, reviewCareOfGoodsRatingBar.getRating());
            ratings.put(RatingType.COMMUNICATION, reviewCommunicationRatingBar.getRating());
            // The feedback object comes from showBook; nothing is submitted before it has run.
            if (feedback == null) {
                return;
            }
            feedback.setRatings(ratings);
            feedback.setDescription(reviewDescriptionView.getText().toString());

            // true switches to the progress view while the request runs. onError switches back
            // with false so the user can retry, whereas success finishes the activity.
            AppUtils.crossFade(FeedbackActivity.this, feedbackFormView, feedbackProgressView, true);
            bookingService.createFeedback(feedback)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onError(Throwable error) {
                            AppUtils.crossFade(FeedbackActivity.this, feedbackFormView, feedbackProgressView, false);
                            handleSubmitError(error);
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            AppUtils.showToast(FeedbackActivity.this, "已点评，且完成托运！");
                            // 完成点评并托运, 关闭此Activity.
                            finish();
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }
    }

    /**
     * Called with the company fetched for the current book. It makes a new Feedback on each call,
     * so a later resume replaces the earlier one. A city id missing from the map yields null,
     * which a TextView shows as empty, the same as a null id's empty string.
     */
    private void showBook(Company company) {
        feedback = new Feedback();
        feedback.setShipment(book.getShipment());

        if (book != null) {
            String shipmentStartCity = "";
            if (book.getStartCity() != null) {
                shipmentStartCity = cities.get(book.getStartCity());
            }
            String shipmentEndCity = "";
            if (book.getEndCity() != null) {
                shipmentEndCity = cities.get(book.getEndCity());
            }

            companyNameView.setText(company.getName());
            shipmentNameView.setText(book.getShipmentName());
            shipmentStartCityView.setText(shipmentStartCity);
            shipmentEndCityView.setText(shipmentEndCity);
        }
    }

    private void handleSubmitError(Throwable error) {
        // Errors other than HTTP ones get a generic message.
        if (error instanceof HttpException) {
            HttpException httpEx = (HttpException) error;
            // 401 opens the login screen, 406 gets its own message, and any other status falls to
            // the generic toast.
            switch (httpEx.code()) {
                case 401:
                    startActivity(new Intent(FeedbackActivity.this, LoginActivity.class));
                    break;
                case 406:
                    AppUtils.showToast(FeedbackActivity.this, "你不是车主，不可以点评！");
                    break;
                default:
                    AppUtils.showToast(FeedbackActivity.this, "系统错误！");
            }
        } else {
            AppUtils.showToast(FeedbackActivity.this, "系统错误！");
        }
    }

    /**
     * Handler bound to the publish button; it runs the same submitFeedback as the menu item.
     */
    @OnClick(R.id.publish_review)
    public void acceptBid() {
        submitFeedback();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a started activity, whatever its request or result code, leads to
        // another submission attempt.
        submitFeedback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        YcbApplication.getInstance().getAppComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_review) {
            submitFeedback();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("Feedback");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Feedback");
        MobclickAgent.onResume(this);

        // The lookup repeats on every resume, so returning to this screen fetches the book and
        // company again and rebuilds the Feedback.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Long shipmentId = getIntent().getExtras().getLong("shipment.id");
            if (shipmentId == null) {
                finish();
            } else {
                bookingService.getBookByShipment(shipmentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<Book, Observable<Company>>() {
                            @Override
                            public Observable<Company> call(Book book) {
                                FeedbackActivity.this.book = book;
                                return bookingService.getCompanyById(book.getCompany())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        })
                        .subscribe(new Subscriber<Company>() {
                            @Override
                            public void onNext(Company company) {
                                showBook(company);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A failure in either request closes the screen, since without a
                                // book there is nothing to review.
                                AppUtils.showToast(FeedbackActivity.this, "打开点评功能错误，暂时不能点评！");
                                finish();
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });

            }
        }
    }
}
