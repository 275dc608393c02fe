/*
 * Article detail screen driven by ArticlePresenter: the activity draws views and forwards taps,
 * and the presenter holds the article and calls back on the view, whose callbacks wrap their work
 * in runOnUiThread so they may be called from any thread. onCreate builds the widgets and then
 * either hands a parceled article to presenter.setArticle, or shows the loading state and calls
 * loadArticle with a uuid; it closes when neither extra is present. When the presenter calls
 * showContent, a fresh ArticleItemManager lays the content blocks into the container, and its
 * finish callback asks the presenter for the list of more articles. The bottom bar acts only once
 * that manager exists.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.squareup.picasso.Picasso;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanActivity;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.data.prefs.UserPreferences;
import com.vellabex.vellabex.presenter.ArticlePresenter;
import com.vellabex.vellabex.presenter.impl.ArticlePresenterImpl;
import com.vellabex.vellabex.util.ArticleItemManager;
import com.vellabex.vellabex.util.ArticleUtil;
import com.vellabex.vellabex.util.SectionUtil;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.adapter.ArticleAdapter;
import com.vellabex.vellabex.view.adapter.EntitySuggestionAdapter;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;
import com.vellabex.vellabex.view.mvpview.ArticleView;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

/**
 * Shows one article, passed whole in the ARTICLE extra or fetched by the UUID extra: header image,
 * title, date, content blocks, related tags with follow buttons and a list of more articles. The
 * bottom bar likes, shares and resizes the text.
 */
public class ArticleActivity extends JuanActivity implements ArticleView {
    private static final String TAG = "ArticleActivity";

    private ArticlePresenter presenter;
    private JuanApplication juanApplication;
    /**
     * Null until the first showContent. onBottomBarItemClick relies on that to ignore taps before
     * content is drawn, and each showContent clears the old manager's items before replacing it.
     */
    private ArticleItemManager articleItemManager;
    private JuanAdapterImpl articleAdapter;
    /**
     * Created in setUpWidgets but handed to the presenter only when the presenter calls
     * setupRelatedTags.
     */
    private JuanAdapterImpl relatedTagAdapter;

    @BindView(R.id.toolbar_article) public Toolbar toolbar;
    @BindView(R.id.bottombar_article) public BottomAppBar bottomAppBar;
    @BindView(R.id.fl_article_header) public FrameLayout flHeader;
    @BindView(R.id.iv_articledetail_main) public ImageView ivHeader;
    @BindView(R.id.iv_articledetail_banner) public ImageView ivBanner;
    @BindView(R.id.ll_articledetail_itemcontainer) public LinearLayout articleItemContainer;
    @BindView(R.id.nsv_article) public NestedScrollView nestedScrollView;
    @BindView(R.id.adview_article) public PublisherAdView banner;
    @BindView(R.id.rv_article_next) public RecyclerView rvArticle;
    @BindView(R.id.rl_article_adcontainer) public RelativeLayout bannerContainer;
    @BindView(R.id.tv_articledetail_date) public TextView tvDate;
    @BindView(R.id.tv_articledetail_title) public TextView tvTitle;
    @BindView(R.id.layout_suggestion_horizontal) public CardView cvRelatedTagsContainer;
    @BindView(R.id.rv_suggestions) public RecyclerView rvRelatedTags;
    /**
     * Section uuid read from string resources when ButterKnife binds, compared with the article's
     * sections in showContent.
     */
    @BindString(R.string.uuid_section_produ) public String uuidSectionProdu;

