/*
 * Pager screen over all favorite items that reuses the description layout and ItemPagerAdapter. It
 * opens at the first page, adds a banner built in code, offers a share button for the visible item
 * and updates the title as pages scroll. Back and home go through InterstitialAdActivity, which
 * may show an interstitial before finishing.
 */
package samples.exoguru.gridlayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import gharelu.upchar.R;

import java.util.List;

public class FavList extends InterstitialAdActivity {
    ViewPager viewPager;
    /**
     * Starting page index; nothing changes it, so the pager opens at the first favorite.
     */
    int position = 0;
    List<CategoryItem> items;
    PagerAdapter pagerAdapter;
    ArticleDbHelper db;
    RelativeLayout adContainer;

    /**
     * Shares the visible page's item as plain text through the system chooser, with the title as
     * subject and the description as body.
     */
    private void shareCurrentItem() {
        CategoryItem item = items.get(viewPager.getCurrentItem());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, item.getDescription());
        startActivity(Intent.createChooser(shareIntent, "Share Data"));

    }

    /**
     * Builds the same banner as Description but reads the unit id through
     * AppContextApplication.getAppContext(); adContainer must be assigned before this runs.
     */
    private void loadBanner() {
        AdView mAdView = new AdView(this);
        String adUnitID = AppContextApplication.getAppContext().getResources().
                getString(R.string.top_banner);
        mAdView.setAdUnitId(adUnitID);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("BF42195BF113414B9A8136B8AD4555FA");
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);
        adContainer.addView(mAdView);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adContainer = (RelativeLayout) this.findViewById(R.id.rl_ads);
        // adContainer is assigned on the line above, which loadBanner needs.
        loadBanner();
        findViewById(R.id.parent);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareCurrentItem();
            }
        });

        db = new ArticleDbHelper(this);

        db.prepareDatabase(false);
        // Loads only favorited items; Description opens this screen only when that list is not
        // empty.
        items = ArticleDbHelper.getFavorites();
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ItemPagerAdapter(FavList.this, items);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.i("", "");

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Every scroll callback sets the title from the page the pager reports as current,
                // so the title follows the user's swipes.
                CategoryItem item=items.get(viewPager.getCurrentItem());
                FavList.this.setTitle(item.getTitle());
            }

            @Override
            public void onPageSelected(int arg0) {
                Log.i("", "");
            }
        });
    }


    /**
     * Home goes through onBackPressed, so it behaves like the back key.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        if (item.getItemId() == android.R.id.home) { onBackPressed(); }
        return super.onOptionsItemSelected(item);
    }
}
