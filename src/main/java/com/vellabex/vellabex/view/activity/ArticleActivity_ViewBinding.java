/*
 * Binds an article screen's views and one string resource into an ArticleActivity, and later
 * releases them. The constructor finds each view by id under a root view, casts it to the field's
 * type and writes it into the activity. The banner image also gets a click handler that calls back
 * into the activity. unbind nulls the view fields and detaches that handler, and may run only once
 * per binding.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.vellabex.vellabex.R;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  private View ivBannerView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public ArticleActivity_ViewBinding(ArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in ButterKnife's exception when the id is missing or the
    // view has another type, so a layout change fails here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_article, "field 'toolbar'", Toolbar.class);
    target.bottomAppBar = Utils.findRequiredViewAsType(source, R.id.bottombar_article, "field 'bottomAppBar'", BottomAppBar.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_article_header, "field 'flHeader'", FrameLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_articledetail_main, "field 'ivHeader'", ImageView.class);
    // The banner is fetched as a plain View because it both fills ivBanner and carries the click
    // listener. It is also kept in ivBannerView so unbind can detach the listener after the
    // activity field is nulled.
    view = Utils.findRequiredView(source, R.id.iv_articledetail_banner, "field 'ivBanner' and method 'onClickBannerStorytelling'");
    target.ivBanner = Utils.castView(view, R.id.iv_articledetail_banner, "field 'ivBanner'", ImageView.class);
    ivBannerView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a fast double tap gives one onClickBannerStorytelling call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBannerStorytelling();
      }
    });
    target.articleItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_articledetail_itemcontainer, "field 'articleItemContainer'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_article, "field 'nestedScrollView'", NestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.adview_article, "field 'banner'", PublisherAdView.class);
    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article_next, "field 'rvArticle'", RecyclerView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.rl_article_adcontainer, "field 'bannerContainer'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_articledetail_date, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_articledetail_title, "field 'tvTitle'", TextView.class);
    target.cvRelatedTagsContainer = Utils.findRequiredViewAsType(source, R.id.layout_suggestion_horizontal, "field 'cvRelatedTagsContainer'", CardView.class);
    target.rvRelatedTags = Utils.findRequiredViewAsType(source, R.id.rv_suggestions, "field 'rvRelatedTags'", RecyclerView.class);
    // The string is read once, from the source view's context, at bind time; unbind does not clear
    // it.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.uuidSectionProdu = res.getString(R.string.uuid_section_produ);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // A second unbind throws here instead of writing into a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomAppBar = null;
    target.flHeader = null;
    target.ivHeader = null;
    target.ivBanner = null;
    target.articleItemContainer = null;
    target.nestedScrollView = null;
    target.banner = null;
    target.rvArticle = null;
    target.bannerContainer = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.cvRelatedTagsContainer = null;
    target.rvRelatedTags = null;

    // Goes through the kept reference, because target.ivBanner was already set to null above.
    ivBannerView.setOnClickListener(null);
    ivBannerView = null;
  }
}
