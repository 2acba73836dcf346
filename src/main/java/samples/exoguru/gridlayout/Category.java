/*
 * Holds the ids and display name of one sub category; SubCategoryAdapter labels a row with the
 * name and opens content by the sub id.
 */
package samples.exoguru.gridlayout;

/**
 * One sub category of a main category. name is the display name built by
 * ArticleDbHelper.getSubCategories.
 */
public class Category {

    public Category(int mainId, int subId, String name) {
        this.mainId = mainId;
        this.subId = subId;
        this.name = name;
    }

    public int getSubId() {
        return subId;
    }

    public String getName() {
        return name;
    }

    private int mainId;
    private int subId;
    private String name;

}
