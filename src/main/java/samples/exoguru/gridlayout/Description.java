/*
 * Pager screen over every content item of one category, opened at the item whose id arrives in the
 * "postion" extra, with the category id in "mainId". onCreate loads the category's items from
 * ArticleDbHelper into an ItemPagerAdapter and works out currentIndex; onCreateOptionsMenu then
 * uses items and currentIndex for the first page's title and favorite icon, and the page listener
 * keeps the title, share button, banner and favorite action in step as pages change. The favorite
 * action flips the stored flag and reloads the list, and back and home go through
 * InterstitialAdActivity.onBackPressed, which may show an interstitial before finishing.
 */
package samples.exoguru.gridlayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import gharelu.upchar.R;

import java.util.List;

public class Description extends InterstitialAdActivity {
    ViewPager viewPager;
    FloatingActionButton fab;
    /**
     * Id of the item to open at, read from the "postion" extra.
     */
    int contentId=0;
    int categoryId=0;
    List<CategoryItem> items;
    PagerAdapter pagerAdapter;
    ArticleDbHelper db;
    RelativeLayout adContainer;
    MenuItem favMenuItem;
    /**
     * Ends as the pager index of the item whose id equals contentId, counted in onCreate.
     */
    int currentIndex=0;
    /**
     * Builds the banner in code with the unit id from the application's resources and adds it to
     * adContainer, so adContainer must be assigned before this runs.
     */
    private void loadBanner(){
        AdView mAdView = new AdView(this);
        String adUnitID = AppApplication.getInstance().getResources().
                getString(R.string.top_banner);
        mAdView.setAdUnitId(adUnitID);
        mAdView.setAdSize(AdSize.BANNER);
        AdRequest.Builder builder=new AdRequest.Builder();
        builder.addTestDevice("BF42195BF113414B9A8136B8AD4555FA");
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);
        adContainer.addView(mAdView);
    }
    /**
     * Shares the visible page's item as plain text through the system chooser, with the title as
     * subject and the description as body.
     */
    private void shareCurrentItem() {
        CategoryItem item=items.get(viewPager.getCurrentItem());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, item.getDescription());
        startActivity(Intent.createChooser(shareIntent, "Share Data"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        // Get the ActionBar here to configure the way it behaves.

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adContainer = (RelativeLayout) this.findViewById(R.id.rl_ads);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareCurrentItem();
            }
        });

        // Relies on adContainer, which is assigned a few lines above.
        loadBanner();
        // Without extras, both contentId and categoryId stay 0.
        Bundle extras=getIntent().getExtras();
        if(extras!=null)
        {
            contentId=extras.getInt("postion");
            categoryId=extras.getInt("mainId");
        }
        db = new ArticleDbHelper(this);
        db.prepareDatabase(false);
        // With no extras this queries category 0.
        items = ArticleDbHelper.getContentsByCategory(categoryId);
        viewPager = (ViewPager)findViewById(R.id.pager);
        pagerAdapter = new ItemPagerAdapter(Description.this, items);
        viewPager.setAdapter(pagerAdapter);
        // Page index of the item whose id was passed in
        for(int i=0;i<items.size();i++)
        {
            // currentIndex counts items until the id matches; for example items with ids 7, 9 and
            // 12 and contentId 12 leave currentIndex at 2, and with no match it ends at
            // items.size().
            if(items.get(i).getId()==contentId)
            {
                break;
            }
            currentIndex++;
        }

        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.i("", "");

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // An item id of 0 hides the share button, the banner and the favorite action; any
                // other id shows all three.
                if(items.get(position).getId()==0){
                    fab.setVisibility(View.INVISIBLE);
                    adContainer.setVisibility(View.GONE);
                    favMenuItem.setVisible(false);
                }
                else {
                    fab.setVisibility(View.VISIBLE);
                    favMenuItem.setVisible(true);
                    adContainer.setVisibility(View.VISIBLE);
                }

                CategoryItem item=items.get(position);
                getSupportActionBar().setTitle(item.getTitle());
                // The icon follows the stored flag: 0 shows un_favorite and any other value shows
                // favorite.
                if(favMenuItem != null) {
                    if (item.getFavorite() == 0) {
                        favMenuItem.setIcon(R.drawable.un_favorite);
                    } else {
                        favMenuItem.setIcon(R.drawable.favorite);
                    }
                }
            }
        });
    }

    /**
     * The page listener is added only after setCurrentItem in onCreate, so it never fires for the
     * starting page; this method sets that page's title and favorite icon from items and
     * currentIndex instead.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // The favorite toggle is the menu item with id action_find_location, which onPageSelected
        // and onOptionsItemSelected also update through favMenuItem.
        favMenuItem  = menu.findItem(R.id.action_find_location);
        if(items != null){
            CategoryItem item = items.get(currentIndex);
            this.setTitle(item.getTitle());
            if(favMenuItem != null) {
                if (item.getFavorite() == 0) {
                    favMenuItem.setIcon(R.drawable.un_favorite);
                } else {
                    favMenuItem.setIcon(R.drawable.favorite);

                }
            }
        }

        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // Opening settings also closes this screen.
            startActivity(new Intent(this,SettingsActivity.class));
            finish();
            return true;
        }
        if (id == R.id.action_find_location)
        {
            // Flips the current item's stored flag, 0 to 1 and nonzero to 0, and switches the icon
            // to the new state at once.
            CategoryItem currentItem=items.get(viewPager.getCurrentItem());
            if (currentItem.getFavorite() == 0) {
                favMenuItem.setIcon(R.drawable.favorite);

                ArticleDbHelper.setFavorite(currentItem.getId(), 1);

            }
            else {
                favMenuItem.setIcon(R.drawable.un_favorite);

                ArticleDbHelper.setFavorite(currentItem.getId(), 0);
            }
            // Reloading items makes the next favorite tap or share on this page read the new flag.
            items = ArticleDbHelper.getContentsByCategory(categoryId);
            pagerAdapter = new ItemPagerAdapter(Description.this, items);
            pagerAdapter.notifyDataSetChanged();
        }
        if (id == R.id.action_fav_list) {
            // The favorites screen opens only when at least one favorite exists; otherwise a short
            // toast is shown and this screen stays.
            List<CategoryItem> items = ArticleDbHelper.getFavorites();
            if(items.size()>0)
            {
                startActivity(new Intent(this, FavList.class));
                finish();
            }else{
                Toast.makeText(this,"Sorry you don't have any Favorite List",Toast.LENGTH_SHORT).show();
            }
        }
        if(id == R.id.action_search){
            startActivity(new Intent(this,CustomAutoCompute.class));
            return true;
        }
        // Home goes through onBackPressed, which may show an interstitial before finishing.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Ids not handled above, and the favorite and favorites-list actions, still reach the
        // superclass.
        return super.onOptionsItemSelected(item);
    }



}
