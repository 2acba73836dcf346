/*
 * Shows a swipe-refreshable list of articles backed by a local database and fills it from a remote
 * API. onCreateView wires the database and API service, reads the query argument, and builds the
 * views and adapter. It fetches the newest items unless the query contains repository.isFavColumn.
 * Items from the API are saved to the database, and SaveArticlesTask then reloads the shared list
 * from the database and notifies the adapter; the task also runs on every resume. Reaching the
 * list's end triggers loadMore, which asks ApiHelper for more and hears back through onResult. A
 * tap opens DescActivity with the article id and query.
 */
package samples.exoguru.gridlayout.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gharelu.upchar.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import samples.exoguru.gridlayout.AppApplication;
import samples.exoguru.gridlayout.ArticleDbHelper;
import samples.exoguru.gridlayout.activity.DescActivity;
import samples.exoguru.gridlayout.adapter.ArticleAdapter;
import samples.exoguru.gridlayout.api.ApiClient;
import samples.exoguru.gridlayout.api.ContentApi;
import samples.exoguru.gridlayout.helper.ApiHelper;
import samples.exoguru.gridlayout.model.Article;

public class ArticleListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ApiHelper.ResultCallback, ArticleAdapter.OnItemClickListener, ArticleAdapter.OnLoadMoreListener {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ArticleAdapter adapter;
    /**
     * The adapter shares this list. SaveArticlesTask refills it on the main thread, and the adapter
     * is notified afterwards.
     */
    private ArrayList<Article> articles = new ArrayList<>();
    private ContentApi apiService;
    private RecyclerView.LayoutManager layoutManager;
    private ArticleDbHelper repository;
    private View rootView,noDataView,loadMoreView;
    private Activity activity;
    /**
     * Set from each onResult; once false, loadMore sends no further requests.
     */
    private boolean canLoadMore = true;
    /**
     * Stays an empty string unless the arguments supply a query, so the contains() calls never see
     * null.
     */
    private String query = "";
    String logTag="jdoe";

    /**
     * Must run before setupAdapter and fetchArticles, which both use repository.
     */
    private void initData() {
        repository = AppApplication.getInstance().getDb();
        apiService = ApiClient.createAuthService(ContentApi.class);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            query = bundle.getString("query");
            if (query == null) {
                query = "";
            }
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.itemsRecyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        noDataView=rootView.findViewById(R.id.ll_no_data);
        loadMoreView=rootView.findViewById(R.id.ll_load_more);
    }

    private void setupAdapter() {
        adapter = new ArticleAdapter(articles, this, this,activity);
        // Paging is off when the query contains repository.isFavColumn; other lists may ask for
        // more at the end.
        adapter.setHasMore(!query.contains(repository.isFavColumn));
        adapter.setQuery(query);
        recyclerView.setAdapter(adapter);
    }

    private void fetchArticles() {
        // The newest stored id for this query is sent to the API together with the constant 1423.
        int latestId = repository.getFirstId(query, "DESC");
        apiService.getLatestContentByCategory(1423,latestId).enqueue(new Callback<List<Article>>()
        {
            @Override
            public void onResponse(Call<List<Article>> call, Response<List<Article>> response) {
                // An empty or missing body only stops the refresh spinner and leaves the list
                // unchanged.
                if (response != null && response.body() != null && response.body().size() > 0) {

                    for (Article item : response.body()) {
                        repository.saveContent(item,1423);
                    }
                    // Items are saved first, so the task's database load includes them.
                    new SaveArticlesTask().execute();
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<Article>> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                Log.d(logTag,t+" #");
                // After any failure, ApiHelper.fetchHost is called as well.
                ApiHelper.fetchHost();
            }
        });
    }

    private void loadMore() {
        // A visible load-more view means a request is still running, so repeated end-of-list binds
        // do not start duplicate requests.
        if (loadMoreView.getVisibility() == View.GONE&&canLoadMore) {
            String ids[] = repository.getIds(query);
            // Ids the database already knows for this query are fetched first; only if there are
            // none does it fall back to the range call based on the last article's id.
            if (ids != null && ids.length > 0) {
                ApiHelper.fetchItems(ids, this);
                loadMoreView.setVisibility(View.VISIBLE);
            } else {
                // Example: if the last article's id is "250", loadItemsInRange gets 1423 and 250;
                // an id of 0 sends no request.
                int lastContentId = Integer.parseInt(articles.get(articles.size() - 1).getArticleId());
                if (lastContentId > 0) {
                    ApiHelper.loadItemsInRange(1423, lastContentId, this);
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Reloads the list for the current query from the database in the background and publishes it
     * on the main thread.
     */
    class SaveArticlesTask extends AsyncTask<Void, Void, Void> {
        // A copy is filled off the main thread. The shared list and views change only in
        // onPostExecute.
        private final ArrayList<Article> loaded = new ArrayList<>(articles);

        @Override
        protected Void doInBackground(Void... arg0) {
            // loadContentsFor fills the list passed in, so the result is read from the copy rather
            // than from a return value.
            repository.loadContentsFor(loaded,query);
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            articles.clear();
            articles.addAll(loaded);
            // An empty result shows the no-data text and hides the progress bar instead of
            // notifying the adapter.
            if(articles.size()>0){
                noDataView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }else{
                rootView.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, DescActivity.class);
        // The position indexes the shared list, so it must match what the adapter showed at bind
        // time.
        intent.putExtra("data",articles.get(position).getArticleId());
        intent.putExtra("query",query);
        activity.startActivity(intent);
    }

    @Override
    public void onResult(boolean canLoadMore) {
        // Hiding the busy view first lets a later loadMore start again.
        loadMoreView.setVisibility(View.GONE);
        this.canLoadMore = canLoadMore;
        // A false result stops paging and leaves the list as it is.
        if (canLoadMore) {
            new SaveArticlesTask().execute();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.layout_article_list, container, false);
        activity = getActivity();
        initData();
        readArguments();
        initViews();
        setupAdapter();
        if(!(query.contains(repository.isFavColumn))){
            fetchArticles();
        }

        return rootView;
    }

    @Override
    public void onRefresh() {
        fetchArticles();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume brings the list in line with the database after returning from
        // another screen.
        new SaveArticlesTask().execute();
    }
}
