/*
 * Each test builds an interactor against the stub server, passes an Answer as its callback and
 * reads the parsed wrapper back through Answer.get, which waits for the callback. The checks cover
 * nested fields (user, sections, content items), escaping of search text, paging meta over two
 * pages and error bodies for unknown uuids. Answer is public and static, so the database and
 * start-path tests reuse it as their receiver for every callback type.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.base.JuanInteractor;
import com.vellabex.vellabex.data.constant.ArticleItemType;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.domain.wikibol.Matchday;
import com.vellabex.vellabex.data.domain.wikibol.Season;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.domain.wikibol.Token;
import com.vellabex.vellabex.data.domain.wikibolv1.PlayerV1;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.data.pojo.ArticleListWrapper;
import com.vellabex.vellabex.data.pojo.ArticleWrapper;
import com.vellabex.vellabex.data.pojo.EntityListWrapper;
import com.vellabex.vellabex.data.pojo.EntityWrapper;
import com.vellabex.vellabex.data.pojo.HomeWrapper;
import com.vellabex.vellabex.data.response.wrapper.TagSearchWrapper;
import com.vellabex.vellabex.interactor.ArticleInteractor;
import com.vellabex.vellabex.interactor.HomeInteractor;
import com.vellabex.vellabex.interactor.SearchInteractor;
import com.vellabex.vellabex.interactor.TokenInteractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The wrappers as the interactors parse the stub server's answers: an article with its content
 * blocks (JSON view RelatedEntity; MainEntity for the search), a list page with its meta and an
 * entity, each with the error answer the server gives for an unknown uuid.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsingTest {

    /**
     * Application context shared by the interactors each test builds.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every request below is answered by the stub.
        AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void articleByUuidKeepsContentSectionsAndTags() {
        ArticleInteractorImpl interactor = new ArticleInteractorImpl(context);
        Answer<Void> answer = new Answer<>();
        interactor.get("art-sierra-costa", answer);
        // get's W is taken from the assignment, ArticleWrapper here; a wrapper of another type
        // would fail with a ClassCastException at this line.
        Article article = answer.<ArticleWrapper>get().getArticle();

        assertEquals("Sierra remonta y vence a Costa en la primera jornada", article.getTitle());
        assertEquals(1, article.getStatus());
        assertEquals("Mariana López", article.getUser().getUsername());
        assertEquals("sec-nacional", article.getSectionList().get(0).getUuid());
        assertEquals(2, article.getTeamList().size());
        List<ArticleItem> items = article.getArticleContent().getItemList();
        assertEquals(3, items.size());
        assertEquals(ArticleItemType.IMAGE, items.get(0).getArticleItemType());
        // Only the ending is checked, which leaves the URL's prefix free.
        assertTrue(items.get(0).getAmazonUrlCropped().endsWith("/BUCKET_S3/articles/sierra-costa-1.png"));
        assertEquals("Foto: Archivo", items.get(0).geteSource());
        assertEquals("Ernesto Valdés", items.get(2).getAuthor());

        // An unknown uuid still reaches onResponse, without an article.
        Answer<Void> unknown = new Answer<>();
        interactor.get("no-such-article", unknown);
        // The wrapper exists but holds no article; had onFailure been called, get would have
        // thrown instead.
        assertNull(unknown.<ArticleWrapper>get().getArticle());

        // The search reads with the MainEntity view: content yes, tag lists no.
        Answer<Void> search = new Answer<>();
        interactor.searchByTextInTitle("Sierra remonta", 10, 0, search);
        ArticleListWrapper.ArticleList list = search.<ArticleListWrapper>get().getList();
        // One match counted for the title text.
        assertEquals(1, list.getCount());
        // Under MainEntity the team list comes back empty rather than null, which isEmpty would
        // otherwise reject with an exception.
        assertTrue(list.getArticles().get(0).getTeamList().isEmpty());
        assertEquals(3, list.getArticles().get(0).getArticleContent().getItemList().size());

        // Query syntax in the text is escaped, so the whole text is searched in the title.
        Answer<Void> colon = new Answer<>();
        interactor.searchByTextInTitle("Video: los goles", 10, 0, colon);
        // A count of 1 shows the colon was taken as part of the title text, not as query syntax.
        assertEquals(1, colon.<ArticleListWrapper>get().getList().getCount());
    }

    @Test
    public void tagSearchSendsTheWholeTextAndReadsPlayerMedia() {
        SearchInteractorImpl interactor = new SearchInteractorImpl(context);
        Answer<Void> player = new Answer<>();
        interactor.searchInCores("T. Ibarra", player);
        // The first player result of the tag search for the abbreviated name.
        PlayerV1 ibarra = player.<TagSearchWrapper>get().getResults().getPlayerResults().get(0);
        assertTrue(ibarra.getMediaUrl().endsWith("/BUCKET_S3/players/pl-sierra-ibarra.png"));

        // An "&" stays in the text instead of ending the query parameter.
        Answer<Void> both = new Answer<>();
        interactor.searchInCores("Sierra & Costa", both);
        // The whole text, ampersand included, is expected to match no valid result.
        assertEquals(0, both.<TagSearchWrapper>get().getResults().countValid());
    }

    @Test
    public void listPagesAndEntitiesCarryStatusAndMeta() throws Exception {
        // The team, matchday and season requests below run signed in.
        AppTestSupport.signIn();
        TeamInteractorImpl teams = new TeamInteractorImpl(context);
        Answer<Team> first = new Answer<>();
        // Page size 4, page index 0.
        teams.list(4, 0, "name_en ASC", first);
        EntityListWrapper<Team> page = first.get();
        assertEquals(200, page.getStatus());
        assertEquals(4, page.getData().size());
        assertEquals("Atletico Sierra", page.getData().get(0).getNameEn());
        assertEquals(6, page.getMeta().getTotal());
        // Total 6 with 4 rows per page: page 0 covers rows 1 to 4, so a next page exists.
        assertTrue(page.getMeta().isThereANextPage());

        Answer<Team> last = new Answer<>();
        teams.list(4, 1, "name_en ASC", last);
        page = last.get();
        // Page 1 covers rows 5 and 6: 4 × 1 + 2 = 6 reaches the total, so no next page follows.
        assertEquals(2, page.getData().size());
        assertFalse(page.getMeta().isThereANextPage());

        Answer<Matchday> matchdays = new Answer<>();
        // Sorted by uuid descending, so the highest matchday uuid comes first.
        new MatchdayInteractorImpl(context).getListByCompetition("comp-liga", 40, 0, "uuid DESC", matchdays);
        assertEquals("md-liga-3", matchdays.<EntityListWrapper<Matchday>>get().getData().get(0).getUuid());

        SeasonInteractorImpl seasons = new SeasonInteractorImpl(context);
        Answer<Season> season = new Answer<>();
        seasons.getLastActiveByCompetitionUuid("comp-liga", season);
        EntityWrapper<Season> found = season.get();
        assertEquals(200, found.getStatus());
        assertEquals("season-liga-2024", found.getData().getUuid());

        // The server's error body parses into the same wrapper, with its status and no data.
        Answer<Season> none = new Answer<>();
        seasons.getLastActiveByCompetitionUuid("no-such-competition", none);
        EntityWrapper<Season> missing = none.get();
        // The 404 arrives through onResponse with the status inside the wrapper, not through
        // onFailure.
        assertEquals(404, missing.getStatus());
        assertNull(missing.getData());
    }

    /**
     * A receiver for every interactor callback these tests use: keeps the answer, which get()
     * waits for; a failure fails the test.
     */
    public static class Answer<T> implements JuanInteractor.EntityListReceiver<T>,
            JuanInteractor.EntityReceiver<T>, ArticleInteractor.ArticleReceiver,
            ArticleInteractor.ArticleListReceiver, HomeInteractor.HomeReceiver,
            TokenInteractor.TokenReceiver, SearchInteractor.SearchReceiver {

        /**
         * Written by the callbacks, possibly on another thread, and read by get's polling;
         * volatile makes the write visible to the test thread.
         */
        private volatile Object value;

        @Override
        public void onResponse(EntityListWrapper<T> response) {
            // Every onResponse overload just stores its wrapper; a later callback would overwrite
            // an earlier one.
            value = response;
        }

        @Override
        public void onResponse(EntityWrapper<T> response) {
            value = response;
        }

        @Override
        public void onResponse(ArticleWrapper response) {
            value = response;
        }

        @Override
        public void onResponse(ArticleListWrapper response) {
            value = response;
        }

        @Override
        public void onResponse(HomeWrapper response) {
            value = response;
        }

        @Override
        public void onResponse(TagSearchWrapper response) {
            value = response;
        }

        @Override
        public void onSuccess(Token token) {
            value = token;
        }

        @Override
        public void onFailure(String errorMessage) {
            // Stored rather than thrown, so the failure surfaces from get on the test's thread,
            // whichever thread ran the callback.
            value = new AssertionError("onFailure: " + errorMessage);
        }

        @SuppressWarnings("unchecked")
        public <W> W get() {
            // Waits up to 10 seconds for any callback; a null value after that fails with no
            // answer, before the unchecked cast to the caller's type.
            assertTrue("no answer", AppTestSupport.waitFor(() -> value != null, 10000));
            if (value instanceof AssertionError) {
                throw (AssertionError) value;
            }
            return (W) value;
        }
    }
}
