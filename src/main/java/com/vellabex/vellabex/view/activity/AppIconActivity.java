/*
 * Draws the icon picker while the presenter owns the selection. Adapter taps reach
 * presenter.onItemClicked with only a position, and the presenter answers through showList,
 * changeSelection, showSuccess and showError. onCreate must create the presenter before
 * setUpWidgets, because setUpWidgets hands it the adapter. onDestroy detaches the presenter before
 * the activity's own teardown.
 */
package com.vellabex.vellabex.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanActivity;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.presenter.AppIconPresenter;
import com.vellabex.vellabex.presenter.impl.AppIconPresenterImpl;
import com.vellabex.vellabex.view.adapter.AppIconAdapter;
import com.vellabex.vellabex.view.mvpview.AppIconView;

/**
 * Lists the app icons; a tap selects one and the apply button makes the presenter enable its
 * launcher alias.
 */
public class AppIconActivity extends JuanActivity implements AppIconView {

    public static final String TAG = "AppIconActivity";

    private AppIconPresenter presenter;
    private JuanAdapterV2.AdapterView adapter;

    @BindView(R.id.toolbar_app_icon) public Toolbar toolbar;
    @BindView(R.id.rv_app_icon) public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_icon);
        // Must follow setContentView, since the bound fields are looked up in the inflated layout
        // and stay null until then.
        ButterKnife.bind(this);

        JuanApplication juanApplication = (JuanApplication) getApplication();
        juanApplication.sendAnalyticsScreenName(getString(R.string.screen_name_app_icon));
        // The presenter gets the application context rather than this activity's, along with this
        // activity as its view and the application.
        presenter = new AppIconPresenterImpl(getApplicationContext(), this, juanApplication);
        setUpWidgets();
    }

    @Override
    protected void onDestroy() {
        presenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like back; returning true marks the event handled.
        this.onBackPressed();
        return true;
    }

    @Override
    public void setUpWidgets() {
        toolbar.setTitle(R.string.screen_match_title_app_icon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The lambda reads the presenter field at tap time and passes only the adapter position.
        AppIconAdapter appIconAdapter = new AppIconAdapter(this, position -> presenter.onItemClicked(position));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(appIconAdapter);
        // Kept under the adapter interface type so the view callbacks can refresh rows without a
        // cast.
        this.adapter = appIconAdapter;
        // The presenter fills the adapter and then asks for the list to be shown.
        presenter.attachAdapter(appIconAdapter);
    }

    @OnClick(R.id.btn_app_icon_apply)
    public void onClickApply() {
        presenter.onApplyClicked();
    }

    @Override
    public void showList() {
        adapter.refreshItems();
    }

    @Override
    public void changeSelection(int oldPosition, int newPosition) {
        // Redraws just the two rows involved and passes the selection update type so the adapter
        // can refresh the selection mark; moving from row 2 to row 5 redraws rows 2 and 5 and
        // leaves the rest alone.
        adapter.updateItem(oldPosition, R.id.update_type_app_icon_selection);
        adapter.updateItem(newPosition, R.id.update_type_app_icon_selection);
    }

    @Override
    public void showSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        // Errors are logged under TAG as well as toasted.
        Log.e(TAG, message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
