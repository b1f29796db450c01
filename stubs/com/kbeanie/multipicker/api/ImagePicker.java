// Stand-in for the kbeanie multipicker library (not served): picks an image with the system's
// content chooser (request code 3111) and reports it once submit gets the result.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker extends Picker {
    public ImagePicker(Activity activity) {
        super(activity);
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_IMAGE_DEVICE);
    }

    public void submit(Intent data) {
        if (data == null || data.getData() == null) {
            callback.onError("No image was picked");
        } else {
            report(data.getData());
        }
    }
}
