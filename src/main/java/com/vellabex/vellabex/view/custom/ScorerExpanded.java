/*
 * Drives the full match scoreboard: team names and logos, scores, goal and penalty lists,
 * channels, status and timer, plus two clickable labels. Views are bound with ButterKnife in the
 * constructor, and every view change is posted to a main-looper Handler, so updates from any
 * thread apply on the UI thread in call order. setUpWidgets clears the texts and hides the goal
 * and penalty sections; each goal or penalty update reveals its section. Clicks are forwarded to
 * the OnClickListener given at construction.
 */
package com.vellabex.vellabex.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.mvpview.ScorerExpandedView;

public class ScorerExpanded implements ScorerExpandedView {


    public interface OnClickListener {
        void onClickSeeMore();
        void onClickDismiss();
    }

    public static final String TAG = "ScorerExpandedView";

    @BindView(R.id.iv_scorer_expanded_hometeam_logo)
    public ImageView ivHomeTeam;
    @BindView(R.id.tv_scorer_expanded_hometeam_goals)
    public TextView tvHomeTeamGoals;
    @BindView(R.id.tv_scorer_expanded_hometeam_name)
    public TextView tvHomeTeamName;
    @BindView(R.id.tv_scorer_expanded_hometeam_penalties)
    public TextView tvHomeTeamPenalties;
    @BindView(R.id.tv_scorer_expanded_hometeam_score)
    public TextView tvHomeTeamScore;
    @BindView(R.id.iv_scorer_expanded_awayteam_logo)
    public ImageView ivAwayTeam;
    @BindView(R.id.tv_scorer_expanded_awayteam_goals)
    public TextView tvAwayTeamGoals;
    @BindView(R.id.tv_scorer_expanded_awayteam_name)
    public TextView tvAwayTeamName;
    @BindView(R.id.tv_scorer_expanded_awayteam_penalties)
    public TextView tvAwayTeamPenalties;
    @BindView(R.id.tv_scorer_expanded_awayteam_score)
    public TextView tvAwayTeamScore;
    @BindView(R.id.ll_scorer_expanded_goals_container)
    public LinearLayout llGoalsContainer;
    @BindView(R.id.ll_scorer_expanded_penalties_container)
    public LinearLayout llPenaltiesContainer;

    @BindView(R.id.tv_scorer_expanded_channel)
    public TextView tvChannels;
    @BindView(R.id.tv_scorer_expanded_status)
    public TextView tvStatus;
    @BindView(R.id.tv_scorer_expanded_timer)
    public TextView tvTimer;

    private View view;
    private Context context;
    /**
     * The click methods call this listener without a check, so a null listener fails on the first
     * click.
     */
    private OnClickListener onClickListener;
    private Handler handler;

    public ScorerExpanded(View view, Context context, OnClickListener listener) {
        this.view = view;
        this.context = context;
        this.onClickListener = listener;
        // Views must be bound before setUpWidgets posts its reset, which touches each bound field.
        ButterKnife.bind(this, view);
        handler = new Handler(Looper.getMainLooper());
        this.setUpWidgets();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void updateDisplayChannels(String strChannels) {
        handler.post(() -> tvChannels.setText(strChannels));


    }

    @Override
    public void updateDisplayGoalList(String strHomeGoalList, String strAwayGoalList) {
        handler.post(() -> {
            tvHomeTeamGoals.setText(strHomeGoalList);
            tvAwayTeamGoals.setText(strAwayGoalList);
            // Any list update, even with empty strings, reveals the goal section, which stays
            // visible until setUpWidgets hides it again.
            if(llGoalsContainer.getVisibility() != View.VISIBLE)
                llGoalsContainer.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void updateDisplayPenaltyList(String strHomePenaltyList, String strAwayPenaltyList) {
        handler.post(() -> {
            tvHomeTeamPenalties.setText(strHomePenaltyList);
            tvAwayTeamPenalties.setText(strAwayPenaltyList);
            // Penalties follow the same rule: the first update reveals the section.
            if(llPenaltiesContainer.getVisibility() != View.VISIBLE)
                llPenaltiesContainer.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void displayTeams(final Team homeTeam, final Team awayTeam) {
        handler.post(() -> {
            displayTeam(homeTeam, ivHomeTeam, tvHomeTeamName);
            displayTeam(awayTeam, ivAwayTeam, tvAwayTeamName);
        });
    }

    @Override
    public void updateDisplayStatus(int statusNumerical, String statusDesc) {
        handler.post(() -> tvStatus.setText(statusDesc));
    }

    @Override
    public void updateDisplayTimer(boolean visible, String strDisplayTime) {
        handler.post(() -> {
            tvTimer.setText(strDisplayTime);
            // GONE rather than INVISIBLE, so a hidden timer frees its space in the layout.
            tvTimer.setVisibility((visible)?View.VISIBLE:View.GONE);
        });
    }


    @Override
    public void updateScorers(boolean displayScores, final String homeScoreStr, final String awayScoreStr) {
        // displayScores is ignored here; the expanded view always shows both scores.
        handler.post(() -> {
            tvHomeTeamScore.setText(homeScoreStr);
            tvAwayTeamScore.setText(awayScoreStr);
        });
    }

    @Override
    public void setUpWidgets() {
        // Resets the score, goal, penalty and channel texts and hides both list sections; status,
        // timer and team names keep whatever they hold.
        handler.post(() -> {
            tvHomeTeamGoals.setText("");
            tvAwayTeamGoals.setText("");
            tvHomeTeamPenalties.setText("");
            tvAwayTeamPenalties.setText("");
            tvHomeTeamScore.setText("");
            tvAwayTeamScore.setText("");
            tvChannels.setText("");
            llGoalsContainer.setVisibility(View.GONE);
            llPenaltiesContainer.setVisibility(View.GONE);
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
     * ButterKnife's binding wires these two methods to the label ids named in their annotations.
     */
    @OnClick(R.id.tv_scorer_expanded_more)
    public void onClickSeeMore(){onClickListener.onClickSeeMore();}

    @OnClick(R.id.tv_scorer_expanded_unfollow)
    public void onClickDismiss(){onClickListener.onClickDismiss();}



    /**
     * A null team gets the to_define string and the placeholder drawable; otherwise the same best
     * available name labels the team and is passed to the logo loader.
     */
    private void displayTeam(Team team, ImageView ivMatchTeam, TextView tvTeamName){
        if(team != null){
            tvTeamName.setText(team.getHighestPriorityNameAvailable());
            ViewUtil.loadAvatar(ivMatchTeam, team.getMediaUrl(), team.getHighestPriorityNameAvailable());
        } else {
            tvTeamName.setText(R.string.to_define);
            ivMatchTeam.setImageResource(R.drawable.background_match_todefine);
        }
    }


}
