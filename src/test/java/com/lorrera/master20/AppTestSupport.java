/*
 * Static helpers the tests share. startServer brings the stub server up and resets the shared
 * OkHttp client's interceptors to a single pass-through one. refuseInClear and failRequests then
 * add failure rules to that same list, which they reach by reflection. waitFor drives the main
 * looper while replies arrive from other threads, and next builds on it to move between screens.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorrera.master20.ui.activity.StartActivity;
import com.lorrera.master20.utils.OkHttpClientManager;
import com.lorrera.master20.utils.SpUtil;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import stubs.server.StubServer;

/** What the tests share: the server stand-in, waiting for replies, the next screen, a saved session. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the server stand-in once per run. It also raises ButterKnife's static one-click-per-frame flag again:
     * a test that ended right after a click leaves it down, since the looper that would raise it is reset.
     * No endpoint is refused in clear (see {@link #refuseInClear}).
     */
    public static void startServer() {
        StubServer.startOnce();
        // Also removes any failRequests interceptor an earlier test left on, since refuseInClear
        // clears the list.
        refuseInClear();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The interceptors of the app's shared client, where a test makes its requests fail. */
    private static List<Interceptor> interceptors() {
        try {
            // Touches the manager first so its static client exists before the field is read.
            OkHttpClientManager.getInstance();
            Field client = OkHttpClientManager.class.getDeclaredField("httpClient");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).interceptors();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes the app's shared client fail each request to these endpoints (path ends) that goes out in clear. */
    public static void refuseInClear(String... endpoints) {
        // Clearing before adding makes each call replace the previous rule rather than stack on
        // it.
        interceptors().clear();
        interceptors().add(chain -> {
            for (String endpoint : endpoints) {
                // Matches the end of the encoded path: refuseInClear("login") fails a plain-http
                // request to /api/login but lets an https one through.
                if (!chain.request().isHttps() && chain.request().httpUrl().encodedPath().endsWith(endpoint)) {
                    throw new IOException(endpoint + " sent in clear");
                }
            }
            // Requests that match no endpoint go on unchanged.
            return chain.proceed(chain.request());
        });
    }

    /** Every request made until the returned action runs fails as it does when the server can't be reached. */
    public static Runnable failRequests() {
        Interceptor fail = chain -> {
            throw new IOException("unreachable");
        };
        interceptors().add(fail);
        // Removes this exact interceptor instance, so rules added in the meantime stay.
        return () -> interceptors().remove(fail);
    }

    /** Runs the main looper until the condition holds; replies arrive from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Allows ten seconds. Each round idles the looper, checks the condition, then sleeps 20 ms
        // so background replies can post.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks like a person: the click, then what it posted to the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen that {@code from} starts, checks its class and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it saw, since a lambda cannot
        // assign a local.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        // setup() takes the screen through create, start and resume with the captured intent.
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** A saved session of the seeded master, restored the way the start screen does it. */
    public static void savedSession() {
        SpUtil sp = new SpUtil(app());
        sp.putString("user_info_json", "{\"M_ID\":\"10001\"}");
        sp.putBoolean("master_state_ok", true);
        sp.putString("master_id", "30001");
        sp.putString("master_name", "张建国");
        sp.putString("master_cash_pay", "0");
        sp.putString("master_skill_modify_status", "0");
        sp.putString("master_head_pic", "");
        // The keys above are written before this call, which reads them.
        StartActivity.restoreUserSession(app());
    }
}
