/*
 * Builds the start screen from the "clock" preferences, then sends each tap either to another
 * screen or back into those preferences. onCreate loads the preferences before
 * initilize_componenets reads them to fill the switch and memo field, and it registers the
 * screen-off receiver on the application context last. onCheckedChanged writes the switch state at
 * once. The memo text is written only when save_memo is tapped, so text typed but not saved is not
 * stored. Both writes use commit, which blocks until the file is written.
 */
package com.pelrara.display.onscreen.clock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.pelrara.display.onscreen.clock.Broadcast_Reciever.Broadcast_Reciever_for_Screen_off;

/**
 * Start screen that opens the clock, customize and text screens, and stores the memo text and the
 * clock's on/off switch in the "clock" preferences file under "memo_name" and "enable_service".
 */
public class MainActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    Button clock_style, customize, txt_font, save_memo;
    SwitchCompat enable_service_switch;
    EditText memo_name;
    /**
     * Opened in getting_prefrences and null until then, so every method that reads it relies on
     * onCreate having run first.
     */
    private SharedPreferences sharedPreferences;
    /**
     * A fresh editor is taken before each write rather than reused.
     */
    private SharedPreferences.Editor prefEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initilize_componenets, which reads sharedPreferences to fill the views.
        getting_prefrences();
        initilize_componenets();
        // Screen-off broadcasts reach only receivers registered in code, so the clock comes up
        // only once this screen has run.
        getApplicationContext().registerReceiver(new Broadcast_Reciever_for_Screen_off(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    private void getting_prefrences() {
        sharedPreferences = getSharedPreferences("clock", Context.MODE_PRIVATE);
    }

    private void initilize_componenets() {
        clock_style = (Button) findViewById(R.id.clock_style);
        customize = (Button) findViewById(R.id.customize);
        txt_font = (Button) findViewById(R.id.txt_font);
        save_memo = (Button) findViewById(R.id.save_memo);
        enable_service_switch = (SwitchCompat) findViewById(R.id.enable_service_switch);
        memo_name = (EditText) findViewById(R.id.memo_name);
        // The stored values are shown before the listeners are set, so showing them writes nothing.
        enable_service_switch.setChecked(sharedPreferences.getBoolean("enable_service", true));
        // The switch above defaults to on when nothing is stored; with no saved memo the field
        // starts blank.
        memo_name.setText(sharedPreferences.getString("memo_name", ""));
        enable_service_switch.setOnCheckedChangeListener(this);
        clock_style.setOnClickListener(this);
        customize.setOnClickListener(this);
        txt_font.setOnClickListener(this);
        save_memo.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // b is the new checked state, committed on every toggle made after the listener is set.
        prefEditor = sharedPreferences.edit();
        prefEditor.putBoolean("enable_service", b);
        prefEditor.commit();
    }

    @Override
    public void onClick(View view) {
        // Only the four buttons are given this listener; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.clock_style:
                startActivity(new Intent(this, Clock_Style.class));
                break;
            case R.id.customize:
                startActivity(new Intent(this, Customize.class));
                break;
            case R.id.txt_font:
                startActivity(new Intent(this, Txt_Font.class));
                break;
            case R.id.save_memo:
                prefEditor = sharedPreferences.edit();
                // Saves whatever the field holds, a blank field included, and overwrites any
                // earlier memo.
                prefEditor.putString("memo_name", memo_name.getText().toString());
                prefEditor.commit();
                break;
        }
    }
}
