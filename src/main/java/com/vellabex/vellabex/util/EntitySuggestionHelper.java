/*
 * Keeps the user's follow state for competitions, players and teams in step between local storage
 * and the server. Each manage call toggles one entity: it asks the matching interactor whether the
 * uuid is followed, then unfollows or follows it. Local state always changes first, and the server
 * is called only when the preferences hold a device token. Following without a token first asks
 * the token interactor for one; once it arrives, the remote follow is sent and
 * onDeviceTokenUpdated runs. That method pulls the server's followed list for each kind whose
 * synchronized flag in the preferences is still false, adds each entry locally and then sets the
 * flag.
 */
package com.vellabex.vellabex.util;

import android.content.Context;
import android.util.Log;

import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.domain.wikibol.Token;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.prefs.UserPreferences;
import com.vellabex.vellabex.interactor.CompetitionInteractor;
import com.vellabex.vellabex.interactor.PlayerInteractor;
import com.vellabex.vellabex.interactor.TeamInteractor;
import com.vellabex.vellabex.interactor.TokenInteractor;
import com.vellabex.vellabex.interactor.impl.CompetitionInteractorImpl;
import com.vellabex.vellabex.interactor.impl.PlayerInteractorImpl;
import com.vellabex.vellabex.interactor.impl.TeamInteractorImpl;
import com.vellabex.vellabex.interactor.impl.TokenInteractorImpl;

public class EntitySuggestionHelper {

    public static final String TAG = "EntitySuggestionHelper";

    private CompetitionInteractor competitionInteractor;
    private PlayerInteractor      playerInteractor;
    private TeamInteractor        teamInteractor;
    private TokenInteractor       tokenInteractor;
    private UserPreferences       userPreferences;

    /**
     * All collaborators are built from the same context; follow state lives in the interactors,
     * and the sync flags and device token live in UserPreferences, so the helper keeps no state of
     * its own.
     */
    public EntitySuggestionHelper(Context context) {
        competitionInteractor = new CompetitionInteractorImpl(context);
        playerInteractor = new PlayerInteractorImpl(context);
        teamInteractor = new TeamInteractorImpl(context);
        tokenInteractor = new TokenInteractorImpl(context);
        userPreferences = new UserPreferences(context);
    }

    /**
     * Reads follow state through the interactor; manageCompetition uses it to choose between
     * follow and unfollow.
     */
    public boolean competitionIsFollowed(String competitionUuid) {
        return competitionInteractor.alreadyFollow(competitionUuid);
    }

    public boolean playerIsFollowed(String playerUuid) {
        return playerInteractor.alreadyFollow(playerUuid);
    }

    public boolean teamIsFollowed(String teamUuid) {
        return teamInteractor.alreadyFollow(teamUuid);
    }

    /**
     * Each of the three checks is independent: with only the player flag set, competitions and
     * teams are downloaded and players are skipped. A flag is set only after a successful
     * response, so a failed download is tried again on the next call.
     */
    public void onDeviceTokenUpdated() {
        if (!userPreferences.isFavoriteCompetitionSynchronized()) { downloadFollowedCompetitionList(); }
        if (!userPreferences.isFavoritePlayerSynchronized())      { downloadFollowedPlayerList();      }
        if (!userPreferences.isFavoriteTeamSynchronized())        { downloadFollowedTeamList();        }
    }

    /**
     * Toggles the competition and returns the new state: for an unfollowed uuid it follows and
     * returns true, and a second call with the same uuid unfollows and returns false.
     */
    public boolean manageCompetition(String competitionUuid) {
        if (competitionIsFollowed(competitionUuid)) {
            unfollowCompetition(competitionUuid);
            return false;
        }

        followCompetition(competitionUuid);
        return true;
    }

    /**
     * Same toggle as manageCompetition, applied to players.
     */
    public boolean managePlayer(String playerUuid) {
        if (playerIsFollowed(playerUuid)) {
            unfollowPlayer(playerUuid);
            return false;
        }

        followPlayer(playerUuid);
        return true;
    }

    /**
     * Same toggle for teams; the return value is the follow state after the call.
     */
    public boolean manageTeam(String teamUuid) {
        if (teamIsFollowed(teamUuid)) {
            unfollowTeam(teamUuid);
            return false;
        }

        followTeam(teamUuid);
        return true;
    }

    private void followCompetition(final String competitionUuid) {
        // The local follow happens before any network step, so the entity shows as followed even
        // if the remote follow is never sent.
        competitionInteractor.followLocal(competitionUuid);

        // With a stored device token the server is told right away; without one the remote call
        // waits until a token is fetched.
        if (userPreferences.getDeviceToken() != null) {
            competitionInteractor.followRemote(competitionUuid);
        }
        else {
            tokenInteractor.getDeviceToken(new TokenInteractor.TokenReceiver() {
                @Override
                public void onFailure(String message) {
                    // On token failure only a log is written; the competition stays followed
                    // locally and no remote follow is sent.
                    Log.e(TAG, "followCompetition.TokenInteractor.onFailure: " + message);
                }

                @Override
                public void onSuccess(Token response) {
                    Log.v(TAG, "followCompetition.TokenInteractor.onSuccess: " + response.toString());
                    // Once a token has arrived, the remote follow is sent, and then the followed
                    // lists not yet synchronized are downloaded as well.
                    competitionInteractor.followRemote(competitionUuid);
                    onDeviceTokenUpdated();
                }
            });
        }
    }

