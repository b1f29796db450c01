/*
 * One entry that Gson fills from the JSON keys title, image_url and package_name. The getters
 * return the fields as parsed, which is null for a missing key.
 */
package lanvitec;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One app of the cross-promo list.
 */
public class LanviTecApp {
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("image_url")
    public String imageUrl;

    @Expose
    @SerializedName("package_name")
    public String packageName;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
