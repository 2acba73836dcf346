/*
 * Holds one article as Gson reads it from API JSON, plus two local flags. Each @Expose field maps
 * to the JSON key named in its @SerializedName, while bookmarked and selected change only through
 * their setters. The id is kept as a string, and the adapters treat an id of "0" as an ad
 * placeholder rather than a real article.
 */
package samples.exoguru.gridlayout.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Article {

    /**
     * Kept as text. The adapters read "0" as an ad slot, and ArticleListFragment and
     * DescriptionPagerAdapter parse it as an int.
     */
    @Expose
    @SerializedName("id")
    private String articleId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    @Expose
    @SerializedName("products_ids")
    private String productIds;

    /**
     * Bound to the JSON key exactly as spelled here, so the server's field must use the same
     * spelling.
     */
    @Expose
    @SerializedName("copmany_ids")
    private String companyIds;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * ArticleAdapter shows this as the row's secondary text.
     */
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    private boolean bookmarked;

    /**
     * When true, ArticleAdapter shows the transparent overlay over this article's row.
     */
    private boolean selected;

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setSelected(boolean selected){
        this.selected=selected;
    }

    public boolean isSelected(){
        return selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCompanyIds(String companyIds) {
        this.companyIds = companyIds;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCompanyIds() {
        return companyIds;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getImage() {
        return image;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
