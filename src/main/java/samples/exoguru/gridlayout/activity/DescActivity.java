/*
 * Shows articles from the local database as swipeable pages. Floating buttons handle sharing, font
 * size and day/night mode, and a toolbar action bookmarks the current article. onCreate binds the
 * views and calls initData, which reads a query and an article id from the Intent and starts
 * LoadDataTask. setupPager attaches the adapter only when that task finds the requested article.
 * currentPosition ties page changes, bookmark toggles and read marking to one entry of items,
 * while AppPrefs keeps the mode and font size across pages and launches.
 */
package samples.exoguru.gridlayout.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import gharelu.upchar.R;

import java.util.ArrayList;

import samples.exoguru.gridlayout.ArticleDbHelper;
import samples.exoguru.gridlayout.InterstitialAdActivity;
import samples.exoguru.gridlayout.adapter.DescriptionPagerAdapter;
import samples.exoguru.gridlayout.helper.ApiHelper;
import samples.exoguru.gridlayout.helper.AppPrefs;
import samples.exoguru.gridlayout.model.Article;

/***
 * DescActivity shows article details in a ViewPager.
 */

public class DescActivity extends InterstitialAdActivity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * Gets its adapter only in setupPager, so it stays empty until LoadDataTask finds the
     * requested article.
     */
    private ViewPager pager;
    //Database helper for articles.
    private ArticleDbHelper articleDbHelper;
    /**
     * Index into items of the selected page. It is first set from loadContents' result and then by
     * onPageSelected, and every items.get(currentPosition) call assumes items already holds that
     * index.
     */
    private int currentPosition;
    private boolean dayMode;
    private ArrayList<Article> items = new ArrayList<>();
    private DescriptionPagerAdapter pagerAdapter;
    /**
     * Article id taken from the Intent; null if the extra is missing.
     */
    private String data = "";
    /**
     * Filter handed to loadContents and to the pager adapter; also replaced from the Intent in
     * initData.
     */
    private String query = "";
    private FloatingActionButton mainFab;
    private FloatingActionButton shareFab;
    private FloatingActionButton fontFab;
    private FloatingActionButton modeFab;
    private View contentView;
    /**
     * onPageScrolled reports the page at the left edge while a swipe is in progress, so during a
     * swipe this can differ from currentPosition. The share button reads this value, not
     * currentPosition.
     */
    private int scrollPosition = 0;  //Handle it when use swipe
    /**
     * Stays null until onCreateOptionsMenu runs, which may happen before or after LoadDataTask
     * finishes.
     */
    private MenuItem favMenuItem;
    private RelativeLayout adContainer;

    /**
     * Enables the Up arrow, which onOptionsItemSelected turns into onBackPressed.
     */
    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /*****
     * Method to make toggle between DAY/NIGHT mode.
     *
     * @param mode
     */
    private void setDayMode(boolean mode) {
        // The preference is saved first, so the dialog's row listeners, which re-read
        // AppPrefs.isDayMode, see the new mode on their next click. The background, the adapter
        // and the pages are then updated to match.
        AppPrefs.setDayMode(this, mode);
        this.dayMode = mode;
        contentView.setBackgroundColor(dayMode ? Color.WHITE : Color.BLACK);
        if (pagerAdapter != null)
            pagerAdapter.setDayMode(dayMode);
        refreshAdapter();
    }

    /**
     * Stores the new size and redraws the pages. Starting from the default of 110, one plus tap
     * stores 120 and one minus tap stores 100; no bounds are applied, so repeated minus taps keep
     * lowering it.
     */
    private void changeFontSize(int size) {
        AppPrefs.setWebFontSize(this, size);
        refreshAdapter();
    }

    /*******
     * Bind views and register listeners.
     */
    private void bindViews() {
        //Show ToolBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The page-change listener is added further down, once contentView is bound.
        pager = (ViewPager) findViewById(R.id.vp_detail);

        //Initialise FABs
        mainFab = (FloatingActionButton) findViewById(R.id.fb_main);
        shareFab = (FloatingActionButton) findViewById(R.id.fb_share);
        fontFab = (FloatingActionButton) findViewById(R.id.fb_font);
        modeFab = (FloatingActionButton) findViewById(R.id.fb_mode);

        //Add Click Listener.
        mainFab.setOnClickListener(this);
        shareFab.setOnClickListener(this);
        fontFab.setOnClickListener(this);
        modeFab.setOnClickListener(this);

        // Recoloured by initData and setDayMode to white or black, depending on the mode.
        contentView = findViewById(R.id.content_main);
        pager.addOnPageChangeListener(this);

        adContainer = (RelativeLayout) findViewById(R.id.ll_ad);
    }

    /************
     * change FAB visibility
     *
     * @param visibility
     */
    private void setFabVisibility(int visibility) {
        // Covers only the three secondary buttons; mainFab's visibility and icon are handled by
        // the callers.
        shareFab.setVisibility(visibility);
        fontFab.setVisibility(visibility);
        modeFab.setVisibility(visibility);
    }

    /*************
     * Initialise data
     */
    private void initData() {
        //Get reference to the database helper.
        articleDbHelper = ArticleDbHelper.getInstance(this);

        //Initialise DB.
        articleDbHelper.prepareDatabase(false);

        //Get DayMode/NightMode state.
        dayMode = AppPrefs.isDayMode(this);

        //Get Data passed in the Intent.
        query = getIntent().getStringExtra("query");
        // Both extras are read before LoadDataTask starts, because the task passes them to
        // loadContents.
        data = getIntent().getStringExtra("data");

        // Colours the background before the data arrives, so the empty screen already matches the
        // saved mode.
        contentView.setBackgroundColor(dayMode ? Color.WHITE : Color.BLACK);

        //Fetch result from DB, the passed query.
        new LoadDataTask().execute();
    }

    /*********
     * After Retrieving data from DB, setAdapter, it loads the items in the ViewPager.
     */
    private void setupPager() {
        // The adapter is built on the same items list the activity indexes, with the day mode and
        // query set before the pager receives it.
        pagerAdapter = new DescriptionPagerAdapter(this, items, AppPrefs.getFontSize(this));
        pagerAdapter.setDayMode(dayMode);

        //Provide query to pager.
        pagerAdapter.setQuery(query);

        pager.setAdapter(pagerAdapter);
        // Jumps to the requested article. updateFavIcon and recordView are then called directly,
        // so the first page is marked read and shows its bookmark state.
        pager.setCurrentItem(currentPosition);
        updateFavIcon();
        recordView();
    }

    /********
     * Show the favourite icon according to the bookmark state of the current item.
     */
    private void updateFavIcon() {
        //Read the bookmark state at currentPosition
        final boolean isBookMarked = items.get(currentPosition).isBookmarked();
        //Toggle icon for favMenuItem
        if (favMenuItem != null) {
            // When the menu does not exist yet this does nothing, and onCreateOptionsMenu applies
            // the same icon once it runs.
            favMenuItem.setIcon(isBookMarked ? R.drawable.like_fill : R.drawable.like_non_fill);
        }
    }

    /**
     * Sets the read column to 1 for the article at currentPosition, unless that item's
     * isSelected() is already true.
     */
    private void recordView() {
        //Mark the content as read.
        if (!items.get(currentPosition).isSelected())
            articleDbHelper.updateColumn(ArticleDbHelper.articleTable,
                    items.get(currentPosition).getArticleId(),
                    articleDbHelper.isReadColumn, 1);
    }

    /****
     * Save the Item in fav list to retrieve later..
     */
    private void toggleFavorite() {
        // Flips the bookmark in memory and in the database together, and the icon shows the new
        // state. For example, if the article was bookmarked, the icon becomes like_non_fill, the
        // flag becomes false and the favourite column is written as 0.
        boolean bookMarked = items.get(currentPosition).isBookmarked();

        favMenuItem.setIcon(bookMarked ? R.drawable.like_non_fill : R.drawable.like_fill);
        items.get(currentPosition).setBookmarked(!bookMarked);

        //Update the value in DB.
        articleDbHelper.updateColumn(ArticleDbHelper.articleTable, items.get(currentPosition).getArticleId(),
                ArticleDbHelper.isFavColumn, bookMarked ? 0 : 1);
    }

    /**
     * The plus and minus views send their clicks to this activity's onClick, where dlg_plus_font
     * and dlg_minus_font change the size. The dialog stays open for repeated taps until OK is
     * pressed.
     */
    private void showFontDialog() {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
        final View dlgView = getLayoutInflater().inflate(R.layout.dialog_font, null);

        dlgView.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        dlgView.findViewById(R.id.dlg_plus_font).setOnClickListener(this);

        dlgBuilder.setView(dlgView);
        dlgBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dlgBuilder.create().show();
    }

    /**
     * The two checkboxes act as a pair: the saved mode decides which one starts checked. A row
     * click acts only when it would actually change the mode, then sets the preference and swaps
     * the checks.
     */
    private void showModeDialog() {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
        final View dlgView = getLayoutInflater().inflate(R.layout.dlg_select_mode, null);

        final CheckBox dayCheckBox = (CheckBox) dlgView.findViewById(R.id.dlg_cb_day);
        final CheckBox nightCheckBox = (CheckBox) dlgView.findViewById(R.id.dlg_cb_night);

        if (AppPrefs.isDayMode(this))
            dayCheckBox.setChecked(true);
        else
            nightCheckBox.setChecked(true);

        //Set listeners for the day/night rows.
        dlgView.findViewById(R.id.dlg_rl_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppPrefs.isDayMode(DescActivity.this)) {
                    setDayMode(true);
                    dayCheckBox.setChecked(true);
                    nightCheckBox.setChecked(false);
                }
            }
        });

        dlgView.findViewById(R.id.dlg_rl_night).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPrefs.isDayMode(DescActivity.this)) {
                    setDayMode(false);
                    dayCheckBox.setChecked(false);
                    nightCheckBox.setChecked(true);
                }
            }
        });

        dlgBuilder.setView(dlgView);
        dlgBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dlgBuilder.create().show();
    }


    /**
     * shareFab's visibility serves as the open or closed state. Opening shows the three buttons
     * and the cross icon; closing hides them and restores the plus icon.
     */
    private void toggleFabs() {
        //Hide/Display all FABs.
        if (shareFab.getVisibility() == View.VISIBLE) {
            mainFab.setImageResource(R.drawable.plus_white);
            setFabVisibility(View.GONE);

        } else {
            mainFab.setImageResource(R.drawable.cross);
            setFabVisibility(View.VISIBLE);
        }
    }

    /**
     * pagerAdapter is null until setupPager runs. A font or mode change made before then throws
     * here and is only printed, so the new setting takes effect when the adapter is built.
     */
    private void refreshAdapter() {
        try {
            pagerAdapter.setTextZoom(AppPrefs.getFontSize(this));
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Handles both the floating buttons and the font dialog's buttons, which showFontDialog
        // registers with this same listener.
        switch (viewId) {
            case R.id.fb_main:
                //Toggle FAB visibility.
                toggleFabs();
                break;

            case R.id.fb_share:
                //Share content as plain text
                ApiHelper.shareApp(Html.fromHtml(items.get(scrollPosition).getDescription()).toString(), this);
                break;

            case R.id.fb_font:
                //To plus/minus font.
                showFontDialog();
                break;


            case R.id.fb_mode:
                //Select day/night mode
                showModeDialog();
                break;

            case R.id.dlg_minus_font:
                // Each tap moves the stored web font size by 10.
                changeFontSize(AppPrefs.getWebFontSize(this) - 10);
                break;

            case R.id.dlg_plus_font:
                changeFontSize(AppPrefs.getWebFontSize(this) + 10);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before any findViewById call. bindViews must run before
        // initData, which uses contentView and starts the load.
        setContentView(R.layout.activity_desc);
        ApiHelper.loadAd((AdView) findViewById(R.id.adViewtop));
        setupToolbar();
        bindViews();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_desc, menu);
        // favMenuItem is kept for later toggles. The size check below skips the icon while items
        // is still empty because LoadDataTask has not finished.
        favMenuItem = menu.findItem(R.id.action_fav);

        //Toggle Like icon depending upon User like.
        if (items.size() > currentPosition) {
            final boolean isBookMarked = items.get(currentPosition).isBookmarked();

            //Toggle icon for favMenuItem
            if (favMenuItem != null) {
                favMenuItem.setIcon(isBookMarked ? R.drawable.like_fill : R.drawable.like_non_fill);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true because Up and the favourite toggle are handled here. Any other item,
        // including privacy after it opens BrowserActivity, returns the superclass result.
        boolean result = true;

        //Get ItemId and toggle FAV icon.
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home)
            onBackPressed();

            //Add/Remove value from db.
        else if (itemId == R.id.action_fav)
            toggleFavorite();

        else {
            if (itemId == R.id.action_privacy)
                startActivity(new Intent(DescActivity.this, BrowserActivity.class));
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Updated on every scroll frame, so it always holds the page the last swipe reported.
        scrollPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Pages whose article id is "0" hide the ad container and all floating buttons, and reset
        // the main icon to plus so the buttons reopen closed. Such pages are neither marked read
        // nor used to update the bookmark icon.
        if("0".equals(items.get(position).getArticleId()))
        {
            adContainer.setVisibility(View.GONE);
            mainFab.setVisibility(View.GONE);
            mainFab.setImageResource(R.drawable.plus_white);
            setFabVisibility(View.GONE);
        }
        else
        {
            //Pages whose id is not "0" show the ad and the FABs
            recordView();
            //Enable Bookmark for user.
            updateFavIcon();
            mainFab.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /****
     * AsyncTask To fetch data from DB asynchronously.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        //Filled off the main thread; items and currentPosition change only in onPostExecute.
        private final ArrayList<Article> loaded = new ArrayList<>(items);
        /**
         * Index returned by loadContents; it is copied to currentPosition only on the main thread.
         */
        private int loadedPosition;

        /**
         * loadContents fills loaded using query and data and returns the position of the requested
         * article.
         */
        @Override
        protected Void doInBackground(Void... params) {

            //Load ArticleItems from DB.
            loadedPosition = articleDbHelper.loadContents(loaded, query, data);
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, replacing the list contents rather than the list, so the
            // same list object is kept.
            items.clear();
            items.addAll(loaded);
            // "" + data turns a missing id into "null". The pager is set up only when the item at
            // the returned position carries the requested id, ignoring case. For example, with
            // data "42" and a returned position whose article id is "42", setupPager runs;
            // otherwise the pager stays without an adapter.
            currentPosition = loadedPosition;

            //Set Adapter after retrieving items from DB.
            if (items.size() > 0 && items.get(currentPosition).getArticleId().equalsIgnoreCase("" + data))
                setupPager();
        }

    }
}
