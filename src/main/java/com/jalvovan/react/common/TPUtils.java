package com.jalvovan.react.common;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen helpers for the player fragments and widgets.
 */
public class TPUtils {

    /**
     * Portrait and undefined orientation both give false.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * dp to pixels with the display density, rounded: 80 dp at density 2.0 gives 160.
     */
    public static int dp2px(float dpValue, Context context) {
        // The +0.5 rounds to the nearest pixel: 1.5 dp at density 1.5 is 2.25, which gives 2.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
