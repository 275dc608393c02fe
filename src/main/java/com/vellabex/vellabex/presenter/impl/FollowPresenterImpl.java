/*
 * Drives a screen with three follow tabs (competitions, teams and players), loading each tab's
 * list through its own interactor and handing it to an adapter the view attaches later. Each tab
 * runs the same chain: attach restores saved rows or loads the followed entities; an empty or
 * failed followed load falls back to suggestions; the loaded list is turned into recycler rows.
 * While a tab's adapter is detached, its rows live in a backup list. Detach saves the adapter's
 * rows back into that list and cancels the tab's pending calls. Follow toggles go through
 * EntitySuggestionHelper and refresh a single row.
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
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.prefs.UserPreferences;
import com.vellabex.vellabex.interactor.CompetitionInteractor;
import com.vellabex.vellabex.interactor.PlayerInteractor;
import com.vellabex.vellabex.interactor.TeamInteractor;
import com.vellabex.vellabex.interactor.impl.CompetitionInteractorImpl;
import com.vellabex.vellabex.interactor.impl.PlayerInteractorImpl;
import com.vellabex.vellabex.interactor.impl.TeamInteractorImpl;
import com.vellabex.vellabex.presenter.FollowPresenter;
import com.vellabex.vellabex.util.EntitySuggestionHelper;
import com.vellabex.vellabex.view.mvpview.FollowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab indices passed to the view are fixed: 0 for competitions, 1 for teams, 2 for players. Each
 * entity type has its own adapter, backup list, interactor and load chain, and no chain touches
 * another's state.
 */
public class FollowPresenterImpl extends JuanPresenterImpl implements FollowPresenter {

    public static final String TAG = "FollowPresenter";

    private CompetitionInteractor competitionInteractor;
    private EntitySuggestionHelper entitySuggestionHelper;
    private PlayerInteractor playerInteractor;
    private TeamInteractor teamInteractor;

    private FollowView view;

    private UserPreferences userPreferences;

    private JuanAdapterV2.AdapterModel competitionAdapter;
    private JuanAdapterV2.AdapterModel playerAdapter;
    private JuanAdapterV2.AdapterModel teamAdapter;

    /**
     * Starts false and is set to true only when the followed-competitions call succeeds with at
     * least one item; nothing in this class sets it back to false.
     */
    private boolean userHasCompetition = false;

    /**
     * Holds rows built while the matching adapter was null, or rows saved on detach, so the next
     * attach can show them without a new request.
     */
    private List<JuanAdapter.RecyclerItem> competitionBackup = new ArrayList<>();
    private List<JuanAdapter.RecyclerItem> playerBackup = new ArrayList<>();
    private List<JuanAdapter.RecyclerItem> teamBackup = new ArrayList<>();

    public FollowPresenterImpl(Context context, FollowView view) {
        super(context);
        this.view = view;

        competitionInteractor = new CompetitionInteractorImpl(context);
        playerInteractor = new PlayerInteractorImpl(context);
        teamInteractor = new TeamInteractorImpl(context);
        entitySuggestionHelper = new EntitySuggestionHelper(context);

        userPreferences = new UserPreferences(context);
    }

    /*** component methods ********************************************************/

    public boolean isUserFollowingCompetition() {
        return userHasCompetition;
    }

    public UserPreferences getUserPreferences() {
        return userPreferences;
    }

    /**
     * The view must call this once the tab's adapter exists; until then loaded results stay in
     * competitionBackup.
     */
    public void attachCompetitionAdapter(JuanAdapterV2.AdapterModel competitionAdapter) {
        this.competitionAdapter = competitionAdapter;

        // Saved rows are reused rather than reloaded, so a reattached tab shows its previous list
        // immediately.
        if (competitionBackup.size() > 0) {
            this.competitionAdapter.addItems(competitionBackup);
            view.updateTableInTab(0);
        } else {
            loadCompetitionFollowed();
        }
    }

