/*
 * Shows the home feed as a vertical list backed by MainFeedAdapter, with FeedPresenter doing the
 * loading and calling back through the NavFeedView methods here. onCreate builds the presenter,
 * and onCreateView binds the views and runs setUpWidgets. setUpWidgets attaches the adapter to the
 * presenter and starts the first load with the spinner shown. Later loads come from
 * pull-to-refresh and from scrolling near the end of the list, and presenter callbacks stop the
 * spinner and refresh or update adapter items on the UI thread. Two listener objects turn card,
 * like, share, play and follow taps into activity launches or presenter calls, and the options
 * menu opens search or settings.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.presenter.FeedPresenter;
import com.vellabex.vellabex.presenter.impl.FeedPresenterImpl;
import com.vellabex.vellabex.util.ArticleUtil;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.activity.ArticleActivity;
import com.vellabex.vellabex.view.activity.CompetitionActivity;
import com.vellabex.vellabex.view.activity.SettingsActivity;
import com.vellabex.vellabex.view.activity.TagSearchActivity;
import com.vellabex.vellabex.view.activity.TeamActivity;
import com.vellabex.vellabex.view.activity.YoutubePlayerActivity;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;
import com.vellabex.vellabex.view.listener.RootViewInteraction;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;
import com.vellabex.vellabex.view.mvpview.NavFeedView;
import com.vellabex.vellabex.view.viewholder.MainFeedAdapter;

public class NavFeedFragment extends JuanFragment implements NavFeedView {
    public static final String TAG = "NavFeedFragment";

    @SuppressWarnings("unused")
    @BindView(R.id.recyclerview_recentarticle_feed) public RecyclerView recyclerView;
    @SuppressWarnings("unused")
    @BindView(R.id.swiperefreshlayout_feed) public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in onAttach, which rejects any host that does not implement the interface, and cleared
     * in onDetach; onCreateOptionsMenu checks it for null before changing the action bar title.
     */
    private RootViewInteraction.HomeActivityListener activityListener;
    /**
     * Captured once in onCreate and reused for the presenter, layout manager, adapter and the
     * indepth view.
     */
    private Context context;

    /**
     * Item-count distance used in two places: the paging threshold in the scroll listener, and the
     * position scrollTop jumps to before its smooth scroll.
     */
    private static final int POS_SMOOTH_SCROLL = 7;

    private LinearLayoutManager layoutManager;
    /**
     * Same object as the MainFeedAdapter handed to the presenter, held through the AdapterView
     * type so presenter callbacks can refresh or update items by position.
     */
    private JuanAdapterV2.AdapterView adapter;
    private FeedPresenter presenter;
    /**
     * Only assigned in onActivityCreated when an activity is attached, so it is null before then;
     * onShareClick checks it before sending the analytics event.
     */
    private JuanApplication juanApplication;

    private ArticleOnClickListener articleOnClickListener = new ArticleOnClickListener() {

        @Override
        public void onCardClick(Article article) {
            // Articles whose content reports indepth open through ViewUtil; all others open
            // ArticleActivity, and only while the fragment still has an activity.
            if (article.getArticleContent() != null && article.getArticleContent().hasIndepth()) {
                ViewUtil.showIndepth(article, NavFeedFragment.this.context, juanApplication);
            } else if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), ArticleActivity.class);
                intent.putExtra(Constant.Extra.ARTICLE, article);
                String screenName;
                // The screen name sent to ArticleActivity depends on the article's section: a
                // BREAKING_NEWS article gets screen_name_article_recommended, and any section
                // other than that and SOMOS_FUTBOL falls back to screen_name_article_result.
                switch (article.getAppSectionType()) {
                    case SOMOS_FUTBOL:
                        screenName = getString(R.string.screen_name_article_tecate);
                        break;
                    case BREAKING_NEWS:
                        screenName = getString(R.string.screen_name_article_recommended);
                        break;
                    default:
                        screenName = getString(R.string.screen_name_article_result);
                        break;
                }
                intent.putExtra(Constant.Extra.SCREEN_NAME, screenName);
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onAppreciationClick(int position) {
            // Only the position is passed; updateLikeCount redraws an item by position when the
            // presenter calls it.
            presenter.onLikeClicked(position);
        }

        @Override
        public void onShareClick(Article article, ImageView imageViewArticle) {
            ArticleUtil.share(article, imageViewArticle, getActivity());
            if (juanApplication != null) {
                juanApplication.sendAnalyticsEvent(
                        getString(R.string.event_action_share),
                        getString(R.string.event_label_share));
            }
        }

        @Override
        public void onPlayClick(String videoId) {
            Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
            intent.putExtra(Constant.Extra.VIDEO_ID, videoId);
            getActivity().startActivity(intent);
        }
    };

    private SuggestionOnClickListener suggestionOnClickListener = new SuggestionOnClickListener() {
        // The position-taking overload is left empty, so follows from this listener go only
        // through the single-argument overload below.
        @Override public void onFollowButtonClick(JuanEntity juanEntity, int position) {
            // Do nothing.
        }

        @Override public void onFollowButtonClick(JuanEntity juanEntity) {
            // Dispatches by runtime type to the matching presenter follow call; any other
            // JuanEntity subtype is only logged.
            if (juanEntity instanceof Competition) {
                presenter.followCompetition((Competition) juanEntity);
            } else if (juanEntity instanceof Player) {
                presenter.followPlayer((Player) juanEntity);
            } else if (juanEntity instanceof Team) {
                presenter.followTeam((Team) juanEntity);
            } else {
                Log.w(SuggestionOnClickListener.TAG, "onFollowButtonClick: unknown entity");
            }
        }

        @Override public void onCardClick(JuanEntity juanEntity) {
            Intent intent;
            // Only competitions and teams have a detail screen; for any other entity the method
            // logs and returns before an activity is started.
            if (juanEntity instanceof Competition) {
                intent = new Intent(getActivity(), CompetitionActivity.class);
                intent.putExtra(Constant.Extra.COMPETITION, juanEntity);
            } else if (juanEntity instanceof Team) {
                intent = new Intent(getActivity(), TeamActivity.class);
                intent.putExtra(Constant.Extra.TEAM, juanEntity);
            } else {
                Log.w(
                        SuggestionOnClickListener.TAG,
                        "SuggestionOnClickListener.onCardClick: this suggestion does not have any screen for details.");
                return;
            }
            getActivity().startActivity(intent);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when attached to a host that cannot receive action bar title changes.
        if (context instanceof RootViewInteraction.HomeActivityListener) {
            activityListener = (RootViewInteraction.HomeActivityListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement RootViewInteraction.HomeActivityListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        context = getContext();
        // Created before onCreateView, so setUpWidgets can attach the adapter and start loading.
        presenter = new FeedPresenterImpl(context, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nav_feed, container, false);
        // Binding must come before setUpWidgets, which dereferences recyclerView and
        // swipeRefreshLayout.
        ButterKnife.bind(this, rootView);
        setUpWidgets();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            juanApplication = (JuanApplication) getActivity().getApplication();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference means later menu callbacks skip the title change.
        activityListener = null;
    }

    /**
     * {@inheritDoc}
     * Set home activity's title and inflate options menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes whatever items the menu already holds, so only this fragment's
        // items remain after inflation.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        if (activityListener != null) { activityListener.changeActionBarTitle(getResources().getString(R.string.title_nav_feed)); }
        inflater.inflate(R.menu.menu_nav_feed, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.option_nav_feed_search) {
            Intent intent = new Intent(getActivity(), TagSearchActivity.class);
            getActivity().startActivity(intent);
        } else if (item.getItemId() == R.id.option_nav_feed_settings) {
            Intent intent = new Intent(getActivity(), SettingsActivity.class);
            getActivity().startActivity(intent);
        }
        // Both handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        if (getActivity() != null) {
            try {
                // Posted to the UI thread so the presenter can call this from any thread.
                getActivity().runOnUiThread(() -> swipeRefreshLayout.setRefreshing(refreshing));
            } catch (NullPointerException e) {
                Log.w(TAG, "setRefreshing.NullPointerException " + e.getMessage());
            }
        }
    }

    @Override
    public void refreshItems() {
        // Stops the spinner before the adapter reloads its items.
        setRefreshing(false);
        if (getActivity() != null) {
            try {
                getActivity().runOnUiThread(() -> {
                    adapter.refreshItems();
                    Log.v(TAG, "refreshItems done!");
                });
            } catch (NullPointerException e) {
                Log.w(TAG, "refreshItems.NullPointerException: " + e.getMessage());
            }
        }
    }

    @Override
    public void updateLikeCount(final int position) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> adapter.updateItem(position, R.id.update_type_article_like));
        }
    }

    @Override
    public void showSuccess(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void showError(String message) {
        // Null or empty messages are ignored; any other message is logged and shown as a short
        // toast.
        if (message != null && !message.isEmpty()) {
            Log.e(TAG, message);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void scrollTop() {
        // Does nothing until the list has at least one laid-out child.
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            try {
                // Cuts long smooth scrolls short. When the first visible item is past position 7,
                // the list first jumps to 7 and then animates to 0: from position 40 it jumps to
                // 7, while from position 3 it only animates.
                if (layoutManager.findFirstVisibleItemPosition() > POS_SMOOTH_SCROLL) {
                    recyclerView.scrollToPosition(POS_SMOOTH_SCROLL);
                }
                recyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
                Log.w(TAG, "scrollTop.Exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void setUpWidgets() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A pull-to-refresh reloads with the same true flag as the initial load below.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.loadItems(true));
        // The spinner is shown before the first load starts; refreshItems turns it off.
        setRefreshing(true);
        MainFeedAdapter mainFeedAdapter = new MainFeedAdapter(
                context, articleOnClickListener, getChildFragmentManager(), suggestionOnClickListener);
        recyclerView.setAdapter(mainFeedAdapter);
        adapter = mainFeedAdapter;
        // The presenter receives the adapter before loadItems, so loaded data has a target.
        presenter.attachAdapter(mainFeedAdapter);
        presenter.loadItems(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) { // Only when scrolling towards the end of the list.
                    // Skips paging when the presenter reports no more remote articles or the
                    // spinner is already showing, so the spinner acts as the in-flight flag.
                    if (presenter.thereIsMoreRemoteArticles() && !swipeRefreshLayout.isRefreshing()) {
                        int visibleItemCount = recyclerView.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                        // Loads the next page once total minus visible is at most first visible
                        // plus 7. For example, with 30 items, 5 visible and the first visible at
                        // 18: 30 - 5 = 25 <= 18 + 7 = 25, so loadItems(false) runs and the spinner
                        // shows, which blocks further requests until it is turned off.
                        if (totalItemCount - visibleItemCount <= (pastVisibleItems + POS_SMOOTH_SCROLL)) {
                            presenter.loadItems(false);
                            setRefreshing(true);
                        }
                    }
                }
            }
        });
    }
}
