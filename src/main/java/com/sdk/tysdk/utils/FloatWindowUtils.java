/*
 * Shows a small semi-transparent "TY" label at the left edge of an activity's content area, and a
 * tap on it opens the SDK main view. A single static reference tracks the label, so at most one
 * exists at a time; stop and closeFloatWindow both remove it.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYSDKManager;

public class FloatWindowUtils {
    private static View sFloatView;

    public static void openFloatWindow(final Activity activity) {
        // Removing any earlier label first keeps repeated calls, such as one per resume, from
        // stacking labels.
        closeFloatWindow();
        TextView view = new TextView(activity);
        view.setTag("ty_float");
        view.setText("TY");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TYSDKManager.getInstance().showSDKMainView(activity);
            }
        });
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        // Kept statically so closeFloatWindow can later detach it from whatever parent it has.
        sFloatView = view;
    }

    public static void closeFloatWindow() {
        if (sFloatView != null) {
            ((ViewGroup) sFloatView.getParent()).removeView(sFloatView);
            sFloatView = null;
        }
    }

    public static void stop() {
        closeFloatWindow();
    }
}
