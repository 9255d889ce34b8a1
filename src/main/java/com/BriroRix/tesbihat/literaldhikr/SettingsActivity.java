/*
 * Shows the app's settings screen. The activity reads its own version name, then places a
 * preference fragment in its content area. The fragment loads the settings layout and keeps the
 * summaries of the name, language and two background entries in step with stored values through a
 * change listener. It also wires click actions for links, feedback, rating and the entry editor.
 * The static version field has to be set before the fragment builds its version line, and this
 * holds because the fragment is added only after the lookup.
 */
package com.BriroRix.tesbihat.literaldhikr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.Zalteza.Dialogs.Intention;

public class SettingsActivity extends AppCompatPreferenceActivity {
    /**
     * Version name of the installed package, shared with the nested fragment; it stays null if the
     * lookup below fails and nothing set it earlier.
     */
    private static String version;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // Must run before the commit below, since the fragment formats this value into the
            // version summary.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Replaces the whole content view with the fragment; the commit is asynchronous, so the
        // fragment's onCreate runs after this method returns.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new MainPreferenceFragment()).commit();
    }

    //    Call back the previous activity
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId();
        // The action bar up arrow acts like the back key, but the call still falls through to the
        // superclass, whose result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Owns the preference list and listens for stored value changes only between create or resume
     * and pause.
     */
    public static class MainPreferenceFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        protected SharedPreferences preferences;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
            // Kept in a field so onResume can register the same listener again.
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Registered on every create and resume, and removed in onPause.
            preferences.registerOnSharedPreferenceChangeListener(this);
            // Initial summaries show the list entry label, as later changes do.
            findPreference("key_Username").setSummary(preferences.getString("key_Username", ""));
            // Calling the listener directly reuses its switch to fill these summaries without any
            // real change.
            onSharedPreferenceChanged(preferences, "key_Lang");
            onSharedPreferenceChanged(preferences, "key_Background");
            onSharedPreferenceChanged(preferences, "key_VirdBackground");

            // Each click listener returns true to mark the click as handled.
            findPreference("key_MoreApps").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
                    return true;
                }
            });

            findPreference("key_Virds").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(getActivity(), CrudActivity.class));
                    return true;
                }
            });
            findPreference("key_Facebook").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick (Preference preference) {
                    // Passes the hosting activity and a string resource to the helper, which
                    // decides what to open.
                    Intention.FacebookIntent(getActivity(), getString(R.string.Id_Facebook));
                    return true;
                }
            });

            findPreference("key_send_feedback").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick (Preference preference) {
                    Intention.Feedback(getActivity());
                    return true;
                }
            });

            findPreference("key_RateUs").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick (Preference preference) {
                    Intention.AlertDialogRating(getActivity(), getString(R.string.Rate_Title), getString(R.string.Rate_Message), getString(R.string.Rate_Ok), getString(R.string.Rate_Back));
                    return true;
                }
            });
            Preference version_preference = findPreference("key_Version");
            // The summary defined in the layout serves as a format template; with a template "v%s"
            // and version "1.2", the line reads the app name, a space, then "v1.2".
            version_preference.setSummary(getString(R.string.app_name) + " " + String.format((String) version_preference.getSummary(), version));
        }

        @Override
        public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key) {
            // Keys not listed here are ignored. The three list keys share the same handling and
            // show the selected entry label, not the stored value.
            switch (key) {
                case "key_Username":
                    EditTextPreference customPref = (EditTextPreference) findPreference(key);
                    // The text field's summary shows the typed text itself.
                    customPref.setSummary(customPref.getText());
                    break;
                case "key_Lang":
                    ListPreference listPref = (ListPreference) findPreference(key);
                    listPref.setSummary(listPref.getEntry());
                    break;
                case "key_VirdBackground":
                    listPref = (ListPreference) findPreference(key);
                    listPref.setSummary(listPref.getEntry());
                    break;
                case "key_Background":
                    listPref = (ListPreference) findPreference(key);
                    listPref.setSummary(listPref.getEntry());
                    break;
            }
        }

        @Override
        public boolean onPreferenceTreeClick (PreferenceScreen preferenceScreen, Preference preference) {
            // The superclass result is taken first, so the default handling that opens nested
            // screens has run before their dialog is touched.
            final boolean value = super.onPreferenceTreeClick(preferenceScreen, preference);

            // A nested screen shows as a dialog with its own action bar, and this hides the up
            // arrow there.
            if (preference instanceof PreferenceScreen) {
                ((PreferenceScreen) preference).getDialog().getActionBar().setDisplayHomeAsUpEnabled(false);
            }

            return value;
        }

        @Override
        public void onResume() {
            super.onResume();
            preferences.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            // Fetches the default preferences again instead of using the field.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        }
    }

}
