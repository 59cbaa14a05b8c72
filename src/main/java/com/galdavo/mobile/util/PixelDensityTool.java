package com.galdavo.mobile.util;

import android.content.Context;

public class PixelDensityTool {
    public static float getScreenDensityFactor(Context appCtx){
        float densityFactor = appCtx.getResources().getDisplayMetrics().density;
        return densityFactor;
    }

    /**
     * Multiplies by density and truncates. Example: 10 at density 2.75 gives 27.
     */
    public static int adjustForScreenDensity(Context appCtx, int px){
        int adjustedPx = 0;
        float densityFactor = getScreenDensityFactor(appCtx);
        adjustedPx = (int)(px*densityFactor);
        return adjustedPx;
    }
}
