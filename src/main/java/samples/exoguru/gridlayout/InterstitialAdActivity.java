package samples.exoguru.gridlayout;

import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import gharelu.upchar.R;

/**
 * @brief Adds an activity that loads and shows an interstitial ad. All the
 * activities could simply extend this to load advertisements.
 */
public class InterstitialAdActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;//Interstitial Ad instance.


    /**
     * @brief Asynchronously loads the interstitial ad.
     */
    private void loadInterstitial() {
        // When ads are off nothing is loaded, so interstitialAd stays null or keeps an earlier
        // instance. In that case back simply finishes.
        if(AppApplication.isShowAds()) {
            // Create the interstitial.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad finishes the activity, completing the back action that the ad
                    // interrupted.
                    finish();
                }
            });
            
        }
    }

    /**
     * @brief Checks if interstitial ad is loaded.
     *
     * If it is loaded then shows that ad OR else finishes the
     * activity.
     */
    private void showInterstitialOrFinish() {
        // The flag is cleared before showing, so at most one interstitial appears per process.
        // AppApplication sets the flag to true only in its onCreate.
        if (interstitialAd != null && interstitialAd.isLoaded()&&AppApplication.isShowAds()) {
            AppApplication.setShowAds(false);
            interstitialAd.show();

        } else {
            finish();
        }
    }

    /**
     * Back always leaves the activity, either immediately or after the ad closes.
     */
    @Override
    public void onBackPressed() {
        showInterstitialOrFinish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        /**
         * Calling this function triggers the pre-load process.
         */
        loadInterstitial();
    }
}
