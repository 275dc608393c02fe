/*
 * Drives a list of selectable app icons. When an adapter is attached with no items, it fills it
 * from the helper's list. Each icon is marked selected if its alias matches the one stored in
 * default shared preferences, or the default alias resource when none is stored. Item clicks move
 * the selected flag between payloads and tell the view which two rows changed. Apply reads the
 * selected row and, only if its alias differs from the stored one, saves the alias, sends an
 * analytics event and asks the helper to enable it. Selection lives only in the AppIcon payloads,
 * so the selected position is found by scanning the adapter each time.
 */
package com.vellabex.vellabex.presenter.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.data.pojo.AppIcon;
import com.vellabex.vellabex.helper.AppIconHelper;
import com.vellabex.vellabex.presenter.AppIconPresenter;
import com.vellabex.vellabex.view.mvpview.AppIconView;

import java.util.List;

public class AppIconPresenterImpl extends JuanPresenterImpl implements AppIconPresenter {

  private static final String TAG = "AppIconPresenter";

  private AppIconView view;
  private JuanAdapterV2.AdapterModel adapter;
  private AppIconHelper appIconHelper;
  private SharedPreferences sharedPreferences;
  private JuanApplication juanApplication;

  public AppIconPresenterImpl(Context context,
                              AppIconView view,
                              JuanApplication juanApplication) {
    super(context);
    this.view = view;
    this.juanApplication = juanApplication;
    this.appIconHelper = new AppIconHelper(this.context);
    this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  @Override
  public void attachAdapter(JuanAdapterV2.AdapterModel adapter) {
    this.adapter = adapter;

    // Items are built only once, so reattaching an adapter that still holds items keeps its
    // current selection instead of resetting it from preferences.
    if (adapter.countItems() == 0) {
      buildAppIconItems();
    }

    view.showList();
  }

  @Override
  public void onApplyClicked() {
    if (adapter == null) {
      Log.e(TAG, "onApplyClicked: adapter is null");
      return;
    }

    // getPositionSelected gives -1 when no payload is flagged, and the validity check below guards
    // that case.
    int position = getPositionSelected();
    if (adapter.isValidIndex(position)) {
      final AppIcon appIcon = (AppIcon)adapter.getItem(position).getPayload();
      // Comparing with the stored alias skips re-saving, re-sending analytics and re-enabling when
      // the chosen icon is already applied; when it differs, the alias is saved before enableAlias
      // is called.
      if (!readAppIconAlias().equals(appIcon.getAlias())) {
        this.writeAppIconAlias(appIcon.getAlias());
        sendAnalytics();
        appIconHelper.enableAlias(appIcon.getAlias());
        view.showSuccess(context.getString(R.string.message_appicon_updating));
      } else {
        view.showSuccess(context.getString(R.string.message_appicon_updated));
        Log.v(TAG, "onApplyClicked: app-icon already applied");
      }
    } else {
      Log.w(TAG, "onApplyClicked: position is invalid");
    }
  }

  @Override
  public void onItemClicked(int position) {
    if (adapter == null) {
      Log.e(TAG, "onItemClicked: adapter is null");
      return;
    }

    int previous = getPositionSelected();
    // Both indexes must be valid, so when no row is currently selected (previous is -1) a click
    // changes nothing.
    if (adapter.isValidIndex(position) && adapter.isValidIndex(previous)) {
      if (position != previous) {
        ((AppIcon)adapter.getItem(previous).getPayload()).setSelected(false);
        ((AppIcon)adapter.getItem(position).getPayload()).setSelected(true);
        view.changeSelection(previous, position);
      } else {
        Log.v(TAG, "onItemClicked: there is not changes");
      }
    } else {
      Log.w(TAG, "onItemClicked: positions are invalid");
    }
  }

  @Override
  public void onViewDetach() {
    //Do nothing
  }

  /**
   * Returns the index of the first payload flagged selected, or -1 for a null or empty adapter or
   * when no payload is flagged.
   */
  private int getPositionSelected() {
    if (adapter != null && adapter.countItems() > 0) {
      for (int i = 0; i < adapter.countItems(); i++) {
        if (((AppIcon)adapter.getItem(i).getPayload()).isSelected()) {
          return i;
        }
      }
    }

    return -1;
  }

  private void buildAppIconItems() {
    String alias = readAppIconAlias();

    List<AppIcon> appIconList = appIconHelper.buildList();

    for (final AppIcon appIcon : appIconList) {
      // Only icons whose alias equals the stored one are flagged; if the stored alias matches
      // none, no row starts selected and item clicks are then ignored.
      appIcon.setSelected(alias.equals(appIcon.getAlias()));
      pushAppIconToAdapter(appIcon);
    }
  }

  private void pushAppIconToAdapter(final AppIcon appIcon) {
    adapter.addItem(new JuanAdapter.RecyclerItem<AppIcon>() {
      @Override
      public int getViewType() {
        return R.id.view_type_app_icon;
      }

      @Override
      public AppIcon getPayload() {
        return appIcon;
      }
    });
  }

  /**
   * Gives the default alias resource when no value has been stored under the key.
   */
  private String readAppIconAlias() {
    return sharedPreferences.getString(
        context.getString(R.string.preference_key_app_icon),
        context.getString(R.string.alias_name_default));
  }

  private void writeAppIconAlias(String alias) {
    if (sharedPreferences != null) {
      sharedPreferences.edit()
          .putString(context.getString(R.string.preference_key_app_icon), alias)
          .apply();
    }
  }

  private void sendAnalytics() {
    if (juanApplication != null) {
      juanApplication.sendAnalyticsEvent(
          context.getString(R.string.event_action_app_icon),
          context.getString(R.string.event_label_app_icon));
    }
  }

}
