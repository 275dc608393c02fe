/*
 * Hosts the main screen: a toolbar, plus three navigation fragments kept in one container and
 * switched by a bottom navigation bar. At start-up an interstitial ad is loaded. Whichever comes
 * first of the ad loading, the ad failing, or a timeout calls toggleContentVisibility, which makes
 * the container and bar visible and selects the feed tab. The shared interstitialTimer field is
 * non-null only while that wait is open, so this happens once. At that point any screen requested
 * by a notification extra is opened. Start-up also starts the presenter, creates notification
 * channels and subscribes to a messaging topic.
 */
package com.vellabex.vellabex.view.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanActivity;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.presenter.HomePresenter;
import com.vellabex.vellabex.presenter.impl.HomePresenterImpl;
import com.vellabex.vellabex.view.fragment.NavDiscoverFragment;
import com.vellabex.vellabex.view.fragment.NavFeedFragment;
import com.vellabex.vellabex.view.fragment.NavTickerFragment;
import com.vellabex.vellabex.view.listener.RootViewInteraction;
import com.vellabex.vellabex.view.mvpview.HomeView;
import com.kochava.base.Tracker;

import java.util.Timer;
import java.util.TimerTask;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class HomeActivity extends JuanActivity implements HomeView, RootViewInteraction.HomeActivityListener {
    public static final String TAG = "HomeActivity";
    @BindView(R.id.navigation)
    public BottomNavigationView bottomNavigation;
    @BindView(R.id.fl_fragmentcontainer)
    public FrameLayout frameLayout;
    @BindView(R.id.toolbar_home)
    public Toolbar toolbar;
    private Context context;
    /**
     * Non-null only while the start-up wait is open. Each of the three exits (ad loaded, ad
     * failed, timeout) checks it, cancels it and sets it to null before revealing content, so only
     * the first exit acts.
     */
    private Timer interstitialTimer;
    private PublisherInterstitialAd interstitialAd;
    private HomePresenter presenter;
    private JuanApplication juanApplication;
    /**
     * The three fragments are created once with the activity and only shown or hidden afterwards,
     * never replaced.
     */
    private final NavFeedFragment navFeedFragment = new NavFeedFragment();
    private final NavDiscoverFragment navDiscoverFragment = new NavDiscoverFragment();
    private final NavTickerFragment navTickerFragment = new NavTickerFragment();
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Starts as the feed fragment, so the first feed selection hides and shows that same fragment,
     * which makes it visible. After that it tracks whichever fragment is shown.
     */
    private Fragment activeFragment = navFeedFragment;
    /**
     * Set in onCreate when the launch extras name an article or a match. It is started once the
     * content is revealed and then cleared.
     */
    private Intent intentNotification = null;
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // The ad is shown only while the wait is still open; an ad that loads after the
            // timeout is never shown, because the content is already visible by then.
            if (interstitialTimer != null) {
                // Show interstitial ad and cancel timer task
                interstitialAd.show();
                interstitialTimer.cancel();
                interstitialTimer = null;

                toggleContentVisibility();
            }

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Cancel pending timer task and toggle content, ad will not be shown.
            if (interstitialTimer != null) {
                interstitialTimer.cancel();
                interstitialTimer = null;
                toggleContentVisibility();
            }
        }

        @Override
        public void onAdLeftApplication() {
            // do nothing
        }
    };
    /**
     * Returning true lets the bar mark the tapped item as selected; returning false leaves the
     * previous item selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            JuanFragment fragment;

            switch (item.getItemId()) {
                case R.id.nav_feed:
                    // Tapping feed again scrolls it to the top, and the transaction below still
                    // runs, hiding and showing the same fragment. The analytics screen name is
                    // sent only when switching in from another tab.
                    if (activeFragment instanceof NavFeedFragment) {
                        ((NavFeedFragment) activeFragment).scrollTop();
                    } else {
                        juanApplication.sendAnalyticsScreenName(context.getString(R.string.screen_name_home_feed));
                    }
                    fragment = navFeedFragment;
                    break;
                case R.id.nav_ticker:
                    // Tapping ticker again resets its date and returns early, so no transaction
                    // runs.
                    if (activeFragment instanceof NavTickerFragment) {
                        ((NavTickerFragment) activeFragment).resetDate();
                        return true;
                    } else {
                        juanApplication.sendAnalyticsScreenName(context.getString(R.string.screen_name_home_ticker));
                    }
                    fragment = navTickerFragment;
                    break;
                case R.id.nav_betting_pool:
                    // This item opens a web page instead of a fragment. Both branches return
                    // false, so the current tab stays selected and visible.
                    if (presenter.isConnected()) {
                        juanApplication.sendAnalyticsScreenName(context.getString(R.string.screen_name_home_bet));

                        // Build and open custom tab in WebView fallback
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                .setToolbarColor(getResources().getColor(R.color.colorCustomTab, null))
                                .setShowTitle(true)
                                .build();
                        CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent);
                        // The keep-alive extra is added first; WebViewFallback handles the URL
                        // when no custom tabs provider is available.
                        CustomTabsHelper.openCustomTab(context, customTabsIntent,
                                Uri.parse(ServerType.QUINIELA.getUrl()),
                                new WebViewFallback());
                    } else {
                        showError(getString(R.string.no_internet_connection));
                    }
                    return false;
                case R.id.nav_discover:
                    // Unlike feed and ticker, discover sends its screen name on every selection,
                    // repeats included.
                    fragment = navDiscoverFragment;
                    juanApplication.sendAnalyticsScreenName(context.getString(R.string.screen_name_home_discover));
                    break;
                default:
                    // Unknown item ids are not selected, and no fragment changes.
                    return false;
            }

            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved, at the cost of losing the change if the state is later restored.
            fragmentManager.beginTransaction()
                    .hide(activeFragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
            activeFragment = fragment;
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        context = this;
        // The presenter must exist before the ad and timer are set up, because every wait exit
        // calls toggleContentVisibility, which reads the presenter's preferences.
        presenter = new HomePresenterImpl(this);
        juanApplication = (JuanApplication) getApplication();

        setUpInterstitialAd();
        this.setUpWidgets();

        // Kochava tracker configuration with the app GUID
        Tracker.configure(new Tracker.Configuration(getApplicationContext()).setAppGuid("YOUR_KOCHAVA_APP_GUID"));

        // Start app in presenter
        presenter.onStartApp();

        // Configure FCM
        setUpFcm();

        // Handling notification intents
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey(Constant.Extra.FCM_TYPE) && extras.containsKey(Constant.Extra.FCM_ID)) {
                String type = extras.getString(Constant.Extra.FCM_TYPE);
                String uuid = extras.getString(Constant.Extra.FCM_ID);
                // Both extras must be present and non-null. For example, an article type with an
                // id builds an ArticleActivity intent with that id and a screen name, and records
                // an analytics event; a match type builds a MatchActivity intent with only the id;
                // any other type opens nothing.
                if (type != null && uuid != null) {
                    if (type.equalsIgnoreCase(Constant.FCM_TYPE_ARTICLE)) {
                        intentNotification = new Intent(this, ArticleActivity.class);
                        intentNotification.putExtra(Constant.Extra.UUID, uuid);
                        intentNotification.putExtra(Constant.Extra.SCREEN_NAME, getString(R.string.screen_name_article_notification));
                        juanApplication.sendAnalyticsEvent(getString(R.string.event_action_notification), getString(R.string.event_label_notification));
                    } else if (type.equalsIgnoreCase(Constant.FCM_TYPE_MATCH_2)) {
                        intentNotification = new Intent(this, MatchActivity.class);
                        intentNotification.putExtra(Constant.Extra.UUID, uuid);
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The navigation menu resource is also inflated into the options menu.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Highlights the bottom bar's discover item after a 500 ms delay and then stores the home
     * flag. The check for that flag happens in toggleContentVisibility, not here.
     */
    @Override
    public void startHomeShowcase() {
        // Get bottom navigation item view
        View targetView = findViewById(R.id.nav_discover);

        // Create and start materialshowcase view
        new MaterialShowcaseView.Builder(this)
                .setTarget(targetView)
                .setTargetTouchable(true)
                .setContentText(R.string.showcase_home)
                .setContentTextColor(getResources().getColor(R.color.colorShowcaseContent, null))
                .setDismissText(R.string.action_ok)
                .setDismissTextColor(getResources().getColor(R.color.colorShowcaseDismiss, null))
                .setMaskColour(getResources().getColor(R.color.colorShowcaseMask, null))
                .setDelay(500)
                .setShapePadding(0)
                .withRectangleShape()
                .useFadeAnimation()
                .show();

        // Update flag in user preferences
        presenter.getUserPreferences().showcaseShownInHomeSection();
    }

    /**
     * Runs only when the discover fragment is attached and visible and its flag is unset. The
     * fragment draws the showcase, and the flag is stored afterwards.
     */
    @Override
    public void startDiscoverShowcase(Button followButton, View viewHighlight) {
        // Start discover showcase if we are in the discover section and it has been not shown before
        if (navDiscoverFragment.isAdded() && navDiscoverFragment.isVisible()
                && !presenter.getUserPreferences().isShowcaseShownInDiscoverSection()) {
            // Start discover showcase
            navDiscoverFragment.startShowcase(followButton, viewHighlight);

            // Update flag in user preferences
            presenter.getUserPreferences().showcaseShownInDiscoverSection();
        }
    }

    @Override
    public void setUpWidgets() {
        setSupportActionBar(toolbar);
        // Fragments restored on a recreation are removed first, so the container holds only these
        // three.
        for (String tag : new String[]{NavFeedFragment.TAG, NavTickerFragment.TAG, NavDiscoverFragment.TAG}) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null) fragmentManager.beginTransaction().remove(restored).commitAllowingStateLoss();
        }
        // Each fragment is added hidden in its own transaction, so none is visible until the feed
        // tab is selected in toggleContentVisibility.
        fragmentManager.beginTransaction()
                .add(R.id.fl_fragmentcontainer, navFeedFragment, NavFeedFragment.TAG)
                .hide(navFeedFragment)
                .commitAllowingStateLoss();
        fragmentManager.beginTransaction()
                .add(R.id.fl_fragmentcontainer, navTickerFragment, NavTickerFragment.TAG)
                .hide(navTickerFragment)
                .commitAllowingStateLoss();
        fragmentManager.beginTransaction()
                .add(R.id.fl_fragmentcontainer, navDiscoverFragment, NavDiscoverFragment.TAG)
                .hide(navDiscoverFragment)
                .commitAllowingStateLoss();
        // The listener is attached after all three fragments are added, so any selection finds its
        // fragment in the container.
        bottomNavigation.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
    }

    @Override
    public void showSuccess(String successMessage) {
        Log.i(TAG, successMessage);
    }

    @Override
    public void showError(String errorMessage) {
        // Null or empty messages are ignored; any other message is logged and shown as a short
        // toast.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            Log.e(TAG, errorMessage);
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public HomePresenter getHomePresenter() {
        return this.presenter;
    }

    @Override
    public HomeView getHomeView() {
        return this;
    }

    @Override
    public void changeActionBarTitle(String toolbarTitleText) {
        // Posts to the UI thread so that callers on other threads can change the title; a toolbar
        // that is GONE is made visible first.
        runOnUiThread(() -> {
            if (getSupportActionBar() != null && toolbar.getVisibility() == View.GONE)
                toolbar.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle(toolbarTitleText);
        });
    }

    /**
     * Creates the default, article and match notification channels, then subscribes to the debug
     * or production topic chosen by the enable_debug boolean resource. The subscription result is
     * only logged.
     */
    private void setUpFcm() {
        // Create default notification channel
        subscribeDeviceToNotificationChannel(
                getString(R.string.channel_id_default),
                getString(R.string.channel_name_default),
                getString(R.string.channel_description_default));

        // Create article notification channel
        subscribeDeviceToNotificationChannel(
                getString(R.string.channel_id_article),
                getString(R.string.channel_name_article),
                getString(R.string.channel_description_article));

        // Create match notification channel
        subscribeDeviceToNotificationChannel(
                getString(R.string.channel_id_match),
                getString(R.string.channel_name_match),
                getString(R.string.channel_description_match));

        // Subscribe to proper FCM topic
        int fcmTopic = getResources().getBoolean(R.bool.enable_debug) ?
                R.string.notification_topic_debug :
                R.string.notification_topic_production;
        FirebaseMessaging.getInstance().subscribeToTopic(getString(fcmTopic))
                .addOnCompleteListener(task -> {
                    String msg = task.isSuccessful() ? "subscription successful" : "subscription failed";
                    Log.v(TAG, "setUpFcm: " + msg);
                });
    }

    private void setUpInterstitialAd() {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        interstitialAd.setAdListener(adListener);

        // Show the content anyway if the ad has not loaded within 5 seconds
        interstitialTimer = new Timer();
        // Timer tasks run off the UI thread, so the fallback is posted to the UI thread, where the
        // ad callbacks use the timer too.
        interstitialTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // When an ad callback has already closed the wait, the field is null and this
                    // fallback does nothing.
                    if (interstitialTimer != null) {
                        interstitialTimer.cancel();
                        interstitialTimer = null;
                        toggleContentVisibility();
                    }
                });
            }
        }, Constant.TIMEOUT_INTERSTITIAL_MS);
    }

    @Override
    protected void onDestroy() {
        // A fallback still pending must not reveal the content of a destroyed screen.
        if (interstitialTimer != null) {
            interstitialTimer.cancel();
            interstitialTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Before Android O nothing is created. Repeating the call with the same id on each start still
     * leaves one channel per id.
     */
    private void subscribeDeviceToNotificationChannel(String channelId, String channelName, String channelDescription) {
        // Create the notification channel, required in Android O and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            NotificationChannel mChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(channelDescription);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Called once per start-up, by whichever wait exit comes first. Selecting nav_feed goes
     * through the navigation listener, which shows the feed fragment.
     */
    private void toggleContentVisibility() {
        runOnUiThread(() -> {
            frameLayout.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.VISIBLE);
            bottomNavigation.setSelectedItemId(R.id.nav_feed);
            // startHomeShowcase stores the flag itself, so this check keeps the hint to a single
            // showing.
            if (!presenter.getUserPreferences().isShowcaseShownInHomeSection())
                startHomeShowcase();
        });
        // The pending notification screen is opened once and then cleared, so a repeated call does
        // not open it again.
        if (intentNotification != null) {
            startActivity(intentNotification);
            intentNotification = null;
        }
    }
}
