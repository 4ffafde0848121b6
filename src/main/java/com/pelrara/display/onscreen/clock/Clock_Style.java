/*
 * Shows a screen of several clock designs and stores which one the user picks. Tapping a design
 * opens a confirmation dialog that, on Yes, writes its number under "clocks" in the "clock"
 * preferences. onCreate loads banner and interstitial ads, opens the preferences, binds the views,
 * starts a handler tick that turns four second-hand images once per second, and fills the hour,
 * minute, day, date and month text views once. The tick keeps reposting itself until onDestroy
 * removes it. Back press stops the animations, then either shows a loaded interstitial, finishing
 * when it closes, or finishes at once.
 */
package com.pelrara.display.onscreen.clock;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Clock_Style extends AppCompatActivity {

    RelativeLayout clock_one_relative, clock_two_relative, third_clock_layout, fourth_clock_layout, fifth_clock_layout;
    LinearLayout clock_second_layout;
    InterstitialAd interstitialAd;
    DigitalClock simpleDigitalClock1;
    String Date;

    TextView second_clock_hour, second_clock_minute, second_clock_date, third_clock_hour, third_clock_min, third_clock_am_pm,
            third_clock_day, third_clock_date, third_clock_month;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor prefEditor;
    ImageView img, img2, imgsecond3, imgsecond4;
    /**
     * Shared by the tick and onBackPressed; a new animation replaces it on every tick.
     */
    RotateAnimation rotateAnimation;


    Calendar calander;
    SimpleDateFormat simpledateformat,time, time_min;
    /**
     * Must exist before mRunnable first runs, because each run posts the next tick to this
     * handler.
     */
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock__style);
        ads_initilization();
        // Has to come before the text colour is read below and before any dialog's Yes handler
        // writes, since both use sharedPreferences.
        geetting_prefrence();

        //  setting up layout
        clock_one_relative = (RelativeLayout) findViewById(R.id.clock_one_relative);
        clock_two_relative = (RelativeLayout) findViewById(R.id.clock_two_relative);
        third_clock_layout = (RelativeLayout) findViewById(R.id.third_clock_layout);
        fourth_clock_layout = (RelativeLayout) findViewById(R.id.fourth_clock_layout);
        fifth_clock_layout = (RelativeLayout) findViewById(R.id.fifth_clock_layout);
        clock_second_layout = (LinearLayout) findViewById(R.id.clock_second_layout);
        simpleDigitalClock1 = (DigitalClock) findViewById(R.id.simpleDigitalClock1);
        second_clock_hour = (TextView) findViewById(R.id.second_clock_hour);
        second_clock_minute = (TextView) findViewById(R.id.second_clock_minute);
        second_clock_date = (TextView) findViewById(R.id.second_clock_date);

        third_clock_hour = (TextView) findViewById(R.id.third_clock_hour);
        third_clock_min = (TextView) findViewById(R.id.third_clock_min);
        third_clock_am_pm = (TextView) findViewById(R.id.third_clock_am_pm);
        third_clock_day = (TextView) findViewById(R.id.third_clock_day);
        third_clock_date = (TextView) findViewById(R.id.third_clock_date);
        third_clock_month = (TextView) findViewById(R.id.third_clock_month);

        // Takes the stored "font_text_color", or white when no colour has been saved yet.
        simpleDigitalClock1.setTextColor(sharedPreferences.getInt("font_text_color", Color.WHITE));

        //  event listeners
        simpleDigitalClock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Each design passes its own number from 1 to 7 (digital clock 1, second layout 2,
             // third 3, clock_one 4, clock_two 5, fourth 6, fifth 7), and that number is the value
             // alert saves.
             alert(1);
            }
        });

        clock_second_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert(2);
            }
        });

        third_clock_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert(3);
            }
        });

        clock_one_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert(4);
            }
        });

        clock_two_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert(5);
            }
        });

        fourth_clock_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert(6);
            }
        });
        fifth_clock_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert(7);
            }
        });
        mHandler = new Handler();
        // Runs the first tick right away; each tick then reposts itself every 1000 ms until
        // onDestroy removes the callback.
        mRunnable.run();

        // Runs only here, so the text fields show the time at which the screen opened; only the
        // second hands move afterwards.
        get_current_date_time();

    }


    /**
     * Turns the second hands 6 degrees per second, so 60 seconds make a full 360-degree turn. At
     * 15 seconds the animation goes from 84 to 90 degrees over 1000 ms; at 0 seconds it goes from
     * -6 to 0. Linear interpolation gives a steady sweep, and fill-after holds the end angle until
     * the next tick starts. One animation object drives all four images, so they stay in step.
     */
    final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Date dt = new Date();
            int seconds = dt.getSeconds();


            try {


                img = (ImageView) findViewById(R.id.imgsecond);
                img2 = (ImageView) findViewById(R.id.imgsecond2);
                imgsecond3 = (ImageView) findViewById(R.id.imgsecond3);
                imgsecond4 = (ImageView) findViewById(R.id.imgsecond4);
                rotateAnimation = new RotateAnimation((seconds - 1) * 6, seconds * 6, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(1000);
                rotateAnimation.setFillAfter(true);
                img.startAnimation(rotateAnimation);
                img2.startAnimation(rotateAnimation);
                imgsecond3.startAnimation(rotateAnimation);
                imgsecond4.startAnimation(rotateAnimation);
            } catch (Exception e) {
                // A failure is only logged, so the loop goes on.
                Log.e("log_tag", "Error msg is " + e.toString());
            }
            // The repost sits outside the try block, so the tick keeps running even when a view
            // lookup or animation throws.
            mHandler.postDelayed(mRunnable, 1000);
        }
    };


    // interstitail ad
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    // banner ads
    private void initilize_banner() {
        // Each of the three banners gets its own request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequest1 = new AdRequest.Builder().build();
        AdRequest adRequest2 = new AdRequest.Builder().build();
        final AdView mAdView = (AdView) findViewById(R.id.myadView);
        final AdView mAdView_big = (AdView) findViewById(R.id.myadView_big);
        final AdView mAdView_big_2 = (AdView) findViewById(R.id.myadView_big_2);
        mAdView.loadAd(adRequest);
        mAdView_big.loadAd(adRequest1);
        mAdView_big_2.loadAd(adRequest2);
        // Each banner becomes visible once its ad loads and is set to GONE on failure, so a
        // missing ad takes up no space.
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
        mAdView_big.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView_big.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView_big.setVisibility(View.GONE);
            }
        });

        mAdView_big_2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView_big_2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView_big_2.setVisibility(View.GONE);
            }
        });
    }

    private void ads_initilization() {
        initilize_banner();
        interstitialAd = new InterstitialAd(this);
        // The interstitial unit id comes from the "interstitial" string resource; the ad loads now
        // so it can be ready by back press.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        requestNewInterstitial();
    }


    //   getting current date and time
    private void get_current_date_time() {
        calander = Calendar.getInstance();
        simpledateformat = new SimpleDateFormat("dd / MM / yyyy");
         // "hh" gives a 12-hour value from 01 to 12 and "mm" gives minutes, so 14:05 shows "02"
         // and "05".
         time = new SimpleDateFormat("hh");
         time_min = new SimpleDateFormat("mm");
        Date = simpledateformat.format(calander.getTime());
        second_clock_date.setText(Date);



        String hour = time.format(calander.getTime());
        String min = time_min.format(calander.getTime());
        second_clock_hour.setText(hour);
        third_clock_hour.setText(hour);
        second_clock_minute.setText(min);
        third_clock_min.setText(min);


        // date
        third_clock_date.setText(Date);

        // extracting date
        SimpleDateFormat sdfs = new SimpleDateFormat("dd");
        // These calls replace the full "dd / MM / yyyy" text set earlier with just the two-digit
        // day of the month.
        String date = sdfs.format(calander.getTime());
        third_clock_date.setText(date);
        second_clock_date.setText(date);

        // extracting month
        sdfs = new SimpleDateFormat("MMMM");
        String month = sdfs.format(calander.getTime());
        third_clock_month.setText("  "+month);
        // Appends the full month name to the day already set, so second_clock_date ends up as, for
        // example, "05 / " followed by the month name.
        second_clock_date.setText(second_clock_date.getText().toString() + " / " + month);

        //extracting day

        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        // Takes the full weekday name in the default locale from a new Date rather than calander;
        // both read the current time.
        String day = format.format(new Date());
        third_clock_day.setText(day);

    }

    //    initilazing prefrences
    private void geetting_prefrence() {
        // The same "clock" file is opened by Customize, so both screens share one store.
        sharedPreferences = getSharedPreferences("clock", MODE_PRIVATE);
    }

    //    alert dialoug for selecting clock
    public void alert(final int pos) {


        // Yes saves pos under "clocks" with a synchronous commit and confirms with a toast; NO
        // only closes the dialog.
        AlertDialog.Builder alert_dialoug = new AlertDialog.Builder(this);
        alert_dialoug.setTitle("Select Clock");
        alert_dialoug.setMessage("Are you sure you want to select this Clock ? ");
        alert_dialoug.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                prefEditor = sharedPreferences.edit();
                prefEditor.putInt("clocks", pos);
                prefEditor.commit();
                Toast.makeText(Clock_Style.this, "Clock  selected", Toast.LENGTH_SHORT).show();


            }
        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // closing and cancelling current dialoug is done automatically.
            }
        }).show();

    }


    @Override
    public void onBackPressed() {
        // These image fields are set by the first tick, which runs synchronously inside onCreate.
        img.clearAnimation();
        img2.clearAnimation();
        imgsecond3.clearAnimation();
        imgsecond4.clearAnimation();
        rotateAnimation.cancel();

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
        // The listener finishes the activity once a shown interstitial is closed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the once-per-second loop that mRunnable keeps reposting.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }
}
