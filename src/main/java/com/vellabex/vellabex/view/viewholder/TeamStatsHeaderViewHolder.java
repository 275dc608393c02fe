/*
 * Writes the column titles above a score table, choosing the texts from the stats type id. The
 * constructor stores a Context for string lookups and binds six TextViews through ButterKnife.
 * bindData then selects one of two layouts. The general layout fills all six columns, while the
 * layout shared by defensive and offensive tables fills five and blanks the sixth. The column
 * order matches the cells TeamStatsViewHolder writes for the same type id, so titles and values
 * line up.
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
 * Represents the header of the subtables in a table row.
 */
public class TeamStatsHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Column titles 1 to 6, in the same left-to-right order as the row's stat cells.
     */
    @BindView(R.id.tv_teamstats_header_column1) TextView tvColumn1;
    @BindView(R.id.tv_teamstats_header_column2) TextView tvColumn2;
    @BindView(R.id.tv_teamstats_header_column3) TextView tvColumn3;
    @BindView(R.id.tv_teamstats_header_column4) TextView tvColumn4;
    @BindView(R.id.tv_teamstats_header_column5) TextView tvColumn5;
    @BindView(R.id.tv_teamstats_header_column6) TextView tvColumn6;

    /**
     * Kept only so the setup methods can resolve string resources.
     */
    private Context context;

    /**
     * Default Constructor.
     * @param itemView    The item view.
     * @param context     The context.
     */
    public TeamStatsHeaderViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Binds the given data to the item view.
     *
     * @param scoreTableStatsType     - The score table stats type.
     */
    public void bindData(@IdRes int scoreTableStatsType) {
        // Defensive and offensive use the same titles. Any other id leaves the previous titles in
        // place.
        if (scoreTableStatsType == R.id.view_type_stats_defensive) {
            setUpDefensiveOrOffensiveTable();
        } else if (scoreTableStatsType == R.id.view_type_stats_general) {
            setUpGeneralTable();
        } else if (scoreTableStatsType == R.id.view_type_stats_offensive) {
            setUpDefensiveOrOffensiveTable();
        }
    }

    private void setUpGeneralTable() {
        tvColumn1.setText(context.getString(R.string.abbreviation_score));
        tvColumn2.setText(context.getString(R.string.abbreviation_difference));
        tvColumn3.setText(context.getString(R.string.abbreviation_lost_matches));
        tvColumn4.setText(context.getString(R.string.abbreviation_matches_tied));
        tvColumn5.setText(context.getString(R.string.abbreviation_matches_won));
        tvColumn6.setText(context.getString(R.string.abbreviation_matches_played));
    }

    private void setUpDefensiveOrOffensiveTable() {
        tvColumn1.setText(context.getString(R.string.abbreviation_goal_average));
        tvColumn2.setText(context.getString(R.string.abbreviation_second_period_goals));
        tvColumn3.setText(context.getString(R.string.abbreviation_first_period_goals));
        tvColumn4.setText(context.getString(R.string.abbreviation_total_goals));
        tvColumn5.setText(context.getString(R.string.abbreviation_matches_played));
        // Column 6 is emptied rather than hidden, so the view stays visible. The blank also
        // overwrites a general-table title left on a recycled holder.
        tvColumn6.setText("");
    }

}
