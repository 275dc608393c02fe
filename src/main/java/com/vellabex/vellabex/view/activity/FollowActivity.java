/*
 * Shows a tabbed screen of entity suggestions: a toolbar with an up arrow, and a TabLayout tied to
 * a ViewPager whose pages come from an EntitySuggestionPagerAdapter. The activity is the view for
 * a FollowPresenter, and it hands out that presenter and itself through the listener interface it
 * implements. Refresh requests name a tab position, which the adapter resolves to a
 * TabSuggestionFragment before that tab's whole table or a single row is updated. The showcase
 * hint runs only while a flag in user preferences is unset, and the flag is set right after the
 * hint is shown.
 */
package com.vellabex.vellabex.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanActivity;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.presenter.FollowPresenter;
import com.vellabex.vellabex.presenter.impl.FollowPresenterImpl;
import com.vellabex.vellabex.view.fragment.EntitySuggestionDialogFragment;
import com.vellabex.vellabex.view.fragment.TabSuggestionFragment;
import com.vellabex.vellabex.view.listener.RootViewInteraction;
import com.vellabex.vellabex.view.mvpview.FollowView;
import com.vellabex.vellabex.view.pageradapter.EntitySuggestionPagerAdapter;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class FollowActivity extends JuanActivity implements FollowView, RootViewInteraction.FollowActivityListener {
    public static final String TAG = "FollowView";
    @BindView(R.id.toolbar_follow)
    public Toolbar toolbar;
    @BindView(R.id.tl_follow)
    public TabLayout tabLayout;
    @BindView(R.id.vp_follow)
    public ViewPager viewPager;
    /**
     * Built in setUpWidgets; both update methods read it, so they can only run after onCreate has
     * set up the widgets.
     */
    private EntitySuggestionPagerAdapter pagerAdapter;
    /**
     * Created after setUpWidgets in onCreate, so it is still null while the widgets are being set
     * up; startShowcase and getParentPresenter rely on it being set.
     */
    private FollowPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        // Binding fills the toolbar, tab layout and pager fields; setUpWidgets dereferences all
        // three, so it must come after this call.
        ButterKnife.bind(this);

        this.setUpWidgets();

        presenter = new FollowPresenterImpl(this.getApplicationContext(), this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button; returning true reports that the
        // navigation was handled.
        this.onBackPressed();
        return true;
    }

    @Override
    public void launchBottomSheetDialog(JuanEntity juanEntity, int updatedRowIndex) {
        // The entity and row index go into a new dialog fragment, which is shown through the
        // support fragment manager under the dialog's TAG.
        EntitySuggestionDialogFragment dialogFragment = EntitySuggestionDialogFragment.newInstance(juanEntity, updatedRowIndex);
        dialogFragment.show(getSupportFragmentManager(), EntitySuggestionDialogFragment.TAG);
    }

    @Override
    public void startShowcase(View targetView) {
        // The hint shows only while the followed-section flag is unset; the flag is stored after
        // show() is called, so later calls do nothing.
        if (!presenter.getUserPreferences().isShowcaseShownInFollowedSection()) {
            // Define showcase content according to whether the user follows a competition
            int showcaseContent = presenter.isUserFollowingCompetition() ?
                    R.string.showcase_followed_content_unfollow :
                    R.string.showcase_followed_content_follow;

            // Build and show showcase view
            new MaterialShowcaseView.Builder(this)
                    .setTarget(targetView)
                    .setTargetTouchable(true)
                    .setContentText(showcaseContent)
                    .setContentTextColor(getResources().getColor(R.color.colorShowcaseContent, null))
                    .setDismissText(R.string.action_ok)
                    .setDismissTextColor(getResources().getColor(R.color.colorShowcaseDismiss, null))
                    .setMaskColour(getResources().getColor(R.color.colorShowcaseMask, null))
                    .setShapePadding(20)
                    .withRectangleShape()
                    .useFadeAnimation()
                    .show();

            // Update flag in user preferences
            presenter.getUserPreferences().showcaseShownInFollowedSection();
        }
    }

    /**
     * Resolves the tab position to its fragment through the adapter and asks it to reload all
     * items. If the adapter has no fragment at that position, only a warning is logged. The cast
     * expects every page to be a TabSuggestionFragment.
     */
    @Override
    public void updateTableInTab(int tabPosition) {
        // Get the fragment reference from the adapter
        Fragment targetFragment = pagerAdapter.getFragmentByTabPosition(tabPosition);

        // Invoke fragment method to refresh suggestion items
        if (targetFragment != null) {
            ((TabSuggestionFragment) targetFragment).refreshItems();
        } else {
            Log.w(TAG, "updateTableInTab: not found target fragment");
        }
    }

    /**
     * Same lookup as updateTableInTab, but only the single row at rowPosition in that tab's list
     * is updated.
     */
    @Override
    public void updateRowInTab(int tabPosition, int rowPosition) {
        // Get the fragment reference from the adapter
        Fragment targetFragment = pagerAdapter.getFragmentByTabPosition(tabPosition);

        // Invoke fragment method to update row
        if (targetFragment != null) {
            ((TabSuggestionFragment) targetFragment).updateSuggestion(rowPosition);
        } else {
            Log.w(TAG, "updateRowInTab: not found target fragment");
        }
    }

    @Override
    public void setUpWidgets() {
        // Configure toolbar
        toolbar.setTitle(R.string.title_activity_follow);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up arrow is enabled only when the toolbar
        // actually became the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Configure tab layout
        tabLayout.setupWithViewPager(viewPager);

        // Configure view pager
        pagerAdapter = new EntitySuggestionPagerAdapter(this.getApplicationContext(), getSupportFragmentManager(), true);
        // The tab layout was linked to the pager before this adapter existed; it takes its tabs
        // from the adapter once the adapter is set here.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void showSuccess(String message) {
        // Success messages are only logged; nothing is shown to the user.
        Log.i(TAG, message);
    }

    @Override
    public void showError(String message) {
        Log.e(TAG, message);
    }

    @Override
    public FollowPresenter getParentPresenter() {
        // Null until onCreate has built the presenter.
        return this.presenter;
    }

    @Override
    public FollowView getParentView() {
        return this;
    }
}
