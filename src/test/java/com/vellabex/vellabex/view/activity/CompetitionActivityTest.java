package com.vellabex.vellabex.view.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.interactor.impl.CompetitionInteractorImpl;
import com.vellabex.vellabex.view.pageradapter.MatchdayPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompetitionActivityTest {

    /** Opens the competition as the discover suggestions and the ticker's header do. */
    private static CompetitionActivity open(String uuid) throws Exception {
        AppTestSupport.signIn();
        // An empty sort and a page of 20: the competition must be among the first 20 returned.
        Competition competition = AppTestSupport.fetch(r -> new CompetitionInteractorImpl(RuntimeEnvironment.getApplication())
                .list(20, 0, "", r), uuid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class)
                .putExtra("com.vellabex.vellabex.data.constant.extra.COMPETITION", competition);
        return Robolectric.buildActivity(CompetitionActivity.class, intent).setup().get();
    }

    private static String texts(CompetitionActivity activity) {
        return AppTestSupport.visibleTexts(activity.getWindow().getDecorView());
    }

    /** The title and texts of the matchday page the calendar shows. */
    private static String shownMatchday(CompetitionActivity activity) {
        ViewPager calendar = activity.findViewById(R.id.vp_tabcalendar);
        MatchdayPagerAdapter adapter = (MatchdayPagerAdapter) calendar.getAdapter();
        // Before the calendar loads, the adapter or page may be null; "" then fails the match and
        // waitFor keeps polling.
        Fragment page = adapter == null ? null : adapter.getFragment(calendar.getCurrentItem());
        return page == null || page.getView() == null ? ""
                : adapter.getPageTitle(calendar.getCurrentItem()) + "\n" + AppTestSupport.visibleTexts(page.getView());
    }

    @Test
    public void leagueShowsActiveMatchdayTableAndScorers() throws Exception {
        CompetitionActivity activity = open("comp-liga");

        // The calendar opens on the last active matchday, J2, with its matches by kickoff.
        assertTrue(AppTestSupport.waitFor(() -> shownMatchday(activity)
                .matches("(?s)J2\n.*Deportivo Costa.*Real Valle.*Club Norte.*Atlético Sierra.*"), 10000));
        // The season's table (Sierra's row stands until its matchday 2 match ends) and scorers.
        assertTrue(AppTestSupport.waitFor(() -> texts(activity).contains("General\nGoleo")
                && texts(activity).contains("\nAtlético Sierra\n1\n1\n0\n0\n1\n3\n")
                && texts(activity).contains("1\nM. Fuentes\nDeportivo Costa\n2"), 10000));
    }

    @Test
    public void generalTabFollowsHowTheCompetitionIsSorted() throws Exception {
        // Sorted by groups: one table per group.
        CompetitionActivity groups = open("comp-continental");
        assertTrue(AppTestSupport.waitFor(() -> texts(groups).contains("Grupos\nGoleo")
                && texts(groups).contains("Grupo A\n#\nEquipo") && texts(groups).contains("Grupo B"), 10000));

        // A cup, sorted neither way: no general table, while its calendar and scorers still load.
        CompetitionActivity cup = open("comp-copa");
        // The cup's general tab shows the empty-list text instead of a table.
        String none = cup.getString(R.string.empty_list_teamstats_general);
        assertTrue(AppTestSupport.waitFor(() -> texts(cup).contains(none) && texts(cup).contains("1\nA. Pineda")
                && shownMatchday(cup).matches("(?s)Final\n.*Real Valle.*Club Norte.*"), 10000));
    }
}
