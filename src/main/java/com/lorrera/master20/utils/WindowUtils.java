/*
 * Shows one full-screen system-alert overlay with a notification's title and content, drawn over
 * other apps. Static fields link showPopup and hidePopup: showing prevents a second overlay, while
 * windowManager and popupView are what hidePopup removes. The positive button hides the overlay
 * and opens TastCurrentActivity in a new task. The negative button and the Back key only hide it.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.NotificationBean;
import com.lorrera.master20.ui.activity.task.TastCurrentActivity;

public class WindowUtils {
    private static WindowManager windowManager;
    private static Context appContext;
    private static View popupView;
    /**
     * Set before the view is added, and cleared when the view is removed or when adding it fails.
     */
    public static Boolean showing = false;
    /**
     * Read by createPopupView, so it must be set before the view is built, which showPopup does
     * first.
     */
    public static NotificationBean notification;

    private static View createPopupView(Context context) {
        LogUtil.log("WindowUtils", "setUp view");
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_in_window, null);
        TextView tv_window_title = (TextView) popupView.findViewById(R.id.tv_window_title);
        TextView tv_window_content = (TextView) popupView.findViewById(R.id.tv_window_content);
        // The text is copied once, when the view is created. Later changes to notification do not
        // refresh an overlay already on screen.
        tv_window_title.setText(notification.getNoticeTitle());
        tv_window_content.setText(notification.getNoticeContent());
        TextView tv_window_positive = (TextView) popupView.findViewById(R.id.tv_window_positive);
        tv_window_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.log("WindowUtils", "ok on click");
                hidePopup();
                Intent intent = new Intent(appContext, TastCurrentActivity.class);
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
        });
        TextView tv_window_negative = (TextView) popupView.findViewById(R.id.tv_window_negative);
        tv_window_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("WindowUtils", "cancel on click");
                hidePopup();
            }
        });
        // Consumes Back to close the overlay. Other keys are passed on.
        popupView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hidePopup();
                    return true;
                }
                return false;
            }
        });
        return popupView;
    }

    public static void hidePopup() {
        LogUtil.log("WindowUtils", "hide " + showing + ", " + popupView);
        // Calling this when nothing is shown, or calling it twice, does nothing because showing is
        // already false.
        if (showing && popupView != null) {
                LogUtil.log("WindowUtils", "hidePopupWindow");
                windowManager.removeView(popupView);
                showing = false;
        }
    }

    public static void showPopup(Context context, NotificationBean noti) {
        // Stored even when an overlay is already up, so the field can hold a newer notification
        // than the one displayed.
        notification = noti;
        if (showing) {
            LogUtil.log("WindowUtils", "return cause already shown");
            return;
        }
        showing = true;
        LogUtil.log("WindowUtils", "showPopupWindow");
        // The application context is kept so the click handler can start an activity after the
        // caller's context is gone.
        appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        popupView = createPopupView(context);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT draws over other apps and needs overlay permission. Because
        // FLAG_NOT_FOCUSABLE is not set, the window can take key focus, which the Back handler
        // relies on.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;
        // Matching the parent in both directions centers the view and covers the whole screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        try {
            windowManager.addView(popupView, params);
        } catch (WindowManager.BadTokenException e) {
            // Refused (no overlay permission): nothing is on screen, so a later popup may try again.
            showing = false;
            return;
        }
        LogUtil.log("WindowUtils", "add view");
    }
}
