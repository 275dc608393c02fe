package com.vellabex.vellabex.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;

/**
 * Looks up the match header, the tabs and the pager from the given root and clears them again on
 * unbind.
 */
public class MatchActivity_ViewBinding implements Unbinder {
    private MatchActivity target;

    public MatchActivity_ViewBinding(MatchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MatchActivity_ViewBinding(MatchActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_match, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_match, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_match, "field 'viewPager'", ViewPager.class);
        target.ivHomeTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_match_hometeam_logo, "field 'ivHomeTeamLogo'", ImageView.class);
        target.tvHomeTeamName = Utils.findRequiredViewAsType(source, R.id.tv_match_hometeam_name, "field 'tvHomeTeamName'", TextView.class);
        target.tvHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_match_hometeam_score, "field 'tvHomeTeamScore'", TextView.class);
        target.tvHomeTeamGoals = Utils.findRequiredViewAsType(source, R.id.tv_match_hometeam_goals, "field 'tvHomeTeamGoals'", TextView.class);
        target.tvHomeTeamPenalties = Utils.findRequiredViewAsType(source, R.id.tv_match_hometeam_penalties, "field 'tvHomeTeamPenalties'", TextView.class);
        target.ivAwayTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_match_awayteam_logo, "field 'ivAwayTeamLogo'", ImageView.class);
        target.tvAwayTeamName = Utils.findRequiredViewAsType(source, R.id.tv_match_awayteam_name, "field 'tvAwayTeamName'", TextView.class);
        target.tvAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.tv_match_awayteam_score, "field 'tvAwayTeamScore'", TextView.class);
        target.tvAwayTeamGoals = Utils.findRequiredViewAsType(source, R.id.tv_match_awayteam_goals, "field 'tvAwayTeamGoals'", TextView.class);
        target.tvAwayTeamPenalties = Utils.findRequiredViewAsType(source, R.id.tv_match_awayteam_penalties, "field 'tvAwayTeamPenalties'", TextView.class);
        target.llGoalsContainer = Utils.findRequiredViewAsType(source, R.id.ll_match_goals_container, "field 'llGoalsContainer'", LinearLayout.class);
        target.llPenaltiesContainer = Utils.findRequiredViewAsType(source, R.id.ll_match_penalties_container, "field 'llPenaltiesContainer'", LinearLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_match_status, "field 'tvStatus'", TextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_match_timer, "field 'tvTimer'", TextView.class);
        target.tvChannels = Utils.findRequiredViewAsType(source, R.id.tv_match_channel, "field 'tvChannels'", TextView.class);
    }

    @Override
    public void unbind() {
        MatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.ivHomeTeamLogo = null;
        target.tvHomeTeamName = null;
        target.tvHomeTeamScore = null;
        target.tvHomeTeamGoals = null;
        target.tvHomeTeamPenalties = null;
        target.ivAwayTeamLogo = null;
        target.tvAwayTeamName = null;
        target.tvAwayTeamScore = null;
        target.tvAwayTeamGoals = null;
        target.tvAwayTeamPenalties = null;
        target.llGoalsContainer = null;
        target.llPenaltiesContainer = null;
        target.tvStatus = null;
        target.tvTimer = null;
        target.tvChannels = null;
    }
}
