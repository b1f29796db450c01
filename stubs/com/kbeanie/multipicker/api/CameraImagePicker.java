// Stand-in for the kbeanie multipicker library (not served): asks the camera (request code 4222)
// to write a picture into a file of the app's pictures folder, shared through the manifest's
// FileProvider, and reports that file once submit gets the result.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class CameraImagePicker extends Picker {
    private String path;

    public CameraImagePicker(Activity activity) {
        super(activity);
    }

    public void setDebugglable(boolean debuggable) {
    }

    public void setCacheLocation(int cacheLocation) {
    }

    public void shouldGenerateMetadata(boolean generate) {
    }

    public void shouldGenerateThumbnails(boolean generate) {
    }

    /** Starts the camera and returns the path its picture will be written to. */
    public String pickImage() {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        path = file.getPath();
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".multipicker.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, PICK_IMAGE_CAMERA);
        return path;
    }

    /** For a picker made again after the activity was recreated: the path pickImage returned. */
    public void reinitialize(String path) {
        this.path = path;
    }

    public void submit(Intent data) {
        File file = path == null ? null : new File(path);
        if (file == null || file.length() == 0) {
            callback.onError("The camera returned no picture");
        } else {
            report(Uri.fromFile(file));
        }
    }
}
