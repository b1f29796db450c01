package lanvitec;

/**
 * Endpoints for the cross-promo app list and its version file.
 */
public interface LanviTecApi {

    @v9.f_2("mobilestores/https/cross_promo_acmeapps/cross_promo_acmephoto_apps.json")
    t9.b_2<LanviTecResponse> fetchLanviTecApps();

    @v9.f_2("mobilestores/https/cross_promo_photoapps/verison.json")
    t9.b_2<VersionResponse> getVersion();
}