    public void attachPlayerAdapter(JuanAdapterV2.AdapterModel playerAdapter) {
        this.playerAdapter = playerAdapter;

        if (playerBackup.size() > 0) {
            this.playerAdapter.addItems(playerBackup);
            view.updateTableInTab(2);
        } else {
            loadPlayerFollowed();
        }
    }

    public void attachTeamAdapter(JuanAdapterV2.AdapterModel teamAdapter) {
        this.teamAdapter = teamAdapter;

        if (teamBackup.size() > 0) {
            this.teamAdapter.addItems(teamBackup);
            view.updateTableInTab(1);
        } else {
            loadTeamFollowed();
        }
    }

    /**
     * The adapter's current rows, including follow flags changed since loading, are kept for the
     * next attach before the reference is dropped.
     */
    public void detachCompetitionView() {
        if (competitionAdapter != null) {
            competitionBackup = competitionAdapter.getAllItems();
        }

        competitionAdapter = null;
        // Cancels pending competition calls, so no result is delivered to a tab that has no
        // adapter.
        competitionInteractor.cancelAllCalls();
    }

    public void detachPlayerView() {
        if (playerAdapter != null) {
            playerBackup = playerAdapter.getAllItems();
        }

        playerAdapter = null;
        playerInteractor.cancelAllCalls();
    }

    public void detachTeamView() {
        if (teamAdapter != null) {
            teamBackup = teamAdapter.getAllItems();
        }

        teamAdapter = null;
        teamInteractor.cancelAllCalls();
    }

    /**
     * The index must point at a competition row of an attached adapter, since the payload is cast
     * to Competition; a message row holds a String payload instead.
     */
    public void handleFollowCompetitionAtIndex(int index) {
        String uuid = ((Competition) competitionAdapter.getItem(index).getPayload()).getUuid();
        // The helper toggles the follow state for this uuid and returns the new state, which is
        // written onto the same payload object so the redrawn row reflects it.
        boolean isFollowing = entitySuggestionHelper.manageCompetition(uuid);
        ((Competition) competitionAdapter.getItem(index).getPayload()).setFollowing(isFollowing);
        view.updateRowInTab(0, index);
    }

    public void handleFollowPlayerAtIndex(int index) {
        String uuid = ((Player) playerAdapter.getItem(index).getPayload()).getUuid();
        boolean isFollowing = entitySuggestionHelper.managePlayer(uuid);
        ((Player) playerAdapter.getItem(index).getPayload()).setFollowing(isFollowing);
        view.updateRowInTab(2, index);
    }

    public void handleFollowTeamAtIndex(int index) {
        String uuid = ((Team) teamAdapter.getItem(index).getPayload()).getUuid();
        boolean isFollowing = entitySuggestionHelper.manageTeam(uuid);
        ((Team) teamAdapter.getItem(index).getPayload()).setFollowing(isFollowing);
        view.updateRowInTab(1, index);
    }

    /**
     * Any outcome other than a successful non-empty list (failure, error status or zero items)
     * falls back to suggestions with isFallback true, so the tab shows a hint message above them.
     */
    public void loadCompetitionFollowed() {
        competitionInteractor.listAllFollowed(new JuanInteractor.EntityListReceiver<Competition>() {
            @Override
            public void onFailure(String message) {
                Log.e(TAG, "loadCompetitionFollowed.onFailure: " + message);
                loadCompetitionSuggestions(true);
            }

            @Override
            public void onResponse(EntityListWrapper<Competition> wrapper) {
                if (wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS && wrapper.getData().size() > 0) {
                    // The flag is set before the rows are built, so the view can read it once the
                    // tab refreshes.
                    userHasCompetition = true;
                    onCompetitionListLoaded(wrapper.getData(), false);
                } else {
                    loadCompetitionSuggestions(true);
                }
            }
        });
    }

