/*
 * Runs a foreground service that pins floating match scorers over other apps, where each Match
 * sent in a start intent toggles its scorer on or off, up to a fixed limit. One close target is
 * added to the window at creation and scaled by a spring, while each scorer adds a collapsed
 * bubble and a full-screen expanded view that swap visibility when tapped. The presenter is asked
 * about scorers by match uuid, and its count sets where new bubbles go and when the service stops
 * itself. The notification text comes from the presenter and is refreshed after every attach or
 * detach.
 */
package com.vellabex.vellabex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.pojo.ScorerWrapper;
import com.vellabex.vellabex.presenter.ScorerPresenter;
import com.vellabex.vellabex.presenter.impl.ScorerPresenterImpl;
import com.vellabex.vellabex.view.activity.HomeActivity;
import com.vellabex.vellabex.view.custom.ScorerCollapsed;
import com.vellabex.vellabex.view.custom.ScorerExpanded;
import com.tumblr.backboard.performer.Performer;

public class ScorerService extends Service {

    private static final String TAG = "ScorerService";

    private NotificationManager notificationManager;
    private WindowManager windowManager;
    private LayoutInflater inflater;
    private ImageView ivClose;
    private View closeLayout;
    private ScorerPresenter presenter;
    /**
     * Created in setupWindow and shared by every bubble's touch listener, it scales ivClose: end
     * value 0 while idle, 1 while a drag is under way, 1.3 while the bubble overlaps the close
     * target.
     */
    Spring springClose;
    /**
     * Pixel height of the close strip, used both as its window height and to place it at the
     * bottom of the screen.
     */
    private int closeLayoutHeightPx;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // Must be read before setupWindow, because adding the close view calls
        // getCloseViewLayoutParams, which uses this height.
        this.closeLayoutHeightPx = getResources()
                .getDimensionPixelSize(R.dimen.height_scorer_close_wrapper);
        // Also fetches notificationManager, so it has to run before buildNotification below.
        setupWindow();
        this.presenter = new ScorerPresenterImpl(this);
        // The id R.string.app_name is also used by updateNotification, so later notify calls
        // replace this same notification instead of adding new ones.
        startForeground(R.string.app_name, buildNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");

        // A null intent or one without extras does nothing, and so does an intent without a match
        // extra or with a null match.
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey(Constant.Extra.MATCH)) {
                Match match = intent.getExtras().getParcelable(Constant.Extra.MATCH);
                if (match != null) {
                    // Acts as a toggle: starting the service again with a match that already has a
                    // scorer removes that scorer.
                    if (presenter.scorerIsActive(match.getUuid())) {
                        ScorerWrapper scorerWrapper = presenter.getScorer(match.getUuid());
                        if (scorerWrapper != null) {
                            stopScorer(match, scorerWrapper.getCollapsedView().getView(),
                                    scorerWrapper.getExpandedView().getView());
                        } else {
                            Log.w(TAG, "scorerWrapper not found");
                            // Only the presenter record is dropped here; no views are removed and
                            // the service is not stopped even if this leaves no scorers.
                            presenter.detachScorer(match.getUuid());
                        }
                    } else {
                        // At most MAX_SCORER_PINNED scorers at a time, and the same limit goes
                        // into the message so both agree.
                        if (presenter.countScorers() < Constant.MAX_SCORER_PINNED) {
                            startScorer(match);
                        } else {
                            String message = String.format(getString(R.string.message_max_scorer),
                                    Constant.MAX_SCORER_PINNED);
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
        // The system will not recreate the service after killing it, so the pinned scorers are not
        // brought back.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        if (this.presenter != null) {
            // Lets the presenter release what it holds before the service goes away.
            this.presenter.onViewDetach();
        }

        super.onDestroy();
    }

    /**
     * Both views are inflated with no parent, so their size and position come only from the window
     * layout params set when they are added.
     */
    private void startScorer(Match match) {
        View collapsedView = inflater.inflate(R.layout.layout_scorer_collapsed, null);
        View expandedView = inflater.inflate(R.layout.layout_scorer_expanded, null);

        // Added before attachScorer, so countScorers still excludes this scorer: with one scorer
        // already pinned, the new bubble gets y = (1 + 1) * 100 = 200.
        addCollapsedViewToWindow(collapsedView);

        collapsedView.setOnClickListener(v -> {
            collapsedView.setVisibility(View.GONE);
            expandedView.setVisibility(View.VISIBLE);
        });

        // The touch listener consumes every event, so the click listener above runs only when it
        // calls performClick on a short touch.
        collapsedView.setOnTouchListener(buildCollapsedOnTouchListener(match, expandedView, springClose));

        ScorerCollapsed scorerCollapsed = new ScorerCollapsed(collapsedView, this);

        // Added after the bubble, so when shown it lies above it in the window stack.
        addExpandedViewToWindow(expandedView);

        expandedView.setOnClickListener(v -> {
            expandedView.setVisibility(View.GONE);
            collapsedView.setVisibility(View.VISIBLE);
        });

        ScorerExpanded scorerExpanded = new ScorerExpanded(expandedView, this,
                new ScorerExpanded.OnClickListener() {
                    @Override
                    public void onClickDismiss() {
                        stopScorer(match, collapsedView, expandedView);
                    }

                    @Override
                    public void onClickSeeMore() {
                        // Collapses the scorer before opening the match screen, so the full-screen
                        // overlay does not cover the activity.
                        expandedView.setVisibility(View.GONE);
                        collapsedView.setVisibility(View.VISIBLE);
                        startActivity(buildMatchIntent(match));
                    }
                }
        );

        ScorerWrapper scorerWrapper = new ScorerWrapper(match, scorerCollapsed, scorerExpanded);

        // Attached only once both views and listeners exist; the notification is refreshed
        // afterwards so its text includes this match.
        this.presenter.attachScorer(scorerWrapper);
        updateNotification();
        ((JuanApplication) getApplication()).sendAnalyticsEvent(getString(R.string.event_action_scorer),
                getString(R.string.event_label_scorer));
    }

    /**
     * Called only when the last scorer is gone; stopForeground(true) also removes the ongoing
     * notification, and stopSelf leads to onDestroy.
     */
    private void stopService() {
        Log.d(TAG, "stopService");
        if (closeLayout != null) {
            windowManager.removeView(closeLayout);
            Log.v(TAG, "closeLayout removed");
        } else {
            Log.w(TAG, "closeLayout not found");
        }

        stopForeground(true);
        stopSelf();
    }

    private void stopScorer(Match match, View collapsedView, View expandedView) {
        // Detaching first means the refreshed notification and the later count both leave this
        // match out.
        presenter.detachScorer(match.getUuid());
        updateNotification();

        if (collapsedView != null) {
            windowManager.removeView(collapsedView);
            Log.v(TAG, "collapsedView removed");
        } else {
            Log.w(TAG, "collapsedView not found");
        }

        if (expandedView != null) {
            windowManager.removeView(expandedView);
            Log.v(TAG, "expandedView removed");
        } else {
            Log.w(TAG, "expandedView not found");
        }

        // The last scorer removed ends the whole service, including the shared close target.
        if (presenter.countScorers() == 0) {
            stopService();
        }
    }

    private WindowManager.LayoutParams getDefaultLayoutParams() {
        int layoutParamsType;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // Top-start gravity makes x and y plain offsets from the top-left corner, which is what
        // the drag arithmetic and collapsedViewIsInbound assume.
        layoutParams.gravity = Gravity.TOP | GravityCompat.START;

        return layoutParams;
    }

    private WindowManager.LayoutParams getCloseViewLayoutParams() {
        WindowManager.LayoutParams layoutParams = getDefaultLayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = closeLayoutHeightPx;
        Point windowMetrics = getWindowSize();
        layoutParams.x = 0;
        // Puts the strip flush with the bottom edge: with a 1920 px tall window and a 200 px
        // strip, y = 1720.
        layoutParams.y = windowMetrics.y - closeLayoutHeightPx;
        return layoutParams;
    }

    private WindowManager.LayoutParams getExpandedLayoutParams() {
        int layoutParamsType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The expanded scorer fills the whole screen; like the bubble it is not focusable.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    private Intent buildMatchIntent(Match match) {
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
        // replaces any task already holding HomeActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The match is passed with the same type and id extras that HomeActivity reads, keyed by
        // the match uuid.
        intent.putExtra(Constant.Extra.FCM_TYPE, Constant.FCM_TYPE_MATCH_2);
        intent.putExtra(Constant.Extra.FCM_ID, match.getUuid());

        return intent;
    }

    private Notification buildNotification() {
        String NOTIFICATION_CHANNEL_ID = getString(R.string.channel_id_scorer);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the channel is created only if it does not exist yet, with vibration
            // off so updates stay silent.
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                CharSequence name = getString(R.string.channel_name_scorer);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name,
                        importance);
                mChannel.enableVibration(false);
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        NotificationCompat.Builder notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            // Before O notifications have no channel, so the builder is made without an id.
            notification = new NotificationCompat.Builder(this);
        }

        notification.setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(getString(R.string.title_notification_scorer))
                .setCategory(Notification.CATEGORY_SERVICE)
                .setOngoing(true)
                .setAutoCancel(false)
                .setVisibility(Notification.VISIBILITY_PUBLIC);

        return notification.build();
    }

    private void updateNotification() {
        String NOTIFICATION_CHANNEL_ID = getString(R.string.channel_id_scorer);

        NotificationCompat.Builder notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            notification = new NotificationCompat.Builder(this);
        }

        notification.setContentTitle(getString(R.string.title_notification_scorer))
                .setSmallIcon(R.drawable.ic_stat_name)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(presenter.concatMatches()));