    /**
     * Taps on the content blocks and on the cards of the "more articles" list.
     */
    private ArticleOnClickListener articleOnClickListener = new ArticleOnClickListener() {
        @Override
        public void onCardClick(Article article) {
            // The null check sends articles without content down the plain path; an article with
            // in-depth content opens the in-depth view instead of another article screen.
            if (article.getArticleContent() != null && article.getArticleContent().hasIndepth()) {
                ViewUtil.showIndepth(article, ArticleActivity.this, juanApplication);
            } else {
                Intent intent = new Intent(getApplicationContext(), ArticleActivity.class);
                // The whole article is parcelled so the new screen shows it without a fetch. These
                // extra keys must match the ones onCreate reads, or the new screen logs the
                // missing extra and finishes.
                intent.putExtra("com.vellabex.vellabex.data.constant.extra.ARTICLE", article);
                intent.putExtra("com.vellabex.vellabex.data.constant.Constant.Extra.SCREEN_NAME", getString(R.string.screen_name_article_result));
                startActivity(intent);
            }
        }

        @Override
        public void onAppreciationClick(int position) {
            // Likes on a card of the list below are identified by adapter position; the bottom
            // bar's like uses the no-argument onLikeClicked for the main article.
            presenter.onLikeClicked(position);
        }

        @Override
        public void onShareClick(Article article, ImageView ivShare) {
            share(article, ivShare);
        }

        @Override
        public void onPlayClick(String videoId) {
            Intent intent = new Intent(getApplicationContext(), YoutubePlayerActivity.class);
            // Only the video id is passed to the player screen.
            intent.putExtra("com.vellabex.vellabex.data.constant.extra.VIDEO_ID", videoId);
            startActivity(intent);
        }
    };

    /**
     * The first image of the content becomes the header instead of a block of its own.
     */
    private ArticleItemManager.DeployListener deployListener = new ArticleItemManager.DeployListener() {
        @Override
        public void onFirstImageFound(ArticleItem imageItem) {
            // The item's cropped image URL goes through ArticleUtil before Picasso loads it
            // asynchronously into the header, whose random background colour shows until the image
            // arrives.
            Picasso.get().load(ArticleUtil.getImageUrlTransformed(imageItem.getAmazonUrlCropped())).into(ivHeader);
        }

        @Override
        public void onFinished() {
            // The related list is asked for once the article itself is on screen.
            presenter.loadArticleList();
        }
    };

