/*
 * Search screen with a banner ad at the top and an autocomplete field whose typing is handled by a
 * SearchTextWatcher given this activity. searchItems runs a database sub-category search, keeps
 * the SearchResult list in results and returns their titles for the dropdown. Choosing an entry
 * finds the result whose title equals the field text, opens Description with that result's id and
 * main category id, and closes this screen.
 */
package samples.exoguru.gridlayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import gharelu.upchar.R;

import java.util.List;

public class CustomAutoCompute extends AppCompatActivity {
    CustomAutoCompleteView autoCompleteView;
    ArrayAdapter<String> adapter;
    /**
     * Holds the latest search's results; stays null until searchItems first runs, and the click
     * handler does nothing while it is null.
     */
    List<SearchResult> results = null;
    AdView adView;

    /**
     * Single placeholder entry shown in the dropdown before any search has supplied titles.
     */
    String[] defaultItems = new String[]{
            "Please search...",
    };

    /**
     * Titles keep the order of results, so index i of the returned array matches results.get(i);
     * for example two results titled "A" and "B" give {"A", "B"}.
     */
    public String[] searchItems(String name) {

        results = ArticleDbHelper.searchSubCategories(name);
        String[] categories = new String[results.size()];
        int i = 0;
        for (SearchResult result : results) {
            categories[i++] = result.getTitle();
        }

        return categories;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_auto_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdRequest request;
        request = new AdRequest.Builder().
                addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
                addTestDevice("BF42195BF113414B9A8136B8AD4555FA").
                build();

        adView = (AdView) findViewById(R.id.adViewtop);
        adView.loadAd(request);

        try {
            autoCompleteView = (CustomAutoCompleteView) findViewById(R.id.myautocomplete);
            autoCompleteView.addTextChangedListener(new SearchTextWatcher(this));

            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, defaultItems);
            autoCompleteView.setAdapter(adapter);
            autoCompleteView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int index, long arg3) {
                            if (results != null) {
                                // The chosen title was put into the field first, and the watcher
                                // searched again for it: the chosen one is the result with that
                                // exact title, as others may contain it.
                                SearchResult chosen = results.get(0);
                                // If no title equals the field text, the first result stays
                                // chosen.
                                for (SearchResult result : results) {
                                    if (autoCompleteView.getText().toString().equals(result.getTitle())) {
                                        chosen = result;
                                        break;
                                    }
                                }
                                Intent i = new Intent(CustomAutoCompute.this, Description.class);
                                // These keys are the ones Description reads in onCreate: "postion"
                                // carries the item id and "mainId" its category id.
                                i.putExtra("postion", chosen.getId());
                                i.putExtra("mainId", chosen.getMainId());
                                i.putExtra("from", "search");
                                startActivity(i);
                                finish();
                            }
                        }
                    });
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        if (item.getItemId() == android.R.id.home) { finish(); }
        // Home closes this screen, and the event is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
