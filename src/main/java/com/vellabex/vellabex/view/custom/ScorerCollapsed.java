/*
 * Updates a compact match scoreboard: two team logos, a score line and a label that shows the
 * match status. Views are bound with ButterKnife in the constructor, and every view change is
 * posted to a main-looper Handler, so calls from any thread are applied on the UI thread in call
 * order. The status label's styling, visibility and top constraint switch with the match state
 * that MatchUtil reports. The score line is shown only while displayScores is true.
 */
package com.vellabex.vellabex.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.util.MatchUtil;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.mvpview.ScorerCollapsedView;

public class ScorerCollapsed implements ScorerCollapsedView {

    private static final String TAG = "ScorerCollapsedView";

    @BindView(R.id.iv_scorer_collapsed_hometeam_logo) public ImageView ivHomeTeam;
    @BindView(R.id.iv_scorer_collapsed_awayteam_logo) public ImageView ivAwayTeam;
    @BindView(R.id.tv_scorer_collapsed_timer) public TextView tvTimer;
    @BindView(R.id.tv_scorer_collapsed_score) public TextView tvScore;
    @BindView(R.id.cl_scorer_collapsed) public ConstraintLayout constraintLayout;


    private View view;
    private Context context;
    private Handler handler;

    public ScorerCollapsed(View view, Context context) {
        this.view = view;
        this.context = context;
        // Binding must come before setUpWidgets, whose posted task reads the bound fields.
        ButterKnife.bind(this, view);
        handler = new Handler(Looper.getMainLooper());
        this.setUpWidgets();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void displayTeams(final Team homeTeam, final Team awayTeam) {
        // Both logos change in one posted task, so they update together.
        handler.post(() -> {
            displayTeam(homeTeam, ivHomeTeam);
            displayTeam(awayTeam, ivAwayTeam);
        });
    }

    @Override
    public void updateDisplayTimer(boolean visible, String strDisplayTime) {

    }

    @Override
    public void updateDisplayStatus(int statusNumerical, String statusDesc) {
        handler.post(() -> {
            tvTimer.setText(statusDesc);
            // Live matches get the overlay background and live style, with the top constraint
            // cleared; finished ones hide the label; any other state uses no background, the large
            // style and a top pin to the layout.
            if(MatchUtil.isPlayingNow(statusNumerical)){
                tvTimer.setBackground(context.getDrawable(R.drawable.background_overlay_scorer_timer));
                tvTimer.setTextAppearance(R.style.TextAppearanceTimerLive);
                tvTimer.setVisibility(View.VISIBLE);
                updateTimerConstraints(true);
            } else if(MatchUtil.wasPlayed(statusNumerical)){
                tvTimer.setVisibility(View.GONE);
            } else {
                tvTimer.setBackground(null);
                tvTimer.setTextAppearance(R.style.TextAppearanceTimerLarge);
                tvTimer.setVisibility(View.VISIBLE);
                updateTimerConstraints(false);
            }
        });
    }

    @Override
    public void updateScorers(boolean displayScores, final String homeScoreStr, final String awayScoreStr) {
        handler.post(() -> {
            tvScore.setText(homeScoreStr + " - " + awayScoreStr);
            // The score is shown once the match has started; otherwise the timer takes its place.
            tvScore.setVisibility((displayScores)?View.VISIBLE:View.GONE);
        });
    }


    @Override
    public void setUpWidgets() {
        handler.post(() -> {
            tvScore.setText("");
            tvTimer.setText("");
        });
    }

    @Override
    public void showSuccess(String message) {
        Log.i(TAG,message);
    }

    @Override
    public void showError(String message) {
        Log.e(TAG,message);
    }


    /**
     * A null team shows the placeholder drawable instead of a loaded logo.
     */
    private void displayTeam(Team team, ImageView ivMatchTeam){
        if(team != null){
            ViewUtil.loadAvatar(ivMatchTeam, team.getMediaUrl(), team.getHighestPriorityNameAvailable());
        } else {
            ivMatchTeam.setImageResource(R.drawable.background_match_todefine);
        }
    }

    private void updateTimerConstraints(boolean isActive) {
        // Cloning the layout's current constraints means only the timer's top edge changes when
        // the set is applied back.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);


        if(isActive){
            // Without the top constraint, the label is placed by its remaining constraints.
            set.clear(R.id.tv_scorer_collapsed_timer, ConstraintSet.TOP);
        } else {
            set.connect(R.id.tv_scorer_collapsed_timer, ConstraintSet.TOP,
                    R.id.cl_scorer_collapsed, ConstraintSet.TOP);
        }
        set.applyTo(constraintLayout);
    }


}
