/*
 * Shows one lineup player with a goal icon and count and a substitution arrow, on top of the name
 * and image that LineupViewHolder sets through showPersonDetail. bindPlayer scans the player's
 * events to choose which indicators are visible. Both the goal and the substitution branch set
 * visibility either way, so a recycled row does not keep indicators from another player.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.PlayerEvent;

import java.util.List;

public class PlayerLineupViewHolder extends LineupViewHolder {
    @BindView(R.id.iv_lineup_event_goal) public ImageView ivEventGoal;
    @BindView(R.id.iv_lineup_event_substitution) public ImageView ivEventSubstitution;
    @BindView(R.id.tv_lineup_goal_count) public TextView tvGoalCount;

    public PlayerLineupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindPlayer(Player player) {
        showPersonDetail(player.getHighestPriorityNameAvailable(), player.getMediaUrl());
        handleEventList(player);
    }

    // Keeps the substitution event and counts the goals, leaving out own goals
    private void handleEventList(Player player){
        List<PlayerEvent> eventList = player.getEventList();
        int playerGoalCount = 0;
        PlayerEvent substitution = null;
        // A null or empty event list leaves the count at 0 and no substitution, so both indicators
        // end up hidden.
        if(eventList != null && player.getEventList().size() > 0) {
            for (PlayerEvent playerEvent : player.getEventList()) {
                // If a player has several substitution events, the last one in list order is the
                // one shown.
                if (playerEvent.getType() == Constant.MatchEventType.SUBSTITUTION)
                    substitution = playerEvent;
                else {
                    // For example, events GOAL, GOAL with subtype OWN_GOAL and SUBSTITUTION give a
                    // count of 1 and a substitution arrow.
                    if (playerEvent.getType() == Constant.MatchEventType.GOAL
                            && playerEvent.getSubtype() != Constant.MatchEventSubtype.OWN_GOAL) {
                        playerGoalCount++;
                    }
                }
            }
        }

        if(playerGoalCount>0)
            showGoal(playerGoalCount);
        else
            hideGoal();

        if (substitution != null)
            showSubstitution(substitution);
        else
            hideSubstitution();
    }

    private void hideSubstitution(){
        ivEventSubstitution.setVisibility(View.GONE);
    }

    private void hideGoal(){
        ivEventGoal.setVisibility(View.GONE);
        tvGoalCount.setVisibility(View.GONE);
    }

    private void showGoal(int goalCount){
        tvGoalCount.setVisibility(View.VISIBLE);
        // A single goal shows the icon with empty count text, and two or more show the number, so
        // 3 goals give "3".
        String goalCountText = goalCount == 1 ? "" : String.valueOf(goalCount);
        tvGoalCount.setText(goalCountText);
        ivEventGoal.setVisibility(View.VISIBLE);
    }

    private void showSubstitution(PlayerEvent substitution){
        ivEventSubstitution.setVisibility(View.VISIBLE);
        // The upward arrow drawable is used when isPlayerIn is true and the downward one
        // otherwise.
        ivEventSubstitution.setImageResource(substitution.isPlayerIn() ? R.drawable.ic_arrow_upward : R.drawable.ic_arrow_downward);
    }
}
