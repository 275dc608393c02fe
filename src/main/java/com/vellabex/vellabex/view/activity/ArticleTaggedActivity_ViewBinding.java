/*
 * Binds the tagged-article screen's toolbar, swipe layout and list into its fields, and clears
 * them on unbind. The one-argument constructor searches the window's decor view, so setContentView
 * must run first, as ArticleTaggedActivity does before calling ButterKnife.bind. A missing or
 * mistyped view makes ButterKnife throw and name the quoted field.
 */
package com.vellabex.vellabex.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

public class ArticleTaggedActivity_ViewBinding implements Unbinder {
  private ArticleTaggedActivity target;

  public ArticleTaggedActivity_ViewBinding(ArticleTaggedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleTaggedActivity_ViewBinding(ArticleTaggedActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_article_tagged, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_article_tagged, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_article_tagged, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleTaggedActivity target = this.target;
    // A second unbind throws instead of touching a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
