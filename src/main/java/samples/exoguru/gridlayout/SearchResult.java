/*
 * Carries one search hit: the sub category id, its main category id and both names.
 */
package samples.exoguru.gridlayout;

/**
 * One sub category matched by ArticleDbHelper.searchSubCategories. The title is the english name
 * that the search matched.
 */
public class SearchResult {

    public SearchResult(int id, int mainId, String name, String english) {
        this.id = id;
        this.mainId = mainId;
        this.name = name;
        this.english = english;
    }

    public int getId() {
        return id;
    }

    public int getMainId() {
        return mainId;
    }

    /**
     * Returns english, not name, so a list of results shows the matched text.
     */
    public String getTitle() {
        return english;
    }

    private int id;
    private int mainId;
    private String name;
    private String english;

}
