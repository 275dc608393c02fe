/*
 * Runs the search screen. onCreate binds the views, creates the presenter and calls setUpWidgets,
 * which wires the toolbar, the result list and the search field, and every query change goes to
 * the presenter. The presenter holds the adapter and calls back through updateTagAdapter,
 * showSuccess and showError, and each of these moves its work onto the UI thread. onDestroy
 * detaches the adapter and the view from the presenter before the activity is torn down.
 */
package com.vellabex.vellabex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanActivity;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.presenter.TagSearchPresenter;
import com.vellabex.vellabex.presenter.impl.TagSearchPresenterImpl;
import com.vellabex.vellabex.view.adapter.TagAdapter;
import com.vellabex.vellabex.view.listener.TagOnClickListener;
import com.vellabex.vellabex.view.mvpview.TagSearchView;

/**
 * Searches players, coaches and teams as the user types in the toolbar; a tapped tag opens its
 * articles in ArticleTaggedActivity.
 */
public class TagSearchActivity extends JuanActivity implements TagSearchView {

    private TagSearchPresenter presenter;
    /**
     * Shared with the presenter through attachAdapter, so updateTagAdapter only has to ask it to
     * refresh.
     */
    private TagAdapter adapter;

    @BindView(R.id.toolbar_tag_search)
    public Toolbar toolbar;
    @BindView(R.id.sv_tag_search)
    public SearchView searchView;
    @BindView(R.id.rv_tag_search)
    public RecyclerView recyclerView;

    /**
     * Opens ArticleTaggedActivity with the tapped item under this extra key, so the receiving
     * screen has to read the same key.
     */
    private TagOnClickListener tagOnClickListener = taggable -> {
        Intent intent = new Intent(getApplicationContext(), ArticleTaggedActivity.class);
        intent.putExtra("com.vellabex.vellabex.data.constant.extra.TAGGABLE", taggable);
        startActivity(intent);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_search);
        ButterKnife.bind(this);

        ((JuanApplication) getApplication()).sendAnalyticsScreenName(getString(R.string.screen_name_tag_search));
        presenter = new TagSearchPresenterImpl(this, this);
        // Must come after the presenter is created, because setUpWidgets calls attachAdapter and
        // onQueryChange on it and uses the views bound above.
        setUpWidgets();
    }

    @Override
    protected void onDestroy() {
        presenter.detachAdapter();
        presenter.onViewDetach();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back, and true consumes the event.
        onBackPressed();
        return true;
    }

    @Override
    public void setUpWidgets() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The search field takes the title's place.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        adapter = new TagAdapter(this, tagOnClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        presenter.attachAdapter(adapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit sends the same query again and then drops focus from the field; returning
                // true marks it as handled.
                presenter.onQueryChange(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every edit, including clearing the field to "", sends the full current text.
                presenter.onQueryChange(newText);
                return true;
            }
        });

        // An empty query shows the search instructions until the user types.
        presenter.onQueryChange("");
    }

    @Override
    public void updateTagAdapter() {
        // Results arrive on the search timer's or the network's thread.
        runOnUiThread(() -> adapter.refreshItems());
    }

    @Override
    public void showSuccess(String message) {
        // Toasts are built on the UI thread because the presenter may call from another thread.
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showError(String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }
}
