/*
 * Builds ScorerService under Robolectric and sends it start commands whose MATCH extra is a match
 * taken from Sierra's calendar. The views the service adds are counted through the shadow window
 * manager. One match gives 3 views and three give 7, so the close target is shared and each match
 * adds a bubble and a card: 1 + 2 × 3 = 7. Each startCommand passes flags 0 and a start id one
 * higher than the last.
 */
package com.vellabex.vellabex.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.interactor.impl.MatchInteractorImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live score overlay as the match screen starts it (MATCH extra): a start adds the match's
 * views to the window, a second start of the same match removes them, a fourth match is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScorerServiceTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // The calendar fetch in intent runs signed in.
        AppTestSupport.signIn();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startShowsScoreAndSecondStartOfSameMatchRemovesIt() {
        // Flags 0 and start id 1 for the first start.
        ServiceController<ScorerService> controller = Robolectric.buildService(ScorerService.class,
                intent("match-sierra-costa")).create().startCommand(0, 1);
        List<View> views = windowViews(controller.get());
        // The close target, the collapsed bubble and the expanded card.
        assertEquals(3, views.size());
        TextView score = find(views, R.id.tv_scorer_collapsed_score);
        // The score text is filled in asynchronously, so it is polled for up to 10 seconds.
        assertTrue(AppTestSupport.waitFor(() -> "2 - 1".equals(score.getText().toString()), 10000));

        // The same match again, with the next start id, toggles its overlay off.
        controller.withIntent(intent("match-sierra-costa")).startCommand(0, 2);
        assertEquals(0, windowViews(controller.get()).size());
        // With no match left shown, the service has stopped itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void fourthMatchIsRefusedWithMaxMessage() {
        ServiceController<ScorerService> controller = Robolectric.buildService(ScorerService.class,
                intent("match-sierra-costa")).create().startCommand(0, 1);
        controller.withIntent(intent("match-sierra-capital")).startCommand(0, 2);
        controller.withIntent(intent("match-norte-sierra")).startCommand(0, 3);
        // Three matches: the shared close target plus a bubble and a card each, 1 + 2 × 3 = 7.
        assertEquals(7, windowViews(controller.get()).size());
        // No toast yet: three matches are within the limit.
        assertNull(ShadowToast.getTextOfLatestToast());

        controller.withIntent(intent("match-sierra-valle")).startCommand(0, 4);
        // The unchanged count shows the refused fourth match added no view.
        assertEquals(7, windowViews(controller.get()).size());
        // The expected text is the string resource formatted with 3, the limit.
        assertEquals(String.format(context.getString(R.string.message_max_scorer), 3), ShadowToast.getTextOfLatestToast());
    }

    /** The intent MatchActivity sends, with the match as the team calendar lists it. */
    private Intent intent(String matchUuid) {
        // fetch picks the match with this uuid out of Sierra's team calendar.
        Match match = AppTestSupport.fetch(r -> new MatchInteractorImpl(context).getListByTeam("team-sierra", r), matchUuid);
        return new Intent(context, ScorerService.class).putExtra("com.vellabex.vellabex.data.constant.extra.MATCH", match);
    }

    private static List<View> windowViews(ScorerService service) {
        // The shadow of the service's window manager lists every view added to it.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private static TextView find(List<View> views, int id) {
        for (View view : views) {
            // Each window view is the root of one overlay; the first subtree holding the id wins.
            if (view.findViewById(id) != null) {
                return view.findViewById(id);
            }
        }
        throw new AssertionError("no view " + id);
    }
}
