package samples.exoguru.gridlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import gharelu.upchar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import samples.exoguru.gridlayout.helper.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    private static Intent clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
    }

    private static Description openDescription(int subId, int mainId) {
        Intent intent = new Intent().putExtra("postion", subId).putExtra("mainId", mainId);
        return Robolectric.buildActivity(Description.class, intent).setup().get();
    }

    private static List<Integer> ids(List<CategoryItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (CategoryItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void gridItemOpensSubCategoriesAndARowOpensItsArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toSub = clickRow((RecyclerView) main.findViewById(R.id.recycler_view), 1);
        assertEquals(SubCategory.class.getName(), toSub.getComponent().getClassName());

        SubCategory sub = Robolectric.buildActivity(SubCategory.class, toSub).setup().get();
        RecyclerView rows = sub.findViewById(R.id.recycler_view);
        assertEquals(4, rows.getAdapter().getItemCount());
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sub_category);
        assertEquals("मुंहासे - Acne", first.getText().toString());

        Intent toArticle = clickRow(rows, 1);
        assertEquals(Description.class.getName(), toArticle.getComponent().getClassName());
        assertEquals(11, toArticle.getIntExtra("postion", 0));
        assertEquals(2, toArticle.getIntExtra("mainId", 0));
    }

    @Test
    public void descriptionPagesFromTheChosenArticleAndAdPagesHideTheButtons() {
        Description description = openDescription(3, 1);
        ViewPager pager = description.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("सफेद बाल", description.getTitle().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pager.getHeight() > 0);

        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, description.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, description.findViewById(R.id.rl_ads).getVisibility());
        assertFalse(description.favMenuItem.isVisible());

        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, description.findViewById(R.id.fab).getVisibility());
        assertTrue(description.favMenuItem.isVisible());
        assertEquals("दोमुंहे बाल", description.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void shareButtonSendsThePageTitleAndText() {
        Description description = openDescription(14, 3);
        description.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(description).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("एसिडिटी", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("नारियल तेल में नींबू का रस मिलाकर सिर पर लगाएं।", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouriteToggleWritesTheFlagAndFavouritesOpenOverThem() {
        Description description = openDescription(15, 3);
        description.onOptionsItemSelected(new RoboMenuItem(R.id.action_fav_list));
        assertEquals("Sorry you don't have any Favorite List", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(description).getNextStartedActivity());
        assertFalse(description.isFinishing());

        description.onOptionsItemSelected(description.favMenuItem);
        assertEquals(R.drawable.favorite, shadowOf(description.favMenuItem.getIcon()).getCreatedFromResId());
        assertEquals(Arrays.asList(15), ids(ArticleDbHelper.getFavorites()));

        description.onOptionsItemSelected(new RoboMenuItem(R.id.action_fav_list));
        Intent toFavList = shadowOf(description).getNextStartedActivity();
        assertEquals(FavList.class.getName(), toFavList.getComponent().getClassName());
        FavList favList = Robolectric.buildActivity(FavList.class, toFavList).setup().get();
        ViewPager favPager = favList.findViewById(R.id.pager);
        assertEquals(1, favPager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(favPager.getHeight() > 0);
        favList.findViewById(R.id.fab).performClick();
        Intent share = shadowOf(favList).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("कब्ज", share.getStringExtra(Intent.EXTRA_SUBJECT));

        description.onOptionsItemSelected(description.favMenuItem);
        assertEquals(R.drawable.un_favorite, shadowOf(description.favMenuItem.getIcon()).getCreatedFromResId());
        assertTrue(ArticleDbHelper.getFavorites().isEmpty());
    }

    @Test
    public void searchOffersMatchingTitlesAndOpensTheChosenOne() {
        Description description = openDescription(1, 1);
        description.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        Intent toSearch = shadowOf(description).getNextStartedActivity();
        ArticleDbHelper.openDb().execSQL("INSERT INTO sub_category (id, main_id, name, english) VALUES (20, 1, 'x', 'Dry hair care')");
        CustomAutoCompute search = Robolectric.buildActivity(CustomAutoCompute.class, toSearch).setup().get();
        CustomAutoCompleteView field = search.findViewById(R.id.myautocomplete);
        field.requestFocus();
        field.setText("ai");
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Dry hair care", "Hair oil", "Oily hair", "Dry hair", "Grey hair"),
                Arrays.asList(search.defaultItems));

        // Chosen as a tap does it: the title goes into the field, then the click is reported.
        field.setListSelection(3);
        field.performCompletion();
        Intent toDescription = shadowOf(search).getNextStartedActivity();
        assertEquals(5, toDescription.getIntExtra("postion", 0));
        assertEquals(1, toDescription.getIntExtra("mainId", 0));
        assertTrue(search.isFinishing());
    }

    @Test
    public void settingsOpenAndChangeTheReadingSettings() {
        Description description = openDescription(1, 1);
        description.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Intent toSettings = shadowOf(description).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        assertTrue(description.isFinishing());

        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, toSettings);
        SettingsActivity settings = controller.setup().get();
        settings.findViewById(R.id.dlg_rl_night).performClick();
        settings.findViewById(R.id.dlg_plus_font).performClick();
        assertFalse(AppPrefs.isDayMode(settings));
        assertTrue(settings.nightCheckBox.isChecked());
        assertEquals(120, AppPrefs.getWebFontSize(settings));
    }

    @Test
    public void contentsGetAnAdItemAfterTheFirstThreeAndThenEveryFour() {
        assertEquals(Arrays.asList(1, 2, 3, 0, 4, 5, 6, 7, 0, 8, 9), ids(ArticleDbHelper.getContentsByCategory(1)));
        assertTrue(ArticleDbHelper.getContentsByCategory(99).isEmpty());
    }

    @Test
    public void subCategoryNamesAreTrimmedWithEnglishOnlyWhenPresent() {
        List<String> names = new ArrayList<>();
        for (Category category : ArticleDbHelper.getSubCategories(2)) {
            names.add(category.getName());
        }
        assertEquals(Arrays.asList("मुंहासे - Acne", "रूखी त्वचा - Dry skin", "झाइयां - Pigmentation", "धूप से जलन"), names);
    }

    @Test
    public void searchReturnsAtMostFiveRowsHighestIdFirst() {
        List<Integer> ids = new ArrayList<>();
        for (SearchResult result : ArticleDbHelper.searchSubCategories("a")) {
            ids.add(result.getId());
        }
        assertEquals(Arrays.asList(19, 16, 15, 14, 12), ids);
        assertTrue(ArticleDbHelper.searchSubCategories("zzz").isEmpty());
    }
}
