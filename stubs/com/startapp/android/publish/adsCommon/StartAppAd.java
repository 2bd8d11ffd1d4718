// Stand-in for the ad service: no ad ever loads or shows.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    /**
     * Shows nothing, unlike StartApp, which displays an ad.
     */
    public static void showAd(Context context) {
    }
}
