/*
 * Shows two tabs of article lists, Latest and Fav, each an ArticleListFragment that receives a
 * where-clause string in its arguments under the key "query". onCreate loads the banner ad,
 * prepares the database through the ArticleDbHelper singleton, and then sets up the toolbar and
 * the pager with its tabs before switching off the collapsing title. The options menu is the same
 * one DescActivity uses: its favourite entry shares the app and its privacy entry opens
 * BrowserActivity.
 */
package samples.exoguru.gridlayout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;

import gharelu.upchar.R;

import java.util.ArrayList;
import java.util.List;

import samples.exoguru.gridlayout.ArticleDbHelper;
import samples.exoguru.gridlayout.InterstitialAdActivity;
import samples.exoguru.gridlayout.fragment.ArticleListFragment;
import samples.exoguru.gridlayout.helper.ApiHelper;

public class CategoryActivity extends InterstitialAdActivity {

    /**
     * Switches off the collapsing layout's own title, so the only title left is the one set in
     * setupToolbar.
     */
    private void disableCollapsingTitle() {

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        collapsingToolbar.setTitleEnabled(false);

    }

    /**
     * Keeps the fragments and their tab titles in two parallel lists. addFragment appends to both,
     * so index i in one always matches index i in the other. getCount, getItem and getPageTitle
     * all read by that shared position.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * A capacity of 3 is only a starting size; both lists grow if more pages are added.
         */
        private final List<Fragment> fragments = new ArrayList<>(3);
        private final List<String> titles = new ArrayList<>(3);

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    private void setupPages(final ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        ArticleListFragment articleListFragment = new ArticleListFragment();
        Bundle latestBundle = new Bundle();
        // The filter is built from the column name, so the Latest tab receives
        // "<catIdColumn>=1423" and lists every article of that category.
        latestBundle.putString("query", ArticleDbHelper.catIdColumn + "=1423");
        articleListFragment.setArguments(latestBundle);
        adapter.addFragment(articleListFragment, "Latest");
        ArticleListFragment favListFragment = new ArticleListFragment();
        Bundle favBundle = new Bundle();
        final String favQuery = ArticleDbHelper.isFavColumn + "=" + 1;
        // Fav narrows the same category to rows whose favourite column is 1, giving
        // "<isFavColumn>=1 AND <catIdColumn>=1423".
        favBundle.putString("query", favQuery + " AND " + ArticleDbHelper.catIdColumn + "=1423");
        favListFragment.setArguments(favBundle);
        adapter.addFragment(favListFragment, "Fav");
        //Add the adapter to pager
        viewPager.setAdapter(adapter);
    }

    private void setupTabs() {
        //Setup the adapters.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupPages(viewPager);

        //Configure the tabs.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager takes the tab labels from getPageTitle, so setupPages has to give the
        // pager its adapter first, as it does just above.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Latest Data");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ApiHelper.loadAd((AdView) findViewById(R.id.adViewtop));

        //Get reference to the database helper.
        ArticleDbHelper articleDbHelper = ArticleDbHelper.getInstance(this);

        //Initialise DB.
        articleDbHelper.prepareDatabase(true);

        // The toolbar is installed before disableCollapsingTitle runs, and that method changes
        // only the collapsing layout around it.
        setupToolbar();
        setupTabs();
        disableCollapsingTitle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu visible. It is the same menu_desc resource DescActivity
        // inflates.
        getMenuInflater().inflate(R.menu.menu_desc, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();
        // Every branch still falls through to super.onOptionsItemSelected, and its result is what
        // gets returned. Here action_fav shares only the app's download line, because the text
        // passed is empty.
        if (itemId == android.R.id.home)
            onBackPressed();
        else if (itemId == R.id.action_fav)
            ApiHelper.shareApp("", CategoryActivity.this);
        else if (itemId == R.id.action_privacy)
            startActivity(new Intent(CategoryActivity.this, BrowserActivity.class));

        return super.onOptionsItemSelected(item);
    }

}
