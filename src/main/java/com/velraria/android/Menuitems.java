package com.velraria.android;

/**
 * One entry of the settings menu: its title and icon.
 */
public class Menuitems {
    public String title;
    public int iconRes;

    public Menuitems(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
