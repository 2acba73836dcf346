/*
 * Builds Retrofit service proxies over OkHttp in two ways. createAuthService uses
 * authRetrofitBuilder, whose base URL is read from AppPrefs, and a new client whose interceptor
 * adds an Authorization header on each request. createPublicService uses a fixed base URL and a
 * shared client builder that logs full bodies. The Retrofit builders are static and shared, and
 * client() sets the client on that shared builder before build(). resetAuthRetrofit must be called
 * for a changed API URL in prefs to reach services created afterwards.
 */
package samples.exoguru.gridlayout.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import samples.exoguru.gridlayout.AppApplication;
import samples.exoguru.gridlayout.helper.AppPrefs;

public class ApiClient {

    /**
     * BODY level logs headers and bodies of both requests and responses; only the public client
     * carries it.
     */
    static HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);
    static OkHttpClient.Builder httpClientBuilder =
            new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor);

    /**
     * The base URL is read once, at class initialisation, and stays until resetAuthRetrofit
     * replaces this builder.
     */
    static Retrofit.Builder authRetrofitBuilder =
            new Retrofit.Builder()
                    .baseUrl(AppPrefs.getApiUrl(AppApplication.getInstance()))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());

    /**
     * Public and mutable, so other code may swap the builder that createPublicService uses.
     */
    public static Retrofit.Builder publicRetrofitBuilder =
            new Retrofit.Builder()
                    .baseUrl("https://api-host.example")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());

    // Adds the Authorization header to every request
        private static Interceptor authInterceptor =
            new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();

                    // The hash is read from prefs on every request, so a new value applies without
                    // rebuilding the client; header() replaces any Authorization value already
                    // present.
                    Request.Builder builder = original.newBuilder()
                            .header("Authorization", AppPrefs.getSignatureHash(AppApplication.getInstance()));

                    // Copies the original HTTP method and body onto the rebuilt request.
                    Request newRequest = builder.method(original.method(), original.body()).build();


                    return chain.proceed(newRequest);
                }
            };


    /**
     * Each call creates a fresh OkHttpClient with the auth interceptor, sets it on the shared auth
     * builder, then builds a Retrofit and creates the service.
     */
    public static <S> S createAuthService
            (Class<S> serviceClass) {
        return authRetrofitBuilder.client(
                newHttpClientBuilder()
                    .build()
            )
            .build()
            .create(serviceClass);
    }

    /**
     * Services created before this call keep the old base URL; only later createAuthService calls
     * see the new one.
     */
    public static void resetAuthRetrofit() {
        authRetrofitBuilder =
                new Retrofit.Builder()
                        .baseUrl(AppPrefs.getApiUrl(AppApplication.getInstance()))
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create());
    }

    private static OkHttpClient.Builder newHttpClientBuilder() {

        return new OkHttpClient.Builder()
                .addInterceptor(authInterceptor);
    }

    public static <S> S createPublicService
            (Class<S> serviceClass) {
        // Each call builds a new client from the same shared builder, so every public service gets
        // the logging interceptor.
        return publicRetrofitBuilder.client(httpClientBuilder
            .build()
        )
            .build()
            .create(serviceClass);
    }
}
