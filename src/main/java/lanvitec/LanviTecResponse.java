package lanvitec;

import java.util.List;

public class LanviTecResponse {
    /**
     * items stays null and versionCode stays 0 until they are set.
     */
    @d5.a_2
    @d5.c_2("item_array")
    public List<LanviTecApp> items = null;

    public List<LanviTecApp> getItems() {
        return items;
    }

    @d5.a_2
    @d5.c_2("version_photo_outdg")
    public int versionCode = 0;

    public int getVersionCode() {
        return versionCode;
    }
}
