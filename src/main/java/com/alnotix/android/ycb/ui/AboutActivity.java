/*
 * Shows the About screen: after dependency injection it fills in the version, the service phone
 * line, the current year and a tappable agreement link. The up button closes the screen, and pause
 * and resume report an "About" page view to Umeng analytics.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.inject.Inject;

public class AboutActivity extends AppCompatActivity {
	@Inject protected AccountService aboutInfo;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before aboutInfo is read below, or the field is still null.
		YcbApplication.getInstance().getAppComponent().inject(this);
		setContentView(R.layout.activity_about);

		ActionBar actionBar = getSupportActionBar();
		// Shows the up arrow, whose press onOptionsItemSelected handles by finishing the activity.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		TextView tv = findViewById(R.id.about_version);
		tv.setText("V2.10.0");
		tv = findViewById(R.id.about_second_line);
		String phone = aboutInfo.getServicePhone();
		// With no phone number, the second line keeps whatever text the layout gives it.
		if (phone != null) {
			tv.setText(AppUtils.servicePhoneText(phone));
		}

		tv = findViewById(R.id.copyright_year);
		if (tv != null) {
			// Year comes from a calendar in the device's default time zone and locale, prefixed
			// with "@".
			int year = new GregorianCalendar().get(Calendar.YEAR);
			tv.setText("@" + String.valueOf(year));
		}

		tv = findViewById(R.id.about_agreement);
		// The layout's own label becomes the link text, wrapped in an anchor pointing at the
		// agreement URL.
		if (tv != null) tv.setText(Html.fromHtml("<a href=\"" + ServerConfig.AGREEMENT_URL + "\">" + tv.getText() + "</a>"));
		// Without a movement method the anchor would render but not respond to taps.
		if (tv != null) tv.setMovementMethod(AppUtils.createAgreementLinkHandler(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button closes this screen; the event is still passed to super.
		if (item.getItemId() == android.R.id.home) finish();
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end is logged before the session pause, mirroring the start logged after resume.
		MobclickAgent.onPageEnd("About");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("About");
		MobclickAgent.onResume(this);
	}
}
