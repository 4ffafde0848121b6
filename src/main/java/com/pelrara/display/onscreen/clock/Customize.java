/*
 * Settings screen that reads and writes the shared "clock" preferences. Four switches mirror
 * boolean keys of the same names, and a brightness dialog stores an integer "brightness_level".
 * onCreate loads the ads, binds the views, registers this activity as checked-change and click
 * listener, then opens the preferences and sets each switch from its stored value. Every change is
 * written at once with commit. Back press shows a loaded interstitial and finishes when it closes,
 * or finishes right away.
 */
package com.pelrara.display.onscreen.clock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Customize extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener,  View.OnClickListener{

    InterstitialAd interstitialAd;
    SwitchCompat battery_status_switch, on_singal_tap_switch, on_double_tap_switch, on_fling_tap_switch;
    LinearLayout brigtness_layout;
    MainActivity mainActivity;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor prefEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize);
        ads_initilization();
        initilize_componenets();
        // Must follow initilize_componenets, because it calls setChecked on the switches that
        // method finds.
        initilize_prefrence();
        mainActivity = new MainActivity();
    }

    private void initilize_banner() {
        final AdView mAdView = (AdView) findViewById(R.id.myadView1);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    private void ads_initilization() {
        initilize_banner();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
      AdRequest  adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void initilize_prefrence() {

        sharedPreferences = getSharedPreferences("clock", MODE_PRIVATE);
        // The defaults are on for battery status, single tap and double tap, and off for fling.
        // Listeners are already attached, so a setChecked that changes a switch calls
        // onCheckedChanged, which writes the same value back.
        battery_status_switch.setChecked(sharedPreferences.getBoolean("battery_status_switch", true));
        on_singal_tap_switch.setChecked(sharedPreferences.getBoolean("on_singal_tap_switch", true));
        on_double_tap_switch.setChecked(sharedPreferences.getBoolean("on_double_tap_switch", true));
        on_fling_tap_switch.setChecked(sharedPreferences.getBoolean("on_fling_tap_switch", false));


    }

    private void initilize_componenets() {

        battery_status_switch = (SwitchCompat) findViewById(R.id.battery_status_switch);
        on_singal_tap_switch = (SwitchCompat) findViewById(R.id.on_singal_tap_switch);
        on_double_tap_switch = (SwitchCompat) findViewById(R.id.on_double_tap_switch);
        on_fling_tap_switch = (SwitchCompat) findViewById(R.id.on_fling_tap_switch);
        brigtness_layout = (LinearLayout) findViewById(R.id.brigtness_layout);
        battery_status_switch.setOnCheckedChangeListener(this);
        on_singal_tap_switch.setOnCheckedChangeListener(this);
        on_double_tap_switch.setOnCheckedChangeListener(this);
        on_fling_tap_switch.setOnCheckedChangeListener(this);
        brigtness_layout.setOnClickListener(this);
    }

    /**
     * Shows a dialog with a seek bar for the brightness level. Apply saves the current progress
     * and closes the dialog; Cancel closes it without saving.
     */
    public void brightness_dialoug()
    {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        final AlertDialog dialoug = adb.create();
        dialoug.setTitle("Brightness Control");
        LayoutInflater factory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewAlert = factory.inflate(R.layout.brightness_dialoug,
                (ViewGroup) findViewById(R.id.your_dialog_root_element));
        // This is a minimum width for the inflated view.
        viewAlert.setMinimumWidth(100);
        dialoug.setView(viewAlert);
        final TextView brightnessPercentCount = (TextView)viewAlert.findViewById(R.id.brightnessPercentCount);
        final SeekBar brighntess_Seekbar = (SeekBar) viewAlert.findViewById(R.id.brighntess_Seekbar);
        Button apply = (Button) viewAlert.findViewById(R.id.apply);
        Button cancel = (Button) viewAlert.findViewById(R.id.cancel);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor = sharedPreferences.edit();
                prefEditor.putInt("brightness_level", brighntess_Seekbar.getProgress());
                prefEditor.commit();
                dialoug.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialoug.dismiss();
            }
        });

        // Starts at the stored level, or 50 when none is saved, so a fresh install shows "50%".
        int brightness_level = sharedPreferences.getInt("brightness_level",50);
        brightnessPercentCount.setText(brightness_level +"%");
        // Progress is set before the change listener is attached, so the first label comes from
        // the line above, not from onProgressChanged.
        brighntess_Seekbar.setProgress(brightness_level);
        brighntess_Seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Updates the label live while dragging; nothing is stored until Apply.
                brightnessPercentCount.setText(String.valueOf(i)+" %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialoug.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each switch id maps to the preference key of the same name; commit writes synchronously
        // before the next change arrives.
        switch (compoundButton.getId()) {
            case R.id.battery_status_switch:
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("battery_status_switch", b);
                prefEditor.commit();
                break;
            case R.id.on_singal_tap_switch:
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("on_singal_tap_switch", b);
                prefEditor.commit();
                break;
            case R.id.on_double_tap_switch:
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("on_double_tap_switch", b);
                prefEditor.commit();
                break;
            case R.id.on_fling_tap_switch:
                prefEditor = sharedPreferences.edit();
                prefEditor.putBoolean("on_fling_tap_switch", b);
                prefEditor.commit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes at once when no interstitial is ready; otherwise the listener below finishes
        // once the ad is closed.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // Only brigtness_layout registers this activity as its click listener.
            case R.id.brigtness_layout:
                brightness_dialoug();
                break;
        }
    }
}
