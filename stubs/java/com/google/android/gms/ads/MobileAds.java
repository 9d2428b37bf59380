// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt): it keeps no state and
// makes no network call.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
