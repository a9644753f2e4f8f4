/*
 * Static helpers used across the app's screens. Two regexes check phone and plate input, and
 * compareVersion orders dotted version names. The date helpers turn a DateType and its dates into
 * display text. Permission checks request missing permissions under fixed request codes, and a
 * separate dialog explains the request beforehand without making it. The open helpers start the
 * web, PDF, insurance and coupon screens through intents, and several pass the "title" and "url"
 * extras that WebViewActivity reads.
 */
package com.alnotix.android.ycb.util;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.model.BookInsurance;
import com.alnotix.android.ycb.model.DateType;
import com.alnotix.android.ycb.ui.InsuranceViewerActivity;
import com.alnotix.android.ycb.ui.PdfViewActivity;
import com.alnotix.android.ycb.ui.VoucherActivity;
import com.alnotix.android.ycb.ui.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Helpers shared by the screens: formats, checks of user input, permissions, messages and the
 * screens opened from several places.
 */
public class AppUtils {

    /**
     * Both formats use a fixed locale so that their output does not change with the device
     * language; DATE_FORMAT is the one describeDateType uses.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final DateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd", Locale.CHINA);

    /** Request codes of the permission requests made here. */
    public static final int REQUEST_CALL_PHONE = 901;
    /**
     * An activity's onRequestPermissionsResult receives back the code passed with a request, which
     * is how the call request and the storage request are told apart.
     */
    public static final int REQUEST_STORAGE = 902;

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    /** A mainland plate: province, letter, then 5 (6 for new energy cars) letters or digits. */
    private static final Pattern PLATE_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警]$");

    /**
     * Compares two dotted version names part by part as numbers, e.g. "2.10.0" is newer than
     * "2.9.1". Returns a positive number when the first is newer, 0 when equal, else negative.
     */
    public static int compareVersion(String version1, String version2) {
        // Both arguments must be non-null; each is trimmed and split on literal dots, so " 2.10 "
        // gives ["2", "10"].
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        // The shorter name is padded with zeros, so "1.2" equals "1.2.0"; the first part that
        // differs decides the result, so "2.10.0" against "2.9.1" returns 10 - 9 = 1.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int v1 = i < parts1.length ? parseVersionPart(parts1[i]) : 0;
            int v2 = i < parts2.length ? parseVersionPart(parts2[i]) : 0;
            if (v1 != v2) {
                // The result is the difference of the two parts, not just -1, 0 or 1, so callers
                // should test only its sign.
                return v1 - v2;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        try {
            // Everything from the first non-digit onward is dropped, so "3-beta" gives 3, while
            // "rc1" leaves "" which fails to parse and counts as 0; a digit run too large for an
            // int also falls back to 0.
            return Integer.parseInt(part.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isPhoneNumber(String phone) {
        // Surrounding whitespace is ignored, and null gives false rather than an exception.
        return phone != null && PHONE_NUMBER.matcher(phone.trim()).matches();
    }

    public static boolean isPlateNumber(String plate) {
        // The text is upper-cased first so a lowercase letter after the province still matches;
        // Locale.ROOT keeps that case mapping independent of the device language.
        return plate != null && PLATE_NUMBER.matcher(plate.trim().toUpperCase(Locale.ROOT)).matches();
    }

    public static void showToast(Context context, String message) {
        // A null context, such as from a fragment that is no longer attached, is quietly skipped.
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A message that stays longer than a toast from showToast; it outlives the screen that shows
     * it, so the screen may close right after.
     */
    public static void showMessage(Context context, String message) {
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Fades between a content view and its progress view: with showProgress the progress shows
     * and the content hides, otherwise the other way round.
     */
    public static void crossFade(Context context, final View contentView, final View progressView,
                                 final boolean showProgress) {
        // Both fades use the platform's short animation time so that they run side by side.
        int duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        fade(contentView, !showProgress, duration);
        fade(progressView, showProgress, duration);
    }

    private static void fade(final View view, final boolean show, int duration) {
        if (view == null) return;
        // Visibility is set before the alpha animation starts, so a view that is fading in is
        // already visible while its alpha rises.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.animate().setDuration(duration).alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the alpha animation ends, the final visibility is applied again.
                        view.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Describes a pickup or delivery time of a bid, e.g. "2016-05-01 之前" or "成交后3天内".
     */
    public static String describeDateType(DateType type, Date date1, Date date2, Integer days) {
        // A null type gives empty text, and a null date prints as empty through format, so BEFORE
        // with no date gives " 之前".
        if (type == null) return "";
        switch (type) {
            case ON:
                return format(date1);
            case BEFORE:
                return format(date1) + " 之前";
            case AFTER:
                return format(date1) + " 之后";
            case BETWEEN:
                return format(date1) + " 至 " + format(date2);
            case DAYS_OF_BOOKING:
                // With days = 3 this gives "成交后3天内"; a null days leaves the number out.
                return "成交后" + (days != null ? days : "") + "天内";
            case DAYS_OF_PICKUP:
                return "提车后" + (days != null ? days : "") + "天内";
            default:
                // Any constant not listed above is shown by its enum name.
                return type.toString();
        }
    }

    private static String format(Date date) {
        return date != null ? DATE_FORMAT.format(date) : "";
    }

    public static CharSequence servicePhoneText(String phone) {
        // A null phone is printed as "null" after the label, since string concatenation does that.
        return "客服电话：" + phone;
    }

    /**
     * Link handler for the agreement text: a tapped link opens in the app's web view, with the
     * link text as title.
     */
    public static MovementMethod createAgreementLinkHandler(final Activity activity) {
        return new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                // Only the lift of a tap is handled here; every other event goes to the normal
                // handler, which keeps scrolling and selection working.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The touch point is moved into text-layout coordinates by taking off the
                    // padding and adding the scroll offset; the line and character offset under
                    // the finger come from that.
                    int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                    int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                    int line = widget.getLayout().getLineForVertical(y);
                    int offset = widget.getLayout().getOffsetForHorizontal(line, x);
                    // These are the link spans that cover that exact character; when several
                    // overlap, the first one is used.
                    URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                    if (links.length > 0) {
                        // The visible text of the link becomes the title of the WebViewActivity.
                        String title = buffer.subSequence(buffer.getSpanStart(links[0]),
                                buffer.getSpanEnd(links[0])).toString();
                        activity.startActivity(new Intent(activity, WebViewActivity.class)
                                .putExtra("title", title)
                                .putExtra("url", links[0].getURL()));
                        // Returning true consumes the touch, so LinkMovementMethod does not also
                        // open the URL through its own default handling.
                        return true;
                    }
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        };
    }

    /**
     * True when the app may place calls; otherwise asks for the permission and returns false,
     * so the user taps again once it is granted.
     */
    public static boolean checkCallPhonePermission(Activity activity) {
        return checkPermission(activity, REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE);
    }

    public static boolean checkStoragePermission(Activity activity) {
        return checkPermission(activity, REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * At the first permission that is not granted, all of the listed permissions are requested
     * together, including any already held, and false is returned. The result is true only when
     * every permission is granted, and an empty list gives true. For example, with read storage
     * granted and write storage not, both are requested under REQUEST_STORAGE.
     */
    private static boolean checkPermission(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Tells why storage access is asked before the system asks for it; nothing when it is
     * already granted.
     */
    public static void showStorageDialog(Activity activity) {
        showPermissionDialog(activity, "选择图片需要读取手机存储的权限，请在接下来的提示中允许。",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void showCameraStorageDialog(Activity activity) {
        showPermissionDialog(activity, "拍照需要使用相机和手机存储的权限，请在接下来的提示中允许。",
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * At most one dialog is shown, because the loop stops at the first missing permission. The OK
     * button has no listener and nothing is requested here; the dialog only explains.
     */
    private static void showPermissionDialog(Activity activity, String message, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(activity).setTitle("权限申请").setMessage(message)
                        .setPositiveButton(android.R.string.ok, null).show();
                return;
            }
        }
    }

    /** Called before the camera is opened for a photo. */
    public static void beforeCapture(Activity activity) {
        showCameraStorageDialog(activity);
    }

    /** Called before the gallery is opened to pick a photo. */
    public static void beforePickup(Activity activity) {
        showStorageDialog(activity);
    }

    public static void setListViewHeightByChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        // Each item is measured no wider than the list and with an unbounded height, which gives
        // its natural height.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A new view is built for each item without recycling, and it is used only to take its
            // measurement.
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The total is the item heights, plus one divider between each pair of items, plus top and
        // bottom padding. For example, 3 items of 100px with 2px dividers and 8px padding on each
        // side give 300 + 4 + 16 = 320.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static int dpToPx(int dp) {
        // This uses the system display density rather than a context's; for example, 16dp at
        // density 2.75 gives 44px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Activity activity) {
        // The focused view's window token is needed to hide the keyboard; with nothing focused,
        // nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and having no active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Lower-case hex MD5 of the text, as passwords are sent. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger with signum 1 reads the digest as a positive number, and %032x restores
            // leading zeros, so the result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this path is not expected; the
            // checked exception is wrapped as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            // Once recycled, the bitmap can no longer be drawn, so pass recycle only when the
            // caller has finished with it.
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Emits the query text each time it changes in the search view, starting with the current one.
     */
    public static Observable<CharSequence> searchQueryObservable(final SearchView searchView) {
        return Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(final Subscriber<? super CharSequence> subscriber) {
                // Each subscription replaces any listener already on the view, so only the latest
                // subscriber receives changes.
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves the search view's default submit handling in
                        // place.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Text changes that arrive after unsubscribing are dropped.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(newText);
                        }
                        return true;
                    }
                });
                // On unsubscribe, the listener is cleared on the main thread so the view no longer
                // holds the subscriber.
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        searchView.setOnQueryTextListener(null);
                    }
                });
                // The current query is emitted at once, so a subscriber starts from the present
                // text even when it is empty; the stream never completes on its own.
                subscriber.onNext(searchView.getQuery());
            }
        });
    }

    /** Opens the member's coupon (voucher) list. */
    public static void openCoupons(Context context) {
        context.startActivity(new Intent(context, VoucherActivity.class));
    }

    /**
     * Opens the insurance of an order: the uploaded policy file when there is one, else the
     * insurance page of the order.
     */
    public static void openInsurance(Activity activity, Long shipmentId, BookInsurance insurance) {
        // There are three cases: no insurance shows a toast, a policy URL opens the PDF viewer,
        // and otherwise the order's insurance screen opens.
        if (insurance == null) {
            showToast(activity, "没有保单信息！");
        } else if (insurance.getPolicyUrl() != null) {
            activity.startActivity(new Intent(activity, PdfViewActivity.class)
                    .putExtra("title", "电子保单")
                    .putExtra("url", insurance.getPolicyUrl()));
        } else {
            activity.startActivity(new Intent(activity, InsuranceViewerActivity.class)
                    .putExtra("shipment.id", shipmentId)
                    .putExtra("book.id", insurance.getBook()));
        }
    }

    /** Opens the public profile page of a company. */
    public static void openCompanyInfo(Context context, Long companyId) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("title", "企业信息")
                .putExtra("url", ServerConfig.SERVER_URL + "/mpage/company.html?id=" + companyId));
    }
}
