package com.vellabex.vellabex.view.activity;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellabex.vellabex.R;

/**
 * Binds TagSearchActivity's toolbar, search field and result list; each is required, so a missing
 * id or wrong type fails at bind time.
 */
public class TagSearchActivity_ViewBinding implements Unbinder {
  private TagSearchActivity target;

  public TagSearchActivity_ViewBinding(TagSearchActivity target) {
    // Views are looked up from the decor view, so setContentView must have run already.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain all three ids, normally the activity's decor view.
   */
  public TagSearchActivity_ViewBinding(TagSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, naming the field in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_tag_search, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_tag_search, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tag_search, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagSearchActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.toolbar = null;
    target.searchView = null;
    target.recyclerView = null;
  }
}
