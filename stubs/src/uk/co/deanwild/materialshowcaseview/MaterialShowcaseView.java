/*
 * Replacement for uk.co.deanwild.materialshowcaseview.MaterialShowcaseView (MaterialShowcaseView
 * library), which no registry here serves; written for this project from its callers. A
 * full-screen overlay added to the activity's decor view: a mask with a hole over the target,
 * the content text, and a dismiss button and/or a skip button that remove it.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A Builder writes straight into the fields of one view, and show adds that view to the decor view
 * after the set delay, unless the activity is finishing or the view already has a parent. Each
 * measure recomputes the hole from the target's window position relative to this view, widened by
 * the shape padding on every side. The content box then goes below the hole when its centre is in
 * the upper half, or at a third of the height when no shown target exists, and above it otherwise.
 * Drawing subtracts the hole, a rectangle or a circle of half its larger side, by the even-odd
 * rule. Either button removes the view, then tells the listener whether skip was pressed. Touches
 * inside the hole pass through only for a touchable target.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final int DEFAULT_MASK_COLOUR = 0xDD000000;
    private static final int DEFAULT_SHAPE_PADDING = 10;
    private static final long FADE_DURATION = 300L;

    /** Told when the showcase goes away; skipped is true when the skip button removed it. */
    interface OnDismissedListener {
        void onDismissed(boolean skipped);
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final Rect hole = new Rect();
    private final LinearLayout contentBox;
    private final TextView tvContent;
    private final Button btnDismiss;
    private final Button btnSkip;

    private View target;
    private boolean targetTouchable;
    private boolean rectangleShape;
    private boolean fadeAnimation;
    private int shapePadding = DEFAULT_SHAPE_PADDING;
    private Integer maskColour;
    private long delay;
    private OnDismissedListener onDismissedListener;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);

        int margin = dp(16);
        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(margin, margin, margin, margin);

        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        contentBox.addView(tvContent);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.END);
        btnSkip = newButton(context, true);
        btnDismiss = newButton(context, false);
        buttonRow.addView(btnSkip);
        buttonRow.addView(btnDismiss);
        contentBox.addView(buttonRow, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(contentBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Button newButton(Context context, boolean skip) {
        Button button = new Button(context);
        button.setBackground(null);
        button.setVisibility(GONE);
        button.setOnClickListener(v -> dismiss(skip));
        return button;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    void applyConfig(ShowcaseConfig config) {
        if (maskColour == null && config.maskColor != null) {
            maskColour = config.maskColor;
        }
    }

    void setOnDismissedListener(OnDismissedListener listener) {
        this.onDismissedListener = listener;
    }

    /**
     * Adds the showcase over the activity's window after the delay.
     */
    void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(() -> {
            if (activity.isFinishing() || getParent() != null) {
                return;
            }
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (fadeAnimation) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(FADE_DURATION);
            }
        }, delay);
    }

    private void dismiss(boolean skipped) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (onDismissedListener != null) {
            onDismissedListener.onDismissed(skipped);
        }
    }

    /**
     * Places the hole over the target and the content on the other half of the screen.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        hole.setEmpty();
        if (target != null && target.isShown()) {
            int[] own = new int[2];
            int[] location = new int[2];
            getLocationInWindow(own);
            target.getLocationInWindow(location);
            int left = location[0] - own[0];
            int top = location[1] - own[1];
            hole.set(left - shapePadding, top - shapePadding,
                    left + target.getWidth() + shapePadding, top + target.getHeight() + shapePadding);
        }
        LayoutParams params = (LayoutParams) contentBox.getLayoutParams();
        if (hole.isEmpty() || hole.centerY() < height / 2) {
            params.gravity = Gravity.TOP;
            params.topMargin = hole.isEmpty() ? height / 3 : hole.bottom;
            params.bottomMargin = 0;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.topMargin = 0;
            params.bottomMargin = height - hole.top;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty()) {
            if (rectangleShape) {
                maskPath.addRect(hole.left, hole.top, hole.right, hole.bottom, Path.Direction.CW);
            } else {
                float radius = Math.max(hole.width(), hole.height()) / 2f;
                maskPath.addCircle(hole.exactCenterX(), hole.exactCenterY(), radius, Path.Direction.CW);
            }
        }
        maskPaint.setColor(maskColour != null ? maskColour : DEFAULT_MASK_COLOUR);
        canvas.drawPath(maskPath, maskPaint);
    }

    /**
     * A touchable target gets the touches inside the hole; elsewhere the mask takes them all.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (targetTouchable && hole.contains((int) event.getX(), (int) event.getY())) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setTargetTouchable(boolean targetTouchable) {
            showcaseView.targetTouchable = targetTouchable;
            return this;
        }

        public Builder setContentText(int resId) {
            showcaseView.tvContent.setText(resId);
            return this;
        }

        public Builder setContentTextColor(int colour) {
            showcaseView.tvContent.setTextColor(colour);
            return this;
        }

        public Builder setDismissText(int resId) {
            showcaseView.btnDismiss.setText(resId);
            showcaseView.btnDismiss.setVisibility(VISIBLE);
            return this;
        }

        public Builder setDismissTextColor(int colour) {
            showcaseView.btnDismiss.setTextColor(colour);
            return this;
        }

        public Builder setSkipText(int resId) {
            showcaseView.btnSkip.setText(resId);
            showcaseView.btnSkip.setVisibility(VISIBLE);
            return this;
        }

        public Builder setMaskColour(int colour) {
            showcaseView.maskColour = colour;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delay = delayMillis;
            return this;
        }

        public Builder setShapePadding(int padding) {
            showcaseView.shapePadding = padding;
            return this;
        }

        public Builder withRectangleShape() {
            showcaseView.rectangleShape = true;
            return this;
        }

        public Builder useFadeAnimation() {
            showcaseView.fadeAnimation = true;
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
