/*
 * Launch screen that at once starts MainActivity and finishes, passing on a true "notification"
 * extra so MainActivity can open CategoryActivity.
 */
package samples.exoguru.gridlayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import gharelu.upchar.R;

public class Splash extends AppCompatActivity {

    private void openMainActivity() {
        Intent main = new Intent(this, MainActivity.class);
        if (getIntent() != null && getIntent().getBooleanExtra("notification", false)) {
            main.putExtra("notification", true);
        }
        startActivity(main);
        // Finishing takes the splash off the back stack, so back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        openMainActivity();

    }
}
