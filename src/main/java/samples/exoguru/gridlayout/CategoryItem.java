/*
 * Value holder for one content item: its id, title, description text and a favorite flag, which
 * the activities treat as 0 for not favorite and any other value for favorite.
 */
package samples.exoguru.gridlayout;

public class CategoryItem {

    public CategoryItem(int id) {
        this.id = id;
    }

    public CategoryItem(int id, String description, String title, int favorite) {
        this.id = id;
        this.description = description;
        this.title = title;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getFavorite() {
        return favorite;
    }

    private int id;
    private String description;
    private String title;
    private int favorite;

}
