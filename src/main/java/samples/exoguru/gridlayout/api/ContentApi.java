package samples.exoguru.gridlayout.api;

import c.c.f;
import c.c.s;

import com.google.gson.JsonObject;

import java.util.List;

import samples.exoguru.gridlayout.model.Article;

/**
 * Each request is described by its annotations alone. The path strings must match the server
 * exactly.
 */
public interface ContentApi {

    @f(a = "v1/get-latest-content-by-cat-id")
    c.b_2<List<Article>> getLatestContentByCategory(
        @s(a = "id") int id,
        @s(a = "max_content_id") int maxContentId
    );

    /**
     * The ids travel as one String, so the caller builds the whole array text before calling.
     */
    @f(a = "v1/get-content-by-product-ids-array")
    c.b_2<List<Article>> getContentByProductIds(
        @s(a = "id_array") String idArray
    );

    @f(a = "v1/get-content-and-sub-cat-ids-by-cat-id")
    c.b_2<List<Article>> getContentAndSubCategoryIds(
        @s(a = "id") int id,
        @s(a = "max_content_id") int maxContentId
    );

    @f(a = "get-app-config/gk-hindi")
    c.b_2<JsonObject> getAppConfig(
        @s(a = "id") String id
    );

}
