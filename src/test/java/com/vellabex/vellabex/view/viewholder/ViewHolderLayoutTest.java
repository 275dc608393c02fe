/*
 * A parameterized Robolectric test that puts each list-item layout and each kind of article block
 * through a real layout pass. rows builds shared sample entities from lenient JSON, then gives one
 * row per case: a display name and a Check made by holder or blocks. For each row,
 * inflatesBindsAndLaysOut starts the server, builds a resumed AppCompatActivity and runs the row's
 * Check. A holder check asserts the exact holder class at position 0. A blocks check deploys
 * ArticleItemManager into a vertical LinearLayout and asserts the number of children.
 */
package com.vellabex.vellabex.view.viewholder;

import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.AppTestSupport;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.domain.wikibol.Coach;
import com.vellabex.vellabex.data.domain.wikibol.Competition;
import com.vellabex.vellabex.data.domain.wikibol.Group;
import com.vellabex.vellabex.data.domain.wikibol.Match;
import com.vellabex.vellabex.data.domain.wikibol.MatchEvent;
import com.vellabex.vellabex.data.domain.wikibol.Player;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.data.domain.wikibol.TeamStats;
import com.vellabex.vellabex.data.domain.wikibolv1.CoachV1;
import com.vellabex.vellabex.data.domain.wikibolv1.PlayerV1;
import com.vellabex.vellabex.data.domain.wikibolv1.TeamV1;
import com.vellabex.vellabex.data.pojo.AppIcon;
import com.vellabex.vellabex.data.pojo.ArticleContent;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.data.pojo.Recommended;
import com.vellabex.vellabex.util.ArticleItemManager;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.adapter.AppIconAdapter;
import com.vellabex.vellabex.view.adapter.ArticleAdapter;
import com.vellabex.vellabex.view.adapter.EntitySuggestionAdapter;
import com.vellabex.vellabex.view.adapter.LineupAdapter;
import com.vellabex.vellabex.view.adapter.MatchAdapterV2;
import com.vellabex.vellabex.view.adapter.MatchEventAdapter;
import com.vellabex.vellabex.view.adapter.PlayerStatsAdapter;
import com.vellabex.vellabex.view.adapter.StorytellingAdapter;
import com.vellabex.vellabex.view.adapter.SuggestionAdapter;
import com.vellabex.vellabex.view.adapter.TagAdapter;
import com.vellabex.vellabex.view.adapter.TeamStatsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every list-item layout, inflated by the adapter that uses it into a RecyclerView on screen, so
 * each holder's *_ViewBinding finds its views and binds a small item; and the article content
 * blocks (layout_articleitem_*) built by ArticleItemManager.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ViewHolderLayoutTest {
    /**
     * The check throws Exception so that a row may call json and other throwing helpers directly.
     */
    interface Check { void run(AppCompatActivity activity) throws Exception; }

    private final Check check;

    /**
     * The runner passes the two elements of each row here. layoutAndHolder is used only through
     * the {0} name pattern, which puts it in the test's display name.
     */
    public ViewHolderLayoutTest(String layoutAndHolder, Check check) {
        this.check = check;
    }

    @Parameters(name = "{0}")
    public static List<Object[]> rows() throws Exception {
        // The sample objects are built once here and shared by every row that names them. An
        // exception while parsing them fails the whole parameter set before any test runs.
        Team sierra = json(Team.class, "{uuid:'team-sierra',nameEs:'Atlético Sierra'}");
        Team costa = json(Team.class, "{uuid:'team-costa',nameEs:'Deportivo Costa'}");
        Competition liga = json(Competition.class, "{uuid:'comp-liga',nameEs:'Liga Nacional'}");
        // Ruiz carries two events in his eventList, one of type 1 and one of type 5 marked
        // PlayerOut.
        Player ruiz = json(Player.class, "{uuid:'pl-ruiz',displayName:'Iván Ruiz',shirt:9,team:'Atlético Sierra',goals:7,"
                + "eventList:[{type:1},{type:5,substitutionType:'PlayerOut'}]}");
        Player mora = json(Player.class, "{uuid:'pl-mora',displayName:'Luis Mora',shirt:14}");
        // The match parses with status 5, minute 63 and one channel. Its home and away Team
        // objects are set after parsing because the JSON gives only their uuids.
        Match match = json(Match.class, "{uuid:'m-1',status:5,minute:63,homeScore:2,awayScore:1,dateScheduled:'2024-05-01 19:00:00',"
                + "homeTeamUuid:'team-sierra',awayTeamUuid:'team-costa',channelList:[{uuid:'ch-7',name:'Canal 7'}]}");
        match.setHomeTeam(sierra);
        match.setAwayTeam(costa);
        // goal has a player, a team and a subtype text, and change has players in and out. broken
        // is a type 1 event with neither player nor team and backs the cardview_matchevent_empty
        // row.
        MatchEvent goal = json(MatchEvent.class, "{uuid:'ev-1',type:1,subtype:12,minute:30,subtypeEsStr:'Penal'}");
        goal.setPlayer(ruiz);
        goal.setTeam(sierra);
        MatchEvent change = json(MatchEvent.class, "{uuid:'ev-2',type:5,minute:70}");
        change.setPlayerIn(mora);
        change.setPlayerOut(ruiz);
        change.setTeam(sierra);
        MatchEvent broken = json(MatchEvent.class, "{uuid:'ev-3',type:1,minute:80}");
        // image and video are JSON texts rather than parsed objects, so article, content and
        // blocks can splice them into item arrays, and each use parses a fresh item.
        String image = "{type:'image',amazon_url_cropped:'//media.example/soccerly/a.jpg',width:1600,height:900}";
        String video = "{type:'video',source:'youtube',source_id:'yt-1',url:'http://media.example/yt.jpg'}";
        // The recommended item's entity is an article whose only content item is the video.
        Recommended recommended = json(Recommended.class, "{uuid:'rec-1',type:'article',title:'Sierra gana el clásico'}");
        recommended.setEntity(article(video));
        // A holder row gives the display name (layout, then holder class), the expected holder
        // class, an adapter factory, and the view type and payload of its one item. The
        // SuggestionAdapter row's view type is 0 because that adapter gets the entity itself, not
        // the RecyclerItem. A blocks row gives whether ArticleItemManager runs connected, the
        // expected number of views and the content items. The offline row expects one view for its
        // one tweet.
        return Arrays.asList(
                holder("cardview_emptylist_match_parent EmptyListViewHolder", EmptyListViewHolder.class, PlayerStatsAdapter::new, R.id.view_type_empty, "Sin datos"),
                holder("cardview_default DefaultViewHolder", DefaultViewHolder.class, a -> new ArticleAdapter(a, null, true), R.id.view_type_header, null),
                holder("cardview_appicon AppIconViewHolder", AppIconViewHolder.class, a -> new AppIconAdapter(a, null), R.id.view_type_app_icon,
                        new AppIcon("Verde", ".view.activity.IconGreen", R.drawable.ic_app_icon_green, true)),
                holder("cardview_suggestion_horizontal SuggestionViewHolder", SuggestionViewHolder.class,
                        a -> new SuggestionAdapter<>(a, null, new SharedPreferencesUtil(a, R.string.preference_follow_team), LinearLayoutManager.HORIZONTAL), 0, sierra),
                holder("cardview_suggestion_vertical SuggestionViewHolder", SuggestionViewHolder.class,
                        a -> new EntitySuggestionAdapter(a, null, true, true, null), R.id.view_type_player, ruiz),
                holder("cardview_emptylist_wrap_content EmptyListViewHolder", EmptyListViewHolder.class,
                        a -> new EntitySuggestionAdapter(a, null, true, false, null), R.id.view_type_empty, "Sin seguidos"),
                holder("cardview_playerstats_header PlayerStatsHeaderViewHolder", PlayerStatsHeaderViewHolder.class, PlayerStatsAdapter::new, R.id.view_type_header, null),
                holder("cardview_playerstats PlayerStatsViewHolder", PlayerStatsViewHolder.class, PlayerStatsAdapter::new, R.id.view_type_stats_score, ruiz),
                holder("cardview_match_header MatchHeaderViewHolder", MatchHeaderViewHolder.class, a -> new MatchAdapterV2(a, null), R.id.view_type_match_header, "Hoy"),
                holder("cardview_match MatchViewHolder", MatchViewHolder.class, a -> new MatchAdapterV2(a, null), R.id.view_type_match, match),
                holder("cardview_competition CompetitionViewHolder", CompetitionViewHolder.class, a -> new MatchAdapterV2(a, null), R.id.view_type_competition, liga),
                holder("cardview_article ArticleViewHolder", ArticleViewHolder.class, a -> new ArticleAdapter(a, null, true), R.id.view_type_article_no_images, article()),
                holder("cardview_article_one_cell ArticleOneCellViewHolder", ArticleOneCellViewHolder.class, a -> new ArticleAdapter(a, null, true), R.id.view_type_article_one_image, article(video)),
                holder("cardview_article_three_cell ArticleThreeCellViewHolder", ArticleThreeCellViewHolder.class, a -> new ArticleAdapter(a, null, true),
                        R.id.view_type_article_three_images, article(image, video, image)),
                holder("cardview_article_four_cell ArticleFourCellViewHolder", ArticleFourCellViewHolder.class, a -> new ArticleAdapter(a, null, true),
                        R.id.view_type_article_four_images, article(image, image, video, image)),
                holder("cardview_teamstats_header TeamStatsHeaderViewHolder", TeamStatsHeaderViewHolder.class, ViewHolderLayoutTest::teamStatsAdapter, R.id.view_type_header, null),
                holder("cardview_teamstats_footer TeamStatsFooterViewHolder", TeamStatsFooterViewHolder.class, ViewHolderLayoutTest::teamStatsAdapter, R.id.view_type_footer, null),
                holder("cardview_group_header GroupHeaderViewHolder", GroupHeaderViewHolder.class, ViewHolderLayoutTest::teamStatsAdapter, R.id.view_type_group_header,
                        json(Group.class, "{uuid:'grp-a',nameEs:'Grupo A'}")),
                holder("cardview_teamstats TeamStatsViewHolder", TeamStatsViewHolder.class, ViewHolderLayoutTest::teamStatsAdapter, R.id.view_type_stats_general,
                        json(TeamStats.class, "{uuid:'team-sierra',nameEs:'Atlético Sierra',displayIndex:1,matchesPlayed:3,matchesWon:2,score:7,goalAverage:1.5}")),
                holder("cardview_feeditem_lineuptitle TitleViewHolder", TitleViewHolder.class, LineupAdapter::new, R.id.view_type_header, "Titulares"),
                holder("cardview_lineup LineupViewHolder", LineupViewHolder.class, LineupAdapter::new, R.id.view_type_coach, json(Coach.class, "{uuid:'coach-1',displayName:'Ernesto Valdés'}")),
                holder("cardview_lineup PlayerLineupViewHolder", PlayerLineupViewHolder.class, LineupAdapter::new, R.id.view_type_player, ruiz),
                holder("cardview_tag_header TagHeaderViewHolder", TagHeaderViewHolder.class, a -> new TagAdapter(a, null), R.id.view_type_header, "Equipos"),
                holder("cardview_tag TeamTagViewHolder", TeamTagViewHolder.class, a -> new TagAdapter(a, null), R.id.view_type_team, json(TeamV1.class, "{uuid:'t-1',name_es:'Real Valle'}")),
                holder("cardview_tag CoachTagViewHolder", CoachTagViewHolder.class, a -> new TagAdapter(a, null), R.id.view_type_coach, json(CoachV1.class, "{uuid:'c-1',displayname:'Ricardo Paz'}")),
                holder("cardview_tag PlayerTagViewHolder", PlayerTagViewHolder.class, a -> new TagAdapter(a, null), R.id.view_type_player, json(PlayerV1.class, "{uuid:'p-1',displayname:'Iván Ruiz'}")),
                holder("cardview_storytelling StorytellingViewHolder", StorytellingViewHolder.class, a -> new StorytellingAdapter(a, null), R.id.view_type_article, article(video)),
                holder("cardview_matchevent MatchEventViewHolder", MatchEventViewHolder.class, a -> matchEventAdapter(a, match), R.id.view_type_match_event, goal),
                holder("cardview_matchevent_substitution MatchEventViewHolder", MatchEventViewHolder.class, a -> matchEventAdapter(a, match), R.id.view_type_match_event, change),
                holder("cardview_matchevent_empty MatchEventViewHolder", MatchEventViewHolder.class, a -> matchEventAdapter(a, match), R.id.view_type_match_event, broken),
                holder("cardview_caliente_match BetViewHolder", BetViewHolder.class, a -> matchEventAdapter(a, match), R.id.view_type_banner_caliente, match),
                holder("cardview_container_recommended RecommendedContainerViewHolder", RecommendedContainerViewHolder.class, ViewHolderLayoutTest::feed,
                        R.id.view_type_container_recommended, Collections.singletonList(recommended)),
                holder("layout_storytelling StorytellingContainerViewHolder", StorytellingContainerViewHolder.class, ViewHolderLayoutTest::feed,
                        R.id.view_type_container_somos_futbol, Arrays.asList(article(image), article(video))),
                holder("layout_container_suggestions CompetitionContainerViewHolder", CompetitionContainerViewHolder.class, ViewHolderLayoutTest::feed,
                        R.id.view_type_container_suggested_competitions, Collections.singletonList(liga)),
                holder("layout_container_suggestions PlayerContainerViewHolder", PlayerContainerViewHolder.class, ViewHolderLayoutTest::feed,
                        R.id.view_type_container_suggested_players, Collections.singletonList(ruiz)),
                holder("layout_container_suggestions TeamContainerViewHolder", TeamContainerViewHolder.class, ViewHolderLayoutTest::feed,
                        R.id.view_type_container_suggested_teams, Arrays.asList(sierra, costa)),
                // facebook, iframe, second image, quote, text + text_bold, twitter, youtube, vimeo
                blocks("layout_articleitem_* ArticleItemManager online", true, 9, "{type:'facebook',html:'<div/>',url:'fb-1'}",
                        "{type:'iframe',src:'http://media.example/embed'}", image, image, "{type:'quote',text:'Ganamos',author:'Valdés'}",
                        "{type:'text',text:'Primer párrafo<br><h2>Subtítulo</h2>'}", "{type:'tweet',html:'<blockquote/>',url:'tw-1'}", video,
                        "{type:'video',source:'vimeo',source_id:'42',html:'<iframe width=\"640\" height=\"360\"></iframe>'}"),
                blocks("layout_articleitem_offline ArticleItemManager offline", false, 1, "{type:'tweet',html:'<blockquote/>',url:'tw-1'}"));
    }

    @Test
    public void inflatesBindsAndLaysOut() throws Exception {
        // The server is started before the activity is built. setup() takes the activity through
        // create, start, resume and visible, so a view set as its content gets a window to lay out
        // in.
        AppTestSupport.startServer();
        check.run(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    }

    /** One row in a RecyclerView on screen: the adapter creates and binds the holder as in the app. */
    private static Object[] holder(String name, Class<?> holderClass, Function<AppCompatActivity, RecyclerView.Adapter<?>> adapterOf,
                                   int viewType, Object payload) {
        // The anonymous RecyclerItem captures this row's view type and payload. A new adapter is
        // then made from this run's activity.
        return new Object[]{name, (Check) activity -> {
            RecyclerView.Adapter<?> adapter = adapterOf.apply(activity);
            JuanAdapter.RecyclerItem<Object> item = new JuanAdapter.RecyclerItem<Object>() {
                @Override public Object getPayload() { return payload; }
                @Override public int getViewType() { return viewType; }
            };
            // JuanAdapterImpl takes RecyclerItems one at a time, and the other JuanAdapters take a
            // list. SuggestionAdapter's list holds the bare payload, so the row's view type never
            // reaches it.
            if (adapter instanceof JuanAdapterImpl) {
                ((JuanAdapterImpl) adapter).addItem(item);
            } else { // SuggestionAdapter holds the entities themselves, the others RecyclerItems
                ((JuanAdapter<Object>) adapter).addItems(Collections.singletonList(adapter instanceof SuggestionAdapter ? payload : item));
            }
            RecyclerView list = new RecyclerView(activity);
            // A RecyclerView without a layout manager lays out no children. Making the list the
            // content view attaches it to the window so that it is measured.
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
            activity.setContentView(list);
            // Idling the main looper runs the pending layout, in which the adapter creates and
            // binds the holder for position 0.
            shadowOf(Looper.getMainLooper()).idle();
            // assertEquals on classes needs the exact class, so a subclass or another holder class
            // fails. If no holder exists at position 0, the call ends in a NullPointerException
            // instead.
            assertEquals(holderClass, list.findViewHolderForAdapterPosition(0).getClass());
        }};
    }

    /** The article content blocks that ArticleItemManager inflates for the given items. */
    private static Object[] blocks(String name, boolean connected, int views, String... items) {
        return new Object[]{name, (Check) activity -> {
            // The vertical container is made the content view, so the deployed blocks are added as
            // its children and laid out.
            LinearLayout container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            activity.setContentView(container);
            // The DeployListener callbacks do nothing here, because only the number of children
            // left after deploy is checked. The connected flag selects the online or offline run
            // named by the two blocks rows.
            new ArticleItemManager(activity, container, null, new ArticleItemManager.DeployListener() {
                @Override public void onFirstImageFound(ArticleItem imageItem) { }
                @Override public void onFinished() { }
            }, connected).deploy(content(items).getItemList());
            // Idling the main looper lets any work that deploy posted finish before the children
            // are counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(views, container.getChildCount());
        }};
    }

    /**
     * The container rows (recommended, storytelling and the three suggestion kinds) go through
     * MainFeedAdapter, which is given the activity's support FragmentManager.
     */
    private static RecyclerView.Adapter<?> feed(AppCompatActivity activity) {
        return new MainFeedAdapter(activity, null, activity.getSupportFragmentManager(), null);
    }

    private static RecyclerView.Adapter<?> teamStatsAdapter(AppCompatActivity activity) {
        // The header, footer, group header and team rows all go through one TeamStatsAdapter made
        // for the general stats type.
        return new TeamStatsAdapter(activity, R.id.view_type_stats_general, null);
    }

    private static RecyclerView.Adapter<?> matchEventAdapter(AppCompatActivity activity, Match match) {
        // The match is set before the adapter is returned, so it is in place before the list binds
        // any row.
        MatchEventAdapter adapter = new MatchEventAdapter(activity);
        adapter.setMatch(match);
        return adapter;
    }

    /**
     * Every article shares the same uuid, title, description and appreciations, and only its
     * content items differ. article() with no items serves the no-images row, and article(image,
     * video, image) gives three media items for the three-cell row.
     */
    private static Article article(String... items) throws Exception {
        Article article = json(Article.class, "{uuid:'art-1',title:'Sierra gana el clásico',description:'Crónica',appreciations:3}");
        article.setArticleContent(content(items));
        return article;
    }

    private static ArticleContent content(String... items) throws Exception {
        // For example, content(image, video) parses "{items:[" + image + "," + video + "]}", and
        // content() with no items parses "{items:[]}".
        return json(ArticleContent.class, "{items:[" + String.join(",", items) + "]}");
    }

    /**
     * Each call uses a new ObjectMapper that accepts single quotes and unquoted field names, the
     * form of the JSON texts in this class. Malformed text throws, which fails the row or rows().
     */
    private static <T> T json(Class<T> type, String json) throws Exception {
        return new ObjectMapper().configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true)
                .configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true).readValue(json, type);
    }
}
