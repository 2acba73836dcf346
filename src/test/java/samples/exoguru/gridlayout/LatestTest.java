/*
 * Drives the Latest and Fav screens, the article detail pager and the stored article table against
 * a content server started fresh for every test. Each test opens activities through Robolectric
 * and waits with Host's settle methods for network and database work. It then checks results both
 * in bound list rows and directly in the article_list table. Rows are bound by hand through the
 * adapter, as the list would bind them while scrolling, so binding the last row is also how the
 * tests ask for more.
 */
package samples.exoguru.gridlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import gharelu.upchar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;
import samples.exoguru.gridlayout.activity.BrowserActivity;
import samples.exoguru.gridlayout.activity.CategoryActivity;
import samples.exoguru.gridlayout.activity.DescActivity;
import samples.exoguru.gridlayout.fragment.ArticleListFragment;
import samples.exoguru.gridlayout.helper.ApiHelper;
import samples.exoguru.gridlayout.helper.AppPrefs;
import samples.exoguru.gridlayout.model.Article;

@RunWith(RobolectricTestRunner.class)
public class LatestTest {

    /**
     * Where clause text for the Latest category; ArticleDbHelper takes it as a query string, and
     * detail intents carry it under query.
     */
    private static final String LATEST = "cat_id=1423";
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Host.endProcess();
    }

    /**
     * Fragment index 0 is the Latest tab and 1 is the Fav tab, matching the tab order the first
     * test checks.
     */
    private static RecyclerView list(CategoryActivity activity, int tab) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(R.id.itemsRecyclerView);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) bind(list, i).findViewById(R.id.item_tv_title)).getText() + "");
        }
        return titles;
    }

    /** Binds row position as the list does when it scrolls there. */
    private static View bind(RecyclerView list, int position) {
        // Every row is created with view type 0, which suits article rows; the ad test builds its
        // slot with the adapter's own type instead.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String column(String column, int id) {
        Cursor cursor = ArticleDbHelper.openDb().rawQuery(
                "SELECT " + column + " FROM article_list WHERE id=?", new String[]{"" + id});
        // An absent row yields missing, which the waits use as their not-yet value; a present row
        // with a NULL column yields null.
        String value = cursor.moveToFirst() ? cursor.getString(0) : "missing";
        cursor.close();
        return value;
    }

    /** Opens the Latest data screen and waits until its opening fetch is listed. */
    private static ActivityController<CategoryActivity> openLatest() throws InterruptedException {
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class).setup();
        // Nine rows is the count the opening fetch yields from this server's data.
        Host.settleUntil(() -> list(controller.get(), 0).getAdapter().getItemCount() == 9);
        return controller;
    }

    @Test
    public void latestTabFetchesNewerArticlesOnOpenAndOnRefreshAndLoadsMoreUntilTheServerHasNone() throws Exception {
        CategoryActivity activity = openLatest().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Latest", tabs.getTabAt(0).getText());
        assertEquals("Fav", tabs.getTabAt(1).getText());
        RecyclerView latest = list(activity, 0);
        assertEquals(9, latest.getAdapter().getItemCount());
        assertEquals("नारियल पानी", ((TextView) bind(latest, 0).findViewById(R.id.item_tv_title)).getText());
        // The stored date is in the day-month-year form that formatDate produces.
        assertEquals("18-May-2018", column("updated_at", 118));

        // Deleting the rows above 116 leaves 118 absent, so its return shows that the refresh
        // fetched it from the server.
        ArticleDbHelper.openDb().delete("article_list", "id>?", new String[]{"116"});
        ((ArticleListFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        Host.settleUntil(() -> !"missing".equals(column("title", 118)));
        assertEquals("नारियल पानी", column("title", 118));

        View loadMore = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_load_more);
        int[] sizes = new int[4];
        // Each round binds the last row to ask for more, then waits until the footer ll_load_more
        // is hidden again before counting rows.
        for (int i = 0; i < sizes.length; i++) {
            bind(latest, latest.getAdapter().getItemCount() - 1);
            Host.settleUntil(() -> loadMore.getVisibility() == View.GONE);
            sizes[i] = latest.getAdapter().getItemCount();
        }
        // First the stored rows without title are filled by id, then older pages come in.
        assertEquals("सौंफ का सेवन", column("title", 108));
        // Counts go 9, 12, 16 and then stay at 16, so the fourth request found nothing older and
        // the list stopped growing.
        assertEquals("[9, 12, 16, 16]", Arrays.toString(sizes));
        assertEquals("नीम के पत्ते", titles(latest).get(15));
        // Binding the last row once the server has none leaves the footer hidden.
        bind(latest, 15);
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    @Test
    public void favTabListsFavouriteArticles() throws Exception {
        // Opening the database first lets the flag be written before any screen exists.
        ArticleDbHelper.openDb();
        AppApplication.getInstance().getDb().updateColumn("article_list", "112", ArticleDbHelper.isFavColumn, 1);
        CategoryActivity activity = openLatest().get();
        // Only the flagged article is listed, although the Latest tab holds nine.
        assertEquals(Arrays.asList("तुलसी का काढ़ा"), titles(list(activity, 1)));
    }

    @Test
    public void anArticleWithIdZeroIsListedAsAnAdSlot() throws Exception {
        // A row with id 0 in the Latest category is listed as an ad slot.
        ArticleDbHelper.openDb().execSQL("INSERT INTO article_list (id, cat_id, title) VALUES (0, 1423, 'x')");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView latest = list(activity, 0);
        // The nine fetched rows plus the inserted one make 10.
        Host.settleUntil(() -> latest.getAdapter().getItemCount() == 10);
        RecyclerView.Adapter<?> adapter = latest.getAdapter();
        // The test expects the id 0 row at position 9, and the view built for its type holds an
        // AdView as its first child.
        View slot = adapter.createViewHolder(latest, adapter.getItemViewType(9)).itemView;
        assertTrue(((ViewGroup) slot).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void failedRequestAsksTheConfigEndpointForANewHost() throws Exception {
        // A server that is started and stopped at once gives an address where requests fail to
        // connect.
        ContentServer down = new ContentServer(0, ContentServer.DATA_FILE);
        down.stop();
        AppPrefs.setApiUrl(AppApplication.getInstance(), down.apiUrl());
        samples.exoguru.gridlayout.api.ApiClient.resetAuthRetrofit();
        Robolectric.buildActivity(CategoryActivity.class).setup();
        // The failed request makes the app ask the public config address, which is the live
        // server, and store the api address from there.
        Host.settleUntil(() -> server.apiUrl().equals(AppPrefs.getApiUrl(AppApplication.getInstance())));
        assertEquals(server.apiUrl(), AppPrefs.getApiUrl(AppApplication.getInstance()));

        // A config request that fails with a status keeps the host.
        samples.exoguru.gridlayout.api.ApiClient.publicRetrofitBuilder.baseUrl(server.apiUrl());
        ApiHelper.fetchHost();
        Host.settle();
        assertEquals(server.apiUrl(), AppPrefs.getApiUrl(AppApplication.getInstance()));
    }

    @Test
    public void articleDetailPagesMarksReadTogglesFavouriteAndOffersShareFontAndMode() throws Exception {
        ActivityController<CategoryActivity> controller = openLatest();
        RecyclerView latest = list(controller.get(), 0);
        // Clicking the upper part of row 2 starts the detail screen with that row's article id,
        // 116, as data.
        bind(latest, 2).findViewById(R.id.rl_upper_content).performClick();
        Intent toDetail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("116", toDetail.getStringExtra("data"));

        DescActivity detail = Robolectric.buildActivity(DescActivity.class, toDetail).setup().get();
        ViewPager pager = detail.findViewById(R.id.vp_detail);
        Host.settleUntil(() -> pager.getAdapter() != null);
        // The pager opens on the clicked row's page, 2, and showing that page marks article 116
        // read.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("1", column("is_read", 116));
        // Page 4 is expected to hide both the ad bar and the menu button.
        pager.setCurrentItem(4, false);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_ad).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fb_main).getVisibility());
        // Moving to page 5 marks article 114 read, so each shown page marks its own article.
        pager.setCurrentItem(5, false);
        assertEquals("1", column("is_read", 114));

        MenuItem fav = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_fav);
        // Selecting the favourite item flags article 114, the current page's article, and switches
        // the icon to like_fill.
        detail.onOptionsItemSelected(fav);
        assertEquals("1", column("is_fav", 114));
        assertEquals(R.drawable.like_fill, shadowOf(fav.getIcon()).getCreatedFromResId());

        // fb_main opens the buttons for share, font and mode; share sends the current article's
        // text.
        detail.findViewById(R.id.fb_main).performClick();
        detail.findViewById(R.id.fb_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("आंवला रस बालों और त्वचा के लिए अच्छा है।"));
        detail.findViewById(R.id.fb_font).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_plus_font).performClick();
        // One plus click leaves the stored size at 120.
        assertEquals(120, AppPrefs.getWebFontSize(detail));
        detail.findViewById(R.id.fb_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_night).performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) detail.findViewById(R.id.content_main).getBackground()).getColor());

        // Article 999 is not stored, so this screen opens without articles, yet its mode dialog
        // still works.
        Intent gone = new Intent().putExtra("query", LATEST).putExtra("data", "999");
        DescActivity empty = Robolectric.buildActivity(DescActivity.class, gone).setup().get();
        Host.settle();
        empty.findViewById(R.id.fb_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_rl_day).performClick();
        assertTrue(AppPrefs.isDayMode(empty));

        // After a pause and resume, row 2, now read, shows its view_trans overlay, while unread
        // row 1 does not.
        controller.pause().resume();
        Host.settle();
        assertEquals(View.VISIBLE, bind(latest, 2).findViewById(R.id.view_trans).getVisibility());
        assertEquals(View.GONE, bind(latest, 1).findViewById(R.id.view_trans).getVisibility());
    }

    @Test
    public void shareAppAndPrivacyPolicyFromTheMenus() throws Exception {
        CategoryActivity activity = openLatest().get();
        // On this screen the action_fav item starts a share of the app rather than marking a
        // favourite.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_fav));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Download Gharelu Upchar app. \nLink : http://play.google.com/store/apps/details?id=gharelu.upchar"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The privacy item opens BrowserActivity, which loads the policy page in its WebView.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_privacy));
        Intent toBrowser = shadowOf(main).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, toBrowser).setup().get();
        assertEquals("http://app-policy.example/privacy-policy/",
                shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void formatDateTakesADayAndGivesEmptyTextForNullOrBadDates() {
        // A full date and time keeps only the day, with the month as a short English name; null
        // and other formats give empty text.
        assertEquals("01-May-2018", ApiHelper.formatDate("2018-05-01 10:00:00"));
        assertEquals("", ApiHelper.formatDate(null));
        assertEquals("", ApiHelper.formatDate("01/05/2018"));
    }

    @Test
    public void storedRowsRulesForSaveIdsFirstIdAndLoadContents() {
        ArticleDbHelper db = AppApplication.getInstance().getDb();
        // A row in category 9 checks that each call filters by its query string.
        ArticleDbHelper.openDb().execSQL("INSERT INTO article_list (id, cat_id) VALUES (150, 9)");
        // getIds lists the category's stored rows that have no title, 108 then 107.
        assertEquals(Arrays.asList("108", "107"), Arrays.asList(db.getIds(LATEST)));
        // getFirstId looks at titled rows only: 115 is the highest and 110 the lowest, with
        // untitled 107 and 108 passed over; category 9, holding only untitled 150, gives 0.
        assertEquals(115, db.getFirstId(LATEST, "DESC"));
        assertEquals(110, db.getFirstId(LATEST, "ASC"));
        assertEquals(0, db.getFirstId("cat_id=9", "DESC"));

        Article article = new Article();
        article.setArticleId("107");
        article.setTitle("Filled");
        // saveContent fills an untitled row (107), leaves a titled one as it was (110) and adds an
        // unknown id as a new row (130).
        db.saveContent(article, 1423);
        article.setArticleId("110");
        db.saveContent(article, 1423);
        article.setArticleId("130");
        db.saveContent(article, 1423);
        assertEquals("Filled", column("title", 107));
        assertEquals("अदरक की चाय", column("title", 110));
        assertEquals("Filled", column("title", 130));
        assertEquals(Arrays.asList("108"), Arrays.asList(db.getIds(LATEST)));

        ArrayList<Article> contents = new ArrayList<>();
        // Loading from 111 returns 6 while the list gets nine entries: titled rows from 130 down,
        // with an id 0 ad slot after the fourth and untitled 108 absent.
        assertEquals(6, db.loadContents(contents, LATEST, "111"));
        List<String> ids = new ArrayList<>();
        for (Article item : contents) {
            ids.add(item.getArticleId());
        }
        assertEquals(Arrays.asList("130", "115", "114", "113", "0", "112", "111", "110", "107"), ids);
    }
}
