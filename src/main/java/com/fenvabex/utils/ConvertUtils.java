package com.fenvabex.utils;

import android.content.res.Resources;

public class ConvertUtils {

    /**
     * Converts dp to pixels by the display density, rounded to the nearest pixel.
     */
    public static int dip2px(float dpValue) {
        // Example: 10dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
