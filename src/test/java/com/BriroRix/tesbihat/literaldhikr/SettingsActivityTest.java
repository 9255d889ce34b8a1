/*
 * Robolectric tests for SettingsActivity, plus the helpers open, fragment and tap, which
 * CrudActivityTest also uses. open reaches the settings through the main screen's menu, so the
 * activity starts with the intent the app really sends. fragment finds the preference fragment
 * shown in the content view, and tap clicks one entry by key and returns the intent it started.
 * The tests check the up arrow and the summaries, that a background change reaches a running main
 * screen, and where each entry leads.
 */
package com.BriroRix.tesbihat.literaldhikr;

import static com.BriroRix.tesbihat.literaldhikr.MainActivityTest.latestDialog;
import static com.BriroRix.tesbihat.literaldhikr.MainActivityTest.press;
import static com.BriroRix.tesbihat.literaldhikr.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Opens the settings as the user does: from the main screen's Settings menu item. */
    static SettingsActivity open() {
        // Starts a main screen, clicks its Settings item and builds the settings activity from the
        // intent Robolectric recorded.
        MainActivity main = MainActivityTest.start();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    static PreferenceFragment fragment(SettingsActivity activity) {
        // The preference fragment is placed in the activity's content view, so it is looked up by
        // android.R.id.content.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the entry with this key in the settings list and returns the intent it started. */
    static Intent tap(SettingsActivity activity, String key) {
        PreferenceScreen screen = fragment(activity).getPreferenceScreen();
        ListAdapter entries = screen.getRootAdapter();
        // Walks the root adapter to the position whose item is the very preference object found by
        // key, then clicks that position as a row tap would.
        for (int i = 0; i < entries.getCount(); i++) {
            if (entries.getItem(i) == screen.findPreference(key)) screen.onItemClick(null, null, i, i);
        }
        // With no matching key nothing is clicked, and the result is whatever intent was started
        // last, if any.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theScreenShowsItsUpArrowAndTheSummaries() {
        // Values are seeded before opening, so the summaries must show them: the language code and
        // the background key appear as their display names.
        prefs().edit().putString("key_Username", "Yusuf").putString("key_Lang", "tr")
                .putString("key_Background", "bg_paper_1").putString("key_VirdBackground", "bg_bead_quartz").commit();
        SettingsActivity activity = open();
        // The support action bar shows the up arrow through DISPLAY_HOME_AS_UP.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        PreferenceFragment settings = fragment(activity);
        assertEquals("Yusuf", settings.findPreference("key_Username").getSummary());
        assertEquals("Türkçe", settings.findPreference("key_Lang").getSummary());
        assertEquals("Paper 1", settings.findPreference("key_Background").getSummary());
        assertEquals("Quartz stone", settings.findPreference("key_VirdBackground").getSummary());
        // The version summary is the app name followed by its version.
        assertEquals("Literal Dhikr 1.0", settings.findPreference("key_Version").getSummary());

        ((ListPreference) settings.findPreference("key_Background")).setValue("bg_metal_texture_1");
        assertEquals("Metal texture 4", settings.findPreference("key_Background").getSummary());
        ((EditTextPreference) settings.findPreference("key_Username")).setText("Omar");
        // The text preference's summary is the typed text itself.
        assertEquals("Omar", settings.findPreference("key_Username").getSummary());
        ((ListPreference) settings.findPreference("key_Lang")).setValue("ar");
        assertEquals("العربية", settings.findPreference("key_Lang").getSummary());

        // The up arrow's home item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewBackgroundReachesTheMainScreen() {
        // A main screen started before the settings, sharing the same default preferences, must
        // switch to the new background while it runs.
        MainActivity main = MainActivityTest.start();
        SettingsActivity activity = open();
        ((ListPreference) fragment(activity).findPreference("key_Background")).setValue("bg_paper_2");
        assertEquals(R.drawable.bg_paper_2, MainActivityTest.drawn(main.findViewById(R.id.MainLayout)));
    }

    @Test
    public void virdsOpensTheVirdList() {
        // The Virds entry starts the vird list.
        assertEquals(CrudActivity.class.getName(), tap(open(), "key_Virds").getComponent().getClassName());
    }

    @Test
    public void moreAppsOpensTheStorePage() {
        // More apps opens a view intent on the store's developer page.
        Intent intent = tap(open(), "key_MoreApps");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", intent.getDataString());
    }

    @Test
    public void facebookOpensThePageOfItsId() {
        // The Facebook entry passes the page id literaldhikr to the Facebook helper.
        Intent intent = tap(open(), "key_Facebook");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.facebook.com/literaldhikr", intent.getDataString());
    }

    @Test
    public void feedbackOpensAnEmailComposer() {
        // Feedback opens a mail composer with no recipient and a subject that names the app.
        Intent intent = tap(open(), "key_send_feedback");
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:", intent.getDataString());
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT).contains("Literal Dhikr"));
    }

    @Test
    public void rateUsShowsItsDialogWhoseOkOpensTheStorePage() {
        SettingsActivity activity = open();
        // Rate us first shows a dialog titled "Rate us"; only its OK button starts the store
        // intent with the app's package name.
        tap(activity, "key_RateUs");
        AlertDialog dialog = latestDialog();
        assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.BriroRix.tesbihat.literaldhikr", intent.getDataString());
    }
}
