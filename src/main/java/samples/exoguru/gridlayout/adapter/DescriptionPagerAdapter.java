/*
 * Supplies ViewPager pages for a list of articles. Each normal article becomes a page with its
 * title and its description rendered as HTML in a WebView, and an article whose id parses to 0
 * becomes an ad page. instantiateItem builds the page and adds it, destroyItem removes it, and the
 * page view itself serves as the key object. Day mode picks the colours in loadHtml, and the text
 * zoom is read from AppPrefs on each load.
 */
package samples.exoguru.gridlayout.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gharelu.upchar.R;

import java.util.ArrayList;

import samples.exoguru.gridlayout.AdLoader;
import samples.exoguru.gridlayout.helper.AppPrefs;
import samples.exoguru.gridlayout.model.Article;

public class DescriptionPagerAdapter extends PagerAdapter {

    private ArrayList<Article> articles;
    /**
     * Single ad page view, created on first use and returned for every ad position.
     */
    private View adView=null;
    private String query;
    /**
     * Read when a page's HTML is built, so a change shows only on pages instantiated afterwards.
     */
    private boolean dayMode;
    private LayoutInflater inflater;
    private int textZoom;
    private Context context;


    public DescriptionPagerAdapter(Context context,ArrayList<Article> articles, int textZoom){
        this.articles=articles;
        inflater = LayoutInflater.from(context);
        this.textZoom=textZoom;
        this.context=context;
    }

    public void setTextZoom(int textZoom) {
        this.textZoom = textZoom;
    }


    public void setQuery(String query){
        this.query=query;
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    /**
     * Points at the WebView of the page most recently instantiated; loadHtml writes to it, so it
     * must be assigned before loadHtml runs.
     */
    WebView webView;

    private void loadHtml(String content) {
        webView.getSettings().setTextZoom(AppPrefs.getWebFontSize(context));
        String bg,textColor;
        if (dayMode) {
            bg="#FFF";
            textColor="#000";
        } else {
            bg="#000";
            textColor="#FFF";
        }
        // The content goes into the body as raw markup. Only the colours change with dayMode.
        String htmlData = "<html><head><style type=\"text/css\">body{color: " + textColor + "; background-color: " + bg + "" +
                "}</style></head><body>" + content + "</body></html>";
        // Null base URL and history URL; the whole markup string is loaded as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // all pages are rebuilt with the current data and dayMode.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Article article=articles.get(position);
        View itemView;
        // Example: id "12" builds an article page; id "0" builds the ad page.
        if(Integer.parseInt(article.getArticleId())!=0) {
            itemView = inflater.inflate(R.layout.layout_desc_item, container, false);
            webView= (WebView) itemView.findViewById(R.id.tv_desc);
            loadHtml(article.getDescription());
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(article.getTitle());
            ((TextView) itemView.findViewById(R.id.item_tv_category)).setText("घरेलु नुस्खे");
            // Tagged by position, e.g. "pager_item3" for position 3, so the page can be found with
            // findViewWithTag.
            itemView.setTag("pager_item" + position);
        }else {
            // an article id of 0 marks an ad page; the ad view is inflated once and reused
            if(adView==null){
                adView = inflater.inflate(R.layout.item_native_pager, container, false);
            }
            // The ad is requested again, with type argument 2, each time the ad page is
            // instantiated, even when the view is reused.
            AdLoader.loadAd((RelativeLayout) adView.findViewById(R.id.rl_ads), context,2);
            itemView=adView;
        }
        // The pager expects instantiateItem to add the view itself; the returned view is also the
        // key that isViewFromObject compares.
        container.addView(itemView);
        return itemView;
    }
}
