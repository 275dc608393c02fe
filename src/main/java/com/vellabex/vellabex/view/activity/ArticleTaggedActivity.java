/*
 * Shows a refreshable list of articles filtered by a tag or a search query, and loads more
 * articles as the user scrolls. onCreate builds the presenter from the intent extras and binds the
 * views. setUpWidgets then titles the toolbar, wires pull-to-refresh and a paging scroll listener,
 * and hands the adapter to the presenter. The presenter calls back through the refresh, loading
 * and update methods, which push their work onto the main thread. The swipe indicator doubles as
 * the in-flight flag that stops page requests from overlapping.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanActivity;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.base.Taggable;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.presenter.ArticleTaggedPresenter;
import com.vellabex.vellabex.presenter.impl.ArticleTaggedPresenterImpl;
import com.vellabex.vellabex.util.ArticleUtil;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.adapter.ArticleAdapter;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;
import com.vellabex.vellabex.view.mvpview.ArticleTaggedView;

public class ArticleTaggedActivity extends JuanActivity implements ArticleTaggedView {
    private static final String TAG = "ArticleTaggedView";
    private ArticleTaggedPresenter presenter;

    /**
     * Kept so the anonymous click listener can pass the activity itself to ArticleUtil.share.
     */
    private AppCompatActivity activity = this;

    private Context context;
    private JuanApplication juanApplication;

    @BindView(R.id.toolbar_article_tagged)
    public Toolbar toolbar;
    @BindView(R.id.srl_article_tagged)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_article_tagged)
    public RecyclerView recyclerView;

    private JuanAdapterV2.AdapterView adapter;

    /**
     * Card clicks send articles with in-depth content to ViewUtil.showIndepth and all others to
     * ArticleActivity. Likes go to the presenter by list position; shares go to ArticleUtil and
     * are logged as an analytics event.
     */
    private ArticleOnClickListener articleOnClickListener = new ArticleOnClickListener() {
        @Override
        public void onCardClick(Article article) {
            if (article.getArticleContent() != null && article.getArticleContent().hasIndepth()) {
                ViewUtil.showIndepth(article, context, juanApplication);
            } else {
                Intent intent = new Intent(getApplicationContext(), ArticleActivity.class);
                intent.putExtra(Constant.Extra.ARTICLE, article);
                intent.putExtra(Constant.Extra.SCREEN_NAME, getString(R.string.screen_name_article_result));
                startActivity(intent);
            }
        }

        @Override
        public void onAppreciationClick(int position) {
            presenter.onClickArticleLike(position);
        }

        @Override
        public void onShareClick(Article article, ImageView ivShare) {
            ArticleUtil.share(article, ivShare, activity);

            juanApplication.sendAnalyticsEvent(getString(R.string.event_action_share),
                    getString(R.string.event_label_share));
        }

        @Override
        public void onPlayClick(String url) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_tagged);
        juanApplication = (JuanApplication) getApplication();
        // context and juanApplication are set here, before any click can reach the listener that
        // reads them.
        context = this;
        juanApplication.sendAnalyticsScreenName(getString(R.string.screen_name_search_result));

        Bundle extras = getIntent().getExtras();

        // The tag extra wins when both extras are present; with neither, the presenter is built
        // from the view and context alone.
        if (extras != null && extras.containsKey(Constant.Extra.TAGGABLE)) {
            Taggable taggable = extras.getParcelable(Constant.Extra.TAGGABLE);
            presenter = new ArticleTaggedPresenterImpl(this, this, taggable);
        } else if (extras != null && extras.containsKey(Constant.Extra.QUERY)) {
            String query = extras.getString(Constant.Extra.QUERY);
            presenter = new ArticleTaggedPresenterImpl(this, this, query);
        } else {
            presenter = new ArticleTaggedPresenterImpl(this, this);
        }

        // Both steps must follow presenter creation, and binding must come before setUpWidgets,
        // which reads the toolbar, swipe layout and list fields.
        ButterKnife.bind(this);
        setUpWidgets();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public void refreshAdapter() {
        // Hiding the spinner first also reopens the scroll listener's paging gate.
        showLoading(false);
        try {
            // Called off the UI thread, the task is only posted, so an exception inside the lambda
            // is not caught here.
            runOnUiThread(() -> adapter.refreshItems());
        } catch (Exception e) {
            Log.w(TAG, "refreshAdapter.Exception: " + e.getMessage());
        }
    }

    @Override
    public void refreshAdapter(int newArticles) {
        showLoading(false);
        try {
            runOnUiThread(() -> adapter.refreshItems(newArticles));
        } catch (Exception e) {
            Log.w(TAG, "refreshAdapter.Exception: " + e.getMessage());
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        try {
            // The scroll listener reads this same indicator through isRefreshing to tell whether a
            // load is still running.
            runOnUiThread(() -> refreshLayout.setRefreshing(isLoading));
        } catch (Exception e) {
            Log.w(TAG, "showLoading: " + e.getMessage());
        }
    }

    @Override
    public void updateAdapterAtPosition(int position, int payload) {
        try {
            runOnUiThread(() -> adapter.updateItem(position, payload));
        } catch (Exception e) {
            Log.w(TAG, "updateAdapterAtPosition.Exception: " + e.getMessage());
        }
    }

    @Override
    public void setUpWidgets() {
        // A tag is shown as # plus its display text and a query as typed; with neither, the
        // layout's own title stays.
        if (presenter.getTag() != null) {
            toolbar.setTitle("#" + presenter.getTag().getDisplayText());
        } else if (presenter.getQuery() != null){
            toolbar.setTitle(presenter.getQuery());
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Pull-to-refresh calls loadArticles with true, while the paging code below passes false.
        refreshLayout.setOnRefreshListener(() -> presenter.loadArticles(true));
        // The spinner is on from the start, so the scroll listener makes no page request until
        // refreshAdapter turns it off.
        showLoading(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // This local shadows the adapter field, which is assigned only after the scroll listener
        // is in place.
        ArticleAdapter adapter = new ArticleAdapter(getApplicationContext(), articleOnClickListener, false, true, true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can page; the presenter's end-of-data flag or a running
                // refresh ends the check early.
                if (dy > 0) {
                    if (!presenter.thereIsMoreRemoteArticles())
                        return;
                    if (refreshLayout.isRefreshing())
                        return;
                    // Example: 6 attached rows, 20 items and the first visible item at position 10
                    // give 20 - 6 = 14, and 14 <= 10 + 5, so a page loads. With the first visible
                    // item at 8, 14 > 13 and nothing happens.
                    int visibleItemCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    // Load the next page when close to the end of the list
                    if ((totalItemCount - visibleItemCount) <= (pastVisibleItems + 5)) {
                        // Turning the spinner on before the call makes later scroll events return
                        // early until refreshAdapter hides it.
                        showLoading(true);
                        presenter.loadArticles(false);
                    }
                }
            }
        });

        this.adapter = adapter;
        // The presenter receives the same adapter instance that the RecyclerView shows.
        presenter.attachAdapter(adapter);
    }

    @Override
    public void showSuccess(String message) {
        // Success and error messages only go to the log.
        Log.i(TAG, message);
    }

    @Override
    public void showError(String description) {
        Log.e(TAG, description);
    }
}
