package samples.exoguru.gridlayout.api;

import a.ab;
import a.t;
import a.w;
import a.z;

import c.m;

import java.io.IOException;

import samples.exoguru.gridlayout.AppApplication;
import samples.exoguru.gridlayout.helper.AppPrefs;

public class ApiClient {

    static a.b.a_2 loggingInterceptor =
            new a.b.a_2()
                    .a(a.b.a_2.a_3.BODY);
    static w.a_2 httpClientBuilder =
            new w.a_2()
                    .a(loggingInterceptor);

    /**
     * The API URL is read from preferences once, when the class loads. Call resetAuthRetrofit
     * after that URL changes.
     */
    static m.a_2 authRetrofitBuilder =
            new m.a_2()
                    .a(AppPrefs.getApiUrl(AppApplication.getInstance()))
                    .a(c.b.a.a_2.a())
                    .a(c.a.a.d_2.a());

    public static m.a_2 publicRetrofitBuilder =
            new m.a_2()
                    .a("http://api-host.example")
                    .a(c.b.a.a_2.a())
                    .a(c.a.a.d_2.a());

    // Adds the Authorization header to every request
        private static t authInterceptor =
            new t() {
                @Override
                public ab a(t.a_2 chain) throws IOException {
                    // The header value is read from preferences on every request, so a new
                    // signature applies without rebuilding services.
                    z original = chain.a();

                    z.a_2 builder = original.e()
                            .a("Authorization", AppPrefs.getSignatureHash(AppApplication.getInstance()));

                    z newRequest = builder.a(original.b(), original.d()).a();


                    return chain.a(newRequest);
                }
            };


    /**
     * Each call builds a fresh client holding only the header interceptor, so auth requests skip
     * loggingInterceptor.
     */
    public static <S> S createAuthService
            (Class<S> serviceClass) {
        return authRetrofitBuilder.a(
                newHttpClientBuilder()
                    .a()
            )
            .a()
            .a(serviceClass);
    }

    /**
     * Later createAuthService calls use the stored URL as it is now. Services created before this
     * call keep the builder they were made from.
     */
    public static void resetAuthRetrofit() {
        authRetrofitBuilder =
                new m.a_2()
                        .a(AppPrefs.getApiUrl(AppApplication.getInstance()))
                        .a(c.b.a.a_2.a())
                        .a(c.a.a.d_2.a());
    }

    private static w.a_2 newHttpClientBuilder() {

        return new w.a_2()
                .a(authInterceptor);
    }

    /**
     * Public services share one client builder that logs bodies and adds no Authorization header.
     */
    public static <S> S createPublicService
            (Class<S> serviceClass) {
        return publicRetrofitBuilder.a(httpClientBuilder
            .a()
        )
            .a()
            .a(serviceClass);
    }
}
