/*
 * Robolectric tests for the vird list screen. Most tests reach it the way a user does: they start
 * the main screen, which stores the seven default virds, then open Settings and tap its Virds
 * entry. The tests then drive the add, edit and delete dialogs and check the toasts, the
 * record-count label, the list adapter and the database through MySQLiteHelper. Dialog and
 * preference helpers come from MainActivityTest and SettingsActivityTest.
 */
package com.BriroRix.tesbihat.literaldhikr;

import static com.BriroRix.tesbihat.literaldhikr.MainActivityTest.DEFAULT_VIRDS;
import static com.BriroRix.tesbihat.literaldhikr.MainActivityTest.latestDialog;
import static com.BriroRix.tesbihat.literaldhikr.MainActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.BriroRix.Model.MySQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CrudActivityTest {

    /**
     * Set by open(); a test that builds the list directly leaves it null.
     */
    MainActivity main;

    /** Opens the vird list as the user does: Settings, then Virds. */
    CrudActivity open() {
        // Starting the main screen first is what fills the table, so listsTheStoredVirds can
        // expect 7 rows.
        main = MainActivityTest.start();
        SettingsActivity settings = SettingsActivityTest.open();
        // The intent recorded from the settings tap is handed to buildActivity, so the list starts
        // with the same intent the app sends; setup runs it through resume.
        return Robolectric.buildActivity(CrudActivity.class, SettingsActivityTest.tap(settings, "key_Virds"))
                .setup().get();
    }

    static String count(CrudActivity activity) {
        // Reads the count label, for example "7 records found.".
        return ((TextView) activity.findViewById(R.id.tvRecordCount)).getText().toString();
    }

    static ListView list(CrudActivity activity) {
        return activity.findViewById(R.id.listview);
    }

    /**
     * The list's new-vird button opens a form dialog; its name field is filled and the positive
     * button pressed, and press idles the main looper so the toast and list refresh finish before
     * any assertion.
     */
    static void add(CrudActivity activity, String name) {
        activity.findViewById(R.id.btnNewVird).performClick();
        AlertDialog form = latestDialog();
        ((EditText) form.findViewById(R.id.etVirdName)).setText(name);
        press(form, AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps a row, then Edit (0) or Delete (1). */
    static void choose(CrudActivity activity, int row, int action) {
        // No row view is passed; the position and the id are both the row index, and the row's
        // options dialog becomes the latest dialog.
        list(activity).performItemClick(null, row, row);
        // Picks the option from the dialog the row tap just opened.
        shadowOf(latestDialog()).clickOnItem(action);
    }

    @Test
    public void listsTheStoredVirds() {
        CrudActivity activity = open();
        assertEquals("7 records found.", count(activity));
        assertEquals(7, list(activity).getAdapter().getCount());
    }

    @Test
    public void addingStoresAndListsANewVirdOfferedByTheMainScreen() {
        CrudActivity activity = open();
        // The name is padded with spaces, yet the main screen's chooser later lists "Ya Latif", so
        // the stored name is trimmed.
        add(activity, "  Ya Latif ");
        assertEquals("Vird record was saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("8 records found.", count(activity));
        assertEquals(8, list(activity).getAdapter().getCount());

        // The main screen started in open() builds its chooser from the stored virds, so the new
        // name must appear there too.
        main.findViewById(R.id.tvVirdtext).performClick();
        assertTrue(Arrays.asList(shadowOf(latestDialog()).getItems()).contains("Ya Latif"));
    }

    @Test
    public void addingRefusesAnEmptyNameAndADuplicate() {
        CrudActivity activity = open();
        // A name of spaces only is refused, then an existing default name is refused as a
        // duplicate; the count stays at 7 after both.
        add(activity, "   ");
        assertEquals("Vird record was NOT saved.", ShadowToast.getTextOfLatestToast());
        add(activity, DEFAULT_VIRDS[1]);
        assertEquals("Vird record already has.", ShadowToast.getTextOfLatestToast());
        assertEquals("7 records found.", count(activity));
    }

    @Test
    public void theFifthVirdOfAnEmptyTableIsReportedSaved() {
        // Builds the list directly, with no main screen started earlier in this test; each of the
        // five adds in turn must report saved.
        CrudActivity activity = Robolectric.buildActivity(CrudActivity.class).setup().get();
        for (String name : new String[] {"Ya Rahman", "Ya Rahim", "Ya Malik", "Ya Quddus", "Ya Salam"}) {
            add(activity, name);
            assertEquals("Vird record was saved.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void editingStoresTheNewNameAndRefusesOneInUse() {
        CrudActivity activity = open();
        // A second helper on the same context reads the database directly, to check what the
        // screen wrote.
        MySQLiteHelper db = new MySQLiteHelper(activity);
        // Row 1, option 0 (Edit); the form opens prefilled with that row's name.
        choose(activity, 1, 0);
        AlertDialog form = latestDialog();
        EditText name = form.findViewById(R.id.etVirdName);
        assertEquals(DEFAULT_VIRDS[1], name.getText().toString());
        name.setText("SubhanAllahi wa bihamdihi");
        press(form, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Vird record was updated.", ShadowToast.getTextOfLatestToast());
        // The renamed vird is still at index 1 of getAllVirds, and the old name is gone.
        assertEquals("SubhanAllahi wa bihamdihi", db.getAllVirds().get(1).getName());
        assertNull(db.getVirdByName(DEFAULT_VIRDS[1]));

        // Row 2 is renamed to DEFAULT_VIRDS[4], a name already in use, so the rename is refused
        // and row 2 keeps its name.
        choose(activity, 2, 0);
        form = latestDialog();
        ((EditText) form.findViewById(R.id.etVirdName)).setText(DEFAULT_VIRDS[4]);
        press(form, AlertDialog.BUTTON_POSITIVE);
        assertEquals("same name Vird already has.", ShadowToast.getTextOfLatestToast());
        assertNotNull(db.getVirdByName(DEFAULT_VIRDS[2]));
    }

    @Test
    public void deletingRemovesTheRow() {
        CrudActivity activity = open();
        // Row 3, option 1 (Delete); the count drops from 7 to 6.
        choose(activity, 3, 1);
        assertEquals("6 records found.", count(activity));
        assertNull(new MySQLiteHelper(activity).getVirdByName(DEFAULT_VIRDS[3]));
    }

    @Test
    public void aRowsIconsShowItsName() {
        CrudActivity activity = open();
        ListView rows = list(activity);
        // getView builds a fresh row for position 2 with no recycled view; its play icon toasts
        // that row's name, and the menu icon at row 4 does the same.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.ivRowPlay).performClick();
        assertEquals(DEFAULT_VIRDS[2], ShadowToast.getTextOfLatestToast());
        rows.getAdapter().getView(4, null, rows).findViewById(R.id.ivRowSetMenu).performClick();
        assertEquals(DEFAULT_VIRDS[4], ShadowToast.getTextOfLatestToast());
    }
}
