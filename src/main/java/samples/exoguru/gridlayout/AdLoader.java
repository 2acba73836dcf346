/*
 * Creates a fresh ad view with the top_banner unit, starts its request and swaps it into the given
 * container; ItemPagerAdapter calls it with size 2 for its ad pages.
 */
package samples.exoguru.gridlayout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import gharelu.upchar.R;

/**
 * Fills an ad container with a banner view from the top_banner unit and loads it.
 */
public class AdLoader {

    /**
     * size 2 asks for a medium rectangle (a whole pager page), any other value for a banner. The
     * container's earlier ad view is replaced, since the pager reuses one ad page.
     */
    public static void loadAd(RelativeLayout container, Context context, int size) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.top_banner));
        adView.setAdSize(size == 2 ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
        adView.loadAd(new AdRequest.Builder().build());
        // Clearing first keeps a single ad view in the container, however often the same container
        // is refilled.
        container.removeAllViews();
        container.addView(adView);
    }
}
