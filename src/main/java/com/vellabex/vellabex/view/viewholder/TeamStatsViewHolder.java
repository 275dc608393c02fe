/*
 * Fills one team row of a score table: the ranking, name and avatar, plus six stat cells whose
 * meaning depends on the table type id. bindData always sets the ranking, name and avatar first.
 * It then passes the TeamStats to one of two fill methods: the general layout, or the layout
 * shared by defensive and offensive tables. The cell order matches the titles
 * TeamStatsHeaderViewHolder writes for the same type id.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.TeamStats;
import com.vellabex.vellabex.util.ViewUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Represents a team row of a score table.
 */
public class TeamStatsViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "TeamStatsViewHolder";
    /**
     * Stat cells 1 to 6, filled left to right in the order of the header's columns for the same
     * type.
     */
    @BindView(R.id.tv_teamstats_label1) TextView tvLabel1;
    @BindView(R.id.tv_teamstats_label2) TextView tvLabel2;
    @BindView(R.id.tv_teamstats_label3) TextView tvLabel3;
    @BindView(R.id.tv_teamstats_label4) TextView tvLabel4;
    @BindView(R.id.tv_teamstats_label5) TextView tvLabel5;
    @BindView(R.id.tv_teamstats_label6) TextView tvLabel6;
    @BindView(R.id.tv_teamstats_ranking) TextView tvRanking;
    @BindView(R.id.tv_teamstats_team) TextView tvTeamName;
    @BindView(R.id.iv_teamstats_avatar) ImageView ivAvatar;
    @BindView(R.id.ll_teamstats_team) LinearLayout llTeam;


    /**
     * Default constructor.
     * @param itemView    The item view.
     * @param context     The context.
     */
    public TeamStatsViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Binds the given data to the item view.
     *
     * @param teamStats               - The team stats.
     * @param scoreTableStatsType     - The score table stats type.
     */
    public void bindData(TeamStats teamStats,
                         @IdRes int scoreTableStatsType) {
        // The same name feeds both this text and the avatar call below, so both show one name.
        tvTeamName.setText(teamStats.getHighestPriorityNameAvailable());
        // The display index is shown as it is, turned into text with String.valueOf.
        tvRanking.setText(String.valueOf(teamStats.getDisplayIndex()));

        ViewUtil.loadAvatar(ivAvatar, teamStats.getMediaUrl(), teamStats.getHighestPriorityNameAvailable());

        // A type id outside these three leaves the six cells with their previous contents, even
        // though the name, ranking and avatar were just refreshed.
        if (scoreTableStatsType == R.id.view_type_stats_defensive) {
            setUpDefensiveOrOffensiveTable(teamStats);
        } else if (scoreTableStatsType == R.id.view_type_stats_general) {
            setUpGeneralTable(teamStats);
        } else if (scoreTableStatsType == R.id.view_type_stats_offensive) {
            setUpDefensiveOrOffensiveTable(teamStats);
        }
    }

    private void setUpDefensiveOrOffensiveTable(TeamStats teamStats) {
        // The pattern #.## gives at most two decimals and drops trailing zeros. CEILING rounds
        // toward positive infinity, so 1.231 shows as 1.24, 2.0 as 2 and -1.239 as -1.23. A new
        // format is built on each bind and uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.CEILING);

        tvLabel1.setText(df.format(teamStats.getGoalAverage()));
        tvLabel2.setText(String.valueOf(teamStats.getSecondPeriodGoals()));
        tvLabel3.setText(String.valueOf(teamStats.getFirstPeriodGoals()));
        tvLabel4.setText(String.valueOf(teamStats.getTotalGoals()));
        tvLabel5.setText(String.valueOf(teamStats.getMatchesPlayed()));
        // Defensive and offensive rows have five values. The blank overwrites the matches-played
        // value a general bind may have left in cell 6.
        tvLabel6.setText("");
    }

    /**
     * Every cell gets a value here, so nothing left over from a defensive or offensive bind
     * survives.
     */
    private void setUpGeneralTable(TeamStats teamStats) {
        tvLabel1.setText(String.valueOf(teamStats.getScore()));
        tvLabel2.setText(String.valueOf(teamStats.getDifference()));
        tvLabel3.setText(String.valueOf(teamStats.getLostMatches()));
        tvLabel4.setText(String.valueOf(teamStats.getMatchesTied()));
        tvLabel5.setText(String.valueOf(teamStats.getMatchesWon()));
        tvLabel6.setText(String.valueOf(teamStats.getMatchesPlayed()));
    }

}
