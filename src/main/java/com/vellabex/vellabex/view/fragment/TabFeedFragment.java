/*
 * Shows an article feed in a pull-to-refresh list with endless scrolling. The host activity, which
 * must implement InteractionListener, owns the data. It receives the TagFeedAdapter when the view
 * is built, loads pages on request (a full refresh on swipe, the next page near the end of the
 * list) and calls back refreshItems or updateArticleAppreciations. The loading flag set by
 * showLoading keeps the scroll listener from asking for another page until a refresh clears it.
 * Card clicks open either an in-depth view or ArticleActivity, and shares are reported as an
 * analytics event.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.util.ArticleUtil;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.activity.ArticleActivity;
import com.vellabex.vellabex.view.adapter.TagFeedAdapter;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;
import com.vellabex.vellabex.view.mvpview.TabFeedView;

public class TabFeedFragment extends JuanFragment implements TabFeedView {

    public static final String TAG = "TabFeedView";
    private Context context;
    private JuanApplication juanApplication;

    // Adapter
    private TagFeedAdapter feedAdapter;

    /**
     * True while a page request is pending. Written only by showLoading and read by the scroll
     * listener.
     */
    private boolean loading = false;

    @BindView(R.id.srl_competitionfeed)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_competitionfeed)
    public RecyclerView recyclerView;

    // Activity listener
    private InteractionListener interactionListener;


    public TabFeedFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof InteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement " + TabFeedFragment.class.getSimpleName() + "." + InteractionListener.class.getSimpleName());
        }
        interactionListener = (InteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_competition_feed, container, false);
        ButterKnife.bind(this, view);
        // Kept for the click listener, which passes it to ViewUtil.showIndepth.
        this.context = getContext();
        setUpWidgets();
        return view;
    }

    private ArticleOnClickListener articleOnClickListener = new ArticleOnClickListener() {
        @Override
        public void onCardClick(Article article) {
            // The in-depth view is used only when the article has content and that content reports
            // in-depth data. Otherwise ArticleActivity is started with the article and a
            // screen-name extra, and only when the fragment still has an activity.
            if (article.getArticleContent() != null && article.getArticleContent().hasIndepth()) {
                // Show indepth for article
                ViewUtil.showIndepth(article, context, juanApplication);
            } else {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ArticleActivity.class);
                    intent.putExtra(Constant.Extra.ARTICLE, article);
                    intent.putExtra(Constant.Extra.SCREEN_NAME, getString(R.string.screen_name_article_result));
                    getActivity().startActivity(intent);
                }
            }
        }

        @Override
        public void onAppreciationClick(int adapterPosition) {
            // Send click list to article
            if (interactionListener != null) {
                // Only the adapter position is forwarded; the host is expected to call
                // updateArticleAppreciations with it once the like is processed.
                interactionListener.onClickAppreciation(adapterPosition);
            }
        }

        @Override
        public void onPlayClick(String videoUrl) {
            // Do nothing in Competition screen
        }

        @Override
        public void onShareClick(Article article, ImageView cardImage) {
            ArticleUtil.share(article, cardImage, getActivity());

            // juanApplication is set in onActivityCreated, so the event is skipped if that has not
            // happened.
            if (juanApplication != null) {
                juanApplication.sendAnalyticsEvent(getString(R.string.event_action_share), getString(R.string.event_label_share));
            }
        }

    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init fields after the fragment has created
        if (getActivity() != null) {
            // The cast requires the app's Application class to be JuanApplication.
            juanApplication = (JuanApplication) getActivity().getApplication();
        }
    }


    @Override
    public void setUpWidgets() {
        // true asks the host for a full reload; the scroll listener below passes false for the
        // next page.
        swipeRefreshLayout.setOnRefreshListener(() -> interactionListener.onLoadFeedItems(true));

        // The spinner shows for the initial load, and loading = true also blocks scroll paging
        // until the first refresh arrives.
        showLoading(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        feedAdapter = new TagFeedAdapter(getContext(), articleOnClickListener);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(feedAdapter);

        // The host fills this adapter's model; the link is removed again in onDetach.
        interactionListener.onAttachFeedAdapter(feedAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int visibleItemCount  = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        // threshold wait until last items to visible
                        if ( (totalItemCount - visibleItemCount) <= (pastVisibleItems + 5) ) {
                            interactionListener.onLoadFeedItems(false);
                            // Sets loading right away so the following scroll events do not repeat
                            // the request.
                            showLoading(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The adapter is detached from the host before the listener reference is dropped; onAttach
        // guarantees the listener is set here.
        interactionListener.onDetachFeedAdapter();
        interactionListener = null;
    }

    @Override
    public void refreshItems() {
        // Clears the flag before posting, so paging resumes even if the posted update is skipped.
        showLoading(false);

        try {
            // views are updated on the UI thread
            getActivity().runOnUiThread(() -> {
                feedAdapter.refreshItems();

                Log.i(TAG, "refreshMatchEventItems done!");
            });
        } catch (NullPointerException e) {
            Log.w(TAG, "refreshMatchEventItems.NullPointerException: " + e.getMessage());
        }
    }

    /**
     * Same as refreshItems() but passes the number of newly loaded articles to the adapter.
     */
    @Override
    public void refreshItems(int newArticles) {
        showLoading(false);

        try {
            // views are updated on the UI thread
            getActivity().runOnUiThread(() -> {
                feedAdapter.refreshItems(newArticles);

                Log.i(TAG, "refreshMatchEventItems done!");
            });
        } catch (NullPointerException e) {
            Log.w(TAG, "refreshMatchEventItems.NullPointerException: " + e.getMessage());
        }
    }


    @Override
    public void showSuccess(String success) {
        Log.i(TAG, success);
    }

    @Override
    public void showLoading(boolean show) {
        // The flag changes at once on the calling thread, while the spinner change is posted to
        // the UI thread.
        loading = show;
        try {
            // views are updated on the UI thread
            getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(show));
        } catch (NullPointerException e) {
            Log.w(TAG, "showLoading.NullPointerException: " + e.getMessage());
        }
    }

    @Override
    public void showError(String error) {
        Log.e(TAG, error);
    }

    @Override
    public void updateArticleAppreciations(int position) {
        // The position comes from onClickAppreciation. The id tells the adapter to rebind only the
        // like state of that item.
        try {
            // views are updated on the UI thread
            getActivity().runOnUiThread(() -> feedAdapter.updateItem(position, R.id.update_type_article_like));
        } catch (NullPointerException e) {
            Log.w(TAG, "updateArticleAppreciations.NullPointerException: " + e.getMessage());
        }
    }


    /**
     * Interface for activity to handle UI change
     */
    public interface InteractionListener {
        void onAttachFeedAdapter(JuanAdapterV2.AdapterModel modelView);
        void onDetachFeedAdapter();
        void onClickAppreciation(int adapterPosition);
        void onLoadFeedItems(boolean isRefresh);
    }

}
