// Stand-in for the kbeanie multipicker library (not served): what both pickers share. The picked
// image is copied into the app's cache and reported on the calling thread.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.net.Uri;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Copies the content behind a picked URI into a cache file and sends the callback a one-item list,
 * or a message if reading fails, with no worker thread, unlike the library.
 */
public abstract class Picker {
    public static final int PICK_IMAGE_DEVICE = 3111;
    public static final int PICK_IMAGE_CAMERA = 4222;

    protected final Activity activity;
    protected ImagePickerCallback callback;

    protected Picker(Activity activity) {
        this.activity = activity;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    protected void report(Uri uri) {
        File copy = new File(activity.getCacheDir(), "multipicker/" + System.currentTimeMillis() + ".img");
        copy.getParentFile().mkdirs();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            callback.onError("The picked image could not be read: " + e.getMessage());
            return;
        }
        callback.onImagesChosen(Collections.singletonList(new ChosenImage(uri.toString(), copy.getPath())));
    }
}
