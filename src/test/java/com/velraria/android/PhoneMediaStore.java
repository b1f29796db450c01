/*
 * A content provider that stands in for the system media store in tests. Its only state is the
 * id-to-file map, and each operation works through that map: insert adds a row and makes the
 * folders, query reports id and path rows, openFile opens a row's file as a descriptor, and delete
 * removes both the row and its file. Write-mode opens are counted in openWriters until their close
 * callback runs on the main looper.
 */
package com.velraria.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone's media store, which Robolectric does not have: rows of images whose files lie in
 * the external storage's relative path, opened as real file descriptors.
 */
public class PhoneMediaStore extends ContentProvider {
    /**
     * A LinkedHashMap, so query returns its rows in the order they were inserted.
     */
    private final Map<Long, File> files = new LinkedHashMap<>();
    /** Files opened for writing and not closed yet. */
    public int openWriters;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        // A missing relative path falls back to "Pictures", and a missing name to "image" plus the
        // row count. For example, with two rows stored, an unnamed insert goes to Pictures/image2.
        File file = new File(Environment.getExternalStorageDirectory(),
                (folder == null ? "Pictures" : folder) + "/" + (name == null ? "image" + files.size() : name));
        // The folders are made now so that a later write-mode openFile can create the file.
        file.getParentFile().mkdirs();
        // Ids start at 1, so the first insert gets id 1 and the second gets id 2.
        long id = files.size() + 1;
        files.put(id, file);
        // The returned URI is always built on the images EXTERNAL_CONTENT_URI, whatever URI was
        // passed in.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        for (Map.Entry<Long, File> row : files.entrySet()) {
            // A row matches when the URI's last segment is its id, so ".../media/3" matches id 3,
            // while the collection URI, which ends in "media", matches none.
            boolean byId = uri.getLastPathSegment().equals(String.valueOf(row.getKey()));
            // Only the first selection argument is compared, against the file path; the selection
            // text itself is ignored.
            boolean byPath = args != null && args[0].equals(row.getValue().getPath());
            if (byId || byPath) {
                rows.addRow(new Object[]{row.getKey(), row.getValue().getPath()});
            }
        }
        return rows;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(ContentUris.parseId(uri));
        // An id with no row gives FileNotFoundException, the exception the ContentResolver callers
        // expect.
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        if (mode.contains("w")) {
            try {
                ParcelFileDescriptor writer = ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode),
                        new Handler(Looper.getMainLooper()), closed -> openWriters--);
                // The count is raised only after open succeeds, so a failed open leaves it
                // unchanged.
                openWriters++;
                return writer;
            } catch (IOException e) {
                // The IOException is rewrapped because openFile may only throw
                // FileNotFoundException.
                throw new FileNotFoundException(e.getMessage());
            }
        }
        // Read-only opens get no listener and are not counted.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        File file = files.remove(ContentUris.parseId(uri));
        // The row is removed even when the file deletion fails; 1 is returned only when both the
        // row existed and the deletion succeeded.
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates are ignored and report that no rows changed.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
