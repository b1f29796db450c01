package com.velraria.android;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Has the media scanner look at a path again, so that the gallery drops a deleted file.
 */
public class ScanFile {
    public void refreshGallery(Context context, String path, int apiVersion) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