    private void followPlayer(final String playerUuid) {
        playerInteractor.followLocal(playerUuid);

        if (userPreferences.getDeviceToken() != null) {
            playerInteractor.followRemote(playerUuid);
        }
        else {
            // Same deferred flow as in followCompetition: the remote player follow and the list
            // sync wait for the token.
            tokenInteractor.getDeviceToken(new TokenInteractor.TokenReceiver() {
                @Override
                public void onFailure(String message) {
                    Log.e(TAG, "followPlayer.TokenInteractor.onFailure: " + message);
                }

                @Override
                public void onSuccess(Token response) {
                    Log.v(TAG, "followPlayer.TokenInteractor.onSuccess: " + response.toString());
                    playerInteractor.followRemote(playerUuid);
                    onDeviceTokenUpdated();
                }
            });
        }
    }

    private void followTeam(final String teamUuid) {
        teamInteractor.followLocal(teamUuid);

        if (userPreferences.getDeviceToken() != null) {
            teamInteractor.followRemote(teamUuid);
        }
        else {
            // Same deferred flow for teams; a token failure leaves the team followed only locally.
            tokenInteractor.getDeviceToken(new TokenInteractor.TokenReceiver() {
                @Override
                public void onFailure(String message) {
                    Log.e(TAG, "followTeam.TokenInteractor.onFailure: " + message);
                }

                @Override
                public void onSuccess(Token response) {
                    Log.v(TAG, "followTeam.TokenInteractor.onSuccess: " + response.toString());
                    teamInteractor.followRemote(teamUuid);
                    onDeviceTokenUpdated();
                }
            });
        }
    }

    private void unfollowCompetition(String competitionUuid) {
        // Unfollowing never requests a token: without one only the local state changes and the
        // server is not told.
        competitionInteractor.unfollowLocal(competitionUuid);

        if (userPreferences.getDeviceToken() != null) {
            competitionInteractor.unfollowRemote(competitionUuid);
        }
    }

    private void unfollowPlayer(String playerUuid) {
        playerInteractor.unfollowLocal(playerUuid);

        if (userPreferences.getDeviceToken() != null) {
            playerInteractor.unfollowRemote(playerUuid);
        }
    }

    private void unfollowTeam(String teamUuid) {
        teamInteractor.unfollowLocal(teamUuid);

        if (userPreferences.getDeviceToken() != null) {
            teamInteractor.unfollowRemote(teamUuid);
        }
    }

    /**
     * Downloads all followed competitions
     */
    private void downloadFollowedCompetitionList() {
        // The server's followed list is merged into local state; nothing here removes local
        // follows that are missing from the response.
        competitionInteractor.listAllFollowed(new JuanInteractor.EntityListReceiver<Competition>() {
            @Override public void onFailure(String msg) {
                Log.e(TAG, "downloadFollowedCompetitionList.onFailure: " + msg);
            }

            @Override public void onResponse(EntityListWrapper<Competition> response) {
                // Any status other than the success constant counts as failure: nothing is stored
                // and the flag stays false, so onDeviceTokenUpdated retries later.
                boolean allOk = response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS;
                if (allOk) {
                    for (Competition c: response.getData()) {
                        competitionInteractor.followLocal(c.getUuid());
                    }
                    // The flag is set only after every entry is stored; while it stays true,
                    // onDeviceTokenUpdated skips this download.
                    userPreferences.setFavoriteCompetitionSynchronized(true);
                }
            }
        });
    }

    /**
     * Downloads all followed players
     */
    private void downloadFollowedPlayerList() {
        // Same merge and flag handling as downloadFollowedCompetitionList, for players.
        playerInteractor.listAllFollowed(new JuanInteractor.EntityListReceiver<Player>() {
            @Override public void onFailure(String msg) {
                Log.e(TAG, "downloadFollowedPlayerList.onFailure: " + msg);
            }

            @Override public void onResponse(EntityListWrapper<Player> response) {
                boolean allOk = response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS;
                if (allOk) {
                    for (Player p: response.getData()) {
                        playerInteractor.followLocal(p.getUuid());
                    }
                    userPreferences.setFavoritePlayerSynchronized(true);
                }
            }
        });
    }

    /**
     * Downloads all followed teams
     */
    private void downloadFollowedTeamList() {
        // Same merge and flag handling as downloadFollowedCompetitionList, for teams.
        teamInteractor.listAllFollowed(new JuanInteractor.EntityListReceiver<Team>() {
            @Override public void onFailure(String msg) {
                Log.e(TAG, "downloadFollowedTeamList.onFailure: " + msg);
            }

            @Override public void onResponse(EntityListWrapper<Team> response) {
                boolean allOk = response.getStatus() == Constant.Api.RESPONSE_STATUS_SUCCESS;
                if (allOk) {
                    for (Team t: response.getData()) {
                        teamInteractor.followLocal(t.getUuid());
                    }
                    userPreferences.setFavoriteTeamSynchronized(true);
                }
            }
        });
    }
}
