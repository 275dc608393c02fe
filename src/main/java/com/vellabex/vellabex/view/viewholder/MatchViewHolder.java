/*
 * Fills one match row with team names, logos, a timer line, a channel line and the two scores.
 * bindData takes one of two paths: when both teams are set it shows names and logos and lets the
 * numeric match status choose the timer text, channel and score, and otherwise it labels both
 * sides as to be defined and shows the scheduled time. The helpers write to the same bound views,
 * and showChannelView splits the space between timer and channel by layout weight.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Channel;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.util.DateUtil;
import com.vellabex.vellabex.util.ViewUtil;

import java.util.List;

public class MatchViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = "MatchViewHolder";
    @BindView(R.id.iv_matchitem_awayteam_logo) public ImageView ivAwayTeamLogo;
    @BindView(R.id.iv_matchitem_hometeam_logo) public ImageView ivHomeTeamLogo;
    @BindView(R.id.tv_matchitem_awayteam_name) public TextView tvAwayTeamName;
    @BindView(R.id.tv_matchitem_awayteam_score) public TextView tvAwayTeamScore;
    @BindView(R.id.tv_matchitem_channel) public TextView tvChannel;
    @BindView(R.id.tv_matchitem_hometeam_name) public TextView tvHomeTeamName;
    @BindView(R.id.tv_matchitem_hometeam_score) public TextView tvHomeTeamScore;
    @BindView(R.id.tv_matchitem_timer) public TextView tvTimer;
    @BindView(R.id.match_dashedline_top) public View dashedLineTop;
    @BindView(R.id.match_dashedline_bottom) public View dashedLineBottom;
    private Context context;

    /**
     * The context is kept for string lookups in setUpKnockoutToDefine and setScore.
     */
    public MatchViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bindData(Match match) {
        // Both teams must be present; if either is null the to-define path runs, and it never
        // calls getHomeTeam or getAwayTeam.
        if (match.getHomeTeam()!=null && match.getAwayTeam()!=null) {
            resizeTeamName(match.getHomeTeam().getHighestPriorityNameAvailable(), tvHomeTeamName);
            resizeTeamName(match.getAwayTeam().getHighestPriorityNameAvailable(), tvAwayTeamName);
            ViewUtil.loadAvatar(ivHomeTeamLogo, match.getHomeTeam().getMediaUrl(Constant.ImageSizePath.TEAM_LARGE), match.getHomeTeam().getHighestPriorityNameAvailable());
            ViewUtil.loadAvatar(ivAwayTeamLogo, match.getAwayTeam().getMediaUrl(Constant.ImageSizePath.TEAM_LARGE), match.getAwayTeam().getHighestPriorityNameAvailable());
            setRealTimeValues(match);
        } else {
            setUpKnockoutToDefine(match);
        }
    }

    /**
     * Both names get the to_define string and both logos a placeholder drawable, the score is
     * blanked, and the timer shows the kickoff time whatever the status is.
     */
    private void setUpKnockoutToDefine(Match match){
        String toDefine = context.getString(R.string.to_define);
        tvHomeTeamName.setText(toDefine);
        tvAwayTeamName.setText(toDefine);
        clearScore();
        // This is the same conversion the future-match case uses: the UTC dateScheduled string is
        // read with DATETIME_PATTERN and written in TIME_PATTERN.
        String date = DateUtil.parseUtcStringDateToLocalStringDate(match.getDateScheduled(), DateUtil.DATETIME_PATTERN, DateUtil.TIME_PATTERN);
        tvTimer.setText(date);
        setChannels(match.getChannelList());
        ivAwayTeamLogo.setImageResource(R.drawable.background_match_todefine);
        ivHomeTeamLogo.setImageResource(R.drawable.background_match_todefine);
    }

    // Timer, channel and score shown depend on the numeric match status
    public void setRealTimeValues(Match match) {
        // A status that matches no case changes none of the views, so the row keeps whatever it
        // showed before.
        switch (match.getStatus()) {
            // Future matches and those about to begin show the kickoff time and channel, with no
            // score yet.
            case Constant.MatchStatus.FUTURE:
            case Constant.MatchStatus.ABOUT_TO_BEGIN:
                String date = DateUtil.parseUtcStringDateToLocalStringDate(match.getDateScheduled(), DateUtil.DATETIME_PATTERN, DateUtil.TIME_PATTERN);
                tvTimer.setText(date);
                setChannels(match.getChannelList());
                clearScore();
                break;
            case Constant.MatchStatus.FINALIZED:
                // Finalized and canceled matches hide the channel, and only the finalized case
                // keeps the score.
                showChannelView(false);
                tvTimer.setText(R.string.match_finalized);
                setScore(match);
                break;
            case Constant.MatchStatus.CANCELED:
                showChannelView(false);
                tvTimer.setText(R.string.match_canceled);
                clearScore();
                break;
            case Constant.MatchStatus.LIVE:
            // Live matches and the end of the second half show the live minute and the current
            // score.
            case Constant.MatchStatus.END_SECOND_HALF:
                tvTimer.setText(match.getDisplayableMinute());
                setChannels(match.getChannelList());
                setScore(match);
                break;
            case Constant.MatchStatus.HALF_TIME:
                tvTimer.setText(R.string.match_halftime);
                setChannels(match.getChannelList());
                setScore(match);
                break;
            case Constant.MatchStatus.EXTRA_TIME_BREAK:
            // The extra-time break and the end of extra time share the extra-time label.
            case Constant.MatchStatus.END_EXTRA_TIME:
                tvTimer.setText(R.string.match_extratime);
                setChannels(match.getChannelList());
                setScore(match);
                break;
            // A suspended match keeps its score but hides the channel, while a postponed match
            // clears both.
            case Constant.MatchStatus.SUSPENDED:
                tvTimer.setText(R.string.match_suspended);
                setScore(match);
                showChannelView(false);
                break;
            case Constant.MatchStatus.POSTPONED:
                tvTimer.setText(R.string.match_postponed);
                clearScore();
                showChannelView(false);
                break;
            case Constant.MatchStatus.DELAYED:
                tvTimer.setText(R.string.match_delayed);
                setChannels(match.getChannelList());
                clearScore();
                break;
        }
    }

    private void resizeTeamName(String teamName, TextView tvTeamName){
        // Splitting on single whitespace characters means "Real Madrid" gives two words and up to
        // two lines, and "Sevilla" gives one line. A name with a leading space also counts as more
        // than one word, and a null name throws here.
        String[] words = teamName.split("\\s");
        int lines = words.length > 1 ? 2 : 1;
        tvTeamName.setMaxLines(lines);
        tvTeamName.setText(teamName);
    }

    private void setChannels(List<Channel> channels){
        // Only the first channel in the list is shown; a null or empty list hides the channel view
        // and empties its text.
        if(channels != null && channels.size() > 0) {
            showChannelView(true);
            tvChannel.setText(channels.get(0).getName());
        } else {
            showChannelView(false);
            tvChannel.setText("");
        }
    }

    private void clearScore(){
        tvHomeTeamScore.setText("");
        tvAwayTeamScore.setText("");
    }

    private void setScore(Match match){
        // The penalty format is used when there was a shootout, as in MatchUtil, even one that
        // ended 0 for one side.
        if((match.getHomePenaltyScore() + match.getAwayPenaltyScore()) > 0) {
            // Each penalty format receives the regular score and then the penalty score, so a home
            // side at 1 with 4 penalties is formatted as (match_penaltyscore_home, 1, 4).
            tvHomeTeamScore.setText(String.format(context.getString(R.string.match_penaltyscore_home),
                    match.getHomeScore(), match.getHomePenaltyScore()));
            tvAwayTeamScore.setText(String.format(context.getString(R.string.match_penaltyscore_away),
                    match.getAwayScore(), match.getAwayPenaltyScore()));
        }else{
            // Without a shootout the scores are plain numbers, for example "2" and "0".
            tvHomeTeamScore.setText(String.valueOf(match.getHomeScore()));
            tvAwayTeamScore.setText(String.valueOf(match.getAwayScore()));
        }
    }

    private void showChannelView(boolean showChannel){
        // The height of 0 leaves the size to the weight. When the channel is shown, one params
        // object with weight 0.5 goes to both views, so they split the space evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        if(showChannel){
            params.weight = 0.5f;
            tvTimer.setLayoutParams(params);
            tvChannel.setLayoutParams(params);
        }else{
            // The channel gets its own params at weight 0, so the timer alone takes weight 1.
            tvChannel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f));
            params.weight = 1.0f;
            tvTimer.setLayoutParams(params);
        }
    }
}
