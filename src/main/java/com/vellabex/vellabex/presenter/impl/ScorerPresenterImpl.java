/*
 * Drives live scorer widgets, each tied to one match by its uuid and holding a collapsed and an
 * expanded view. attachScorer stores the widget, marks the match as followed, renders it once and,
 * for a live or upcoming match, schedules a repeating poll on the shared Timer. Each poll fetches
 * the match through matchReceiver, which re-renders status and scores, fetches the goal list when
 * the match is under way or played, and stops the poll once the match is neither live nor
 * upcoming. Replies for a match no longer attached or followed are dropped by scorerIsActive.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.EntityWrapper;
import com.vellabex.vellabex.data.pojo.ScorerWrapper;
import com.vellabex.vellabex.data.prefs.UserPreferences;
import com.vellabex.vellabex.interactor.MatchEventInteractor;
import com.vellabex.vellabex.interactor.MatchInteractor;
import com.vellabex.vellabex.interactor.impl.MatchEventInteractorImpl;
import com.vellabex.vellabex.interactor.impl.MatchInteractorImpl;
import com.vellabex.vellabex.presenter.ScorerPresenter;
import com.vellabex.vellabex.util.DateUtil;
import com.vellabex.vellabex.util.MatchEventUtil;
import com.vellabex.vellabex.util.MatchUtil;
import com.vellabex.vellabex.util.ScorerUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScorerPresenterImpl implements ScorerPresenter {

    private static final String TAG = "ScorerPresenter";

    private MatchInteractor matchInteractor;
    private MatchEventInteractor matchEventInteractor;

    // dependencies
    private Context context;
    /**
     * One Timer thread runs every match's polling task; once onViewDetach cancels it, no further
     * task can be scheduled on it.
     */
    private Timer timer;

    // data
    private HashMap<String, ScorerWrapper> scorerBucket;
    /**
     * Polling task per match uuid, kept so detachScorer or a finished match can cancel it; there
     * is at most one per uuid because startTask cancels any task it replaces.
     */
    private HashMap<String, TimerTask> taskBucket;
    private ScorerUtil scorerUtil;

    public ScorerPresenterImpl(Context context) {
        this.context = context;
        taskBucket = new HashMap<>();
        scorerBucket = new HashMap<>();

        scorerUtil = new ScorerUtil(new UserPreferences(context));
        matchInteractor = new MatchInteractorImpl(context);
        matchEventInteractor = new MatchEventInteractorImpl(context);

        timer = new Timer();
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean scorerIsActive(String uuid) {
        // True only when the match is followed in the UserPreferences-based util and a non-null
        // widget is stored for it. The render and goal-list handlers check this, so replies that
        // land after detachScorer change nothing.
        return scorerUtil.matchIsFollowed(uuid) && scorerBucket.containsKey(uuid) && scorerBucket.get(uuid) != null;
    }

    @Override
    public int countScorers() {
        return scorerBucket.size();
    }

    @Override
    public ScorerWrapper getScorer(String matchUUID) {
        return scorerBucket.get(matchUUID);
    }

    @Override
    public String concatMatches() {
        // Produces one match title per line, each followed by a newline including the last; the
        // order follows HashMap iteration, not attach order.
        StringBuilder builder = new StringBuilder();

        for (ScorerWrapper scorerWrapper : scorerBucket.values()) {
            builder.append(MatchUtil.buildMatchTitle(scorerWrapper.getMatch(), context));
            builder.append("\n");
        }

        return builder.toString();
    }

    @Override
    public void attachScorer(ScorerWrapper wrapper) {
        Match match = wrapper.getMatch();

        wrapper.getCollapsedView().displayTeams(match.getHomeTeam(), match.getAwayTeam());
        wrapper.getExpandedView().displayTeams(match.getHomeTeam(), match.getAwayTeam());

        // The widget is stored and the match followed before the first render, because
        // handleMatchDetails skips any match for which scorerIsActive is false.
        scorerBucket.put(match.getUuid(), wrapper);

        scorerUtil.followMatch(match.getUuid());

        onMatchLoaded(match);

        // A match that is neither live nor upcoming is rendered once and never polled.
        if (match.isPlayingNow() || match.willBePlayed()) {
            startTask(match);
        }
    }

    @Override
    public void detachScorer(String matchUUID) {
        Log.v(TAG, "detachScorer");

        // Unfollowing and removing the widget make scorerIsActive false at once, so a poll reply
        // still in flight no longer touches the views.
        scorerUtil.unfollowMatch(matchUUID);

        scorerBucket.remove(matchUUID);

        stopTask(matchUUID);
    }

    @Override
    public void onViewDetach() {
        if (timer != null) {
            // Cancelling the Timer discards every polling task in one step.
            timer.cancel();
        }

        if (matchInteractor != null) {
            matchInteractor.cancelAllCalls();
        }

        if (matchEventInteractor != null) {
            matchEventInteractor.cancelAllCalls();
        }

        if (scorerUtil.countScorers() > 0) {
            scorerUtil.removeAll();
        }
    }

    /**
     * One receiver serves every match; the match is identified from the uuid in the response data,
     * not from the request.
     */
    private JuanInteractor.EntityReceiver<Match> matchReceiver = new JuanInteractor.EntityReceiver<Match>() {

        @Override
        public void onFailure(String message) {
            Log.e(TAG, "JuanInteractor.EntityReceiver<Match>.onFailure:\n" + message);
            onMatchFailed();
        }

        @Override
        public void onResponse(EntityWrapper<Match> response) {
            if (response != null && response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS && response.getData() != null) {
                Match match = response.getData();

                onMatchLoaded(match);

                // A reply showing the match is neither live nor upcoming ends its polling, and the
                // render above has already shown that last state.
                if (!match.isPlayingNow() && !match.willBePlayed()) {
                    stopTask(match.getUuid());
                }

            } else {
                Log.w(TAG, "JuanInteractor.EntityReceiver<Match>.onResponse: response was not successfull");
                onMatchFailed();
            }
        }
    };

    private void loadMatch(String uuid) {
        matchInteractor.getByUuid(uuid, matchReceiver);
    }

    private void loadMatchEventList(Match match) {
        if (matchEventInteractor != null) {
            matchEventInteractor.getFullListByMatch(match.getUuid(), buildMatchEventListReceiver(match));
        }
    }

    /**
     * A new receiver is built per request and captures the match, so the event list is applied to
     * that match's widget and split by its two team uuids.
     */
    private JuanInteractor.EntityListReceiver<MatchEvent> buildMatchEventListReceiver(final Match match) {
        return new JuanInteractor.EntityListReceiver<MatchEvent>() {

            @Override
            public void onFailure(String message) {
                Log.e(TAG, "JuanInteractor.EntityListReceiver<MatchEvent>.onFailure:\n" + message);
            }

            @Override
            public void onResponse(EntityListWrapper<MatchEvent> response) {
                // An empty event list is handled like a failure and only logged, so no goal-list
                // update is sent.
                if (response != null && response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS && response.getData() != null && response.getData().size() > 0) {
                    List<MatchEvent> matchEventList = response.getData();

                    onMatchEventListSuccess(match, matchEventList);

                } else {
                    Log.w(TAG, "JuanInteractor.EntityListReceiver<MatchEvent>.onResponse: response was not successfull");
                }
            }
        };
    }

    private void onMatchFailed() {
    }

    private void onMatchLoaded(Match match) {
        handleMatchDetails(match);

        // The event list is fetched only while the match is live or after it was played; an
        // upcoming match gets the status render alone.
        if (match.isPlayingNow() || match.wasPlayed()) {
            loadMatchEventList(match);
        }
     }

    private void handleMatchDetails(Match match) {

        if (scorerIsActive(match.getUuid())) {

            // status shown in the expanded view
            String status = context.getString(R.string.vs);
            // status shown in the collapsed view
            String displayStatus;
            // text shown in the expanded view's timer
            String minutes = "";
            boolean displayScores = false;
            boolean displayTimer = false;
            boolean displayChannels = false;
            String localScore;
            String awayScore;

            // Each status sets the expanded text, the collapsed text and which extras to show.
            // LIVE, END_SECOND_HALF and DELAYED never assign status, so the expanded view keeps
            // the vs text. Example: a LIVE match shows its displayable minute in the collapsed
            // view and in the expanded timer, with vs as the expanded status.
            switch (match.getStatus()) {
                case Constant.MatchStatus.FUTURE:
                case Constant.MatchStatus.ABOUT_TO_BEGIN:
                    status = DateUtil.parseUtcStringDateToLocalStringDate(match.getDateScheduled(),
                            DateUtil.DATETIME_PATTERN, DateUtil.TIME_PATTERN);
                    displayStatus = status;
                    displayChannels = true;
                    break;
                case Constant.MatchStatus.FINALIZED:
                    // For a finished match the collapsed status is only a dash, placed beside the
                    // scores that displayScores turns on, while the expanded view names the final
                    // status.
                    displayStatus = " - ";
                    status = context.getString(R.string.match_finalized);
                    displayScores = true;
                    break;
                case Constant.MatchStatus.CANCELED:
                    status = context.getString(R.string.match_canceled);
                    displayStatus = status;
                    break;
                case Constant.MatchStatus.LIVE:
                case Constant.MatchStatus.END_SECOND_HALF:
                    displayStatus = match.getDisplayableMinute();
                    minutes = displayStatus;
                    displayScores = true;
                    displayTimer = true;
                    displayChannels = true;
                    break;
                case Constant.MatchStatus.HALF_TIME:
                    status = context.getString(R.string.match_halftime);
                    displayStatus = status;
                    displayScores = true;
                    displayChannels = true;
                    break;
                case Constant.MatchStatus.EXTRA_TIME_BREAK:
                case Constant.MatchStatus.END_EXTRA_TIME:
                    displayStatus = match.getDisplayableMinute();
                    minutes = displayStatus;
                    status = context.getString(R.string.match_extratime);
                    displayScores = true;
                    displayTimer = true;
                    displayChannels = true;
                    break;
                case Constant.MatchStatus.SUSPENDED:
                    status = context.getString(R.string.match_suspended);
                    displayStatus = status;
                    displayScores = true;
                    break;
                case Constant.MatchStatus.POSTPONED:
                    status = context.getString(R.string.match_postponed);
                    displayStatus = status;
                    break;
                case Constant.MatchStatus.DELAYED:
                    // DELAYED puts the delay text in the collapsed view and in the timer text, but
                    // displayTimer stays false, so the timer call passes false with that text.
                    displayStatus = context.getString(R.string.match_delayed);
                    minutes = displayStatus;
                    displayChannels = true;
                    break;

                default:
                    Log.e(TAG, "onMatchLoaded: unknown match status " + match.getStatus());
                    // An unknown status returns before any view update, so neither view receives
                    // anything.
                    return;
            }

            localScore = MatchUtil.homeScoreToString(match, context);
            awayScore = MatchUtil.awayScoreToString(match, context);

            ScorerWrapper wrapper = scorerBucket.get(match.getUuid());

            if (wrapper.getCollapsedView() != null) {
                wrapper.getCollapsedView().updateDisplayStatus(match.getStatus(), displayStatus);
                wrapper.getCollapsedView().updateScorers(displayScores, localScore, awayScore);
            }

            if (wrapper.getExpandedView() != null) {
                wrapper.getExpandedView().updateDisplayStatus(match.getStatus(), status);
                wrapper.getExpandedView().updateDisplayTimer(displayTimer, minutes);

                // Channels are sent only for statuses that set displayChannels and only when the
                // match has a channel list; otherwise no channel update is made.
                if (displayChannels && match.getChannelList() != null) {
                    String channels = MatchUtil.concatChannels(match.getChannelList());
                    wrapper.getExpandedView().updateDisplayChannels(channels);
                }

                // The expanded view gets the score strings only when scores are shown and empty
                // strings otherwise; its flag argument is always false here.
                if (displayScores) {
                    wrapper.getExpandedView().updateScorers(false, localScore, awayScore);

                } else {
                    wrapper.getExpandedView().updateScorers(false, "", "");
                }
            }
        }
    }

    private void onMatchEventListSuccess(Match match, List<MatchEvent> matchEventList) {
        if (scorerIsActive(match.getUuid())) {

            List<MatchEvent> localGoals = MatchEventUtil.filterGoalsByTeam(match.getHomeTeam().getUuid(), matchEventList);
            List<MatchEvent> awayGoals = MatchEventUtil.filterGoalsByTeam(match.getAwayTeam().getUuid(), matchEventList);

            String localGoalList = MatchEventUtil.concatGoals(localGoals, context);
            String localPenalties = MatchEventUtil.concatGoalsFromPenaltyPeriod(localGoals, context);
            String awayGoalList = MatchEventUtil.concatGoals(awayGoals, context);
            String awayPenalties = MatchEventUtil.concatGoalsFromPenaltyPeriod(awayGoals, context);

            // update goal list
            scorerBucket.get(match.getUuid()).getExpandedView().updateDisplayGoalList(localGoalList, awayGoalList);

            // update penalties
            if (!localPenalties.isEmpty() || !awayPenalties.isEmpty()) {
                // The penalty list is sent only when at least one side has a penalty-period goal,
                // while the goal list above is always sent.
                scorerBucket.get(match.getUuid()).getExpandedView().updateDisplayPenaltyList(localPenalties, awayPenalties);
            }
        }
    }

    private void startTask(final Match match) {

        // A match without a scheduled date has no start time to poll from, so it gets only a
        // logged error.
        if (match.getDateScheduled() != null && !match.getDateScheduled().isEmpty()) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    loadMatch(match.getUuid());
                }
            };

            Date startDate = DateUtil.getDateLocalFromString(match.getDateScheduled());

            if (startDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startDate.getTime());
                // Polling starts two minutes before the scheduled start. Example: a match parsed
                // to 20:00 gets its first poll at 19:58 and then one every
                // DELAY_REFRESH_SCORER_MS; if 19:58 has already passed, Timer runs the first poll
                // at once.
                calendar.add(Calendar.MINUTE, -2);

                Date dueDate = calendar.getTime();

                // Timer.schedule with a period repeats at a fixed delay, so each poll is timed
                // from when the previous one actually ran.
                timer.schedule(timerTask, dueDate, Constant.DELAY_REFRESH_SCORER_MS);

                // Calling startTask twice for one match replaces the stored task and cancels the
                // earlier one.
                TimerTask earlierTask = taskBucket.put(match.getUuid(), timerTask);
                if (earlierTask != null) earlierTask.cancel();

                Log.i(TAG, "startTask: " + match.getDateScheduled() + " | " + dueDate.toString());

            } else {
                Log.e(TAG, "startTask: dateScheduled was null");
            }

        } else {
            Log.e(TAG, "startTask: match have not dateScheduled " + match.getUuid());
        }
    }

    private void stopTask(String matchUUID) {
        Log.v(TAG, "stopTask");

        if (taskBucket != null && taskBucket.containsKey(matchUUID)) {
            // TimerTask.cancel stops future runs, but a poll already running still completes.
            taskBucket.get(matchUUID).cancel();
            taskBucket.remove(matchUUID);
        }
    }
}
