/*
 * Fills the explanatory footer under a score table, pairing each column abbreviation with its full
 * description. The constructor keeps the Context for string lookups and binds the twelve TextViews
 * through ButterKnife, so bindData can only run after construction. bindData picks one of two
 * layouts from the stats type id. The general layout uses all six pairs. The defensive and
 * offensive tables share a layout that hides pair 1 and fills pairs 2 to 6.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;

/**
 * Represents the footer of the subtables in a table row.
 */
public class TeamStatsFooterViewHolder extends RecyclerView.ViewHolder {

    /**
     * Abbreviation fields 1 to 6 hold the short column codes; each one is paired with the
     * description field of the same number below.
     */
    @BindView(R.id.tv_teamstats_footer_abbreviation1) TextView tvAbbreviation1;
    @BindView(R.id.tv_teamstats_footer_abbreviation2) TextView tvAbbreviation2;
    @BindView(R.id.tv_teamstats_footer_abbreviation3) TextView tvAbbreviation3;
    @BindView(R.id.tv_teamstats_footer_abbreviation4) TextView tvAbbreviation4;
    @BindView(R.id.tv_teamstats_footer_abbreviation5) TextView tvAbbreviation5;
    @BindView(R.id.tv_teamstats_footer_abbreviation6) TextView tvAbbreviation6;
    /**
     * Description fields 1 to 6 hold the full text for the abbreviation of the same number.
     */
    @BindView(R.id.tv_teamstats_footer_description1) TextView tvDescription1;
    @BindView(R.id.tv_teamstats_footer_description2) TextView tvDescription2;
    @BindView(R.id.tv_teamstats_footer_description3) TextView tvDescription3;
    @BindView(R.id.tv_teamstats_footer_description4) TextView tvDescription4;
    @BindView(R.id.tv_teamstats_footer_description5) TextView tvDescription5;
    @BindView(R.id.tv_teamstats_footer_description6) TextView tvDescription6;

    /**
     * Set once in the constructor and used only to resolve string resources when bindData runs.
     */
    private Context context;


    /**
     * Default Constructor.
     * @param itemView    The item view.
     * @param context     The context.
     */
    public TeamStatsFooterViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Binding must follow super(itemView). Until it runs every TextView field is null, and
        // bindData would throw.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Binds the given data to the item view.
     *
     * @param scoreTableStatsType     - The score table stats type.
     */
    public void bindData(@IdRes int scoreTableStatsType) {
        // Defensive and offensive share one layout. An id that matches none of the three branches
        // changes nothing, so a recycled holder keeps whatever text and visibility it showed
        // before.
        if (scoreTableStatsType == R.id.view_type_stats_defensive) {
            setUpDefensiveOrOffensiveTable();
        } else if (scoreTableStatsType == R.id.view_type_stats_general) {
            setUpGeneralTable();
        } else if (scoreTableStatsType == R.id.view_type_stats_offensive) {
            setUpDefensiveOrOffensiveTable();
        }
    }

    /**
     * Abbreviation and description with the same index describe the same column, so each pair here
     * must stay in step. Column 1 is shown again, since a recycled holder may have hidden it.
     */
    private void setUpGeneralTable() {
        tvAbbreviation1.setVisibility(View.VISIBLE);
        tvDescription1.setVisibility(View.VISIBLE);
        tvAbbreviation1.setText(context.getString(R.string.abbreviation_score));
        tvAbbreviation2.setText(context.getString(R.string.abbreviation_difference));
        tvAbbreviation3.setText(context.getString(R.string.abbreviation_lost_matches));
        tvAbbreviation4.setText(context.getString(R.string.abbreviation_matches_tied));
        tvAbbreviation5.setText(context.getString(R.string.abbreviation_matches_won));
        tvAbbreviation6.setText(context.getString(R.string.abbreviation_matches_played));
        tvDescription1.setText(context.getString(R.string.score));
        tvDescription2.setText(context.getString(R.string.difference));
        tvDescription3.setText(context.getString(R.string.lost_matches));
        tvDescription4.setText(context.getString(R.string.matches_tied));
        tvDescription5.setText(context.getString(R.string.matches_won));
        tvDescription6.setText(context.getString(R.string.matches_played));
    }

    /**
     * Column 1 is hidden because these tables have one column fewer; the general table shows it
     * again.
     */
    private void setUpDefensiveOrOffensiveTable() {
        // Slots 2 to 6 get the texts, which leaves the matches-played pair in slot 6 in both
        // layouts.
        tvAbbreviation2.setText(context.getString(R.string.abbreviation_goal_average));
        tvAbbreviation3.setText(context.getString(R.string.abbreviation_second_period_goals));
        tvAbbreviation4.setText(context.getString(R.string.abbreviation_first_period_goals));
        tvAbbreviation5.setText(context.getString(R.string.abbreviation_total_goals));
        tvAbbreviation6.setText(context.getString(R.string.abbreviation_matches_played));
        // GONE rather than INVISIBLE removes the pair from the layout, so it takes no space.
        tvAbbreviation1.setVisibility(View.GONE);
        tvDescription2.setText(context.getString(R.string.goal_average));
        tvDescription3.setText(context.getString(R.string.second_period_goals));
        tvDescription4.setText(context.getString(R.string.first_period_goals));
        tvDescription5.setText(context.getString(R.string.total_goals));
        tvDescription6.setText(context.getString(R.string.matches_played));
        tvDescription1.setVisibility(View.GONE);
    }

}
