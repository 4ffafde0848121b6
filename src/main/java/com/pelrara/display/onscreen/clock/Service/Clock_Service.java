/*
 * Shows a full-screen clock as a system overlay window while the service runs, configured from the
 * "clock" preferences. onCreate loads those preferences first, then enablePINViewService inflates
 * the layout, picks one of seven clock styles from "clocks" and adds the view through
 * WindowManager. Styles 1 to 3 are refreshed by a self-restarting CountDownTimer, and styles 4 to
 * 7 by a Handler that reposts mRunnable every second. Taps, swipes and the home key call stopSelf.
 * onDestroy then removes the overlay, stops the runnable and the timer, and stops the HomeWatcher.
 */
package com.pelrara.display.onscreen.clock.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AnalogClock;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.display.onscreen.clock.R;
import com.pelrara.display.onscreen.clock.home_key_watcher.HomeWatcher;
import com.pelrara.display.onscreen.clock.home_key_watcher.OnHomePressedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Clock_Service extends Service
{

    /**
     * The inflated overlay. It is added to windowManager at the end of enablePINViewService and
     * removed in disableSecureService, and both need this same instance.
     */
    private View rootView;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor prefEditor;


    // User input gesture detector
    GestureDetector gestureDetector;
    private static final int MESSAGE_DESTROY_SERVICE = 1;
    /**
     * Two clicks closer than this count as a double tap. For example, clicks at 1000 ms and 1250
     * ms are 250 ms apart, so the second one is a double tap.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds
    /**
     * Updated after every click, whether or not the click stopped the service. Starting at 0 makes
     * the first click a single tap.
     */
    long lastClickTime = 0;
    /**
     * img is the seconds needle rotated by mRunnable. Its drawable is replaced for styles 4, 6 and
     * 7.
     */
    ImageView img, img2, imgsecond3;


    private WindowManager windowManager;
    Handler mHandler;
    Context context;
    TextView battery_percent, memo_text;
    RelativeLayout clock_one_relative, third_clock_layout, fourth_clock_layout, fifth_clock_layout;
    int brightness;
    SimpleDateFormat time;
    SimpleDateFormat simpledateformat;
    SimpleDateFormat time_min;
    LinearLayout clock_second_layout;
    TextView second_clock_hour, second_clock_minute, second_clock_date;
    TextView third_clock_hour, third_clock_min, third_clock_day, third_clock_month, third_clock_am_pm, third_clock_date;
    /**
     * Timer of the current 30-second cycle for styles 1 to 3. It stays null for styles 4 to 7.
     */
    CountDownTimer two_ct = null;
    int miliseconds = 1000;
    Boolean misscall = false;
    /**
     * Read once at creation to build the chosen layout, and again on every timer tick to choose
     * which texts to refresh.
     */
    int select_clock;
    /**
     * Set in onDestroy so that the timer's onFinish stops scheduling a new cycle.
     */
    Boolean mystop = false;
    TableLayout tab;
    ImageView battery_percent_image;

    /**
     * wake lock
     */
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    HomeWatcher mHomeWatcher;


    Calendar calander;


    /**
     * Turns the needle one 6-degree step per run and reposts itself after 1000 ms, so it keeps
     * running until onDestroy removes it. mHandler must be assigned before the first run.
     */
    final Runnable mRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            Date date = new Date();
            int seconds = date.getSeconds();
            try
            {
                // Each second spans 6 degrees (360 / 60), pivoting on the image centre. At 15
                // seconds the needle turns from 84 to 90 degrees; at 0 seconds it turns from -6 to
                // 0, which looks the same as 354 to 360.
                RotateAnimation rotate = new RotateAnimation(6 * (seconds - 1), 6 * seconds, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setInterpolator(new LinearInterpolator());
                rotate.setDuration(1000);
                // Keeps the needle at the end angle after the 1000 ms animation instead of
                // returning it to the drawable's resting position.
                rotate.setFillAfter(true);
                img.startAnimation(rotate);

            }
            catch (Exception ex)
            {
                Log.e("log_tag", "Error msg is " + ex.toString());
            }
            // Reposted outside the try, so one failed animation does not end the loop.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // START_STICKY asks the system to recreate the service if it is killed. All setup happens
        // in onCreate, so the overlay is rebuilt then.
        return START_STICKY;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        context = this;
        // Must run before enablePINViewService, which reads sharedPreferences from its first
        // preference lookup on.
        getting_prefrence();
        enablePINViewService();

        // A home press removes the overlay first and then stops the service. A long press only
        // stops it, leaving removal to onDestroy.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener()
        {
            @Override
            public void onHomePressed()
            {
                disableSecureService();
                stopSelf();
            }

            @Override
            public void onHomeLongPressed()
            {
                stopSelf();
            }
        });
        mHomeWatcher.startWatch();

    }


    private void getting_prefrence()
    {
        sharedPreferences = getSharedPreferences("clock", Context.MODE_PRIVATE);
    }

    /**
     * Builds the overlay in one pass: window parameters, view lookups, preference-driven text and
     * visibility, the chosen style and its update loop, the touch handlers, and finally addView.
     * Any exception along the way is shown as a toast and the service stops, so a view id missing
     * from the layout ends the service.
     */
    private void enablePINViewService()
    {
        try
        {
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            int flags;

            // flags hides the system bars. JELLY_BEAN and later get the fullscreen and layout
            // flags, older builds only hide navigation, and KITKAT and later also get sticky
            // immersive mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                flags = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            else
            {
                flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                flags = flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            // A full-screen TYPE_SYSTEM_ERROR window that shows over the lock screen and asks for
            // the keyguard to be dismissed. PixelFormat.TRANSPARENT lets the layout's own
            // transparency show through.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams
                    (
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN |
                                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                            PixelFormat.TRANSPARENT
                    );


            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;


            // The flags are applied only below JELLY_BEAN or from LOLLIPOP on. On API 16 to 20
            // they are computed but never set on the window.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                params.systemUiVisibility = flags;
            }

            // Inflated with a null parent because the view gets its layout parameters from params
            // when it is added to the window.
            rootView = LayoutInflater.from(context).inflate(R.layout.clock_service, null);
            img = (ImageView) rootView.findViewById(R.id.imgsecond);

            clock_one_relative = (RelativeLayout) rootView.findViewById(R.id.clock_one_relative);
            third_clock_layout = (RelativeLayout) rootView.findViewById(R.id.third_clock_layout);
            fourth_clock_layout = (RelativeLayout) rootView.findViewById(R.id.fourth_clock_layout);
            fifth_clock_layout = (RelativeLayout) rootView.findViewById(R.id.fifth_clock_layout);
            clock_second_layout = (LinearLayout) rootView.findViewById(R.id.clock_second_layout);
            battery_percent = (TextView) rootView.findViewById(R.id.battery_percent);
            memo_text = (TextView) rootView.findViewById(R.id.memo_text);
            second_clock_hour = (TextView) rootView.findViewById(R.id.second_clock_hour);
            second_clock_minute = (TextView) rootView.findViewById(R.id.second_clock_minute);
            third_clock_hour = (TextView) rootView.findViewById(R.id.third_clock_hour);
            third_clock_min = (TextView) rootView.findViewById(R.id.third_clock_min);

            third_clock_day = (TextView) rootView.findViewById(R.id.third_clock_day);
            third_clock_am_pm = (TextView) rootView.findViewById(R.id.third_clock_am_pm);
            third_clock_month = (TextView) rootView.findViewById(R.id.third_clock_month);
            second_clock_date = (TextView) rootView.findViewById(R.id.second_clock_date);
            third_clock_date = (TextView) rootView.findViewById(R.id.third_clock_date);


            memo_text.setText(sharedPreferences.getString("memo_name", ""));
            // The memo text and the digital clock read the same "font_text_size" key, but with
            // different defaults (20 and 75).
            memo_text.setTextSize((sharedPreferences.getInt("font_text_size", 20)));

            // Keeps the display on for as long as the overlay is attached.
            rootView.setKeepScreenOn(true);
            battery_percent_image = (ImageView) rootView.findViewById(R.id.battery_percent_image);

            // The battery text and icon are shown unless the switch is stored as false.
            if (!sharedPreferences.getBoolean("battery_status_switch", true))
            {
                battery_percent.setVisibility(View.GONE);
                battery_percent_image.setVisibility(View.GONE);
            }
            // screenBrightness takes a value from 0 to 1, so the stored level is divided by 255.
            // The default of 10 gives about 0.039, a very dim screen.
            brightness = sharedPreferences.getInt("brightness_level", 10);
            params.screenBrightness = (float) brightness / 255;

            calander = Calendar.getInstance();
            // This sets AM/PM at creation. For layout 3 the timer refreshes it each second.
            if (calander.get(Calendar.AM_PM) == Calendar.AM)
            {
                third_clock_am_pm.setText(" AM");
            }
            else
            {
                third_clock_am_pm.setText(" PM");
            }
            // "hh" is a 12-hour hour from 01 to 12, which is why a separate AM/PM label exists.
            // For example, 14:05 shows as 02 and 05.
            simpledateformat = new SimpleDateFormat("dd / MM / yyyy");
            time = new SimpleDateFormat("hh");
            time_min = new SimpleDateFormat("mm");
            String timenow = time.format(calander.getTime());
            String timenowmin = time_min.format(calander.getTime());
            SimpleDateFormat format = new SimpleDateFormat("EEEE");
            String day1 = format.format(new Date());
            AnalogClock analogClock1 = (AnalogClock) rootView.findViewById(R.id.analogClock1);
            AnalogClock analogClock2 = (AnalogClock) rootView.findViewById(R.id.analogClock2);
            DigitalClock digitalClock1 = (DigitalClock) rootView.findViewById(R.id.digitalclock1);

            // Styles 1 to 3 are text clocks refreshed by mycounter, and styles 4 to 7 use
            // mRunnable. Any other value matches no branch, so no style is set up and no update
            // loop starts.
            select_clock = sharedPreferences.getInt("clocks", 1);

            // The DigitalClock keeps its own time. mycounter runs here only for the battery text,
            // since its tick has no branch for style 1.
            if (select_clock == 1)
            {
                digitalClock1.setVisibility(View.VISIBLE);
                digitalClock1.setTextColor(sharedPreferences.getInt("font_text_color", Color.WHITE));
                digitalClock1.setTextSize((sharedPreferences.getInt("font_text_size", 75)));
                analogClock1.setVisibility(View.GONE);
                analogClock2.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                third_clock_layout.setVisibility(View.GONE);
                mycounter();
            }
            else if (select_clock == 2)
            {

                // Hour and minute are filled now so they are not blank until the first tick.
                clock_second_layout.setVisibility(View.VISIBLE);
                second_clock_hour.setText(timenow);
                second_clock_minute.setText(timenowmin);
                analogClock1.setVisibility(View.GONE);
                analogClock2.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                third_clock_layout.setVisibility(View.GONE);
                mycounter();
            }
            else if (select_clock == 3)
            {
                analogClock1.setVisibility(View.GONE);
                analogClock2.setVisibility(View.GONE);
                third_clock_layout.setVisibility(View.VISIBLE);
                third_clock_day.setText(day1);
                third_clock_hour.setText(timenow);
                third_clock_min.setText(timenowmin);
                img.setVisibility(View.GONE);
                mycounter();
            }
            else if (select_clock == 4)
            {
                // Calling run() directly draws the first step now and starts the one-second
                // reposting.
                third_clock_layout.setVisibility(View.GONE);
                clock_second_layout.setVisibility(View.GONE);
                digitalClock1.setVisibility(View.GONE);
                analogClock1.setVisibility(View.VISIBLE);
                analogClock2.setVisibility(View.GONE);
                img.setImageResource(R.mipmap.seconds_needle);
                mHandler = new android.os.Handler();
                mRunnable.run();
            }
            else if (select_clock == 5)
            {
                // No needle drawable is set for style 5, so img keeps whatever the layout gives
                // it.
                third_clock_layout.setVisibility(View.GONE);
                clock_second_layout.setVisibility(View.GONE);
                digitalClock1.setVisibility(View.GONE);
                analogClock1.setVisibility(View.GONE);
                analogClock2.setVisibility(View.VISIBLE);
                mHandler = new android.os.Handler();
                mRunnable.run();
            }
            else if (select_clock == 6)
            {
                third_clock_layout.setVisibility(View.GONE);
                clock_second_layout.setVisibility(View.GONE);
                digitalClock1.setVisibility(View.GONE);
                analogClock1.setVisibility(View.GONE);
                analogClock2.setVisibility(View.GONE);
                fourth_clock_layout.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.seconds_needle3);
                mHandler = new android.os.Handler();
                mRunnable.run();

            }
            else if (select_clock == 7)
            {
                third_clock_layout.setVisibility(View.GONE);
                clock_second_layout.setVisibility(View.GONE);
                digitalClock1.setVisibility(View.GONE);
                analogClock1.setVisibility(View.GONE);
                analogClock2.setVisibility(View.GONE);
                fifth_clock_layout.setVisibility(View.VISIBLE);
                img.setImageResource(R.mipmap.seconds_needle4);
                mHandler = new android.os.Handler();
                mRunnable.run();
            }

            // A click within DOUBLE_CLICK_TIME_DELTA of the last one is a double tap; any other
            // click is a single tap. With both switches at their default of true, the first click
            // of a pair already stops the service.
            clock_one_relative.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    long clickTime = System.currentTimeMillis();
                    if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA)
                    {
                        if (sharedPreferences.getBoolean("on_double_tap_switch", true))
                        {
                            stopSelf();
                        }
                    }
                    else if (sharedPreferences.getBoolean("on_singal_tap_switch", true))
                    {
                        stopSelf();
                    }
                    lastClickTime = clickTime;
                }
            });


            // Runs after the views are found, since it styles memo_text and battery_percent.
            font_style();

            // A null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
            // registering anything. A missing level extra shows as "-1 %".
            Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            if (batteryStatus != null)
            {
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                battery_percent.setText(level + " %");
            }
            turnOnScreen();
            // Compares the lift point with the press point. A move of more than 500 pixels in any
            // direction stops the service when "on_fling_tap_switch" is on. For example, a press
            // at x=100 and a lift at x=700 differ by 600, which is more than 500, so the service
            // stops. Returning false leaves the event for the click listener.
            rootView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    switch (event.getActionMasked())
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            initialX = event.getX();
                            initialY = event.getY();
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        {
                            float finalX = event.getX();
                            float finalY = event.getY();

                            if (initialX + 500.0f < finalX && sharedPreferences.getBoolean("on_fling_tap_switch", false))
                            {
                                stopSelf();
                            }
                            if (initialX - 500.0f > finalX && sharedPreferences.getBoolean("on_fling_tap_switch", false))
                            {
                                stopSelf();
                            }
                            if (initialY + 500.0f < finalY && sharedPreferences.getBoolean("on_fling_tap_switch", false))
                            {
                                stopSelf();
                            }
                            if (initialY - 500.0f > finalY && sharedPreferences.getBoolean("on_fling_tap_switch", false))
                            {
                                stopSelf();
                            }
                        }
                    }

                    return false;
                }
            });
            // Added last so the view is shown only once it is fully set up. An exception before
            // this point means the view is never attached.
            windowManager.addView(rootView, params);
        }
        catch (Exception e)
        {
            // The service stops itself by passing an intent for its own class.
            Toast.makeText(context, "" + e, Toast.LENGTH_LONG).show();
            Intent yourService = new Intent(context, Clock_Service.class);
            stopService(yourService);
        }
    }

    /**
     * Runs a 30-second CountDownTimer that ticks about once a second. Each tick rewrites the time
     * texts for styles 2 and 3 and the battery level for every style. onFinish starts a new timer
     * unless mystop is set, so updates continue until onDestroy.
     */
    private void mycounter()
    {
        two_ct = new CountDownTimer(30000, 1000)
        {

            public void onTick(long millisUntilFinished)
            {
                // A new Calendar is taken each tick, since getInstance returns the time of the
                // call.
                calander = Calendar.getInstance();
                time = new SimpleDateFormat("hh");
                time_min = new SimpleDateFormat("mm");
                String timenow = time.format(calander.getTime());
                String timenowmin = time_min.format(calander.getTime());
                SimpleDateFormat format = new SimpleDateFormat("EEEE");
                Date now = new Date();
                String day = format.format(now);
                String day_int = new SimpleDateFormat("dd").format(calander
                        .getTime());
                String month = new SimpleDateFormat("MMMM").format(calander
                        .getTime());
                if (select_clock == 2)
                {
                    clock_second_layout.setVisibility(View.VISIBLE);
                    second_clock_hour.setText(timenow);
                    second_clock_minute.setText(timenowmin);
                    third_clock_layout.setVisibility(View.GONE);
                    // In an English locale, 7 March shows as "07 / March".
                    second_clock_date.setText(day_int + " / " + month);
                }
                else if (select_clock == 3)
                {
                    third_clock_layout.setVisibility(View.VISIBLE);
                    third_clock_day.setText(day);
                    third_clock_hour.setText(timenow);
                    third_clock_min.setText(timenowmin);
                    // Recomputed each tick so that the label changes at noon and at midnight.
                    third_clock_am_pm.setText(calander.get(Calendar.AM_PM) == Calendar.AM ? " AM" : " PM");
                    third_clock_date.setText(day_int);
                    third_clock_month.setText("  " + month);
                }
                Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

                if (batteryStatus != null)
                {
                    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    battery_percent.setText(level + " %");
                }

            }

            public void onFinish()
            {

                // mystop is the only stop condition. cancel alone does not call onFinish, so
                // onDestroy sets mystop before calling it.
                if (!mystop)
                {
                    mycounter();
                }
            }
        }.start();
    }

    /**
     * Loads all twelve typefaces from assets on every call and applies to memo_text the one picked
     * by "font_num". Values 1 to 11 pick their own typeface; 12 and any other value, including 0
     * or a negative number, fall to the last one. Choices 8 and 10 load the same file.
     */
    private void font_style()
    {
        int font_num = sharedPreferences.getInt("font_num", 1);
        Typeface tf1 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_Bold.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_BoldItalic.ttf");
        Typeface tf3 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_ExtraBold.ttf");
        Typeface tf4 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_ExtraBoldItalic.ttf");
        Typeface tf5 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_Italic.ttf");
        Typeface tf6 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_Light.ttf");
        Typeface tf7 = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_LightItalic.ttf");
        Typeface tf8 = Typeface.createFromAsset(getAssets(),
                "fonts/sun_valley _demo.ttf");
        Typeface tf9 = Typeface.createFromAsset(getAssets(),
                "fonts/Raleway-Bold.ttf");
        Typeface tf10 = Typeface.createFromAsset(getAssets(),
                "fonts/sun_valley _demo.ttf");
        Typeface tf11 = Typeface.createFromAsset(getAssets(),
                "fonts/Raleway-Black.ttf");
        Typeface tf12 = Typeface.createFromAsset(getAssets(),
                "fonts/Raleway-BlackItalic.ttf");
        if (font_num == 1)
        {
            memo_text.setTypeface(tf1);
        }
        else if (font_num == 2)
        {
            memo_text.setTypeface(tf2);
        }
        else if (font_num == 3)
        {
            memo_text.setTypeface(tf3);
        }
        else if (font_num == 4)
        {
            memo_text.setTypeface(tf4);
        }
        else if (font_num == 5)
        {
            memo_text.setTypeface(tf5);
        }
        else if (font_num == 6)
        {
            memo_text.setTypeface(tf6);
        }
        else if (font_num == 7)
        {
            memo_text.setTypeface(tf7);
        }
        else if (font_num == 8)
        {
            memo_text.setTypeface(tf8);
        }
        else if (font_num == 9)
        {
            memo_text.setTypeface(tf9);
        }
        else if (font_num == 10)
        {
            memo_text.setTypeface(tf10);
        }
        else if (font_num == 11)
        {
            memo_text.setTypeface(tf11);
        }
        else
        {
            memo_text.setTypeface(tf12);
        }

        // The same "font_text_color" key also colours the style-1 digital clock.
        memo_text.setTextColor(sharedPreferences.getInt("font_text_color", Color.WHITE));
        battery_percent.setTextColor(sharedPreferences.getInt("font_text_color", Color.WHITE));
    }

    /**
     * Saved on ACTION_DOWN and read on ACTION_UP by the swipe check.
     */
    float initialX, initialY;


    /**
     * ACQUIRE_CAUSES_WAKEUP makes acquiring the lock switch the screen on. The lock is released at
     * once, and setKeepScreenOn keeps the display on after that.
     */
    public void turnOnScreen()
    {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wl.acquire();

        wl.release();
    }

    /**
     * Stops the service when it receives a MESSAGE_DESTROY_SERVICE message. Returning false lets
     * the Handler's own handleMessage still run.
     */
    class MyCallBack implements Handler.Callback
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            if (msg != null && msg.what == MESSAGE_DESTROY_SERVICE)
            {
                stopSelf();
            }
            return false;
        }
    }


    /**
     * Detaches rootView when both it and windowManager exist. Any Throwable is swallowed, so
     * running this again after a home press has already removed the view has no visible effect.
     */
    private void disableSecureService()
    {
        try
        {
            if (windowManager != null)
            {
                if (rootView != null)
                {
                    windowManager.removeViewImmediate(rootView);
                    synchronized (windowManager) {
                        windowManager.notify();
                    }
                    windowManager.removeView(rootView);
                }
            }
        }
        catch (Throwable ignored)
        {

        }
    }

    @Override
    public void onDestroy()
    {
        // Teardown runs from the overlay down to the loops: the view first, then the needle
        // runnable, the timer and the home watcher, with super.onDestroy last.
        disableSecureService();

        // stop the second-hand animation loop
        if (mHandler != null)
        {
            mHandler.removeCallbacks(mRunnable);
        }

        try
        {
            // mystop is set first so that the onFinish call does not start another cycle. For
            // styles 4 to 7, two_ct is null and cancel throws; the catch absorbs this after mystop
            // is already set.
            mystop = true;
            two_ct.cancel();
            two_ct.onFinish();
            two_ct = null;
        }
        catch (Exception e)
        {

        }

        try {
            mHomeWatcher.stopWatch();
        }
        catch (Exception e)
        {

        }
        super.onDestroy();
    }
}