    /**
     * Follow buttons of the related tags; only competitions and teams have a screen to open.
     */
    private SuggestionOnClickListener suggestionOnClickListener = new SuggestionOnClickListener() {
        @Override
        public void onFollowButtonClick(JuanEntity entity) {
        }

        @Override
        public void onFollowButtonClick(JuanEntity entity, int position) {
            // Dispatched on the runtime class of the tag; the position tells the presenter which
            // row of the tag list the follow applies to.
            if (entity instanceof Competition) {
                presenter.handleFollowCompetitionTagAtIndex(position);
            } else if (entity instanceof Player) {
                presenter.handleFollowPlayerTagAtIndex(position);
            } else if (entity instanceof Team) {
                presenter.handleFollowTeamTagAtIndex(position);
            } else {
                // Any other tag type is only logged, and nothing is followed.
                Log.w(TAG, "onFollowButtonClick: unknown entity");
            }
        }

        @Override
        public void onCardClick(JuanEntity entity) {
            Intent intent;
            if (entity instanceof Competition) {
                intent = new Intent(getApplicationContext(), CompetitionActivity.class);
                intent.putExtra("com.vellabex.vellabex.data.constant.extra.COMPETITION", (Competition) entity);
            } else if (entity instanceof Team) {
                intent = new Intent(getApplicationContext(), TeamActivity.class);
                intent.putExtra("com.vellabex.vellabex.data.constant.extra.TEAM", (Team) entity);
            } else {
                Log.v(TAG, "onCardClick: this tag does not have any screen for details.");
                return;
            }
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);

        juanApplication = (JuanApplication) getApplication();
        // Created before setUpWidgets, which attaches the article adapter to it.
        presenter = new ArticlePresenterImpl(this, getApplicationContext());
        setUpWidgets();

        Bundle extras = getIntent().getExtras();
        // Extras may be null, and a missing screen name falls back to the article result name.
        String screenName = extras != null ? extras.getString("com.vellabex.vellabex.data.constant.Constant.Extra.SCREEN_NAME") : null;
        juanApplication.sendAnalyticsScreenName(screenName != null ? screenName : getString(R.string.screen_name_article_result));

        // A whole article (from a list) is shown at once; a uuid (from a notification) is fetched.
        if (extras != null && extras.containsKey("com.vellabex.vellabex.data.constant.extra.ARTICLE")) {
            Article article = extras.getParcelable("com.vellabex.vellabex.data.constant.extra.ARTICLE");
            presenter.setArticle(article);
        } else if (extras != null && extras.containsKey("com.vellabex.vellabex.data.constant.extra.UUID")) {
            // The content stays hidden while the article is fetched; showContent or showError
            // makes it visible again.
            showLoading(true);
            presenter.loadArticle(extras.getString("com.vellabex.vellabex.data.constant.extra.UUID"));
        } else {
            Log.e(TAG, "onCreate: no article or uuid extra");
            // With nothing to show, the screen closes at once.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad view follows the activity lifecycle: it is resumed after super.onResume and
        // paused before super.onPause.
        banner.resume();
    }

    @Override
    protected void onPause() {
        banner.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity's own teardown.
        presenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void setUpWidgets() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The title is drawn by tvTitle in the content, not in the toolbar.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The random colour stays as the header for articles with no image block.
        ivHeader.setBackgroundColor(getResources().getColor(ViewUtil.getRandomBackgroundColorRes(), null));

        Menu menu = bottomAppBar.getMenu();
        // Menu items are added in code with orders 0 to 3, giving like, share, smaller text and
        // larger text. Their ids are what onBottomBarItemClick switches on, and the like item asks
        // to show its title so the count set by toggleLikeIcon can appear beside the icon.
        menu.add(Menu.NONE, R.id.action_article_like, 0, R.string.screen_feed_like)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(Menu.NONE, R.id.action_article_share, 1, R.string.screen_feed_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, R.id.action_article_text_decrease, 2, R.string.screen_feed_text_decrease)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, R.id.action_article_text_increase, 3, R.string.screen_feed_text_increase)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        bottomAppBar.setOnMenuItemClickListener(this::onBottomBarItemClick);

        // Related tags: horizontal follow cards.
        EntitySuggestionAdapter tagAdapter = new EntitySuggestionAdapter(this, suggestionOnClickListener, false, false, null);
        LinearLayoutManager tagLayoutManager = new LinearLayoutManager(this);
        tagLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvRelatedTags.setLayoutManager(tagLayoutManager);
        rvRelatedTags.setAdapter(tagAdapter);
        relatedTagAdapter = tagAdapter;

        // More articles: a plain list inside the scroll view.
        ArticleAdapter adapter = new ArticleAdapter(this, articleOnClickListener, false);
        rvArticle.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not scroll on its own and moves with the
        // NestedScrollView as one page.
        rvArticle.setNestedScrollingEnabled(false);
        rvArticle.setAdapter(adapter);
        articleAdapter = adapter;
        // Unlike the tag adapter, this one is attached at once; refreshFeedItems and
        // updateLikeCount redraw it later.
        presenter.attachArticleAdapter(adapter);

        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner container is made visible only after an ad has loaded; a failure just
                // logs its error code.
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e(TAG, "AdListener.onAdFailedToLoad: " + errorCode);
            }
        });
        // The ad request carries no extra targeting.
        banner.loadAd(new PublisherAdRequest.Builder().build());
    }

    private boolean onBottomBarItemClick(MenuItem item) {
        Article article = presenter.getArticle();
        // Until the article is on screen there is nothing to like, share or resize.
        if (article == null || articleItemManager == null) {
            // Returning false leaves the click unhandled.
            return false;
        }
        if (item.getItemId() == R.id.action_article_like) {
            presenter.onLikeClicked();
        } else if (item.getItemId() == R.id.action_article_share) {
            // The header image view is passed as the image to share; card shares pass their own
            // image view.
            share(article, ivHeader);
        } else if (item.getItemId() == R.id.action_article_text_increase) {
            // Text size changes go through the manager that built the content text views and was
            // given tvTitle in showContent.
            articleItemManager.increaseTextSize();
        } else if (item.getItemId() == R.id.action_article_text_decrease) {
            articleItemManager.decreaseTextSize();
        } else {
            return false;
        }
        return true;
    }

    private void share(Article article, ImageView imageView) {
        ArticleUtil.share(article, imageView, this);
        // Every share, from the bottom bar or from a card, also sends the share analytics event.
        juanApplication.sendAnalyticsEvent(getString(R.string.event_action_share),
                getString(R.string.event_label_share));
    }

    /**
     * Opens the storytelling section's page in a custom tab.
     */
    @OnClick(R.id.iv_articledetail_banner)
    public void onClickBannerStorytelling() {
        CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setToolbarColor(getResources().getColor(R.color.colorCustomTab, null))
                .setShowTitle(false)
                .build();
        // The VELLABEX server base plus the storytelling path, with mobileapp=true in the query.
        String url = ServerType.VELLABEX.getUrl() + "/storytelling?mobileapp=true";
        CustomTabsHelper.addKeepAliveExtra(this, intent.intent);
        // WebViewFallback opens the page in a web view when no browser that supports custom tabs
        // is installed.
        CustomTabsHelper.openCustomTab(this, intent, Uri.parse(url), new WebViewFallback());
    }

    @Override
    public void showLoading(boolean show) {
        // INVISIBLE rather than GONE keeps the scroll view's space in the layout while the content
        // loads.
        runOnUiThread(() -> nestedScrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE));
    }

    @Override
    public void showContent() {
        runOnUiThread(() -> {
            Article article = presenter.getArticle();
            // This runs on the UI thread already, so the nested runOnUiThread runs at once rather
            // than later.
            showLoading(false);

            tvTitle.setText(article.getTitle());
            // The title size comes from the dimension resource of the user's preference, which
            // getDimension resolves to pixels, hence the pixel unit.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(new UserPreferences(this).getArticleTitleSize().getDimenResource()));
            tvDate.setText(article.getLocalStringDatePublished());

            // The storytelling banner belongs to the articles of that section only.
            boolean storytelling = SectionUtil.listContainsUuid(article.getSectionList(), uuidSectionProdu);
            ((View) ivBanner.getParent()).setVisibility(storytelling ? View.VISIBLE : View.GONE);

            if (articleItemManager != null) {
                // Removing the old manager's blocks first keeps a second showContent from stacking
                // the content twice in the container.
                articleItemManager.removeAllItems();
            }
            articleItemManager = new ArticleItemManager(this, articleItemContainer, articleOnClickListener,
                    deployListener, presenter.isConnected());
            articleItemManager.attachTextViewTitle(tvTitle);
            if (article.getArticleContent() != null && article.getArticleContent().getItemList() != null) {
                articleItemManager.deploy(article.getArticleContent().getItemList());
            } else {
                // With no blocks to deploy, onFinished is called directly so the list of more
                // articles still loads.
                deployListener.onFinished();
            }
        });
    }

    @Override
    public void toggleLikeIcon() {
        runOnUiThread(() -> {
            Article article = presenter.getArticle();
            MenuItem item = bottomAppBar.getMenu().findItem(R.id.action_article_like);
            // The icon follows the liked flag, and the title adds the count only when it is
            // positive: 3 appreciations gives the like label plus " 3", and 0 gives the label
            // alone.
            item.setIcon(article.isLiked() ? R.drawable.ic_favorite_on_green : R.drawable.ic_favorite_border_dark);
            item.setTitle(article.getAppreciations() > 0
                    ? getString(R.string.screen_feed_like) + " " + article.getAppreciations()
                    : getString(R.string.screen_feed_like));
        });
    }

    @Override
    public void refreshFeedItems() {
        runOnUiThread(() -> articleAdapter.refreshItems());
    }

    @Override
    public void updateLikeCount(int position) {
        // Passes the like update type so the adapter can redraw just the like part of the card at
        // that position.
        runOnUiThread(() -> articleAdapter.updateItem(position, R.id.update_type_article_like));
    }

    /**
     * Shows the related tags card when the presenter has tags for it, hides it otherwise.
     */
    @Override
    public void toggleRelatedTagVisibility(boolean show) {
        runOnUiThread(() -> cvRelatedTagsContainer.setVisibility(show ? View.VISIBLE : View.GONE));
    }

    /**
     * The presenter passes the tag's index and the follow update type to redraw.
     */
    @Override
    public void updateRelatedTagAtIndex(int index, int updateType) {
        runOnUiThread(() -> relatedTagAdapter.updateItem(index, updateType));
    }

    @Override
    public void updateRelatedTagItems() {
        runOnUiThread(() -> relatedTagAdapter.refreshItems());
    }

    @Override
    public void setupRelatedTags() {
        // The presenter receives the tag adapter here, on the UI thread, rather than in
        // setUpWidgets.
        runOnUiThread(() -> presenter.attachRelatedTagAdapter(relatedTagAdapter));
    }

    @Override
    public void showSuccess(String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showError(String message) {
        runOnUiThread(() -> {
            // An error also ends the loading state, so a failed fetch leaves the scroll view
            // visible instead of hidden.
            showLoading(false);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });
    }
}
