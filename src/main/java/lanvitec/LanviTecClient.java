package lanvitec;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The cross-promo server's client. Its address is a setting, the system property
 * "lanvitec.base_url"; unset, it is this machine.
 */
public class LanviTecClient {
    public static final String BASE_URL_PROPERTY = "lanvitec.base_url";
    public static LanviTecClient instance;
    public String baseUrl;
    public LanviTecApi api;

    public LanviTecClient(String baseUrl) {
        this.baseUrl = baseUrl;
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LanviTecApi.class);
    }

    // Built again when the setting has changed since the last call.
    public static synchronized LanviTecClient getInstance() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/");
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new LanviTecClient(baseUrl);
        }
        return instance;
    }

    public static LanviTecApi getApi() {
        return getInstance().api;
    }

    public Call<LanviTecResponse> getService() {
        return api.fetchLanviTecApps();
    }
}
