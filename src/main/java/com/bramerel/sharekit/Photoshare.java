/*
 * Takes the image URI from the launching intent's data and shows it in the share image view. A tap
 * on the share button sends that URI to a system chooser as a JPEG stream, and grants read access
 * to the app the user picks. The native ad is built and loaded only when the intent carries an ad
 * unit id and the stored "native_share" preference is "1"; a missing preference counts as "1".
 */
package com.bramerel.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import lanvitec.NativeAdHelper;

/**
 * The share screen: shows the saved picture of its intent's data and shares it with another app.
 * Its native ad uses the "AdmobAdId" extra and shows when "native_share" is "1".
 */
public class Photoshare extends Activity {
    public Uri imageUri;
    public NativeAdHelper nativeAdHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoshare);
        // This may be null when the intent has no data. The click lambda below reads this field at
        // tap time, so it shares whatever value the field holds then.
        imageUri = getIntent().getData();
        ((ImageView) findViewById(R.id.share_image)).setImageURI(imageUri);
        findViewById(R.id.share_button).setOnClickListener(v -> {
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app open a content URI that it could
            // not read on its own.
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, imageUri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "Share via"));
        });
        String adUnitId = getIntent().getStringExtra("AdmobAdId");
        // Without the extra, no helper is made and nativeAdHelper stays null.
        if (adUnitId != null && PreferenceManager.getDefaultSharedPreferences(this).getString("native_share", "1").equals("1")) {
            nativeAdHelper = new NativeAdHelper(this, (LinearLayout) findViewById(R.id.nativeAdContainershare), adUnitId, clicked -> {
            });
            nativeAdHelper.refreshAd("original");
        }
    }
}
