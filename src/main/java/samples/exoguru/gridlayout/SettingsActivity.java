/*
 * Screen with day and night rows and font plus and minus buttons, each writing straight to
 * AppPrefs on click. showMode reads the stored mode back after setup and after every mode change,
 * so the boxes follow the preference.
 */
package samples.exoguru.gridlayout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import gharelu.upchar.R;

import samples.exoguru.gridlayout.helper.AppPrefs;

/**
 * Reading settings kept by AppPrefs: day or night mode, and the article text size.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    CheckBox dayCheckBox;
    CheckBox nightCheckBox;

    /**
     * Both boxes come from one stored flag, so exactly one of them is checked.
     */
    private void showMode() {
        dayCheckBox.setChecked(AppPrefs.isDayMode(this));
        nightCheckBox.setChecked(!AppPrefs.isDayMode(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dayCheckBox = (CheckBox) findViewById(R.id.dlg_cb_day);
        nightCheckBox = (CheckBox) findViewById(R.id.dlg_cb_night);
        findViewById(R.id.dlg_rl_day).setOnClickListener(this);
        findViewById(R.id.dlg_rl_night).setOnClickListener(this);
        findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        findViewById(R.id.dlg_plus_font).setOnClickListener(this);
        showMode();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The row layouts take the clicks, not the check boxes, and the clicked row decides the
        // new mode.
        if (id == R.id.dlg_rl_day || id == R.id.dlg_rl_night) {
            AppPrefs.setDayMode(this, id == R.id.dlg_rl_day);
            showMode();
        } else {
            // Steps of 10, as the article screen's font dialog takes them.
            int step = id == R.id.dlg_plus_font ? 10 : -10;
            // Any id other than the two rows counts as a font button: with 100 stored, plus stores
            // 110 and minus stores 90.
            AppPrefs.setWebFontSize(this, AppPrefs.getWebFontSize(this) + step);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the call still goes on to super.
        if (item.getItemId() == android.R.id.home) { finish(); }
        return super.onOptionsItemSelected(item);
    }
}