        // Same id as startForeground, so this replaces the foreground notification with one whose
        // big text lists the pinned matches from the presenter.
        notificationManager.notify(R.string.app_name, notification.build());
    }

    private Point getWindowSize() {
        Point point = new Point();
        // Size of the default display's usable area, used for placing the close strip and locating
        // its icon.
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    private View.OnTouchListener buildCollapsedOnTouchListener(final Match match,
                                                               final View expandedView,
                                                               final Spring spring) {
        // A new listener is built for each bubble, so the drag fields below belong to that bubble
        // only; the spring and close layout are shared.
        return new View.OnTouchListener() {
            private boolean inBound = false;
            private boolean closeIsVisible = false;
            private int collapsedViewX;
            private int collapsedViewY;
            private boolean wasDragged = false;
            private float lastTouchX;
            private float lastTouchY;
            private long touchStartTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) v.getLayoutParams();

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartTime = System.currentTimeMillis();
                    wasDragged = false;
                    // Position and raw touch point at the start of the gesture; each move is
                    // measured from these, not from the previous move.
                    collapsedViewX = layoutParams.x;
                    collapsedViewY = layoutParams.y;
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    wasDragged = true;
                    float x = event.getRawX();
                    float y = event.getRawY();
                    // Example: bubble at (0, 200), finger down at (50, 300) and now at (80, 350),
                    // so the bubble moves to (30, 250).
                    int movedX = (int) (x - lastTouchX);
                    int movedY = (int) (y - lastTouchY);
                    int windowX = collapsedViewX + movedX;
                    int windowY = collapsedViewY + movedY;

                    layoutParams.x = windowX;
                    layoutParams.y = windowY;
                    windowManager.updateViewLayout(v, layoutParams);

                    // The close target appears and grows to full size on the first move of a drag,
                    // not on a plain touch.
                    if (!closeIsVisible) {
                        closeLayout.setVisibility(View.VISIBLE);
                        spring.setEndValue(1);
                        closeIsVisible = true;
                    }

                    // Enlarge the close target while the bubble is dragged over it
                    if (collapsedViewIsInbound(v)) {
                        // The inBound flag keeps the 1.3 end value from being set again on every
                        // move while the bubble stays over the target.
                        if (!inBound) {
                            spring.setEndValue(1.3);
                            inBound = true;
                        }
                    } else {
                        spring.setEndValue(1);
                        inBound = false;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    long touchDuration = System.currentTimeMillis() - touchStartTime;
                    // Any touch shorter than the long-press timeout counts as a tap, even if the
                    // finger moved, and toggles to the expanded view.
                    if (touchDuration < ViewConfiguration.getLongPressTimeout()) {
                        v.performClick();
                    } else {
                        // Removal needs a longer touch that moved and was last over the close
                        // target; after stopScorer this bubble is no longer in the window.
                        if (wasDragged && inBound) {
                            inBound = false;
                            stopScorer(match, v, expandedView);
                        }
                    }

                    // Every gesture ends by shrinking the spring to 0 and hiding the close target.
                    spring.setEndValue(0);
                    closeLayout.setVisibility(View.GONE);
                    closeIsVisible = false;
                }

                return true;
            }
        };
    }

    private boolean collapsedViewIsInbound(View view) {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();

        // Uses the bubble's window position and measured size, so the view must have been laid out
        // for the check to mean anything.
        Rect collapsedRect = new Rect(layoutParams.x, layoutParams.y, layoutParams.x +
                view.getMeasuredWidth(), layoutParams.y + view.getMeasuredHeight());

        Point p = getWindowSize();
        int screenWidth = p.x;
        int screenHeight = p.y;

        // The close icon is assumed centered horizontally, with its top two icon-widths above the
        // bottom: on a 1080 by 1920 window with a 120 px icon it spans (480, 1680) to (600, 1800).
        int openCloseCenteredX = (screenWidth / 2) - (ivClose.getMeasuredWidth() / 2);
        int openCloseCenteredY = screenHeight - ivClose.getMeasuredWidth() * 2;

        Rect closeRect = new Rect(openCloseCenteredX, openCloseCenteredY, openCloseCenteredX +
                ivClose.getMeasuredWidth(), openCloseCenteredY + ivClose.getMeasuredHeight());

        // True as soon as the two rectangles overlap at all, not only when the bubble is fully
        // inside the target.
        if (Rect.intersects(closeRect, collapsedRect)
                || Rect.intersects(collapsedRect, closeRect)) {
            return true;
        } else {
            return false;
        }
    }

    private void setupWindow() {
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One close layout per service instance, shared by all scorers; it is removed only in
        // stopService.
        this.closeLayout = inflater.inflate(R.layout.layout_scorer_close, null);
        this.ivClose = this.closeLayout.findViewById(R.id.iv_scorer_close);

        this.addCloseViewToWindow();

        // Each Performer copies the spring's current value into one scale property of ivClose, so
        // setting an end value animates both axes together.
        this.springClose = SpringSystem.create().createSpring();
        this.springClose.addListener(new Performer(ivClose, View.SCALE_X));
        this.springClose.addListener(new Performer(ivClose, View.SCALE_Y));
    }

    private void addCollapsedViewToWindow(View collapsedView) {
        WindowManager.LayoutParams layoutParams = getDefaultLayoutParams();
        // Bubbles are stacked 100 px apart down the left edge by scorer count; the count is not
        // reduced when a lower bubble is removed, so positions can repeat.
        layoutParams.y = (presenter.countScorers() + 1) * (100);
        layoutParams.x = 0;
        windowManager.addView(collapsedView, layoutParams);
    }

    private void addCloseViewToWindow() {
        // Hidden until a drag starts, so it takes no visible space over other apps.
        closeLayout.setVisibility(View.GONE);
        windowManager.addView(closeLayout, getCloseViewLayoutParams());
    }

    private void addExpandedViewToWindow(View expandedView) {
        // Starts hidden so that only the bubble shows when a scorer is first pinned.
        expandedView.setVisibility(View.GONE);
        windowManager.addView(expandedView, getExpandedLayoutParams());
    }
}
