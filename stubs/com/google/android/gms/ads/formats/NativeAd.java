// Stand-in for Google Mobile Ads (not served): the older SDK's native ad formats share this.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /** The stand-in's ads have no icon. */
    public Image getIcon() {
        return null;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
