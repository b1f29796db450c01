/*
 * Retrofit endpoints, resolved against the client's base URL, that fetch the cross-promotion app
 * list and a version document, each parsed into its response type.
 */
package lanvitec;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LanviTecApi {

    @GET("mobilestores/https/cross_promo_acmeapps/cross_promo_acmephoto_apps.json")
    Call<LanviTecResponse> fetchLanviTecApps();

    @GET("mobilestores/https/cross_promo_photoapps/verison.json")
    Call<VersionResponse> getVersion();
}
