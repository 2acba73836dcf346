/*
 * Declares the Retrofit GET endpoints used through ApiClient, each taking query parameters. The
 * three content calls return Article lists parsed by Gson, while the config call returns a raw
 * JsonObject.
 */
package samples.exoguru.gridlayout.api;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import samples.exoguru.gridlayout.model.Article;

public interface ContentApi {

    @GET("v1/get-latest-content-by-cat-id")
    Call<List<Article>> getLatestContentByCategory(
        @Query("id") int id,
        @Query("max_content_id") int maxContentId
    );

    /**
     * The ids go as a single string, in a format the caller builds.
     */
    @GET("v1/get-content-by-product-ids-array")
    Call<List<Article>> getContentByProductIds(
        @Query("id_array") String idArray
    );

    @GET("v1/get-content-and-sub-cat-ids-by-cat-id")
    Call<List<Article>> getContentAndSubCategoryIds(
        @Query("id") int id,
        @Query("max_content_id") int maxContentId
    );

    /**
     * Unlike the others, this path has no v1 prefix and is resolved against the base URL.
     */
    @GET("get-app-config/gk-hindi")
    Call<JsonObject> getAppConfig(
        @Query("id") String id
    );

}
