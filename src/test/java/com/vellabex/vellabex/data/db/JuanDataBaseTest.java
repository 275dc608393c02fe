/*
 * Fetches the first pages of teams, players and competitions, and the recent, storytelling and
 * home recommended articles, from the stub server. It then points the server property at a closed
 * port and fetches the same pages again with fresh interactors. The two results are compared as
 * pretty-printed JSON. Fields the cache leaves out are nulled on the online copies first. A follow
 * and an appreciate made through the local calls before fetching check that these flags reach the
 * stored rows, and offline puts the server property back in a finally so the next test reaches the
 * stub again.
 */
package com.vellabex.vellabex.data.db;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.pojo.ArticleListWrapper;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.HomeWrapper;
import com.vellabex.vellabex.data.pojo.Recommended;
import com.vellabex.vellabex.interactor.impl.ArticleInteractorImpl;
import com.vellabex.vellabex.interactor.impl.CompetitionInteractorImpl;
import com.vellabex.vellabex.interactor.impl.HomeInteractorImpl;
import com.vellabex.vellabex.interactor.impl.ParsingTest.Answer;
import com.vellabex.vellabex.interactor.impl.PlayerInteractorImpl;
import com.vellabex.vellabex.interactor.impl.TeamInteractorImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Room cache as the interactors use it: what they store online is answered offline by new
 * interactors, each opening JuanDataBase anew (identity check of JuanDataBase_Impl, the DAOs'
 * columns and the section and article item converters).
 */
@RunWith(RobolectricTestRunner.class)
public class JuanDataBaseTest {

    /**
     * Robolectric's application context, passed to every interactor the tests build.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the online requests in the test body are answered by the stub.
        AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstPagesOfTeamsPlayersAndCompetitionsAreServedOffline() throws Exception {
        AppTestSupport.signIn();
        TeamInteractorImpl teamInteractor = new TeamInteractorImpl(context);
        // Marks the team as followed locally before any fetch, so the cached team row is expected
        // to come back with isFollowing set.
        teamInteractor.followLocal("team-costa");
        // Page 0 of 20 rows sorted by name; the offline calls repeat exactly these arguments,
        // since the cache is compared for this one page.
        List<Team> teams = list(r -> teamInteractor.list(20, 0, "name_en ASC", r));
        List<Player> players = list(r -> new PlayerInteractorImpl(context).list(20, 0, "first_name ASC", r));
        List<Competition> competitions = list(r -> new CompetitionInteractorImpl(context).list(20, 0, "name_en ASC", r));
        // The scorers' team name is not part of the cache.
        players.forEach(player -> player.setTeam(null));

        // Inside offline no request can connect, so whatever comes back is read from the database;
        // new interactors are built so that no state held by the online ones can answer.
        offline(() -> {
            List<Team> cachedTeams = list(r -> new TeamInteractorImpl(context).list(20, 0, "name_en ASC", r));
            // dump sorts both sides by uuid, so the order the cache returns rows in does not
            // matter.
            assertEquals(dump(teams), dump(cachedTeams));
            // Equal dumps would also pass if neither side were followed; this checks that the
            // local follow survived into the cached row.
            assertTrue(cachedTeams.stream().anyMatch(team -> team.isFollowing() && team.getUuid().equals("team-costa")));
            List<Player> cachedPlayers = list(r -> new PlayerInteractorImpl(context).list(20, 0, "first_name ASC", r));
            assertEquals(dump(players), dump(cachedPlayers));
            List<Competition> cachedCompetitions = list(r -> new CompetitionInteractorImpl(context).list(20, 0, "name_en ASC", r));
            assertEquals(dump(competitions), dump(cachedCompetitions));
        });
    }

    @Test
    public void recentStorytellingAndRecommendedAreServedOffline() throws Exception {
        ArticleInteractorImpl articleInteractor = new ArticleInteractorImpl(context);
        articleInteractor.appreciateLocal("art-final-copa");
        Answer<Void> recent = new Answer<>();
        // The same method is called again offline below, where only the database can answer it.
        articleInteractor.getRecentListCached(recent);
        List<Article> articles = recent.<ArticleListWrapper>get().getList().getArticles();
        // Storytelling articles are recent ones too; caching them must keep their recent rows.
        Answer<Void> storytelling = new Answer<>();
        articleInteractor.getStorytellingList(storytelling);
        // The value is discarded: the request is made for what it writes to the cache, and the
        // offline comparison of recent articles then checks that those rows were kept.
        storytelling.get();
        Answer<Void> home = new Answer<>();
        new HomeInteractorImpl(context).getHome(home);
        List<Recommended> recommended = home.<HomeWrapper>get().getHome().getContent().getTop().getArticleRecommendedList();
        // The tags (competitions, teams, players) of an article are not part of the cache.
        articles.forEach(JuanDataBaseTest::dropTags);
        // Each recommended item wraps an article through getEntity, whose tags are dropped the
        // same way.
        recommended.forEach(item -> dropTags(item.getEntity()));

        offline(() -> {
            Answer<Void> cachedRecent = new Answer<>();
            new ArticleInteractorImpl(context).getRecentListCached(cachedRecent);
            List<Article> cachedArticles = cachedRecent.<ArticleListWrapper>get().getList().getArticles();
            assertEquals(dump(articles), dump(cachedArticles));
            // Checks that at least one cached article has the like, more than one content item and
            // a section, so item and section conversion is proven on real values, not only on
            // empty lists.
            assertTrue(cachedArticles.stream().anyMatch(article -> article.isLiked()
                    && article.getArticleContent().getItemList().size() > 1 && !article.getSectionList().isEmpty()));
            Answer<Void> cachedHome = new Answer<>();
            new HomeInteractorImpl(context).getHome(cachedHome);
            assertEquals(dump(recommended), dump(cachedHome.<HomeWrapper>get().getHome().getContent().getTop()
                    .getArticleRecommendedList()));
        });
    }

    /**
     * The lambda receives a fresh Answer and starts the request; get waits up to 10 seconds,
     * throws the stored AssertionError if onFailure was called, and the list wrapper's data is
     * returned.
     */
    private static <T> List<T> list(Consumer<Answer<T>> request) {
        Answer<T> answer = new Answer<>();
        request.accept(answer);
        return answer.<EntityListWrapper<T>>get().getData();
    }

