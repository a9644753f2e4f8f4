package com.alnotix.android.ycb;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.ui.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the back-end stand-in, which starts once on a free
 * port before the app does and is emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendServer.shared();
    }

    @Before
    public void clearBackend() {
        backend.store.clear();
        // the app starts logged out
        NetworkModule.accessToken = null;
    }

    /**
     * FileProvider keeps, in a static map, the folders of the first test that used it; each test
     * has its own files folder, so they are forgotten before each test.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Runs what the main looper still holds, such as ButterKnife's re-enabling of clicks after a
     * click, which would otherwise be dropped with the looper and leave the next test's clicks
     * ignored.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: the app's calls answer on other threads.
     * A condition that throws (a view not filled yet) counts as not met until the time is up.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks a view once the main looper has run what is posted, and runs what the click posts:
     * ButterKnife's click handlers ignore a click until the previous one's post has run.
     */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the given type in the tree below view, depth first. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the latest dialog with its positive button. */
    protected static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A member in the back end's store, who can log in with the phone number and password. */
    protected static JsonObject addMember(String phone, String password, String type, String name) {
        JsonObject member = new JsonObject();
        member.addProperty("phoneNumber", phone);
        member.addProperty("password", password);
        member.addProperty("type", type);
        member.addProperty("name", name);
        return backend.store.put("members", member);
    }

    /** Seeds a row: field names and values in turn. */
    protected static JsonObject put(String table, Object... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.add((String) fields[i], BackendServer.GSON.toJsonTree(fields[i + 1]));
        }
        return backend.store.put(table, row);
    }

    /** Logs in through the app's AccountService, as the login screen does, and waits for the member. */
    protected static Member login(AccountService accounts, String phone, String password) {
        // a member still held from an earlier login doesn't show this one is done
        AtomicBoolean done = new AtomicBoolean();
        accounts.login(true, phone, password).subscribe(m -> done.set(true), e -> done.set(true));
        waitUntil(done::get);
        return accounts.getMember();
    }

    /** Logs the member in with its stored password, as LoginActivity does; the app's screens share the AccountService. */
    protected static AccountService login(JsonObject member) {
        Host host = new Host();
        YcbApplication.getInstance().getAppComponent().inject(host);
        login(host.accounts(), member.get("phoneNumber").getAsString(), member.get("password").getAsString());
        return host.accounts();
    }

    /** A MainActivity that is never started: the app's graph fills it, which hands on the AccountService. */
    private static class Host extends MainActivity {
        AccountService accounts() {
            return accountService;
        }
    }
}
