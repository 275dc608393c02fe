/*
 * Opens TeamActivity with a team fetched from the server and checks two of its pager tabs. The
 * feed must list the team's articles newest first, and the calendar must list its matches in
 * order. Both checks match regular expressions against the visible texts.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Intent;

import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.interactor.impl.TeamInteractorImpl;
import com.vellabex.vellabex.view.fragment.TabFeedFragment;
import com.vellabex.vellabex.view.fragment.TabTeamCalendarFragment;
import com.vellabex.vellabex.view.pageradapter.TeamPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    @Test
    public void teamShowsItsFeedAndCalendar() throws Exception {
        // Opened as the discover suggestions do.
        AppTestSupport.signIn();
        // Lists up to 20 teams with an empty order and takes team-sierra, which goes into the
        // extra that TeamActivity reads.
        Team team = AppTestSupport.fetch(r -> new TeamInteractorImpl(RuntimeEnvironment.getApplication())
                .list(20, 0, "", r), "team-sierra");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class)
                .putExtra("com.vellabex.vellabex.data.constant.extra.TEAM", team);
        TeamActivity activity = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        TeamPagerAdapter pages = (TeamPagerAdapter) activity.viewPager.getAdapter();

        // The feed: articles tagged with the team, newest first.
        TabFeedFragment feed = (TabFeedFragment) pages.getFragment(TeamPagerAdapter.TAB_INDEX_FEED);
        // (?s) lets the dot span the newlines between texts; the video article must come before
        // the other one.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(feed.recyclerView)
                .matches("(?s)Video: los goles de la jornada.*Sierra remonta y vence a Costa.*"), 10000));

        // The calendar: its matches in every competition by date, league and continental cup.
        activity.viewPager.setCurrentItem(TeamPagerAdapter.TAB_INDEX_CALENDAR);
        TabTeamCalendarFragment calendar = (TabTeamCalendarFragment) pages.getFragment(TeamPagerAdapter.TAB_INDEX_CALENDAR);
        // Each match row reads home team, home score, status, away score, away team. Here the 1-1
        // against Unión Capital comes before the 2-1 against Deportivo Costa.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(calendar.recyclerView)
                .matches("(?s).*Atlético Sierra\n1\nFinal\n1\nUnión Capital.*Atlético Sierra\n2\nFinal\n1\nDeportivo Costa.*"), 10000));
    }
}
