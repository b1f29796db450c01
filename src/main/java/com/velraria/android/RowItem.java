package com.velraria.android;

/**
 * One entry of the effects gallery: its icon and title.
 */
public class RowItem {
    public int imageId;
    public String title;

    public RowItem(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }
}
