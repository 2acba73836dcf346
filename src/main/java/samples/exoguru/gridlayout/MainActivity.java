/*
 * Home screen showing a grid of main categories built from ArticleDbHelper's name and id lists,
 * with two columns on phones and three on large or extra-large screens. A button opens
 * CategoryActivity, and so does a launch intent carrying a true "notification" extra. The menu
 * shares the app or opens BrowserActivity.
 */
package samples.exoguru.gridlayout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import gharelu.upchar.R;

import java.util.ArrayList;

import samples.exoguru.gridlayout.activity.BrowserActivity;
import samples.exoguru.gridlayout.activity.CategoryActivity;
import samples.exoguru.gridlayout.helper.ApiHelper;

public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    ArticleDbHelper db;
    /**
     * Column count for the grid: 2 by default, set to 3 in onCreate when isTablet returns true.
     */
    int spanCount=2;

    /**
     * Splash forwards the "notification" extra here; when it is true, CategoryActivity opens on
     * top while this screen is still built underneath.
     */
    private void openCategoryIfNotified() {
        if (getIntent() != null && getIntent().getBooleanExtra("notification", false)) {
            startActivity(new Intent(this, CategoryActivity.class));
        }
    }

    /**
     * Example: a screenLayout whose size bits equal SCREENLAYOUT_SIZE_LARGE or
     * SCREENLAYOUT_SIZE_XLARGE returns true, while small or normal sizes return false.
     */
    public boolean isTablet(Context context) {
        // The mask isolates the size bits of screenLayout.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        openCategoryIfNotified();
        if(isTablet(this)){
            spanCount = 3;
        }else{
            spanCount = 2;
        }
        layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        db = new ArticleDbHelper(this);
        db.prepareDatabase(false);
        // Names and ids are read as two separate lists and handed to GridAdapter together.
        ArrayList<String> types = ArticleDbHelper.getMainCategoryNames();
        ArrayList<Integer> ids = ArticleDbHelper.getMainCategoryIds();
        adapter = new GridAdapter(this, types, ids);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.bnt_latest_data).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this,
                        CategoryActivity.class);
                startActivity(i);
            }
        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_description, menu);
        return true;
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_fav) {
            // The action_fav entry shares the app through ApiHelper.shareApp instead of opening
            // favorites.
            ApiHelper.shareApp("", this);
        }else if(id == R.id.action_privacy){
            startActivity(new Intent(this, BrowserActivity.class));
        }
        // Both handled ids and unhandled ones still reach the superclass.
        return super.onOptionsItemSelected(item);
    }
}