    private static void dropTags(Article article) {
        // Applied only to the online copies, so that in these three fields their JSON matches the
        // cached copies.
        article.setCompetitionList(null);
        article.setTeamList(null);
        article.setPlayerList(null);
    }

    /** Every property of the entities, as JSON in uuid order, to compare them at once. */
    private static String dump(List<? extends JuanEntity> entities) throws Exception {
        // Sorts a copy, so the caller's list keeps its order.
        List<JuanEntity> sorted = new ArrayList<>(entities);
        // Makes the string independent of source order: uuids team-b then team-a dump as team-a
        // then team-b from either source.
        sorted.sort(Comparator.comparing(JuanEntity::getUuid));
        // A new ObjectMapper writes every Jackson-visible property, so any field lost in the cache
        // shows up as a string difference.
        return new ObjectMapper().writerWithDefaultPrettyPrinter().writeValueAsString(sorted);
    }

    /** Runs the block with every backend unreachable: the app's server points at a closed port. */
    private static void offline(Block block) throws Exception {
        // Saved here and put back in the finally below.
        String server = System.getProperty("vellabex.server");
        // Port 0 lets the OS pick a free port; the socket closes when the try-with-resources ends,
        // so the address refuses connections from then on.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("vellabex.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
        try {
            block.run();
        } finally {
            // Restores the server address even when an assertion inside the block fails.
            System.setProperty("vellabex.server", server);
        }
    }

    /**
     * Like Runnable, but run may throw checked exceptions, so the block can call dump and
     * Answer.get directly.
     */
    private interface Block {
        void run() throws Exception;
    }
}
