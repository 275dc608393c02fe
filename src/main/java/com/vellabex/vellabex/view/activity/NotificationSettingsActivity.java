package com.vellabex.vellabex.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanActivity;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.data.domain.wikibol.NotificationSettings;
import com.vellabex.vellabex.data.domain.wikibol.Team;
import com.vellabex.vellabex.presenter.NotificationSettingsPresenter;
import com.vellabex.vellabex.presenter.impl.NotificationSettingsPresenterImpl;
import com.vellabex.vellabex.view.mvpview.NotificationSettingsView;

/**
 * Notification settings of one followed team (TEAM extra): the switches show the values loaded
 * from the server and every tap on a switch saves all four.
 */
public class NotificationSettingsActivity extends JuanActivity implements NotificationSettingsView {

    public static final String TAG = "NotificationSettingsAct";

    private NotificationSettingsPresenter presenter;

    @BindView(R.id.toolbar_notification_settings) public Toolbar toolbar;
    @BindView(R.id.pb_notification_settings) public ProgressBar progressBar;
    @BindView(R.id.sw_notification_settings_goal) public SwitchCompat swGoal;
    @BindView(R.id.sw_notification_settings_periods) public SwitchCompat swPeriods;
    @BindView(R.id.sw_notification_settings_cards) public SwitchCompat swCards;
    @BindView(R.id.sw_notification_settings_final_score) public SwitchCompat swFinalScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        ButterKnife.bind(this);

        ((JuanApplication) getApplication()).sendAnalyticsScreenName(getString(R.string.screen_name_notification_settings));
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("com.vellabex.vellabex.data.constant.extra.TEAM")) {
            Team team = extras.getParcelable("com.vellabex.vellabex.data.constant.extra.TEAM");
            presenter = new NotificationSettingsPresenterImpl(getApplicationContext(), this, team);
            setUpWidgets();
            toggleLoadingVisibility(true);
            presenter.loadSettings();
        } else {
            Log.e(TAG, "onCreate: no team provided");
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onViewDetach();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    public void setUpWidgets() {
        toolbar.setTitle(R.string.screen_match_title_notification_settings);
        toolbar.setSubtitle(presenter.getTeam().getHighestPriorityNameAvailable());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Click listeners fire only on user taps, not when displayValues sets the loaded values.
        View.OnClickListener onSwitchClick = v -> presenter.saveSettings(swGoal.isChecked(),
                swPeriods.isChecked(), swCards.isChecked(), swFinalScore.isChecked());
        swGoal.setOnClickListener(onSwitchClick);
        swPeriods.setOnClickListener(onSwitchClick);
        swCards.setOnClickListener(onSwitchClick);
        swFinalScore.setOnClickListener(onSwitchClick);
        // Saving needs the loaded settings, so the switches wait for them.
        setSwitchesEnabled(false);
    }

    @Override
    public void displayValues() {
        runOnUiThread(() -> {
            NotificationSettings settings = presenter.getNotificationSettings();
            swGoal.setChecked(settings.getGoal());
            swPeriods.setChecked(settings.getPeriods());
            swCards.setChecked(settings.getCards());
            swFinalScore.setChecked(settings.getFinalScore());
            setSwitchesEnabled(true);
            toggleLoadingVisibility(false);
        });
    }

    @Override
    public void toggleLoadingVisibility(boolean show) {
        runOnUiThread(() -> progressBar.setVisibility(show ? View.VISIBLE : View.GONE));
    }

    @Override
    public void showSuccess(String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showError(String message) {
        Log.e(TAG, message);
        toggleLoadingVisibility(false);
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    private void setSwitchesEnabled(boolean enabled) {
        swGoal.setEnabled(enabled);
        swPeriods.setEnabled(enabled);
        swCards.setEnabled(enabled);
        swFinalScore.setEnabled(enabled);
    }
}
