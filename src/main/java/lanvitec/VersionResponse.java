package lanvitec;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The version file of the cross-promo server. versionCode stays 0 until it is set.
 */
public class VersionResponse {
    @Expose
    @SerializedName("version_photo_outdg")
    public int versionCode = 0;

    public int getVersionCode() {
        return versionCode;
    }
}
