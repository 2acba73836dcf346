/*
 * Supplies the detail pager's pages from a list of items, building either a text page or an ad
 * page for each position. The view made in instantiateItem is both added to the container and
 * returned as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same object.
 */
package samples.exoguru.gridlayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gharelu.upchar.R;

import java.util.List;

/**
 * One page per item: its title and its HTML description. An item whose id is 0 is an ad page.
 */
public class ItemPagerAdapter extends PagerAdapter {

    private List<CategoryItem> items;
    private LayoutInflater inflater;
    private Context context;

    public ItemPagerAdapter(Context context, List<CategoryItem> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CategoryItem item = items.get(position);
        View itemView;
        // Id 0 marks an ad slot; every other id gets its title, and its description rendered as
        // HTML with no base URL.
        if (item.getId() != 0) {
            itemView = inflater.inflate(R.layout.layout_desc_item, container, false);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
            ((WebView) itemView.findViewById(R.id.tv_desc)).loadDataWithBaseURL(null,
                    item.getDescription(), "text/html", "utf-8", null);
        } else {
            itemView = inflater.inflate(R.layout.item_native_pager, container, false);
            // Size 2 gives the medium rectangle, which fills the page.
            AdLoader.loadAd((RelativeLayout) itemView.findViewById(R.id.rl_ads), context, 2);
        }
        // The pager expects the page to be in the container before it is returned.
        container.addView(itemView);
        return itemView;
    }
}
