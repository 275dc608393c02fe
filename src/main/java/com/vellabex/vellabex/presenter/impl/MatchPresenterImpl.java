/*
 * Drives a match detail screen: it takes a match from the constructor or fetches it by UUID, then
 * fills the view's header, goal lists, event feed and both team lineups. Loaded rows go into three
 * list adapters; while an adapter is not attached, its rows wait in a backup list that the next
 * attach replays. onViewReady starts the flow, and every received match passes through
 * matchReceiver into onMatchLoaded, which binds the match, asks for events and lineup, and
 * recomputes the status texts in updateDetails. Whether a match was already held decides if a
 * response counts as a first load (reload true) or a refresh, and detach calls cancel pending
 * interactor requests.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter.RecyclerItem;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Coach;
import com.vellabex.vellabex.data.domain.wikibol.Lineup;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.EntityWrapper;
import com.vellabex.vellabex.data.pojo.MatchLineup;
import com.vellabex.vellabex.data.prefs.UserPreferences;
import com.vellabex.vellabex.interactor.LineupInteractor;
import com.vellabex.vellabex.interactor.MatchEventInteractor;
import com.vellabex.vellabex.interactor.MatchInteractor;
import com.vellabex.vellabex.interactor.impl.LineupInteractorImpl;
import com.vellabex.vellabex.interactor.impl.MatchEventInteractorImpl;
import com.vellabex.vellabex.interactor.impl.MatchInteractorImpl;
import com.vellabex.vellabex.presenter.MatchPresenter;
import com.vellabex.vellabex.util.DateUtil;
import com.vellabex.vellabex.view.mvpview.MatchView;

import java.util.ArrayList;
import java.util.List;

public class MatchPresenterImpl extends JuanPresenterImpl implements MatchPresenter {

    private static final String TAG = "MatchPresenter";

    private MatchView view;
    private LineupInteractor lineupInteractor;
    private MatchInteractor matchInteractor;
    private MatchEventInteractor matchEventInteractor;
    private UserPreferences userPreferences;

    private Match match;
    private String matchUuid;
    /**
     * Picks network or cache in loadMatch; set by the constructor and refreshed from the match on
     * each first load in onMatchLoaded.
     */
    private boolean matchIsToday;

    private JuanAdapterV2.AdapterModel awayLineupAdapter;
    private JuanAdapterV2.AdapterModel homeLineupAdapter;
    private JuanAdapterV2.AdapterModel matchEventAdapter;

    /**
     * Rows kept while the matching adapter is absent: filled by detach from the adapter's items or
     * by loads that finish with no adapter, and added to the next adapter on attach.
     */
    private List<RecyclerItem> backupAwayLineup = new ArrayList<>();
    private List<RecyclerItem> backupHomeLineup = new ArrayList<>();
    private List<RecyclerItem> backupMatchEvent = new ArrayList<>();

    public MatchPresenterImpl(Context context, MatchView view, Match match) {
        // Reads the UUID and today flag from the given match, then keeps the match itself so
        // onViewReady binds it without a fetch.
        this(context, view, match.getUuid(), match.isPlayingToday());
        this.match = match;
    }

    public MatchPresenterImpl(Context context, MatchView view, String matchUuid) {
        // With only a UUID the match is treated as today's, so the first loadMatch goes to the
        // network rather than the cache.
        this(context, view, matchUuid, true);
    }

    private MatchPresenterImpl(Context context, MatchView view, String matchUuid, boolean matchIsToday) {
        super(context);
        this.view = view;
        this.matchUuid = matchUuid;
        this.matchIsToday = matchIsToday;
        this.lineupInteractor = new LineupInteractorImpl(context);
        this.matchInteractor = new MatchInteractorImpl(context);
        this.matchEventInteractor = new MatchEventInteractorImpl(context);
        this.userPreferences = new UserPreferences(context);
    }

    @Override
    public Match getMatch() {
        return match;
    }

    @Override
    public Team getAwayTeam() {
        return match != null ? match.getAwayTeam() : null;
    }

    @Override
    public Team getHomeTeam() {
        return match != null ? match.getHomeTeam() : null;
    }

    @Override
    public UserPreferences getUserPreferences() {
        return userPreferences;
    }

    @Override
    public void attachAwayLineupAdapter(JuanAdapterV2.AdapterModel adapter) {
        awayLineupAdapter = adapter;
        // An empty backup adds nothing, so a first attach before any load leaves the adapter
        // empty.
        if (backupAwayLineup.size() > 0) {
            awayLineupAdapter.addItems(backupAwayLineup);
        }
    }

    @Override
    public void attachHomeLineupAdapter(JuanAdapterV2.AdapterModel adapter) {
        homeLineupAdapter = adapter;
        if (backupHomeLineup.size() > 0) {
            homeLineupAdapter.addItems(backupHomeLineup);
        }
    }

    @Override
    public void attachMatchEventAdapter(JuanAdapterV2.AdapterModel adapter) {
        matchEventAdapter = adapter;
        if (backupMatchEvent.size() > 0) {
            matchEventAdapter.addItems(backupMatchEvent);
            // Replayed feed rows need an explicit refresh so the view redraws them.
            view.refreshMatchEventItems();
        } else if (match != null && !match.isPlayingNow() && !match.wasPlayed()) {
            // With no saved rows and a match neither in progress nor played, the feed section is
            // hidden straight away.
            view.toggleFeedVisibility(false);
        }
    }

    @Override
    public void detachAwayLineupAdapter() {
        if (awayLineupAdapter != null) {
            // Both lineup sides share one interactor, so detaching either side cancels every
            // pending lineup call, the other side's included.
            backupAwayLineup = awayLineupAdapter.getAllItems();
            lineupInteractor.cancelAllCalls();
            awayLineupAdapter = null;
        }
    }

    @Override
    public void detachHomeLineupAdapter() {
        if (homeLineupAdapter != null) {
            backupHomeLineup = homeLineupAdapter.getAllItems();
            lineupInteractor.cancelAllCalls();
            homeLineupAdapter = null;
        }
    }

    @Override
    public void detachMatchEventAdapter() {
        if (matchEventAdapter != null) {
            backupMatchEvent = matchEventAdapter.getAllItems();
            matchEventInteractor.cancelAllCalls();
            matchEventAdapter = null;
        }
    }

    @Override
    public void onViewReady() {
        if (match != null) {
            // A match given at construction counts as a first load; otherwise matchReceiver
            // continues the flow once the fetch answers.
            onMatchLoaded(true);
        } else {
            loadMatch();
        }
    }

    @Override
    public void reloadMatchEventItems() {
        // Always a full reload: rows are replaced and a failed or non-success answer hides the
        // feed.
        loadMatchEventList(true);
    }

    @Override
    public void onViewDetach() {
        // Cancels pending calls on all three interactors so no callback reaches the view after it
        // is gone.
        lineupInteractor.cancelAllCalls();
        matchInteractor.cancelAllCalls();
        matchEventInteractor.cancelAllCalls();
    }

    /**
     * Splits goal events that have a team into home and away goal lists, comparing against the
     * match's home team UUID. Events without a team are skipped.
     */
    private void addGoalToList(List<MatchEvent> matchEventList, boolean reload) {
        String teamUuid;
        List<MatchEvent> homeGoalList = new ArrayList<>();
        List<MatchEvent> awayGoalList = new ArrayList<>();
        for (MatchEvent matchEvent : matchEventList) {
            if (matchEvent.getType() == Constant.MatchEventType.GOAL && matchEvent.getTeam() != null) {
                teamUuid = matchEvent.getTeam().getUuid();
                // An own goal swaps the side. For example, an own goal tagged with the home team
                // UUID goes into the away list.
                if (matchEvent.getSubtype() == Constant.MatchEventSubtype.OWN_GOAL) {
                    // own goals are credited to the opposing team
                    teamUuid = teamUuid.equals(match.getHomeTeamUuid()) ?
                            match.getAwayTeamUuid() : match.getHomeTeamUuid();
                }
                // After any own-goal swap, a UUID other than the home team's goes to the away
                // list.
                if (teamUuid.equals(match.getHomeTeamUuid())) {
                    homeGoalList.add(matchEvent);
                } else {
                    awayGoalList.add(matchEvent);
                }
            }
        }
        // Also runs for the empty list given to unplayed matches, so the view then gets two empty
        // goal lists.
        view.updateGoalList(reload, homeGoalList, awayGoalList);
    }

    @Override
    public void loadMatch() {
        // Both the network and cache answers go to matchReceiver.
        if (matchIsToday) {
            matchInteractor.getByUuid(matchUuid, matchReceiver);
        } else {
            matchInteractor.getByUuidFromCache(matchUuid, matchReceiver);
        }
    }

    private void loadMatchEventList(final boolean reload) {
        // Skips while a full-list request is still running, so repeated reloads do not pile up
        // requests, and when no match is held yet.
        if (matchEventInteractor.isLoadingFullList() || match == null) return;
        matchEventInteractor.getFullListByMatch(match.getUuid(), new JuanInteractor.EntityListReceiver<MatchEvent>() {
            @Override
            public void onResponse(EntityListWrapper<MatchEvent> entityList) {
                // A non-success status hides the feed only on reload; otherwise the shown rows
                // stay.
                if (entityList.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    onMatchEventListLoaded(entityList.getData(), reload);
                } else if (reload) {
                    view.toggleFeedVisibility(false);
                }
            }

            @Override
            public void onFailure(String error) {
                if (reload) {
                    view.toggleFeedVisibility(false);
                }
                Log.e(TAG, "loadMatchEventList.onFailure: " + error);
            }
        });
    }

    @Override
    public void loadLineup() {
        lineupInteractor.getByMatch(match.getUuid(), new JuanInteractor.EntityReceiver<MatchLineup>() {
            @Override
            public void onResponse(EntityWrapper<MatchLineup> entity) {
                if (entity.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                    Lineup awayLineup = entity.getData().getAwayLineup();
                    Lineup homeLineup = entity.getData().getHomeLineup();
                    // Each side needs a lineup with at least one player; anything less falls
                    // through to the log below and hides the lineup section.
                    if (awayLineup != null && homeLineup != null
                            && awayLineup.getPlayerList() != null && homeLineup.getPlayerList() != null
                            && awayLineup.getPlayerList().size() > 0 && homeLineup.getPlayerList().size() > 0) {
                        List<RecyclerItem> awayItems = buildLineupSorted(awayLineup.getPlayerList(), awayLineup.getCoach());
                        List<RecyclerItem> homeItems = buildLineupSorted(homeLineup.getPlayerList(), homeLineup.getCoach());
                        // buildLineupSorted gives null when every player has an UNDEFINED
                        // position, e.g. a side of three UNDEFINED players hides the whole
                        // section.
                        if (awayItems != null && homeItems != null) {
                            // With no adapter attached, the rows go to the backup so the next
                            // attach shows them.
                            if (awayLineupAdapter != null) {
                                awayLineupAdapter.removeAllItems();
                                awayLineupAdapter.addItems(awayItems);
                            } else {
                                backupAwayLineup = awayItems;
                            }
                            if (homeLineupAdapter != null) {
                                homeLineupAdapter.removeAllItems();
                                homeLineupAdapter.addItems(homeItems);
                            } else {
                                backupHomeLineup = homeItems;
                            }
                            // The view is told to update only when both adapters are attached, but
                            // the section is shown either way.
                            if (homeLineupAdapter != null && awayLineupAdapter != null) {
                                view.updateLineup();
                            }
                            view.toggleLineupVisibility(true);
                            // Returning here skips the hide below, which every other path through
                            // a response reaches.
                            return;
                        }
                    }
                }
                Log.w(TAG, "loadLineup.onResponse: there is not lineup available");
                view.toggleLineupVisibility(false);
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "loadLineup.onFailure: " + error);
                view.toggleLineupVisibility(false);
            }
        });
    }

    private void onMatchFailed(boolean reload) {
        // Only a failed first load hides the sections; a failed refresh keeps what is on screen.
        if (reload) {
            view.toggleLineupVisibility(false);
            view.toggleFeedVisibility(false);
        }
    }

    private void onMatchLoaded(boolean reload) {
        if (reload) {
            // Refreshed so later loadMatch calls pick network or cache by the fetched match's own
            // date.
            matchIsToday = match.isPlayingToday();
            view.bindMatch();
            // Events are requested only for live or played matches; others get an empty list so
            // the banner or hidden-feed rule runs without a request.
            if (match.isPlayingNow() || match.wasPlayed()) {
                reloadMatchEventItems();
            } else {
                onMatchEventListLoaded(new ArrayList<MatchEvent>(), true);
            }
            // The lineup is requested only when both teams are present.
            if (match.getHomeTeam() != null && match.getAwayTeam() != null) {
                loadLineup();
            }
        }
        // Runs on every received match, so refreshes with reload false still update score, status,
        // timer and channel.
        updateDetails();
    }

    private void onMatchEventListLoaded(final List<MatchEvent> matchEventList, boolean reload) {
        List<RecyclerItem> matchEventItems = new ArrayList<>();
        addGoalToList(matchEventList, reload);
        // An empty list on reload gives one banner row for a future match with bets data, or else
        // hides the feed and stores nothing; an empty list on a refresh yields no rows.
        if (reload && matchEventList.size() == 0) {
            if (match.willBePlayed() && match.getBetsJson() != null) {
                matchEventItems.add(new RecyclerItem() {
                    @Override
                    public Match getPayload() {
                        return match;
                    }

                    @Override
                    public int getViewType() {
                        return R.id.view_type_banner_caliente;
                    }
                });
            } else {
                view.toggleFeedVisibility(false);
                return;
            }
        } else {
            matchEventItems = buildFeedItems(matchEventList);
        }

        // Reload replaces the rows and refreshes all; otherwise rows are appended and the view
        // gets their count, e.g. 3 new events lead to refreshMatchEventItems(3).
        if (matchEventAdapter != null) {
            if (reload) {
                matchEventAdapter.removeAllItems();
            }
            matchEventAdapter.addItems(matchEventItems);
            if (reload) {
                view.refreshMatchEventItems();
            } else {
                view.refreshMatchEventItems(matchEventItems.size());
            }
            view.toggleFeedVisibility(true);
        } else {
            // The backup is replaced, not extended, when no adapter is attached.
            backupMatchEvent = matchEventItems;
        }
    }

    private void updateDetails() {
        // Defaults are "vs" as status, an empty timer, score hidden and status shown; each listed
        // case sets channelVisibility, and the default case returns.
        String status = "vs", timer = "";
        boolean scoreVisibility = false, statusVisibility = true, channelVisibility;
        switch (match.getStatus()) {
            case Constant.MatchStatus.FUTURE:
            case Constant.MatchStatus.ABOUT_TO_BEGIN:
                channelVisibility = true;
                statusVisibility = false;
                // Upcoming matches show the scheduled UTC date converted to a local time string.
                status = DateUtil.parseUtcStringDateToLocalStringDate(
                        match.getDateScheduled(),
                        DateUtil.DATETIME_PATTERN,
                        DateUtil.TIME_PATTERN
                );
                break;
            case Constant.MatchStatus.POSTPONED:
                channelVisibility = false;
                statusVisibility = false;
                status = context.getString(R.string.match_postponed);
                break;
            case Constant.MatchStatus.LIVE:
            // Live states keep the default "vs" status and pass statusVisibility true with the
            // current minute as timer.
            case Constant.MatchStatus.END_SECOND_HALF:
                channelVisibility = true;
                scoreVisibility = true;
                timer = match.getDisplayableMinute();
                break;
            case Constant.MatchStatus.HALF_TIME:
                channelVisibility = true;
                statusVisibility = false;
                scoreVisibility = true;
                status = context.getString(R.string.match_halftime);
                break;
            case Constant.MatchStatus.EXTRA_TIME_BREAK:
            case Constant.MatchStatus.END_EXTRA_TIME:
                channelVisibility = true;
                scoreVisibility = true;
                status = context.getString(R.string.match_extratime);
                timer = match.getDisplayableMinute();
                break;
            case Constant.MatchStatus.SUSPENDED:
                channelVisibility = false;
                statusVisibility = false;
                scoreVisibility = true;
                status = context.getString(R.string.match_suspended);
                break;
            case Constant.MatchStatus.DELAYED:
                channelVisibility = true;
                statusVisibility = false;
                // DELAYED puts its text in the timer while passing statusVisibility false.
                timer = context.getString(R.string.match_delayed);
                break;
            case Constant.MatchStatus.FINALIZED:
                channelVisibility = false;
                statusVisibility = false;
                scoreVisibility = true;
                status = context.getString(R.string.match_finalized);
                break;
            case Constant.MatchStatus.CANCELED:
                channelVisibility = false;
                statusVisibility = false;
                status = context.getString(R.string.match_canceled);
                break;
            default:
                Log.e(TAG, "updateDetails: unknown match status " + match.getStatus());
                // An unknown status returns before any view call, so the previous texts stay.
                return;
        }
        view.updateScore(scoreVisibility);
        view.updateStatusStr(status);
        // statusVisibility travels with the timer text, not with the status text.
        view.updateTimerStr(statusVisibility, timer);
        view.toggleChannelVisibility(channelVisibility);
    }

    private void addCoachToLineup(final Coach coach, List<RecyclerItem> items) {
        // A header row and a coach row are appended after whatever starter rows exist.
        items.add(buildTableHeader(context.getString(R.string.coach)));
        items.add(new RecyclerItem() {
            @Override
            public Coach getPayload() {
                return coach;
            }

            @Override
            public int getViewType() {
                return R.id.view_type_coach;
            }
        });
    }

    /**
     * Orders rows as starters header, starters, coach header, coach, substitutes header,
     * substitutes; e.g. 11 starters, 7 substitutes and a coach give 1+11+2+1+7 = 22 rows. Returns
     * null when no player has a usable position, even if a coach is given.
     */
    private List<RecyclerItem> buildLineupSorted(List<Player> playerList, Coach coach) {
        List<RecyclerItem> starterItems = new ArrayList<>();
        List<RecyclerItem> reserveItems = new ArrayList<>();

        for (Player player : playerList) {
            switch (player.getLineupPosition()) {
                case Constant.PlayerLineupPositionType.SUBSTITUTE:
                    reserveItems.add(buildPlayerItem(player));
                    break;
                case Constant.PlayerLineupPositionType.UNDEFINED:
                    Log.e(TAG, "player " + player.getHighestPriorityNameAvailable() + " (" + player.getUuid() + ") has undefined lineupPosition");
                    break;
                // Any position other than SUBSTITUTE or UNDEFINED counts as a starter.
                default:
                    starterItems.add(buildPlayerItem(player));
                    break;
            }
        }

        if (reserveItems.size() + starterItems.size() == 0) {
            return null;
        }

        // With no starters the header is left out, though the coach rows are still added.
        if (starterItems.size() > 0) {
            starterItems.add(0, buildTableHeader(context.getString(R.string.lineup_starters)));
        }
        if (coach != null) {
            addCoachToLineup(coach, starterItems);
        }

        if (reserveItems.size() > 0) {
            reserveItems.add(0, buildTableHeader(context.getString(R.string.lineup_substitutes)));
            starterItems.addAll(reserveItems);
        }

        return starterItems;
    }

    /**
     * One feed row per event, in the order received.
     */
    private List<RecyclerItem> buildFeedItems(List<MatchEvent> events) {
        List<RecyclerItem> result = new ArrayList<>();
        for (final MatchEvent matchEvent : events) {
            result.add(new RecyclerItem() {
                @Override
                public MatchEvent getPayload() {
                    return matchEvent;
                }

                @Override
                public int getViewType() {
                    return R.id.view_type_match_event;
                }
            });
        }
        return result;
    }

    private RecyclerItem buildPlayerItem(final Player player) {
        return new RecyclerItem() {
            @Override
            public Player getPayload() {
                return player;
            }

            @Override
            public int getViewType() {
                return R.id.view_type_player;
            }
        };
    }

    private RecyclerItem buildTableHeader(final String title) {
        return new RecyclerItem() {
            @Override
            public String getPayload() {
                return title;
            }

            @Override
            public int getViewType() {
                return R.id.view_type_header;
            }
        };
    }

    /**
     * One receiver serves both network and cache fetches; reload is true only when no match was
     * held before the answer, so only the first load binds the view and requests events and
     * lineup.
     */
    private JuanInteractor.EntityReceiver<Match> matchReceiver = new JuanInteractor.EntityReceiver<Match>() {
        @Override
        public void onResponse(EntityWrapper<Match> entity) {
            boolean reload = match == null;
            if (entity.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS) {
                match = entity.getData();
                onMatchLoaded(reload);
            } else {
                onMatchFailed(reload);
            }
        }

        @Override
        public void onFailure(String error) {
            Log.e(TAG, error);
            // A failure after a match is already held only logs; the held match stays.
            onMatchFailed(match == null);
        }
    };

}
