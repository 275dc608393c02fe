/*
 * Shows the match calendar for one date as a table: every match from competitions that have a live
 * match is gathered under one live header, and the other competitions follow, each with its
 * matches. Each load asks the competition interactor for matches between the UTC start and end of
 * the date, then either rebuilds the whole adapter or, on a timed refresh with unchanged counts,
 * only swaps the live match rows. A timer refreshes the calendar only while the date is today;
 * setDate, onResume and onPause start and stop it. The adapter must be attached before a response
 * arrives, since the error path clears it.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.interactor.CompetitionInteractor;
import com.vellabex.vellabex.interactor.impl.CompetitionInteractorImpl;
import com.vellabex.vellabex.presenter.TickerPresenter;
import com.vellabex.vellabex.util.DateUtil;
import com.vellabex.vellabex.view.mvpview.TabTickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TickerPresenterImpl extends JuanPresenterImpl implements TickerPresenter {

    public static final String TAG = "TickerPresenter";

    private JuanAdapterV2.AdapterModel adapter;
    /**
     * Live and non-live match counts recorded by the last timed refresh that rebuilt the table,
     * compared to decide whether the layout changed.
     */
    private int lastMatchLiveCount = 0;
    private int lastMatchCount = 0;
    private TabTickerView view;
    private String date;
    private CompetitionInteractor interactor;
    private Timer timer;
    private TimerTask task;

    public TickerPresenterImpl(Context context, TabTickerView view, String date) {
        super(context);
        this.view = view;
        this.date = date;
        interactor = new CompetitionInteractorImpl(context);
    }

    @Override
    public void attachAdapter(JuanAdapterV2.AdapterModel adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setDate(String date) {
        // The timer for the old date is stopped before the field changes, because isToday reads
        // the field.
        if (isToday()) {
            stopTimer();
        }
        this.date = date;
        // A date change is a high-priority load, so the table is always rebuilt.
        loadCalendar(true);
        if (isToday()) {
            startTimer();
        }
    }

    @Override
    public void loadCalendar(final boolean highPriority) {
        view.showLoading(true);
        interactor.calendar(DateUtil.getStringDateStartUtc(date), DateUtil.getStringDateEndUtc(date), new JuanInteractor.EntityListReceiver<Competition>() {
            @Override
            public void onFailure(String error) {
                Log.e(TAG, "loadCalendar.onFailure: " + error);
                handleCalendarError();
            }

            @Override
            public void onResponse(EntityListWrapper<Competition> response) {
                // A date with no competitions is handled like an error and hides the table.
                if (response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS && response.getData().size() > 0) {
                    handleCalendarSuccess(response.getData(), highPriority);
                } else {
                    handleCalendarError();
                }
            }
        });
    }

    @Override
    public void onPause() {
        if(isToday()) {
            stopTimer();
        }
    }

    @Override
    public void onResume() {
        if(isToday()) {
            startTimer();
        }
    }

    @Override
    public void onViewDetach() {
        interactor.cancelAllCalls();
    }

    private boolean isToday() {
        // Compares the stored date string with today's date in the same pattern.
        return date.equals(DateUtil.getFormattedDate(DateUtil.DATE_PATTERN));
    }

    /**
     * Wraps a match as a match-type row; used both for full builds and for swapping live rows.
     */
    private JuanAdapter.RecyclerItem buildMatchItem(final Match match) {
        return new JuanAdapter.RecyclerItem() {
            @Override
            public Match getPayload() {
                return match;
            }

            @Override
            public int getViewType() {
                return R.id.view_type_match;
            }
        };
    }

    /**
     * Splits competitions: every match of a competition with a live match goes into one live list,
     * and the others are kept whole with their matches counted. For example, A live with 2 matches
     * and B not live with 3 gives a live list of 2 and a count of 3.
     */
    private void handleCalendarSuccess(final List<Competition> competitionList, final boolean highPriority) {
        final List<Match> allLiveMatchList = new ArrayList<>();
        int allMatchesCount = 0;
        final List<Competition> allNoLiveCompetitionList = new ArrayList<>();
        for (Competition competition : competitionList) {
            if (competition.hasLiveMatch()) {
                allLiveMatchList.addAll(competition.getMatchList());
            } else {
                allNoLiveCompetitionList.add(competition);
                allMatchesCount += competition.getMatchList().size();
            }
        }
        // On a timed refresh for today with both counts unchanged, only the live rows are
        // replaced. A change in either count records the new counts and rebuilds. High-priority
        // loads always rebuild and leave the counts untouched.
        if (isToday() && !highPriority) {
            if (allMatchesCount != lastMatchCount || allLiveMatchList.size() != lastMatchLiveCount) {
                lastMatchCount = allMatchesCount;
                lastMatchLiveCount = allLiveMatchList.size();
            } else {
                updateMatchLiveItems(allLiveMatchList);
                return;
            }
        }
        updateAllTableContent(allLiveMatchList, allNoLiveCompetitionList);
    }

    private void handleCalendarError() {
        // Assumes an attached adapter; the table is emptied and hidden.
        adapter.removeAllItems();
        view.showLoading(false);
        view.toggleTableVisibility(false);
    }

    private void appendCompetitionItemToAdapter(final Competition competition) {
        adapter.addItem(new JuanAdapter.RecyclerItem() {
            @Override
            public Competition getPayload() {
                return competition;
            }

            @Override
            public int getViewType() {
                return R.id.view_type_competition;
            }
        });
    }

    private void appendLiveHeaderToAdapter() {
        adapter.addItem(new JuanAdapter.RecyclerItem() {
            @Override
            public Object getPayload() {
                // The live header carries no payload; its view type alone marks it.
                return null;
            }

            @Override
            public int getViewType() {
                return R.id.view_type_competition_live;
            }
        });
    }

    private void appendMatchItemToAdapter(final Match match) {
        adapter.addItem(buildMatchItem(match));
    }

    private void startTimer() {
        // A new Timer is made at each start; runs come every DELAY_REFRESH_MS, the first after one
        // delay, on the timer's own thread.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                loadCalendar(false);
            }
        };
        timer.schedule(task, Constant.DELAY_REFRESH_MS, Constant.DELAY_REFRESH_MS);
    }

    private void stopTimer() {
        // Does nothing before the first start; a cancelled Timer cannot be reused, so startTimer
        // always builds a new one.
        if (timer != null) {
            timer.cancel();
            task.cancel();
        }
    }

    private void updateAllTableContent(final List<Match> allLiveMatchList, final List<Competition> allNoLiveCompetitionList) {
        if (adapter == null) {
            return;
        }
        // Rows go in order: live header, live matches, then each other competition followed by its
        // matches.
        adapter.removeAllItems();
        if (allLiveMatchList.size() > 0) {
            appendLiveHeaderToAdapter();
            for (Match match : allLiveMatchList) {
                appendMatchItemToAdapter(match);
            }
        }
        for (Competition competition : allNoLiveCompetitionList) {
            appendCompetitionItemToAdapter(competition);
            for (Match match : competition.getMatchList()) {
                appendMatchItemToAdapter(match);
            }
        }
        view.toggleTableVisibility(true);
        view.updateTable();
    }

    private void updateMatchLiveItems(final List<Match> allLiveMatchList) {
        if (adapter == null) {
            return;
        }
        int updatedItemsCount = 0;
        // Stops early once every live match has been placed. Rows are matched by uuid, ignoring
        // case; a match row missing from the live list is logged and left as it was.
        for (int i = 0; i < adapter.countItems() && updatedItemsCount != allLiveMatchList.size(); i++) {
            if (adapter.getItem(i).getViewType() == R.id.view_type_match) {
                String matchUuid = ((Match) adapter.getItem(i).getPayload()).getUuid();
                Match targetMatch = getMatchByUuidFromList(matchUuid, allLiveMatchList);
                if (targetMatch != null) {
                    // The row is replaced directly in the adapter's list with a new item wrapping
                    // the fresh match.
                    adapter.getAllItems().set(i, buildMatchItem(targetMatch));
                    updatedItemsCount++;
                } else {
                    Log.e(TAG, "updateMatchLiveItems: not found matchUuid:" + matchUuid);
                }
            }
        }
        // The view is told of a range starting at 1, just after the live header, covering as many
        // rows as were replaced.
        view.updateTableRange(1, updatedItemsCount);
    }

    /**
     * Returns the first match whose uuid equals the given one ignoring case, or null.
     */
    private Match getMatchByUuidFromList(String matchUuid, List<Match> matchList) {
        for (Match match : matchList) {
            if (match.getUuid().equalsIgnoreCase(matchUuid)) {
                return match;
            }
        }
        return null;
    }
}
