// Stand-in for one constant of the Mintegral ad SDK (not served), under the name the code uses:
// the scale NativeAdHelper hands to populateAdView, which does not use it.
package com.mbridge.msdk.foundation.same;

public class a_2 {
    public static final float v = 1f;
}
