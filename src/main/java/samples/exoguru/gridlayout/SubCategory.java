/*
 * Lists the sub-categories of one main category in a single-column grid. The main category id
 * arrives in the "postion" extra; it is used to query ArticleDbHelper.getSubCategories and is also
 * passed to SubCategoryAdapter with the results. A banner at the top is loaded through ApiHelper,
 * and back and home go through InterstitialAdActivity, which may show an interstitial before
 * finishing.
 */
package samples.exoguru.gridlayout;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;

import gharelu.upchar.R;

import java.util.ArrayList;

import samples.exoguru.gridlayout.helper.ApiHelper;

public class SubCategory extends InterstitialAdActivity {

private static final String TAG = Description.class.getSimpleName();


    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    ArticleDbHelper db;
    String categoryName="";
    int mainId=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_category_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = (AdView) findViewById(R.id.adViewtop);
        ApiHelper.loadAd(adView);

        // "postion" carries the main category id here. Without extras, mainId stays 0 and
        // categoryName stays empty.
        Bundle extras=getIntent().getExtras();
        if(extras!=null)
        {
            categoryName = extras.getString("name");
            mainId = extras.getInt("postion");
        }
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        layoutManager = new GridLayoutManager(SubCategory.this,1);
        recyclerView.setLayoutManager(layoutManager);

        db= new ArticleDbHelper(this);

        db.prepareDatabase(false);
        // The same mainId is used as the query key and is also handed to the adapter.
        ArrayList<Category> subCategory=ArticleDbHelper.getSubCategories(mainId);
        adapter = new SubCategoryAdapter(SubCategory.this, subCategory, mainId);
        recyclerView.setAdapter(adapter);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        if (item.getItemId() == android.R.id.home) { onBackPressed(); }
        return super.onOptionsItemSelected(item);
    }



}
