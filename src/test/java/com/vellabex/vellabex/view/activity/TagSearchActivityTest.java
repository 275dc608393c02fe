/*
 * Walks the tag search from its prompt, through a query with no results and a team match, to the
 * tagged articles screen that the row opens. The text checks read the list's visible texts. row
 * finds the laid-out child that holds a text, so it can be clicked.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Intent;
import android.view.View;

import com.vellabex.vellabex.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TagSearchActivityTest {

    @Test
    public void typedQueryListsTagsAndTagOpensItsArticles() throws Exception {
        AppTestSupport.startServer();
        // As the feed's search menu opens it; tags show as hashtags, without spaces.
        TagSearchActivity search = Robolectric.buildActivity(TagSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagSearchActivity.class)).setup().get();
        // Before any query, the list shows the prompt.
        assertTrue(waitForText(search, "Escribe el nombre de un equipo, jugador o entrenador"));

        search.searchView.setQuery("zzzz", false);
        assertTrue(waitForText(search, "No encontramos resultados"));

        search.searchView.setQuery("Sierra", false);
        assertTrue(waitForText(search, "AtléticoSierra"));
        // Results are grouped, and the team group's header comes first.
        assertTrue(AppTestSupport.visibleTexts(search.recyclerView).startsWith("Equipos\n"));

        row(search, "AtléticoSierra").performClick();
        Intent started = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(ArticleTaggedActivity.class.getName(), started.getComponent().getClassName());
        // Built from the intent the tapped row started, so it shows that tag's articles.
        ArticleTaggedActivity tagged = Robolectric.buildActivity(ArticleTaggedActivity.class, started).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(tagged.recyclerView)
                .contains("Sierra remonta y vence a Costa en la primera jornada"), 10000));
        String texts = AppTestSupport.visibleTexts(tagged.getWindow().getDecorView());
        // The whole window is read, because the hashtag shows outside the article list.
        assertTrue(texts, texts.contains("#AtléticoSierra"));
        // The stub tags three articles with this team.
        assertEquals(3, tagged.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Polls for up to 10 s, since each query change reloads the results asynchronously.
     */
    private static boolean waitForText(TagSearchActivity search, String text) {
        return AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(search.recyclerView).contains(text), 10000);
    }

    /** The result row showing that text. */
    private static View row(TagSearchActivity search, String text) {
        // Only rows that are currently laid out are checked; a missing row fails the test with its
        // text.
        for (int i = 0; i < search.recyclerView.getChildCount(); i++) {
            View child = search.recyclerView.getChildAt(i);
            if (AppTestSupport.visibleTexts(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
