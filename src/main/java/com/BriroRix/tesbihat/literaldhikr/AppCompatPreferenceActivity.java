package com.BriroRix.tesbihat.literaldhikr;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;

/**
 * A PreferenceActivity that runs an AppCompatDelegate, so that it has the AppCompat action bar.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate is created and given onCreate before super.onCreate runs.
        delegate = AppCompatDelegate.create(this, null);
        delegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * Call only after onCreate, since delegate is null until then.
     */
    public ActionBar getSupportActionBar() {
        return delegate.getSupportActionBar();
    }
}
