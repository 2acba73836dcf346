/*
 * Reads and writes a prebuilt SQLite file of categories and contents that ships in the app's
 * assets and is copied into the app's database directory. prepareDatabase decides whether to copy
 * by comparing the app's version name with the one saved in shared preferences and by trying to
 * open the existing file. Every method uses one static SQLiteDatabase handle opened by path
 * through openDb. The static readers for categories, search and favourites close that handle after
 * each query, and the instance methods for article_list reopen it when they find it closed. An
 * instance must be built first, because only the constructor sets the static directory path that
 * openDb joins with the file name.
 */
package samples.exoguru.gridlayout;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import samples.exoguru.gridlayout.helper.ApiHelper;
import samples.exoguru.gridlayout.helper.StringUtils;
import samples.exoguru.gridlayout.model.Article;

public class ArticleDbHelper extends SQLiteOpenHelper {

    /**
     * Table of downloaded articles used by the instance methods; the static methods work on the
     * sub_category, main_category and conent tables instead.
     */
    public static String articleTable = "article_list";
    public static String catIdColumn = "cat_id";
    public static String isFavColumn = "is_fav";
    private static ArticleDbHelper instance;
    /**
     * Set on each constructor call to the parent of the database path plus a trailing slash.
     * openDb, checkDatabase and copyDatabaseFromAssets join it with dbName, so it must be set
     * before any of them runs.
     */
    private static String dbDirPath;
    private static final String dbName = "ayurvedicdb.sqlite";
    private String dbFilePath = "";
    private String idColumn = "id";
    private String titleColumn = "title";
    private String subCatIdColumn = "sub_cat_id";
    private String descriptionColumn = "description";
    private String imageColumn = "image";
    private String productsIdsColumn = "products_ids";
    private String companyIdsColumn = "company_ids";
    public String updatedAtColumn = "updated_at";
    public String isReadColumn = "is_read";
    String logTag = "dana";
    Context context;
    /**
     * One handle shared by every static and instance method. Static readers close it when done,
     * and instance methods reopen it through openDb when isOpen is false. Instance methods call
     * isOpen on it, so it must already be non-null, which a successful checkDatabase or static
     * call ensures.
     */
    static SQLiteDatabase database;

    public ArticleDbHelper(Context context) {
        // openDb and checkDatabase open the file by path, so they bypass this helper's version
        // number and its onCreate and onUpgrade.
        super(context, dbName, null, 2);
        this.context = context;
        dbDirPath = this.context.getDatabasePath(dbName).getParent() + "/";
        this.dbFilePath = dbDirPath + dbName;
        Log.v("DB PATH", dbFilePath);
    }

