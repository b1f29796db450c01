/*
 * Gson model of the cross-promotion response, holding the "item_array" list of apps and the
 * "version_photo_outdg" integer. When a key is absent, the field keeps its initializer, null or 0.
 */
package lanvitec;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanviTecResponse {
    @Expose
    @SerializedName("item_array")
    public List<LanviTecApp> items = null;

    public List<LanviTecApp> getItems() {
        return items;
    }

    @Expose
    @SerializedName("version_photo_outdg")
    public int versionCode = 0;

    public int getVersionCode() {
        return versionCode;
    }
}
