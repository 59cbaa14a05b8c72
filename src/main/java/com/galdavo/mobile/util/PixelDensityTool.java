/*
 * Scales an integer by the display density factor; e.g. 10 at density 2.75 gives 27.
 */
package com.galdavo.mobile.util;

import android.content.Context;

public class PixelDensityTool {
    public static float getScreenDensityFactor(Context appCtx){
        return appCtx.getResources().getDisplayMetrics().density;
    }

    public static int adjustForScreenDensity(Context appCtx, int px){
        float densityFactor = getScreenDensityFactor(appCtx);
        // The cast truncates toward zero, so 27.5 becomes 27.
        return (int)(px*densityFactor);
    }
}
