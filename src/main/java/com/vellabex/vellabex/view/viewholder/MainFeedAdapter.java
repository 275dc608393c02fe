/*
 * Feed adapter that mixes article rows from ArticleAdapter with container rows. Row kind comes
 * from getItemViewType, whose values are R.id view-type ids: onCreateViewHolder inflates a
 * matching layout and holder for each container type, and onBindViewHolder casts the same holder
 * back and feeds it the row's payload from itemList. Any other type goes to the parent for both
 * creating and binding, so the two switches must list the same container types.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.util.SharedPreferencesUtil;
import com.vellabex.vellabex.view.adapter.ArticleAdapter;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;
import com.vellabex.vellabex.view.listener.SuggestionOnClickListener;

import java.util.List;

/**
 * Implementation of {@link ArticleAdapter} for lists that need to display articles plus
 * another {@link RecyclerView} rows that not extends Articles
 */
public class MainFeedAdapter extends ArticleAdapter {

    private static final String TAG = "MainFeedAdapter";

    /**
     * Kept for the recommended container, which needs it to bind its list.
     */
    private FragmentManager fragmentManager;
    /**
     * Passed to each suggestion container so taps on suggested entities reach the caller.
     */
    private SuggestionOnClickListener suggestionOnClickListener;

    public MainFeedAdapter(Context context, ArticleOnClickListener articleOnClickListener,
                           FragmentManager fragmentManager, SuggestionOnClickListener suggestionOnClickListener) {
        super(context, articleOnClickListener, true);
        this.fragmentManager = fragmentManager;
        this.suggestionOnClickListener = suggestionOnClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // The recommended container gets only its view here; its list and the fragment manager
            // arrive at bind time.
            case R.id.view_type_container_recommended:
                View viewRecommended = LayoutInflater.from(context).inflate(R.layout.cardview_container_recommended, parent, false);
                return new RecommendedContainerViewHolder(viewRecommended);

            // The storytelling container also gets the context and the article listener, so its
            // articles use the same click handling as the plain article rows.
            case R.id.view_type_container_somos_futbol:
                View viewStorytelling = LayoutInflater.from(context).inflate(R.layout.layout_storytelling, parent, false);
                return new StorytellingContainerViewHolder(viewStorytelling, context, articleOnClickListener);

            // The three suggestion types share one layout and differ only in holder class and in
            // the preference key given to SharedPreferencesUtil, so followed competitions, players
            // and teams are stored apart.
            case R.id.view_type_container_suggested_competitions:
                SharedPreferencesUtil followedSharedPrefs = new SharedPreferencesUtil(context, R.string.preference_follow_competition);
                View layoutCompetition = LayoutInflater.from(context).inflate(R.layout.layout_container_suggestions, parent, false);
                return new CompetitionContainerViewHolder(layoutCompetition, context, suggestionOnClickListener, followedSharedPrefs);

            case R.id.view_type_container_suggested_players:
                followedSharedPrefs = new SharedPreferencesUtil(context, R.string.preference_follow_player);
                View layoutPlayer = LayoutInflater.from(context).inflate(R.layout.layout_container_suggestions, parent, false);
                return new PlayerContainerViewHolder(layoutPlayer, context, suggestionOnClickListener, followedSharedPrefs);

            case R.id.view_type_container_suggested_teams:
                followedSharedPrefs = new SharedPreferencesUtil(context, R.string.preference_follow_team);
                View layoutTeam = LayoutInflater.from(context).inflate(R.layout.layout_container_suggestions, parent, false);
                return new TeamContainerViewHolder(layoutTeam, context, suggestionOnClickListener, followedSharedPrefs);

            default:
                // Article rows and any other type are created by ArticleAdapter.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is read again for the position, so it must match the type the holder was
        // created with, or a cast below throws ClassCastException.
        switch (getItemViewType(position)) {

            case R.id.view_type_container_somos_futbol:
                // Payloads are raw Lists cast unchecked; their elements must be what the holder
                // expects.
                List articleList = (List) itemList.get(position).getPayload();
                ((StorytellingContainerViewHolder) holder).bindArticleList(articleList);
                break;

            case R.id.view_type_container_recommended:
                RecommendedContainerViewHolder recommendedContainerVH = (RecommendedContainerViewHolder) holder;
                // A holder whose pager has already started keeps its first list; later binds of
                // that holder only log.
                if (!recommendedContainerVH.isViewPagerStarted()) {
                    List recommendedList = (List) itemList.get(position).getPayload();
                    recommendedContainerVH.bindRecommendedList(recommendedList, this.fragmentManager);
                } else {
                    Log.v(TAG, "onBindViewHolder: RecommendedContainerViewHolder already binded");
                }
                break;

            case R.id.view_type_container_suggested_competitions:
                List competitionList = (List) itemList.get(position).getPayload();
                ((CompetitionContainerViewHolder) holder).bindData(competitionList);
                ((CardView) holder.itemView).setCardBackgroundColor(getStripedColorRes(position));
                break;

            case R.id.view_type_container_suggested_players:
                List playerList = (List) itemList.get(position).getPayload();
                ((PlayerContainerViewHolder) holder).bindData(playerList);
                ((CardView) holder.itemView).setCardBackgroundColor(getStripedColorRes(position));
                break;

            case R.id.view_type_container_suggested_teams:
                List teamList = (List) itemList.get(position).getPayload();
                ((TeamContainerViewHolder) holder).bindData(teamList);
                ((CardView) holder.itemView).setCardBackgroundColor(getStripedColorRes(position));
                break;

            default:
                // Article rows are bound by ArticleAdapter.
                super.onBindViewHolder(holder, position);
                break;
        }
    }

}