    /**
     * Returns the shared handle, opening the file read-write when there is no handle yet or the
     * last one was closed; an open handle is returned as is.
     */
    public static SQLiteDatabase openDb()
            throws SQLException {

        try {
            if (database == null) {
                String filePath = dbDirPath + dbName;
                // CREATE_IF_NECESSARY makes an empty file when none exists, and the table queries
                // below then throw on it.
                database = SQLiteDatabase.openDatabase(filePath, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            } else if (!database.isOpen()) {
                String filePath = dbDirPath + dbName;
                database = SQLiteDatabase.openDatabase(filePath, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }


        } catch (Exception e) {
            // Failures are only printed; the field's prior value is returned, which is null when
            // the very first open fails.
            e.printStackTrace();
        }

        return database;
    }


    /**
     * Builds a Category for each sub_category row whose main_id equals id, in the order the
     * unsorted query returns them; errors are printed and the rows read so far are returned.
     */
    public static ArrayList<Category> getSubCategories(int id) {

        Cursor cursor = null;
        ArrayList<Category> subCategories = new ArrayList<>();
        // id is an int, so appending it yields a plain numeric condition such as main_id=7.
        String query = "Select * from " + "sub_category" + " where " + "main_id" + "=" +
                id;

        database = openDb();
        try {

            cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                int subId = cursor.getInt(cursor.getColumnIndex("id"));
                int mainId = cursor.getInt(cursor.getColumnIndex("main_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                name = name.trim();
                String engName = cursor.getString(cursor.getColumnIndex("english"));

                // With name " A " and english "B ", the label becomes "A - B"; a null english
                // leaves just "A".
                if (engName != null)
                    name = name + " - " + engName.trim();

                subCategories.add(new Category(mainId, subId, name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the shared handle here means the next call goes through openDb's reopen
            // branch.
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return subCategories;
    }

    public static List<SearchResult> searchSubCategories(String s) {
        List<SearchResult> names = new ArrayList<>();
        String query = "SELECT * FROM sub_category WHERE english LIKE ?";
        // LIMIT 0,5 skips no rows and keeps at most five, highest ids first.
        query = query + " ORDER BY id DESC LIMIT 0,5";
        database = openDb();
        // The text is bound rather than spliced into the SQL. Typing ab gives the pattern %ab%,
        // matching english anywhere and, as SQLite LIKE does by default, ignoring ASCII case; %
        // and _ typed by the user still act as wildcards.
        Cursor cursor = database.rawQuery(query, new String[]{"%" + s + "%"});
        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int main_id = cursor.getInt(cursor.getColumnIndex("main_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String english = cursor.getString(cursor.getColumnIndex("english"));
                names.add(new SearchResult(id, main_id, name, english));
            } while (cursor.moveToNext());
        }
        // There is no try block here, so a query error propagates to the caller.
        cursor.close();
        database.close();
        return names;
    }

    /**
     * Lazily builds one shared helper; only the context from the first call is kept and later ones
     * are ignored.
     */
    public static ArticleDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ArticleDbHelper(context);
        }
        return instance;
    }

    /**
     * Creates nothing; the tables come from the asset file that prepareDatabase copies in.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Nothing is migrated here; prepareDatabase copies the asset file again when the app's version
     * name changes, independent of the helper version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes fav on one conent row. getFavorites picks rows whose fav is exactly 1, so 1 marks a
     * favourite and 0 clears it. Returns true whether or not a row matched, and unlike the readers
     * it leaves the shared handle open.
     */
    public static boolean setFavorite(int id, int fav) {
        database = openDb();
        ContentValues cv = new ContentValues();
        cv.put("fav", fav);
        database.update("conent", cv, "id" + "=" + (id), null);
        return true;
    }

    /**
     * Neither this query nor getMainCategoryIds sorts, so index i here pairs with index i there
     * only while both scans return rows in the same order.
     */
    public static ArrayList<String> getMainCategoryNames() {

        Cursor cursor = null;
        ArrayList<String> mainCategories = new ArrayList<>();
        database = openDb();
        try {
            String query = "Select " + "*" + " from " + "main_category";
            cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                mainCategories.add(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return mainCategories;
    }

    public static ArrayList<CategoryItem> getContentsByCategory(int id) {

        Cursor cursor = null;
        ArrayList<CategoryItem> categoryItems = new ArrayList<>();

        // Follows each content to its sub_category and on to its main_category, keeping those
        // whose main category id equals id; ordering by sub.id keeps each sub-category's contents
        // together, and sub.name is read back as the name column.
        String query = "SELECT cont.*,sub.name FROM conent as cont , sub_category as sub , " +
                "main_category as cat where cont.sub_id=sub.id AND sub.main_id=cat.id AND cat.id="
                + id + " Order by sub.id";
        database = openDb();
        try {
            cursor = database.rawQuery(query, null);
            // With no rows, the first column read in the loop throws and the catch returns an
            // empty list.
            cursor.moveToFirst();
            int c = 0;
            do {
                // a placeholder item is inserted after every few contents
                if (c == 3) {
                    categoryItems.add(new CategoryItem(0));
                    c = 0;

                } else {
                    c++;
                }
                CategoryItem item = new CategoryItem(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("text_data")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getInt(cursor.getColumnIndex("fav")));

                categoryItems.add(item);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return categoryItems;

    }

    /**
     * Returns article_list rows with a usable title, newest id first, narrowed by where, a raw SQL
     * condition that is ANDed on when non-empty. The caller must close the cursor.
     */
    private Cursor queryContent(String where) {
        if (!database.isOpen()) {
            database = openDb();
        }
        if (!StringUtils.isNullOrEmpty(where)) {
            where = " AND " + where;
        }

        return database.query(articleTable,
                null,
                titleColumn + "!='NULL'" + where,
                null,
                null,
                null,
                idColumn + " DESC");
    }

    /**
     * Returns main category ids in unsorted scan order; see getMainCategoryNames for how the two
     * lists line up.
     */
    public static ArrayList<Integer> getMainCategoryIds() {

        Cursor cursor = null;
        ArrayList<Integer> mainCategories = new ArrayList<>();
        database = openDb();
        try {
            String query = "Select " + "*" + " from " + "main_category";
            cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                mainCategories.add(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return mainCategories;
    }

    /**
     * Lists every content with fav=1 whose sub-category and main category both exist, in no set
     * order and without placeholders.
     */
    public static ArrayList<CategoryItem> getFavorites() {

        Cursor cursor = null;
        ArrayList<CategoryItem> result = new ArrayList<>();
        database = openDb();
        try {
            String query = "SELECT cont.*,sub.name FROM conent as cont , sub_category as sub , main_category as cat where cont.sub_id=sub.id AND sub.main_id=cat.id AND cont.fav=1";
            cursor = database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                CategoryItem item = new CategoryItem(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("text_data")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getInt(cursor.getColumnIndex("fav")));
                result.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Overwrites the database file with the asset of the same name, 1 KB at a time; mkdir creates
     * only the last directory level.
     */
    private void copyDatabaseFromAssets() {
        //copies default database from assets directory to database directory
        byte[] buffer = new byte[1024];

        try {
            InputStream input = context.getAssets().open(dbName);

            File cacheDirectory = new File(dbDirPath);
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdir();
            }

            OutputStream output = new FileOutputStream(dbDirPath + dbName);

            int bytesRead;
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }

            output.flush();
            input.close();
            output.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the file exists and opens. Without CREATE_IF_NECESSARY a missing file
     * throws, leaving the field null and the result false. The handle is closed before returning,
     * so the shared field is left closed and later callers reopen it through openDb.
     */
    private boolean checkDatabase() {
        database = null;
        try {
            String myPath = dbDirPath + dbName;
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        } catch (Exception e) {
            e.printStackTrace();

        }

        if (database != null) {
            database.close();
        }
        return database != null;
    }

    /**
     * Saves the current version name before comparing, so only the first call after an install or
     * a version change returns true and later calls in the same version return false. On a fresh
     * install the stored value is null, so the result is true.
     */
    private boolean hasVersionChanged() {
        //gets application version and version from shared preferences
        //and compares the versions.
        boolean hasChanged = false;
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            String version = info.versionName;
            SharedPreferences prefs = context.getSharedPreferences("MiscPrefsFile", Context.MODE_PRIVATE);
            String versionFromPrefs = prefs.getString("Current Version", null);

            Log.v("getting version name", "getAppVersionToPrefs: got " + versionFromPrefs);

            // commit writes synchronously, so the new version is stored before the comparison
            // result is used.
            prefs.edit().putString("Current Version", version).commit();
            Log.v("settinf version name", "setAppVersionToPrefs: set app version to prefs" + version);

            if (!version.equals(versionFromPrefs)) {
                hasChanged = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, nothing is stored and false is returned.
            e.printStackTrace();
        }

        return hasChanged;
    }


    /**
     * Copies the asset file when the existing file cannot be opened or the version name changed.
     * hasVersionChanged runs first and on its own so the stored version is updated every time; as
     * the right operand of || it would be skipped whenever checkDatabase failed. A copy replaces
     * the whole file, so fav and article rows written earlier give way to the asset's contents.
     */
    public void prepareDatabase(boolean hasUpdatedContents) {
        boolean versionHasChanged = hasVersionChanged();
        if (!checkDatabase() || versionHasChanged) {
            copyDatabaseFromAssets();
        }
    }


    /**
     * Returns ids with a null or empty title, newest first, up to 50. Returns null rather than an
     * empty array when nothing matches. The extra filter applies to both title branches.
     */
    public String[] getIds(String where) {
        String[] result = null;
        if (!database.isOpen()) {
            database = openDb();
        }
        if (!StringUtils.isNullOrEmpty(where)) {
            where = " AND " + where;
        }
        // LIMIT 50 rides inside the orderBy string, which query places after ORDER BY; the single
        // ? is bound to the empty string.
        Cursor cursor = database.query(articleTable,
                new String[]{idColumn},
                "(" + titleColumn + " is null or " + titleColumn + " = ?) " + where,
                new String[]{""},
                null, null, idColumn + " DESC LIMIT 50 ");
        if (cursor != null && cursor.getCount() > 0) {
            int j = 0;
            result = new String[cursor.getCount()];
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex(idColumn));
                result[j++] = "" + id;
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return result;
    }

    /**
     * order is appended after the id column, so ASC gives the smallest matching id and DESC the
     * largest; 0 means no row matched. where is a raw SQL condition, as in queryContent.
     */
    public int getFirstId(String where, String order) {
        int result = 0;
        if (!database.isOpen()) {
            database = openDb();
        }
        if (!StringUtils.isNullOrEmpty(where)) {
            where = " AND " + where;
        }
        Cursor cursor = database.query(articleTable,
                new String[]{idColumn},
                titleColumn + "!='NULL'  " + where,
                null,
                null, null, idColumn + " " + order);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = cursor.getInt(cursor.getColumnIndex(idColumn));
        }
        if (cursor != null)
            cursor.close();
        return result;
    }

    /**
     * Sets one integer column on the row whose id equals id in the named table; id is bound, while
     * tableName and columnName go in as given. Errors are swallowed, so callers get no sign of a
     * missed update.
     */
    public void updateColumn(String tableName, String id, String columnName, int value) {
        if (!database.isOpen()) {
            database = ArticleDbHelper.openDb();
        }
        ContentValues cv = new ContentValues();
        cv.put(columnName, value);
        try {
            database.update(tableName, cv, idColumn + "=?", new String[]{id});
        } catch (Exception e) {
        }
    }


    /**
     * Replaces contents with the queryContent rows and returns the list index of the article whose
     * id equals articleId, ignoring case, or 0 when none does. With no rows, contents is left as
     * it was.
     */
    public int loadContents(ArrayList<Article> contents, String where, String articleId) {
        int selected = 0;
        Cursor cursor = queryContent(where);
        if (cursor != null && cursor.getCount() > 0) {
            contents.clear();

            cursor.moveToFirst();
            int c = 0;
            int j = 0;
            do {

                // c counts articles since the last placeholder, an Article with id "0". Rows r1 to
                // r10 become r1 r2 r3 r4 P r5 r6 r7 r8 r9 P r10. j counts every added entry,
                // placeholders included, so a match on r6 returns 6, its index in contents.
                if (c == 4) {
                    //add extra
                    Article article = new Article();
                    article.setArticleId("0");
                    contents.add(article);
                    j++;
                    c = 0;
                } else {
                    c++;
                }
                Article article = new Article();
                article.setArticleId("" + cursor.getInt(cursor.getColumnIndex(idColumn)));
                article.setBookmarked((cursor.getInt(cursor.getColumnIndex(isFavColumn))) != 0);
                article.setSelected((cursor.getInt(cursor.getColumnIndex(isReadColumn))) != 0);
                article.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                article.setDescription(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
                article.setImage(cursor.getString(cursor.getColumnIndex(imageColumn)));
                article.setProductIds(cursor.getString(cursor.getColumnIndex(productsIdsColumn)));
                article.setCompanyIds(cursor.getString(cursor.getColumnIndex(companyIdsColumn)));
                article.setCategoryId(cursor.getString(cursor.getColumnIndex(subCatIdColumn)));
                contents.add(article);

                // A later match overwrites an earlier one, so with duplicate ids the last one
                // wins.
                if (article.getArticleId().equalsIgnoreCase(articleId)) {
                    selected = j;
                }
                j++;
            } while (cursor.moveToNext());

        }
        if (cursor != null)
            cursor.close();

        return selected;
    }

    /**
     * catId goes to queryContent as the raw extra condition, so it must be a full SQL expression
     * such as cat_id=3, not a bare id. Rows are gathered in a separate list and swapped in only
     * when there is at least one. Unlike loadContents, no placeholders are added, and updated_at
     * is read while description and is_fav are not.
     */
    public void loadContentsFor(ArrayList<Article> contents, String catId) {
        Cursor cursor = queryContent(catId);
        ArrayList<Article> articles = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            do {
                Article article = new Article();
                article.setArticleId("" + cursor.getInt(cursor.getColumnIndex(idColumn)));
                article.setSelected((cursor.getInt(cursor.getColumnIndex(isReadColumn))) != 0);
                article.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                article.setImage(cursor.getString(cursor.getColumnIndex(imageColumn)));
                article.setProductIds(cursor.getString(cursor.getColumnIndex(productsIdsColumn)));
                article.setCompanyIds(cursor.getString(cursor.getColumnIndex(companyIdsColumn)));
                article.setCategoryId(cursor.getString(cursor.getColumnIndex(subCatIdColumn)));
                article.setUpdatedAt(cursor.getString(cursor.getColumnIndex(updatedAtColumn)));
                articles.add(article);
            } while (cursor.moveToNext());

            contents.clear();
            contents.addAll(articles);
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * Acts only when no row with this id has a usable title. It then updates the row with the same
     * id, filling one whose title is SQL NULL or the text 'NULL', or inserts when no row has the
     * id. A row that already has a title is not overwritten, and since is_fav and is_read are not
     * in values, an update keeps them.
     */
    public void saveContent(Article article, int category_id) {
        if (!database.isOpen()) {
            database = ArticleDbHelper.openDb();
        }
        try {
            Cursor cursor = database.query(articleTable,
                    new String[]{idColumn},
                    titleColumn + "!='NULL' AND " + idColumn + "=?",
                    new String[]{article.getArticleId()},
                    null, null, idColumn + " DESC");
            if (cursor == null || cursor.getCount() <= 0) {

                ContentValues values = new ContentValues();
                values.put(catIdColumn, category_id);
                values.put(idColumn, article.getArticleId());
                values.put(subCatIdColumn, article.getCategoryId());
                values.put(titleColumn, article.getTitle());
                values.put(descriptionColumn, article.getDescription());
                values.put(imageColumn, article.getImage());
                values.put(productsIdsColumn, article.getProductIds());
                values.put(companyIdsColumn, article.getCompanyIds());
                values.put(updatedAtColumn, ApiHelper.formatDate(article.getUpdatedAt()));

                int update = database.update(
                        articleTable, values, idColumn + "=?", new String[]{article.getArticleId()});
                if (update == 0) {
                    database.insert(articleTable, null, values);
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            Log.e(logTag, "" + e);
        }
    }
}
