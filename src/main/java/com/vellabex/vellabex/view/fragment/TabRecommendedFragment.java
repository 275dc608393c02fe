/*
 * Shows one recommended article as a tile: a random background colour behind an image loaded with
 * Picasso, plus a play button when the article's first media item is a YouTube video. The
 * Recommended object arrives as a parcelable argument through newInstance and is read in onCreate,
 * where the video item is also picked, before setUpWidgets uses both. Tapping the image opens
 * ArticleActivity with the article entity; tapping play opens YoutubePlayerActivity with the
 * video's source id.
 */
package com.vellabex.vellabex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanFragment;
import com.vellabex.vellabex.base.JuanView;
import com.vellabex.vellabex.data.constant.ArticleItemType;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.data.pojo.Recommended;
import com.vellabex.vellabex.util.ViewUtil;
import com.vellabex.vellabex.view.activity.ArticleActivity;
import com.vellabex.vellabex.view.activity.YoutubePlayerActivity;
import com.squareup.picasso.Picasso;

public class TabRecommendedFragment extends JuanFragment implements JuanView {
  private static final String TAG = "TabRecommendedFragment";
  private static final String ARG_RECOMMENDED = "ARG_RECOMMENDED";


  @BindView(R.id.ib_tab_recommended_play)
  public ImageButton ibPlay;

  @BindView(R.id.iv_tab_recommended_image)
  public ImageView ivImage;

  private Recommended recommended;
  /**
   * First media item when it is a YouTube video, otherwise null; decides both the image source and
   * whether the play button shows.
   */
  private ArticleItem youtubeItem;


  /**
   * Arguments in a Bundle are kept when the framework recreates the fragment, unlike plain fields.
   */
  public static TabRecommendedFragment newInstance(Recommended recommended) {
    TabRecommendedFragment fragment = new TabRecommendedFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_RECOMMENDED, recommended);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      recommended = getArguments().getParcelable(ARG_RECOMMENDED);
      // Needs recommended, so it is picked only after the argument has been read.
      youtubeItem = getYoutubeItem();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_tab_recommended, container,
        false);
    ButterKnife.bind(this, rootView);
    setUpWidgets();
    return rootView;
  }

  @Override
  public void setUpWidgets() {

    // The colour stays visible behind the image while Picasso loads it.
    int colorRes = ViewUtil.getRandomBackgroundColorRes();
    int bgColor = getContext().getResources().getColor(colorRes, null);
    ivImage.setBackgroundColor(bgColor);

    String imgUrl;
    // For a video the tile's picture is loaded from the media item's url instead of the article's
    // image.
    if (youtubeItem != null) {
      imgUrl = youtubeItem.getUrl();
      ibPlay.setVisibility(View.VISIBLE);
    } else {
      imgUrl = recommended.getImg();
      ibPlay.setVisibility(View.GONE);
    }

    // Picasso loads asynchronously and sets the result on ivImage when it is ready.
    Picasso.get()
        .load(imgUrl)
        .into(ivImage);
  }

  @Override
  public void showSuccess(String message) {
    Log.i(TAG, message);
  }

  @Override
  public void showError(String message) {
    Log.e(TAG, message);
  }

  @OnClick(R.id.iv_tab_recommended_image)
  public void onImageClick() {
    Intent intent = new Intent(getActivity(), ArticleActivity.class);
    intent.putExtra(Constant.Extra.ARTICLE, recommended.getEntity());
    intent.putExtra(Constant.Extra.SCREEN_NAME,
        getString(R.string.screen_name_article_recommended));
    getActivity().startActivity(intent);
  }

  @OnClick(R.id.ib_tab_recommended_play)
  public void onPlayClick() {
    Intent intent = new Intent(getActivity(), YoutubePlayerActivity.class);
    // Reachable only through ibPlay, which setUpWidgets makes visible only when youtubeItem is
    // non-null.
    intent.putExtra(Constant.Extra.VIDEO_ID, youtubeItem.getSourceId());
    getActivity().startActivity(intent);
  }

  /**
   * Only the first media item is checked: a list of [image, YouTube video] yields null, while
   * [YouTube video, image] yields the video. The source is compared ignoring case, so "YouTube"
   * also matches.
   */
  private ArticleItem getYoutubeItem() {
    List<ArticleItem> mediaItemList = recommended.getEntity().getArticleContent().getMediaItemList();
    if (mediaItemList.size() > 0) {
      ArticleItem firstItem = mediaItemList.get(0);
      if (firstItem.getArticleItemType().equals(ArticleItemType.VIDEO)) {
        if (firstItem.getSource().equalsIgnoreCase("youtube")) {
          return firstItem;
        }
      }
    }
    return null;
  }

}
