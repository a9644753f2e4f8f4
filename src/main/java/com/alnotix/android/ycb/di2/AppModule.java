/*
 * Declares how the app-wide Context and the platform objects derived from it are supplied for
 * injection. provideContext is the one root: every other provider takes that Context as a
 * parameter, so the component resolves it first and passes it in. Only the Context binding is
 * marked @Singleton; the rest are unscoped, so each injection calls their method again.
 */
package com.alnotix.android.ycb.di2;

import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import androidx.preference.PreferenceManager;

import com.alnotix.android.ycb.YcbApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    /**
     * The caller's target type decides T, so asking for the wrong type fails with
     * ClassCastException where the result is assigned, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSystemService(Context context, String name) {
        return (T) context.getSystemService(name);
    }

    @Provides
    AccountManager provideAccountManager(Context context) {
        return AccountManager.get(context);
    }

    @Provides
    @Singleton
    Context provideContext() {
        return YcbApplication.getInstance().getApplicationContext();
    }

    @Provides
    ApplicationInfo provideApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }

    @Provides
    ClassLoader provideClassLoader(Context context) {
        return context.getClassLoader();
    }

    @Provides
    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    InputMethodManager provideInputMethodManager(Context context) {
        // Context.getSystemService returns null for a service name it does not support, and the
        // matching factory's null check turns that into an exception.
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    LocationManager provideLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    NotificationManager provideNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    PackageInfo providePackageInfo(Context context) {
        try {
            // Flags 0 request only the basic package record for the app's own package; a
            // NameNotFoundException is rethrown unchecked so the provider signature stays free of
            // checked exceptions.
            String packageName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Provides
    TelephonyManager provideTelephonyManager(Context context) {
        return getSystemService(context, Context.TELEPHONY_SERVICE);
    }
}
