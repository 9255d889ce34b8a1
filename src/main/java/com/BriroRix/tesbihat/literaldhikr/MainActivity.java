/*
 * A prayer-bead counter screen where the user drags a bead button downward and releases it to
 * count one dhikr. Each counted release goes through Motioned, which raises Counter, animates the
 * bead images and wraps the count once it passes Reminder. Settings live in the default
 * SharedPreferences: the vibration flag, two background names, and one saved count per dhikr,
 * keyed by the dhikr text. A preference listener reruns ReloadSettings, which also rebuilds
 * arrayVirds from the SQLite helper through LoadArrays. onCreate must run ReloadSettings before it
 * reads arrayVirds[0], and it assigns the view fields only after that call.
 */
package com.BriroRix.tesbihat.literaldhikr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BriroRix.Model.MySQLiteHelper;
import com.BriroRix.Model.Vird;
import com.Zalteza.Dialogs.Exit;
import com.Zalteza.Dialogs.Toaster;
import com.Zalteza.Utilities.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Both listener interfaces are implemented here: onClick dispatches on the id of the clicked view,
 * and onTouch, attached only to btnDrag, drives the drag gesture that counts.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Built with the activity as its context as soon as the activity is constructed. LoadArrays
     * reads dhikr names from it, and ResetPlaylist empties it.
     */
    protected MySQLiteHelper db = new MySQLiteHelper(this);
    /**
     * Counter can be -1 right after a wrap, so that the next increment brings it back to 0; every
     * other path keeps it at 0 or above.
     */
    private int     Counter         = 0;        // Dhikr Counter
    /**
     * Target count. The radio buttons, the list in ShowReminder and the number prompt set it; it
     * is never read back from preferences, so each launch starts at 33.
     */
    private int     Reminder        = 33;       // Dhikr Reminder
    /**
     * Items shown by ShowReminder. Each item is parsed with Integer.valueOf, so an entry that is
     * not a number makes the selection throw.
     */
    private String[]    arrayReminder   = {"10", "33", "100", "111", "1000"}; // These are reminders. You can add more reminders.
    /**
     * Rebuilt whole by each LoadArrays call. Its index order is the order of the items in
     * ShowVird, which maps the chosen index back through this array. Being static, it is shared by
     * every instance of the activity.
     */
    protected static String[]   arrayVirds;

    private SharedPreferences settings;
    /**
     * Kept in a field because SharedPreferences keeps registered listeners only through weak
     * references; a listener held only in a local could be collected, and the reloads would then
     * stop.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener;
    /**
     * Doubles as the preference key for this dhikr's count, so two dhikr with the same text share
     * one saved count.
     */
    private String SelectedVirdText = "";           // Selected Vird
    private boolean isVibrate;
    /**
     * Set to 0 on a qualifying down touch; move and up events only act while it is 0.
     */
    int dragState;

    // You can place bg names to preferences.xml
    private String backgroundName;     // Main background image
    private String virdBackgroundName; // Vird background image

    Button btnDrag;
    LinearLayout buttonsLayout;
    RelativeLayout darkImage;
    Button btnSaveDhikr, btnResetCounter;
    TextView tvCounter;
    ImageView ivHidden, ivTop, ivBottom;
    ImageView ivMenuLight;

    boolean menuShown = false, lightOn = false;

    /**
     * Called with null from onCreate and from the preference listener, so the View parameter is
     * not read. Saving a count or toggling vibration writes preferences too, so either one can run
     * this method again, including the database query in LoadArrays.
     */
    public void ReloadSettings(View v)
    {
        Log.i("LOGTAG", "Settings refreshed");

        isVibrate = settings.getBoolean("key_Vibrate", false);
        if (isVibrate){
            // Looked up by id rather than through a field, because on the first call from onCreate
            // the view fields are not assigned yet.
            findViewById(R.id.btnVibration).setBackgroundResource(R.drawable.vibration_on);
        }
        else{
            findViewById(R.id.btnVibration).setBackgroundResource(R.drawable.vibration_off);
        }

        backgroundName = settings.getString("key_Background", "bg_paper_0");
        SetBackground(backgroundName);

        virdBackgroundName = settings.getString("key_VirdBackground", "bg_bead_oltu");
        SetVirdBackground(virdBackgroundName);
        // This must run before onCreate reads arrayVirds[0].
        LoadArrays();
    }

    /**
     * Turns the stored Vird rows into a plain array of names. When the table is empty, the seven
     * default phrases are inserted first. Because of this, ResetPlaylist, which deletes every row
     * and then calls here, ends with the same seven defaults.
     */
    protected void LoadArrays() {
        // Load your diks from SQLite

        // Load default settings if there is not Vird on SQLiteDB
        if (db.getAllVirds().size() == 0) {
            db.addVird(new Vird("Bismillahir Rahmanir Raheem"));
            db.addVird(new Vird("SubhanAllah"));
            db.addVird(new Vird("Alhamdulillah"));
            db.addVird(new Vird("La ilaha ilallah"));
            db.addVird(new Vird("Allahu Akbar"));
            db.addVird(new Vird("Astaghfirullah"));
            db.addVird(new Vird("La hawla wa la quwwata illa billah"));
        }

        // Read again after the possible seeding so that the newly inserted rows are included.
        List<Vird> virdlist = db.getAllVirds();
        List<String> ListVirds = new ArrayList<>();

        for (Vird c : virdlist) {
            ListVirds.add(c.getName());
        }

        arrayVirds = ListVirds.toArray(new String[ListVirds.size()]);
        Log.i("arrayVirds.length", " " + arrayVirds.length);
    }
    /**
     * Only the names "bg_bead_oltu" and "bg_bead_quartz" change anything. Any other name leaves
     * the bead images as they are, and any exception is swallowed. The views are found by id
     * because this first runs from onCreate before the fields are set.
     */
    protected void SetVirdBackground(String background)
    {
        try {
            if (background.equals("bg_bead_oltu")) {
                ((ImageView) findViewById(R.id.ivHidden)).setImageResource(R.drawable.oltu_stone_ust);
                ((ImageView) findViewById(R.id.ivTop)).setImageResource(R.drawable.oltu_stone_ust);
                ((ImageView) findViewById(R.id.ivBottom)).setImageResource(R.drawable.oltu_stone_alt2);
                findViewById(R.id.btnDrag).setBackgroundResource(R.drawable.oltu_stone_ust);
            }
            else if (background.equals("bg_bead_quartz")) {
                ((ImageView) findViewById(R.id.ivHidden)).setImageResource(R.drawable.quartz_stone_ust);
                ((ImageView) findViewById(R.id.ivTop)).setImageResource(R.drawable.quartz_stone_ust);
                ((ImageView) findViewById(R.id.ivBottom)).setImageResource(R.drawable.quartz_stone_alt2);
                findViewById(R.id.btnDrag).setBackgroundResource(R.drawable.quartz_stone_ust);
            }
        }
        catch (Exception ignored){
        }
    }
    /**
     * Maps each known preference value to the drawable of the same name on the root layout. An
     * unknown name keeps the current background, though the layout is still invalidated.
     */
    private void SetBackground(String background){
        try{
            ConstraintLayout mainLayout = (ConstraintLayout) findViewById(R.id.MainLayout);
            if (background.equals("bg_paper_0")) {
                mainLayout.setBackgroundResource(R.drawable.bg_paper_0);
            }
            else if(background.equals("bg_paper_1")){
                mainLayout.setBackgroundResource(R.drawable.bg_paper_1);
            }
            else if(background.equals("bg_paper_2")){
                mainLayout.setBackgroundResource(R.drawable.bg_paper_2);
            }
            else if(background.equals("bg_aluminum_silver_2")) {
                mainLayout.setBackgroundResource(R.drawable.bg_aluminum_silver_2);
            }
            else if(background.equals("bg_metal_golden_2")) {
                mainLayout.setBackgroundResource(R.drawable.bg_metal_golden_2);
            }
            else if(background.equals("bg_metal_golden_3")) {
                mainLayout.setBackgroundResource(R.drawable.bg_metal_golden_3);
            }
            else if(background.equals("bg_metal_texture_0_0")) {
                mainLayout.setBackgroundResource(R.drawable.bg_metal_texture_0_0);
            }
            else if(background.equals("bg_metal_texture_0_1")) {
                mainLayout.setBackgroundResource(R.drawable.bg_metal_texture_0_1);
            }
            else if(background.equals("bg_metal_texture_0_2")) {
                mainLayout.setBackgroundResource(R.drawable.bg_metal_texture_0_2);
            }
            else if(background.equals("bg_metal_texture_0_3")) {
                mainLayout.setBackgroundResource(R.drawable.bg_metal_texture_0_3);
            }
            else if(background.equals("bg_metal_texture_1")) {
                mainLayout.setBackgroundResource(R.drawable.bg_metal_texture_1);
            }
            mainLayout.invalidate();
        }
        catch (Exception ignored){
        }

    }

    /**
     * Writes the count under the current dhikr text. commit() writes synchronously, and the
     * preference listener then fires. Example: after a wrap, Counter is -1, so 0 is stored.
     */
    public void SaveCounter(int counter) {
        /**
         * Function to store user preferences
         */
        try {
            SharedPreferences.Editor editor = settings.edit();
            // After a wrap Counter is -1 while "0" is shown, so the shown 0 is stored.
            editor.putInt(SelectedVirdText, Math.max(counter, 0));
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Device.KeepScreenOn(MainActivity.this, true);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
                ReloadSettings(null);
            }
        };
        settings.registerOnSharedPreferenceChangeListener(listener);
        ReloadSettings(null);

        // LoadArrays seeds defaults into an empty table, so the array has an entry at index 0 once
        // ReloadSettings has run.
        SelectedVirdText = arrayVirds[0];
        Counter = LoadCounter();
        ((TextView) findViewById(R.id.tvCounter)).setText(String.valueOf(Counter));
        ((TextView)findViewById(R.id.tvVirdtext)).setText(SelectedVirdText);
        ((TextView)findViewById(R.id.tvReminder)).setText("Reminder: " + Reminder);


        findViewById(R.id.tvVirdtext).setOnClickListener(this);
        findViewById(R.id.tvReminder).setOnClickListener(this);
        findViewById(R.id.btnAbout).setOnClickListener(this);
        findViewById(R.id.btnVibration).setOnClickListener(this);
        findViewById(R.id.btnLight).setOnClickListener(this);

        btnResetCounter = (Button) findViewById(R.id.btnResetCounter);
        btnResetCounter.setOnClickListener(this);

        btnSaveDhikr = (Button) findViewById(R.id.btnSaveDhikr);
        btnSaveDhikr.setOnClickListener(this);

        findViewById(R.id.btnShowMenu).setOnClickListener(this);
        ivTop = (ImageView) findViewById(R.id.ivTop);
        ivHidden = (ImageView) findViewById(R.id.ivHidden);
        ivMenuLight = (ImageView) findViewById(R.id.ivMenuLight);

        btnDrag = (Button) findViewById(R.id.btnDrag);
        btnDrag.setDrawingCacheEnabled(true);
        btnDrag.setOnTouchListener(this);
        // Puts the drag bead 25 pixels above the hidden bead's bounds; ACTION_UP uses the same
        // call to snap it back there.
        btnDrag.layout(btnDrag.getLeft(), ivHidden.getTop() - 25,
                btnDrag.getRight(), ivHidden.getBottom() - 25);
        ivBottom = (ImageView) findViewById(R.id.ivBottom);
        buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);
        darkImage = (RelativeLayout) findViewById(R.id.dark_image);
        tvCounter = (TextView) findViewById(R.id.tvCounter);
    }

    @Override
    public void onBackPressed() {
        // The exit dialog's Yes finishes the activity; finishing here first would leave before the
        // question is answered.
        Exit.DialogExit(MainActivity.this, getResources().getString(R.string.app_name));
    }

    /**
     * In each fixed case only the assignment depends on checked; the toast and the label update
     * still run and show whatever Reminder already holds. Only rdOther requires the button to be
     * checked before it opens the prompt.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rd33:
                if (checked) Reminder = 33;
                    Toaster.Toast(MainActivity.this, "Reminder : " + Reminder, 50);
                    ((TextView) findViewById(R.id.tvReminder)).setText("Reminder: " + Reminder);
                break;
            case R.id.rd100:
                if (checked) Reminder = 100;
                Toaster.Toast(MainActivity.this, "Reminder : " + Reminder, 50);
                ((TextView) findViewById(R.id.tvReminder)).setText("Reminder: " + Reminder);
                break;
            case R.id.rd111:
                if (checked) Reminder = 111;
                Toaster.Toast(MainActivity.this, "Reminder : " + Reminder, 50);
                ((TextView) findViewById(R.id.tvReminder)).setText("Reminder: " + Reminder);
                break;
            case R.id.rdOther:
                if (checked) getPromptReminder("Reminder", "Set final count.");
                break;
        }
    }

    /**
     * Asks for a custom reminder in a numeric text field, prefilled from R.string.rb_0. Cancel
     * leaves Reminder unchanged.
     */
    private void getPromptReminder(String title, String message) {
        /**
         * Method to show alert dialog box
         */

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);

        alert.setMessage(message);
        final EditText input = new EditText(this);
        input.setText(R.string.rb_0);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                try {
                    Reminder = Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    // Empty or too large input falls back to the default below
                    Reminder = 0;
                }
                // Example: an empty field throws NumberFormatException, Reminder becomes 0, and
                // this line turns it into 33. Typing "0" ends the same way, while "50" gives 50.
                if (Reminder == 0) Reminder = 33;
                Toaster.Toast(MainActivity.this, "Reminder : " + Reminder, 50);
                ((TextView) findViewById(R.id.tvReminder)).setText("Reminder: " + Reminder);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });


        alert.show();
    }
    /**
     * Lets the user pick a dhikr by index into arrayVirds. Counter is then replaced by the stored
     * count for the new text; taps on the previous dhikr that were not saved are not written
     * first. The bead images are not refreshed here.
     */
    private void ShowVird() {
        try {
            AlertDialog.Builder box = new AlertDialog.Builder(MainActivity.this);
            box.setTitle("Select Dhikr");
            box.setItems(arrayVirds, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int which) {

                    SelectedVirdText = arrayVirds[which];
                    Toaster.Toast(MainActivity.this, SelectedVirdText, 50);
                    Counter = LoadCounter();

                    ((TextView) findViewById(R.id.tvVirdtext)).setText(SelectedVirdText);
                    ((TextView) findViewById(R.id.tvCounter)).setText(String.valueOf(Counter));
                }

            });

            AlertDialog alert = box.create();
            alert.show();
        } catch (Exception e) {
            Toaster.Toast(MainActivity.this, e.getMessage());
        }
    }
    /**
     * A dhikr that has never been saved has no key, so it starts at 0.
     */
    public int LoadCounter() {
        return settings.getInt(SelectedVirdText, 0);
    }
    /**
     * Picks one of the preset reminders, parsing the chosen item to an int.
     */
    private void ShowReminder() {
        try {
            AlertDialog.Builder box = new AlertDialog.Builder(MainActivity.this);
            box.setTitle("Reminder");
            box.setItems(arrayReminder, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int which) {

                    Reminder = Integer.valueOf(arrayReminder[which]);
                    Toaster.Toast(MainActivity.this, "Reminder Set : " + Reminder, 50);
                    ((TextView) findViewById(R.id.tvReminder)).setText("Reminder: " + Reminder);

                }

            });

            AlertDialog alert = box.create();
            alert.show();
        } catch (Exception e) {
            Toaster.Toast(MainActivity.this, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvVirdtext:
                ShowVird();
                break;
            case R.id.tvReminder:
                ShowReminder();
                break;
            // Clears and stores the count, then restores the resting bead images, including the
            // drag bead that may show its wrap frame. The reset icon is set to off.
            case R.id.btnResetCounter:
                Counter = 0;
                ((TextView) findViewById(R.id.tvCounter)).setText(String.valueOf(Counter));
                SaveCounter(Counter);
                Toaster.Toast(MainActivity.this, "Reset Successfully", 100);
                if(virdBackgroundName.equals("bg_bead_oltu")){
                    ivBottom.setImageResource(R.drawable.oltu_stone_alt2);
                    ivTop.setImageResource(R.drawable.oltu_stone_ust);
                    btnDrag.setBackgroundResource(R.drawable.oltu_stone_ust);
                }
                else if(virdBackgroundName.equals("bg_bead_quartz")){
                    ivBottom.setImageResource(R.drawable.quartz_stone_alt2);
                    ivTop.setImageResource(R.drawable.quartz_stone_ust);
                    btnDrag.setBackgroundResource(R.drawable.quartz_stone_ust);
                }
                v.setBackgroundResource(R.drawable.reset_off);
                break;
            case R.id.btnSaveDhikr:
                SaveCounter(Counter);
                // Shows the saved state; the next Motioned call sets save_off again, so this icon
                // tells whether taps have happened since the last save.
                btnSaveDhikr.setBackgroundResource(R.drawable.save_on);
                Toaster.Toast(MainActivity.this, "Saved Successfully", 100);
                break;
            case R.id.btnShowMenu:
                // Toggles the menu row with its animation, and flashes the menu light 100 ms later
                // on every toggle.
                if (menuShown) {
                    Animation hideMenuAnim = AnimationUtils.loadAnimation(this, R.anim.hide_menu_anim);
                    buttonsLayout.startAnimation(hideMenuAnim);
                    menuShown = false;
                    buttonsLayout.setVisibility(View.INVISIBLE);
                } else {
                    Animation showMenuAnim = AnimationUtils.loadAnimation(this, R.anim.show_menu_anim);
                    buttonsLayout.startAnimation(showMenuAnim);
                    menuShown = true;
                    buttonsLayout.setVisibility(View.VISIBLE);
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Animation showMenuLightAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.menue_light_anim);
                        ivMenuLight.startAnimation(showMenuLightAnim);
                    }
                }, 100);
                break;
            case R.id.btnAbout:
                ShowAbout();
                break;
            case R.id.btnVibration:
                if (isVibrate) {
                    v.setBackgroundResource(R.drawable.vibration_off);
                    isVibrate = false;
                } else {
                    v.setBackgroundResource(R.drawable.vibration_on);
                    isVibrate = true;
                }
                // Persisting the flag also fires the preference listener, which reapplies the same
                // icon in ReloadSettings.
                settings.edit().putBoolean("key_Vibrate", isVibrate).commit();
                break;
            // Shows or hides the dark overlay. This state is not persisted, so it resets on each
            // new activity instance.
            case R.id.btnLight:
                if (lightOn) {
                    darkImage.setVisibility(View.GONE);
                    v.setBackgroundResource(R.drawable.brightness_off);
                    lightOn = false;

                } else {
                    darkImage.setVisibility(View.VISIBLE);
                    v.setBackgroundResource(R.drawable.btn_light);
                    lightOn = true;
                }
                break;

        }
    }

    /**
     * Counts one bead. The bottom bead frame is chosen from the new count: 0, 1 and 2 each have
     * their own frame, and higher counts alternate by parity. Example: Counter goes from 4 to 5,
     * and since 5 is odd the alt11 frame is shown. Delayed tasks then briefly show the hidden
     * bead, update the text or wrap, and set the top bead frame.
     */
    void Motioned(){
        try {
            Counter++;

            if(virdBackgroundName.equals("bg_bead_oltu")){
                // Counter is 0 here only when it was -1 after a wrap.
                if (Counter == 0) {
                    ivBottom.setImageResource(R.drawable.oltu_stone_alt2);
                } else if (Counter == 1) {
                    ivBottom.setImageResource(R.drawable.oltu_stone_alt3);
                } else if (Counter == 2) {
                    ivBottom.setImageResource(R.drawable.oltu_stone_alt4);
                } else {
                    if (Counter % 2 == 0) {
                        ivBottom.setImageResource(R.drawable.oltu_stone_alt1);
                    } else if (Counter % 2 == 1) {
                        ivBottom.setImageResource(R.drawable.oltu_stone_alt11);
                    }
                }

            }
            else if(virdBackgroundName.equals("bg_bead_quartz")){

                if (Counter == 0) {
                    ivBottom.setImageResource(R.drawable.quartz_stone_alt2);
                } else if (Counter == 1) {
                    ivBottom.setImageResource(R.drawable.quartz_stone_alt3);
                } else if (Counter == 2) {
                    ivBottom.setImageResource(R.drawable.quartz_stone_alt4);
                } else {
                    if (Counter % 2 == 0) {
                        ivBottom.setImageResource(R.drawable.quartz_stone_alt1);
                    } else if (Counter % 2 == 1) {
                        ivBottom.setImageResource(R.drawable.quartz_stone_alt11);
                    }
                }
            }

            btnSaveDhikr.setBackgroundResource(R.drawable.save_off);
            Animation bottom_img_anim = AnimationUtils.loadAnimation(this, R.anim.bottom_img_anim);
            ivBottom.startAnimation(bottom_img_anim);
            btnDrag.setVisibility(View.INVISIBLE);

            Animation top_anim = AnimationUtils.loadAnimation(this, R.anim.top_anim);
            ivTop.startAnimation(top_anim);

            // Shows the hidden bead 1 ms later. At 21 ms the two tasks below run in the order they
            // were posted: first the hidden bead is hidden and the drag bead shown again, then the
            // count is applied.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ivHidden.setVisibility(View.VISIBLE);
                    Animation hidden_anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.hidden_anim);
                    ivHidden.startAnimation(hidden_anim);
                }
            }, 1);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ivHidden.setVisibility(View.INVISIBLE);
                    btnDrag.setVisibility(View.VISIBLE);
                }
            }, 21);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Reads Counter when the task runs, not when it was posted. Example with
                    // Reminder 33: the 33rd counted tap makes Counter 33, which exceeds 32, so it
                    // becomes -1, "0" is shown, and a 500 ms vibration plays. The following tap
                    // brings Counter to 0, which also shows "0".
                    if (Counter > Reminder - 1) {
                        // -1 is never shown or saved; the display is set to "0" instead.
                        Counter = -1;
                        tvCounter.setText("0");
                        if (isVibrate) Device.Vibrate(MainActivity.this, 500);
                        btnResetCounter.setBackgroundResource(R.drawable.reset_off);
                        if(virdBackgroundName.equals("bg_bead_oltu"))
                            btnDrag.setBackgroundResource(R.drawable.oltu_stone_ust_33);
                        else if(virdBackgroundName.equals("bg_bead_quartz"))
                            btnDrag.setBackgroundResource(R.drawable.quartz_stone_ust_33);
                    } else {
                        tvCounter.setText(String.valueOf(Counter));
                        if (isVibrate) Device.Vibrate(MainActivity.this, 75);
                        if(virdBackgroundName.equals("bg_bead_oltu"))
                            btnDrag.setBackgroundResource(R.drawable.oltu_stone_ust);
                        else if(virdBackgroundName.equals("bg_bead_quartz"))
                            btnDrag.setBackgroundResource(R.drawable.quartz_stone_ust);
                    }
                }
            }, 21);
            // Shows the top bead's _33 frame when exactly one more tap will wrap. Example with
            // Reminder 33: this happens after the tap that makes Counter 32.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if(virdBackgroundName.equals("bg_bead_oltu")){
                        if (Counter == Reminder - 1)
                            ivTop.setImageResource(R.drawable.oltu_stone_ust_33);
                        else
                            ivTop.setImageResource(R.drawable.oltu_stone_ust);
                    }
                    else if(virdBackgroundName.equals("bg_bead_quartz")){
                        if (Counter == Reminder - 1)
                            ivTop.setImageResource(R.drawable.quartz_stone_ust_33);
                        else
                            ivTop.setImageResource(R.drawable.quartz_stone_ust);
                    }
                }
            }, 25);
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * A down touch at or above btnDrag's bottom arms the gesture and lights the reset icon while
     * below the reminder. A move drags the bead vertically, centred on the finger, within a band
     * between ivHidden and ivBottom. Release snaps the bead back and counts via Motioned when the
     * raw X is at least tvCounter's baseline. dragState never takes a value other than 0, so a
     * release counts even without a drag.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getRawY() <= btnDrag.getBottom()) {
            dragState = 0;
            if (Counter < Reminder)
                btnResetCounter.setBackgroundResource(R.drawable.reset_on);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            btnDrag.layout(btnDrag.getLeft(), ivHidden.getTop() - 25, btnDrag.getRight(), ivHidden.getBottom() - 25);
            if (dragState == 0 && event.getRawX() >= tvCounter.getBaseline()) {
                Motioned();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragState == 0 && event.getRawY() > ivHidden.getBottom() - 50 && event.getRawY() < ivBottom.getTop() - 15) {
                btnDrag.layout(
                        btnDrag.getLeft(),
                        (int) event.getRawY() - btnDrag.getHeight() / 2,
                        btnDrag.getRight(),
                        (int) event.getRawY() + btnDrag.getHeight() / 2
                );
                btnDrag.invalidate();
            }
        }

        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;

    }
    /**
     * Resets the key sequence, then deletes every row. LoadArrays then finds the table empty and
     * inserts the seven defaults again. Saved counts in preferences and SelectedVirdText are not
     * touched.
     */
    public void ResetPlaylist() {
        try {
            db.ResetPrimaryKey();
            List<Vird> list = db.getAllVirds();
            for (int i = 0; i < list.size(); i++) {
                Vird model = list.get(i);
                db.deleteVird(model);
            }

        } catch (Exception e) {
            Log.e("db.delete", e.getMessage());
        }
        LoadArrays();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.action_About:
                ShowAbout();
                return true;
            case R.id.action_reset:
                // Same as the reset button, except that the bead images and the reset icon are
                // left as they are.
                Counter = 0;
                ((TextView) findViewById(R.id.tvCounter)).setText(String.valueOf(Counter));
                SaveCounter(Counter);
                Toaster.Toast(MainActivity.this, "Reset Successfully", 100);
                return true;
            case R.id.action_save:
                SaveCounter(Counter);
                Toaster.Toast(MainActivity.this, "Saved Successfully", 100);
                return true;
            case R.id.action_Resetlist:
                ResetPlaylist();
                return true;
            case R.id.action_settings:
                // Changes made there reach this screen through the preference listener, which
                // reruns ReloadSettings.
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The about text from the layout is used as a format pattern, with the app's version name as
     * its argument. If the package lookup fails, the text is shown unformatted.
     */
    public void ShowAbout() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LayoutInflater factory = LayoutInflater.from(this);
        final View about_view = factory.inflate(R.layout.about, null);

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(about_view)
                .create();

        dialog.setTitle(R.string.About);
        dialog.setIcon(R.drawable.ic_about);

        dialog.setButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        TextView about = (TextView) about_view.findViewById(R.id.tvAbout);

        if (pInfo != null) {
            about.setText(String.format((String) about.getText(), pInfo.versionName));
        }
        dialog.show();
    }
}
