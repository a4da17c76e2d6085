/*
 * A single test used as a launcher. It finds the activity that answers MAIN/LAUNCHER for this
 * package, builds and resumes it, then checks up to 50 times at 100 ms intervals, idling the main
 * looper each time, for an activity the first one starts. The first screen is printed as a walk of
 * its visible text, and so is the next one if it appears within about five seconds.
 */
package com.lorrera.master20;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The host's part of the README's start command: starts the server stand-in, launches the manifest's
 * MAIN/LAUNCHER activity as Android would, lets its timer run and prints the screen the app reaches.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.startOnce();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        print(activity);
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next != null) {
            Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            print(Robolectric.buildActivity(nextCls, next).setup().get());
        }
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view skips its whole subtree, since its children are never visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            // Edit fields print as [entry name: text] even when empty; getResourceEntryName needs
            // each visible EditText to have an id.
            out.append("  [").append(view.getResources().getResourceEntryName(view.getId())).append(": ")
                    .append(((EditText) view).getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
