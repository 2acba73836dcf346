/*
 * Shows a fixed privacy-policy page in a WebView under a toolbar with an Up arrow. onCreate
 * inflates the layout and calls setupWebView, which attaches a client, configures zoom, JavaScript
 * and caching, and starts the load; the client keeps link navigation inside the view and hides the
 * progress bar once the page is shown. setupToolbar then installs the toolbar, and
 * onOptionsItemSelected closes the screen when Up is pressed.
 */
package samples.exoguru.gridlayout.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import gharelu.upchar.R;

public class BrowserActivity extends AppCompatActivity {

    /**
     * Read only by setupWebView for the first load; later pages come from links followed inside
     * the WebView.
     */
    private String url = "http://app-policy.example/privacy-policy/";
    /**
     * Assigned at the top of setupWebView, before the client is attached, because
     * onPageCommitVisible dereferences it.
     */
    private ProgressBar progressBar;

    /*******
     *  it used to set custom Toolbar for activity.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Privacy policy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /*****************
     * It used to initialise data.
     */
    private void setupWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        WebView webView = (WebView) findViewById(R.id.webView);

        //1. Register WebviewClient.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Hides the spinner as soon as the committed page is about to be drawn, so it also
                // disappears after each followed link.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Loading the link in the same view and returning true keeps every navigation
                // inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        //2. Enable Default zoom controls.
        webView.getSettings().setBuiltInZoomControls(true);

        //3. Enable javascript
        webView.getSettings().setJavaScriptEnabled(true);

        //4. Always load from network, never from cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflate container view and setup webView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser); //layout id web view contains
        setupWebView();
        setupToolbar();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        // The Up arrow enabled in setupToolbar finishes this activity and reports the item as
        // handled; any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else
            result = super.onOptionsItemSelected(item);

        return result;
    }
}
