/*
 * Launches HomeActivity as the launcher does, lays out the recent feed until the card with the
 * title appears, clicks it, and builds ArticleActivity from the intent the click started. After
 * its content text shows, a like is tapped and its count is checked in the bottom bar. A second
 * ArticleActivity is then opened by UUID extra alone, which must show the raised count. One more
 * tap there takes the like back.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @Test
    public void feedCardOpensArticleWithItsContent() throws Exception {
        AppTestSupport.startServer();
        // The same intent as a cold start from the launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        View root = home.getWindow().getDecorView();
        RecyclerView feed = root.findViewById(R.id.recyclerview_recentarticle_feed);
        String title = "Sierra remonta y vence a Costa en la primera jornada";
        // The feed loads asynchronously; card is retried until it finds the title, for up to 15
        // seconds.
        assertTrue(AppTestSupport.waitFor(() -> card(feed, title) != null, 15000));

        card(feed, title).performClick();
        // Returns the intent the click started; the activity itself is then built from it by hand.
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, started).setup().get();
        String text = "Iván Roldán entró de cambio y anotó desde los once pasos.";
        View page = article.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(page).contains(text), 5000));
        assertTrue(AppTestSupport.visibleTexts(page).contains(title));

        // Like: the bottom bar counts it and VELLABEX keeps it, as the article opened from a
        // notification (UUID extra) then shows; a second tap takes it back.
        int count = Integer.parseInt(likeTitle(article).replace("Me gusta ", ""));
        article.bottomAppBar.findViewById(R.id.action_article_like).performClick();
        assertEquals("Me gusta " + (count + 1), likeTitle(article));
        AppTestSupport.waitFor(() -> false, 500); // the appreciate POST reaches the stub
        Intent notification = new Intent(home, ArticleActivity.class)
                .putExtra("com.vellabex.vellabex.data.constant.extra.UUID", "art-sierra-costa");
        ArticleActivity byUuid = Robolectric.buildActivity(ArticleActivity.class, notification).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> title.contentEquals(byUuid.tvTitle.getText()), 10000));
        // The second activity knows only the uuid, so the raised count shows the like was kept
        // outside the first activity.
        assertEquals("Me gusta " + (count + 1), likeTitle(byUuid));
        byUuid.bottomAppBar.findViewById(R.id.action_article_like).performClick();
        // The second tap brings the count back to the value before the like.
        assertEquals("Me gusta " + count, likeTitle(byUuid));
    }

    private static String likeTitle(ArticleActivity activity) {
        // A condition that is never true makes waitFor just let 100 ms pass, so the menu title has
        // been updated before it is read.
        AppTestSupport.waitFor(() -> false, 100);
        return activity.bottomAppBar.getMenu().findItem(R.id.action_article_like).getTitle().toString();
    }

    /** The feed's card view showing that title, once laid out. */
    private static View card(RecyclerView feed, String title) {
        // Measuring and laying out on each call makes the RecyclerView bind child views for the
        // data it has now; 8000 px of height lets many cards be bound at once.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 8000);
        // Only children bound by this layout are searched; null means not yet, and waitFor calls
        // again.
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView tv = feed.getChildAt(i).findViewById(R.id.tv_articleitem_title);
            if (tv != null && title.contentEquals(tv.getText())) {
                return feed.getChildAt(i);
            }
        }
        return null;
    }
}