    public void loadPlayerFollowed() {
        playerInteractor.listAllFollowed(new JuanInteractor.EntityListReceiver<Player>() {
            @Override
            public void onFailure(String message) {
                Log.e(TAG, "loadPlayerFollowed.onFailure: " + message);
                loadPlayerSuggestions(true);
            }

            @Override
            public void onResponse(EntityListWrapper<Player> wrapper) {
                if (wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS && wrapper.getData().size() > 0) {
                    onPlayerListLoaded(wrapper.getData(), false);
                } else {
                    loadPlayerSuggestions(true);
                }
            }
        });
    }

    public void loadTeamFollowed() {
        teamInteractor.listAllFollowed(new JuanInteractor.EntityListReceiver<Team>() {
            @Override
            public void onFailure(String message) {
                Log.e(TAG, "loadTeamFollowed.onFailure: " + message);
                loadTeamSuggestions(true);
            }

            @Override
            public void onResponse(EntityListWrapper<Team> wrapper) {
                if (wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS && wrapper.getData().size() > 0) {
                    onTeamListLoaded(wrapper.getData(), false);
                } else {
                    loadTeamSuggestions(true);
                }
            }
        });
    }

    /**
     * Requests Constant.LIST_SIZE suggestions starting at offset 0. isFallback only matters when
     * data comes back non-empty; empty and failed results go straight to the plain empty message.
     */
    public void loadCompetitionSuggestions(final boolean isFallback) {
        competitionInteractor.listSuggestions(Constant.LIST_SIZE, 0, new JuanInteractor.EntityListReceiver<Competition>() {
            @Override
            public void onFailure(String message) {
                Log.e(TAG, "loadCompetitionSuggestions.onFailure: " + message);
                // An empty list makes onCompetitionListLoaded show the single empty-list message
                // row.
                onCompetitionListLoaded(new ArrayList<Competition>(), false);
            }

            @Override
            public void onResponse(EntityListWrapper<Competition> wrapper) {
                if (wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS && wrapper.getData().size() > 0) {
                    onCompetitionListLoaded(wrapper.getData(), isFallback);
                } else {
                    onCompetitionListLoaded(new ArrayList<Competition>(), false);
                }
            }
        });
    }

    public void loadPlayerSuggestions(final boolean isFallback) {
        playerInteractor.listSuggestions(Constant.LIST_SIZE, 0, new JuanInteractor.EntityListReceiver<Player>() {
            @Override
            public void onFailure(String message) {
                Log.e(TAG, "loadPlayerSuggestions.onFailure: " + message);
                onPlayerListLoaded(new ArrayList<Player>(), false);
            }

            @Override
            public void onResponse(EntityListWrapper<Player> wrapper) {
                if (wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS && wrapper.getData().size() > 0) {
                    onPlayerListLoaded(wrapper.getData(), isFallback);
                } else {
                    onPlayerListLoaded(new ArrayList<Player>(), false);
                }
            }
        });
    }

    public void loadTeamSuggestions(final boolean isFallback) {
        teamInteractor.listSuggestions(Constant.LIST_SIZE, 0, new JuanInteractor.EntityListReceiver<Team>() {
            @Override
            public void onFailure(String message) {
                Log.e(TAG, "loadTeamSuggestions.onFailure: " + message);
                onTeamListLoaded(new ArrayList<Team>(), false);
            }

            @Override
            public void onResponse(EntityListWrapper<Team> wrapper) {
                if (wrapper.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS && wrapper.getData().size() > 0) {
                    onTeamListLoaded(wrapper.getData(), isFallback);
                } else {
                    // With an empty list the flag has no effect, because onTeamListLoaded checks
                    // it only inside the non-empty branch.
                    onTeamListLoaded(new ArrayList<Team>(), true);
                }
            }
        });
    }

    /*** view lifecycle ***********************************************************/

    public void onViewDetach() {
        // Cancels pending calls for all three tabs at once but leaves adapters and backups as they
        // are.
        competitionInteractor.cancelAllCalls();
        playerInteractor.cancelAllCalls();
        teamInteractor.cancelAllCalls();
    }

