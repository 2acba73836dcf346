/*
 * Feeds a RecyclerView from a shared list of Article objects and renders each one as either an
 * article row or an ad slot. getItemViewType picks the type from the article id, and the
 * RecyclerView callbacks hand off to createItemViewHolder and bindItemViewHolder. A tap on a row's
 * upper area goes back through OnItemClickListener with the position from the last bind. Binding
 * the last position calls OnLoadMoreListener once setHasMore has enabled it, so scrolling drives
 * paging. The list is held by reference, so the owner that changes it must notify the adapter.
 */
package samples.exoguru.gridlayout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gharelu.upchar.R;

import java.util.ArrayList;

import samples.exoguru.gridlayout.AdLoader;
import samples.exoguru.gridlayout.model.Article;

public class ArticleAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount and getItemViewType read it directly, so changes made by the
     * owner appear after a notify call.
     */
    private ArrayList<Article> articles;
    private OnItemClickListener listener;
    private OnLoadMoreListener loadMoreListener;
    private String query;
    String logTag="jdoe";
    /**
     * Starts false, so no load-more request is made until setHasMore(true) is called.
     */
    private boolean hasMore=false;
    /**
     * Passed to AdLoader for ad slots, while inflation uses the parent's own context.
     */
    private Context context;

    public ArticleAdapter(ArrayList<Article> articles, OnItemClickListener listener, OnLoadMoreListener loadMoreListener,Context context) {
        this.articles = articles;
        this.listener = listener;
        this.loadMoreListener = loadMoreListener;
        this.context=context;
    }

    /**
     * View type 0 gets an article holder. Any other type (an ad slot) gets a holder over a banner.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
            holder = new ArticleViewHolder(view, listener);
        } else {
            // An ad slot is a bare RelativeLayout built in code and handed to AdLoader.loadAd with
            // type argument 1.
            RelativeLayout slot = new RelativeLayout(parent.getContext());
            AdLoader.loadAd(slot, context, 1);
            holder = new BaseViewHolder(slot);
        }
        return holder;
    }

    public void setQuery(String query){
        this.query=query;
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Ad holders are plain BaseViewHolders and skip this branch, but they still reach the
        // load-more check below.
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder vHolder=(ArticleViewHolder)holder;
            Article article=articles.get(position);
            // Set on every bind because holders are recycled across positions; onClick reports
            // this value.
            vHolder.position=position;
            vHolder.titleView.setText(article.getTitle());
            vHolder.categoryView.setText("घरेलु नुस्खे");
            vHolder.descView.setText(article.getUpdatedAt());
            // Both branches set visibility, since a recycled holder may still show the overlay
            // from a selected article.
            if(article.isSelected()){
                vHolder.transparentView.setVisibility(View.VISIBLE);
                // The overlay takes the main layout's parameters so it covers the same area.
                vHolder.transparentView.setLayoutParams(vHolder.mainLayout.getLayoutParams());
            }else{
                vHolder.transparentView.setVisibility(View.GONE);
            }
        }
        // reaching the last item asks for the next page
        if (loadMoreListener != null && position == articles.size() - 1) {
            // Example: with 20 items, binding position 19 calls onLoadMore only when hasMore is
            // true; with no listener nothing happens.
            if(hasMore) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    public void setHasMore(boolean more) {
        this.hasMore = more;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    class ArticleViewHolder extends BaseViewHolder implements View.OnClickListener{

        TextView titleView,categoryView,descView;
        ImageView imageView;
        int position;
        OnItemClickListener listener;
        View mainLayout,transparentView;

        public ArticleViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            this.listener=listener;
            mainLayout=itemView.findViewById(R.id.ll_main_view);
            transparentView= itemView.findViewById(R.id.view_trans);
            titleView= (TextView) itemView.findViewById(R.id.item_tv_title);
            categoryView=(TextView) itemView.findViewById(R.id.item_tv_category);
            descView=(TextView) itemView.findViewById(R.id.item_tv_desc);
            imageView=(ImageView) itemView.findViewById(R.id.item_iv_main);
            // Only the upper content area is clickable, not the whole row.
            itemView.findViewById(R.id.rl_upper_content).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_upper_content:
                    listener.onItemClick(position);
            }
        }
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createItemViewHolder returns a BaseViewHolder in both branches, so this cast always
        // holds for holders made here.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        Article article = articles.get(position);
        // an article id of "0" marks an ad slot
        if (article.getArticleId().equalsIgnoreCase("0")) {
            // Example: id "0" gives 1 and an ad holder; id "57" gives 0 and an article row.
            return 1;
        }
        return 0;
    }

}
