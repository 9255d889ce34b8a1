/*
 * Robolectric tests for the main counting screen, plus static helpers that the other two test
 * classes import. A test seeds the default SharedPreferences where needed, then starts
 * MainActivity. It drives the screen by clicks, touch events on the bead and menu items, and
 * checks label text, drawable resource ids, stored preferences and the database. Counts are stored
 * per vird under the vird's name as the preference key.
 */
package com.BriroRix.tesbihat.literaldhikr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BriroRix.Model.MySQLiteHelper;
import com.BriroRix.Model.Vird;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The seven virds the app stores on first start, in the order the chooser lists them; index 0
     * is the vird shown at start.
     */
    static final String[] DEFAULT_VIRDS = {"Bismillahir Rahmanir Raheem", "SubhanAllah", "Alhamdulillah",
            "La ilaha ilallah", "Allahu Akbar", "Astaghfirullah", "La hawla wa la quwwata illa billah"};

    /**
     * The same default preferences file the app reads, reached through the test application.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static MainActivity start() {
        // setup runs the activity through create, start and resume, so its views exist before the
        // test touches them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id from which an ImageView's drawable, or any other view's background,
     * was created, so tests can compare it with R.drawable ids.
     */
    static int drawn(View view) {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
                .getCreatedFromResId();
    }

    /** Drags the bead down and lets the posted animation steps run. */
    static void drag(MainActivity activity, int times) {
        // The touch lands at the counter text's baseline as x and the bead's top as y; one down
        // and one up there make one bead move.
        View bead = activity.findViewById(R.id.btnDrag);
        float x = ((TextView) activity.findViewById(R.id.tvCounter)).getBaseline();
        for (int i = 0; i < times; i++) {
            bead.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bead.getTop(), 0));
            bead.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bead.getTop(), 0));
            // Idling 30 ms of main-looper time runs the animation steps posted by the move, so
            // each loop pass counts once: one pass shows "1".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
    }

    static AlertDialog latestDialog() {
        // The last AlertDialog shown in the test, so call it right after the action that opens the
        // wanted dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click runs whatever the button's listener posted before the test checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startStoresTheDefaultsAndShowsTheFirstVirdWithItsSavedCount() {
        // Seeds a count of 12 under the first vird's name before start, so the screen must show 12
        // rather than 0.
        prefs().edit().putInt(DEFAULT_VIRDS[0], 12).commit();
        MainActivity activity = start();

        assertEquals(7, new MySQLiteHelper(activity).getAllVirds().size());
        assertEquals(DEFAULT_VIRDS[0], text(activity, R.id.tvVirdtext));
        assertEquals("12", text(activity, R.id.tvCounter));
        // With no stored choice the reminder is 33.
        assertEquals("Reminder: 33", text(activity, R.id.tvReminder));
        // The screen sets FLAG_KEEP_SCREEN_ON on its window at start.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void draggingTheBeadCountsAndChangesThePictures() {
        MainActivity activity = start();
        drag(activity, 1);
        assertEquals("1", text(activity, R.id.tvCounter));
        // Each move changes the bottom picture: the first move shows alt3 and the second alt4.
        assertEquals(R.drawable.oltu_stone_alt3, drawn(activity.findViewById(R.id.ivBottom)));
        drag(activity, 1);
        assertEquals("2", text(activity, R.id.tvCounter));
        assertEquals(R.drawable.oltu_stone_alt4, drawn(activity.findViewById(R.id.ivBottom)));
    }

    @Test
    public void theBeadWrapsToZeroAtTheReminderAndVibrates() {
        // Vibration is switched on before start, so the moves below vibrate.
        prefs().edit().putBoolean("key_Vibrate", true).commit();
        MainActivity activity = start();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // After 32 moves the last vibration lasted 75 ms and the top picture is already the 33
        // one, one move before the reminder.
        drag(activity, 32);
        assertEquals("32", text(activity, R.id.tvCounter));
        assertEquals(75, shadowOf(vibrator).getMilliseconds());
        assertEquals(R.drawable.oltu_stone_ust_33, drawn(activity.findViewById(R.id.ivTop)));

        // The 33rd move reaches the reminder of 33: the counter wraps to 0 and vibrates for 500
        // ms. The next move still shows 0, and only the move after that shows 1.
        drag(activity, 1);
        assertEquals("0", text(activity, R.id.tvCounter));
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertEquals(R.drawable.oltu_stone_ust_33, drawn(activity.findViewById(R.id.btnDrag)));
        drag(activity, 1);
        assertEquals("0", text(activity, R.id.tvCounter));
        drag(activity, 1);
        assertEquals("1", text(activity, R.id.tvCounter));
    }

    @Test
    public void choosingAVirdShowsItsOwnSavedCount() {
        // Seeds 7 under DEFAULT_VIRDS[2]; choosing item 2 must show that vird's name and its own
        // saved count.
        prefs().edit().putInt(DEFAULT_VIRDS[2], 7).commit();
        MainActivity activity = start();
        activity.findViewById(R.id.tvVirdtext).performClick();

        AlertDialog dialog = latestDialog();
        assertEquals(Arrays.asList(DEFAULT_VIRDS), Arrays.asList(shadowOf(dialog).getItems()));
        shadowOf(dialog).clickOnItem(2);
        assertEquals(DEFAULT_VIRDS[2], text(activity, R.id.tvVirdtext));
        assertEquals("7", text(activity, R.id.tvCounter));
    }

    @Test
    public void theReminderIsSetFromItsListAndTheRadioButtons() {
        MainActivity activity = start();
        activity.findViewById(R.id.tvReminder).performClick();
        // The reminder list offers five values; item 0 is 10.
        assertEquals(Arrays.asList("10", "33", "100", "111", "1000"), Arrays.asList(shadowOf(latestDialog()).getItems()));
        shadowOf(latestDialog()).clickOnItem(0);
        assertEquals("Reminder: 10", text(activity, R.id.tvReminder));

        // Each radio button sets its value without any dialog.
        activity.findViewById(R.id.rd111).performClick();
        assertEquals("Reminder: 111", text(activity, R.id.tvReminder));
        activity.findViewById(R.id.rd100).performClick();
        assertEquals("Reminder: 100", text(activity, R.id.tvReminder));
        activity.findViewById(R.id.rd33).performClick();
        assertEquals("Reminder: 33", text(activity, R.id.tvReminder));

        // After one move with the reminder at 33, the reminder becomes 10; nine more moves bring
        // the count to 10, which equals the new reminder, so it wraps to 0.
        drag(activity, 1);
        activity.findViewById(R.id.tvReminder).performClick();
        shadowOf(latestDialog()).clickOnItem(0);
        drag(activity, 9);
        assertEquals("a count reaching the new reminder wraps", "0", text(activity, R.id.tvCounter));
    }

    @Test
    public void theOtherReminderTakesATypedNumberAndFallsBackTo33() {
        MainActivity activity = start();
        activity.findViewById(R.id.rdOther).performClick();
        AlertDialog prompt = latestDialog();
        // The prompt's custom view is the EditText itself, prefilled with the rb_0 string.
        EditText input = (EditText) shadowOf(prompt).getView();
        assertEquals(activity.getString(R.string.rb_0), input.getText().toString());
        input.setText("7");
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Reminder: 7", text(activity, R.id.tvReminder));

        activity.findViewById(R.id.rdOther).performClick();
        prompt = latestDialog();
        ((EditText) shadowOf(prompt).getView()).setText("");
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Reminder: 33", text(activity, R.id.tvReminder));
    }

    @Test
    public void theCountIsSavedPerVirdAndShownAfterARestart() {
        MainActivity activity = start();
        drag(activity, 3);
        // The save button stores 3 under the current vird's name and shows save_on; the next move
        // turns it back to save_off. The save menu item then stores 4, which a fresh start reads
        // back.
        activity.findViewById(R.id.btnSaveDhikr).performClick();
        assertEquals(3, prefs().getInt(DEFAULT_VIRDS[0], 0));
        assertEquals(R.drawable.save_on, drawn(activity.findViewById(R.id.btnSaveDhikr)));
        drag(activity, 1);
        assertEquals(R.drawable.save_off, drawn(activity.findViewById(R.id.btnSaveDhikr)));
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(4, prefs().getInt(DEFAULT_VIRDS[0], 0));

        assertEquals("4", text(start(), R.id.tvCounter));
    }

    @Test
    public void resetSetsTheCountBackToZeroAndSavesIt() {
        MainActivity activity = start();
        drag(activity, 3);
        activity.findViewById(R.id.btnResetCounter).performClick();
        assertEquals("0", text(activity, R.id.tvCounter));
        // The fallback of -5 proves that 0 was written, not just that the key is missing.
        assertEquals(0, prefs().getInt(DEFAULT_VIRDS[0], -5));

        drag(activity, 2);
        // The reset menu item does the same as the button, and counting then resumes at 1.
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        assertEquals("0", text(activity, R.id.tvCounter));
        assertEquals(0, prefs().getInt(DEFAULT_VIRDS[0], -5));
        drag(activity, 1);
        assertEquals("1", text(activity, R.id.tvCounter));
    }

    @Test
    public void vibrationIsSwitchedAndKept() {
        MainActivity activity = start();
        View button = activity.findViewById(R.id.btnVibration);
        // Vibration starts off; each click flips key_Vibrate and the button's picture together.
        assertEquals(R.drawable.vibration_off, drawn(button));
        button.performClick();
        assertTrue(prefs().getBoolean("key_Vibrate", false));
        assertEquals(R.drawable.vibration_on, drawn(button));
        button.performClick();
        assertEquals(false, prefs().getBoolean("key_Vibrate", true));
        assertEquals(R.drawable.vibration_off, drawn(button));
    }

    @Test
    public void lightShowsAndHidesTheOverlay() {
        MainActivity activity = start();
        View overlay = activity.findViewById(R.id.dark_image);
        // The dark overlay starts GONE, and each light click toggles it between VISIBLE and GONE.
        assertEquals(View.GONE, overlay.getVisibility());
        activity.findViewById(R.id.btnLight).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        activity.findViewById(R.id.btnLight).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void theMenuButtonShowsAndHidesThePanel() {
        MainActivity activity = start();
        View panel = activity.findViewById(R.id.buttons_layout);
        // The panel starts INVISIBLE; showing it attaches an animation, and a second click hides
        // it again.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        activity.findViewById(R.id.btnShowMenu).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotNull(panel.getAnimation());
        activity.findViewById(R.id.btnShowMenu).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void aboutShowsTheVersion() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnAbout).performClick();
        TextView about = shadowOf(latestDialog()).getView().findViewById(R.id.tvAbout);
        assertTrue(about.getText().toString().contains("Version 1.0"));

        // The About menu item opens the same kind of dialog as the button.
        shadowOf(activity).clickMenuItem(R.id.action_About);
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void resettingTheVirdListStoresTheSevenDefaultsAgain() {
        MainActivity activity = start();
        MySQLiteHelper db = new MySQLiteHelper(activity);
        // Changes the table first, removing one default and adding another name, so the reset must
        // both add back and take out rows.
        db.deleteVird(db.getVirdByName(DEFAULT_VIRDS[1]));
        db.addVird(new Vird("Ya Latif"));

        shadowOf(activity).clickMenuItem(R.id.action_Resetlist);
        activity.findViewById(R.id.tvVirdtext).performClick();
        assertEquals(Arrays.asList(DEFAULT_VIRDS), Arrays.asList(shadowOf(latestDialog()).getItems()));
        assertEquals(7, db.getAllVirds().size());
    }

    @Test
    public void theSettingsMenuOpensSettings() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Robolectric records started intents instead of launching them; the next one must target
        // SettingsActivity.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheExitDialog() {
        MainActivity activity = start();
        // Back only shows the exit dialog, titled with the app name; the activity finishes only
        // after Yes.
        activity.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals("Literal Dhikr", shadowOf(dialog).getTitle().toString());
        assertFalse(activity.isFinishing());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changedBackgroundSettingsChangeThePictures() {
        MainActivity activity = start();
        View screen = activity.findViewById(R.id.MainLayout);
        // With no stored choice the background is bg_paper_0.
        assertEquals(R.drawable.bg_paper_0, drawn(screen));

        // Writing the preferences while the screen runs changes the background and both bead
        // pictures at once, with no restart.
        prefs().edit().putString("key_Background", "bg_metal_golden_2")
                .putString("key_VirdBackground", "bg_bead_quartz").commit();
        assertEquals(R.drawable.bg_metal_golden_2, drawn(screen));
        assertEquals(R.drawable.quartz_stone_ust, drawn(activity.findViewById(R.id.ivTop)));
        assertEquals(R.drawable.quartz_stone_alt2, drawn(activity.findViewById(R.id.ivBottom)));

        // An unknown name leaves the background as it was, and the bead set stays quartz: the next
        // move shows quartz alt3.
        prefs().edit().putString("key_Background", "no_such_picture").commit();
        assertEquals("an unknown background keeps the current one", R.drawable.bg_metal_golden_2, drawn(screen));
        drag(activity, 1);
        assertEquals(R.drawable.quartz_stone_alt3, drawn(activity.findViewById(R.id.ivBottom)));
    }
}
