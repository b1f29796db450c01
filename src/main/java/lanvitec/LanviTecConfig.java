/*
 * Static mutable switches and preference key names for cross-promotion; because none is final, any
 * code can change them at run time.
 */
package lanvitec;

public class LanviTecConfig {

    public static boolean promoEnabled = true;
    public static boolean isEnabled = false;
    public static String prefName = "fcm_cross_promo_pref";
    public static String packageNameKey = "app_package_name";
    public static String bannerUrlKey = "app_banner_url";
}