    /*** callbacks ****************************************************************/

    private void onCompetitionListLoaded(List<Competition> data, boolean isFallback) {
        // The backup is cleared first, so a new result replaces any rows saved earlier instead of
        // adding to them.
        competitionBackup.clear();

        // For example, no followed competitions followed by five suggestions arrives here with
        // isFallback true and gives six rows: the suggestion hint message, then five competition
        // rows. If the suggestions are empty as well, the tab gets a single
        // empty_list_competition_follow message row.
        if (data.size() > 0) {
            if (isFallback) {
                competitionBackup.add(buildMessageItem(context.getString(R.string.empty_list_competition_follow_suggestion)));
            }

            for (final Competition competition : data) {
                competitionBackup.add(new JuanAdapter.RecyclerItem() {
                    @Override
                    public int getViewType() {
                        return R.id.view_type_competition;
                    }

                    @Override
                    public Competition getPayload() {
                        return competition;
                    }
                });
            }
        } else {
            competitionBackup.add(buildMessageItem(context.getString(R.string.empty_list_competition_follow)));
        }

        // With no adapter attached, the rows stay in the backup until attachCompetitionAdapter
        // picks them up.
        if (competitionAdapter != null) {
            competitionAdapter.removeAllItems();
            competitionAdapter.addItems(competitionBackup);
            // Once the rows are in the adapter, the backup is emptied so a later attach does not
            // add them twice; detach refills it from the adapter.
            competitionBackup.clear();
            view.updateTableInTab(0);
        }
    }

    /**
     * Same row building as for competitions, for player rows pushed to tab 2.
     */
    private void onPlayerListLoaded(List<Player> data, boolean isFallback) {
        playerBackup.clear();

        if (data.size() > 0) {
            if (isFallback) {
                playerBackup.add(buildMessageItem(context.getString(R.string.empty_list_player_follow_suggestion)));
            }

            for (final Player player : data) {
                playerBackup.add(new JuanAdapter.RecyclerItem() {
                    @Override
                    public int getViewType() {
                        return R.id.view_type_player;
                    }

                    @Override
                    public Player getPayload() {
                        return player;
                    }
                });
            }
        } else {
            playerBackup.add(buildMessageItem(context.getString(R.string.empty_list_player_follow)));
        }

        if (playerAdapter != null) {
            playerAdapter.removeAllItems();
            playerAdapter.addItems(playerBackup);
            playerBackup.clear();
            view.updateTableInTab(2);
        }
    }

    /**
     * Same row building as for competitions, for team rows pushed to tab 1.
     */
    private void onTeamListLoaded(List<Team> data, boolean isFallback) {
        teamBackup.clear();

        if (data.size() > 0) {
            if (isFallback) {
                String text = context.getString(R.string.empty_list_team_follow_suggestion);
                teamBackup.add(buildMessageItem(text));
            }

            for (final Team team : data) {
                teamBackup.add(new JuanAdapter.RecyclerItem() {
                    @Override
                    public int getViewType() {
                        return R.id.view_type_team;
                    }

                    @Override
                    public Team getPayload() {
                        return team;
                    }
                });
            }
        } else {
            String text = context.getString(R.string.empty_list_team_follow);
            teamBackup.add(buildMessageItem(text));
        }

        if (teamAdapter != null) {
            teamAdapter.removeAllItems();
            teamAdapter.addItems(teamBackup);
            teamBackup.clear();
            view.updateTableInTab(1);
        }
    }

    /*** private methods **********************************************************/

    private JuanAdapter.RecyclerItem buildMessageItem(final String message) {
        // Message rows use view_type_empty and carry the text itself as payload. They can sit
        // above entity rows (fallback hint) or stand alone (empty list).
        return new JuanAdapter.RecyclerItem() {
            @Override
            public int getViewType() {
                return R.id.view_type_empty;
            }

            @Override
            public String getPayload() {
                return message;
            }
        };
    }
}
