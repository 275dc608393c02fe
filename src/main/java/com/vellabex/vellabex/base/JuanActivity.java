package com.vellabex.vellabex.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base class for the app's activities; each screen sets its own content and toolbar.
 */
public abstract class JuanActivity extends AppCompatActivity {

}
