/*
 * Settings screen that lets the user pick the clock text's font, size and colour, storing each
 * choice in the private "clock" SharedPreferences file under the keys font_num, font_text_size and
 * font_text_color. onCreate sets up the ads, makes the activity the click listener for three rows,
 * and opens the preference file. Each row click builds a fresh AlertDialog whose widgets show the
 * saved value when it opens and write changes back with commit(). Font and size are saved the
 * moment they change, while colour is saved only when OK is pressed. Pressing Back shows a loaded
 * interstitial ad first and finishes the activity once that ad is closed.
 */
package com.pelrara.display.onscreen.clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;

/**
 * The activity is its own click listener for the three settings rows. Every dialog it opens
 * reassigns the view fields below, so those fields point at the widgets of whichever dialog was
 * opened most recently.
 */
public class Txt_Font extends AppCompatActivity implements View.OnClickListener {

    /**
     * The three tappable rows in the activity layout; onClick tells them apart only by view id.
     */
    LinearLayout fonts,textsize,textcolor;
    // fonts dailoug
    TextView font_style1,font_style2,font_style3,font_style4,font_style5,font_style6,font_style7,font_style8,font_style9,font_style10,font_style11,font_style12;
    /**
     * Both buttons only dismiss the font dialog, because a font choice is already stored when its
     * sample is tapped.
     */
    Button cancel_font_dialoug,ok_font_dialoug;
    /**
     * Twelve check boxes kept as one exclusive group by hand: each font_styleN click checks
     * checkboxN and clears the other eleven, so box N always matches a stored font_num of N.
     */
    CheckBox checkbox1,checkbox2,checkbox3,checkbox4,checkbox5,checkbox6,checkbox7,checkbox8,checkbox9,checkbox10,checkbox11,checkbox12;
    // text size
    private TextView fontSizeCount;
    /**
     * The size bar; its listener writes progress straight to preferences instead of to fontSize.
     */
    private SeekBar fontSizeSeekbar;
    /**
     * The size read from preferences when the text-size dialog last opened; nothing reads it after
     * the dialog is populated.
     */
    int fontSize;
    // color picker
    ColorPicker picker;
    /**
     * The SV bar is looked up in the colour dialog but is not attached to the picker in this code.
     */
    SVBar svBar;
    /**
     * Attached to the picker, so moving it changes the picker colour and fires the picker's change
     * listener.
     */
    OpacityBar opacityBar;
    SaturationBar saturationBar;
    /**
     * The colour dialog's container, whose background mirrors the picker's current colour as a
     * live preview.
     */
    LinearLayout activity_color_picker;
    /**
     * Static, so every instance of this activity shares it. mColor is the colour OK will save; it
     * is seeded when the colour dialog opens and updated by the picker listener.
     */
    static int mColor,mOpacity;
    /**
     * Set in onCreate and read by every dialog. Row clicks can only arrive after onCreate returns,
     * so it is always set before a dialog needs it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Replaced with a fresh editor from sharedPreferences.edit() before each write.
     */
    private SharedPreferences.Editor prefEditor;
    // Ads
     InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every init step below finds its views in it.
        setContentView(R.layout.activity_txt__font);
        // Ads are set up before the rows, so the banner and the first interstitial load start as
        // early as possible.
        ads_initilization();
        initilize_componenets();
        // The dialogs need the preferences, but a row can only open a dialog after onCreate has
        // finished, so placing this step last still works.
        getting_prefrences();
    }

    private void getting_prefrences()
    {
        // MODE_PRIVATE limits the "clock" file to this app; anything that reads these settings has
        // to open the same file name to see the values written here.
        sharedPreferences=getSharedPreferences("clock",Context.MODE_PRIVATE);
    }

    private void initilize_banner()
    {
        // Declared final so the anonymous listener below can hide or show this same view.
        final AdView mAdView = (AdView) findViewById(R.id.myadView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner's visibility follows the load result: GONE on failure so it takes no layout
        // space, VISIBLE once an ad has arrived.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);

            }
        });
    }

    private void ads_initilization()
    {
        initilize_banner();
        // The interstitial is created and its first load is requested in onCreate, so it has time
        // to load before the user presses Back.
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource rather than being written into the code.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Loading is asynchronous. isLoaded() in onBackPressed stays false until the load
        // completes, and until then Back simply finishes the activity.
        interstitialAd.loadAd(adRequest);
    }

    private void initilize_componenets() {
        fonts=(LinearLayout)findViewById(R.id.fonts);
        textsize=(LinearLayout)findViewById(R.id.textsize);
        textcolor=(LinearLayout)findViewById(R.id.textcolor);
        // The activity is the shared listener for all three rows, so onClick has to switch on the
        // view id.
        fonts.setOnClickListener(this);
        textsize.setOnClickListener(this);
        textcolor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three row ids are handled; any other view passed in falls to the empty default
        // and nothing happens.
        switch (v.getId())
        {
            case R.id.fonts:
                font_selct_dialoug();
                break;
            case R.id.textsize:
                textsize_dialoug();
                break;
            case R.id.textcolor:
                colorpicker_dialoug();
                break;
            default:
        }
    }
    public void textsize_dialoug()
    {
        // A new dialog and layout are built on every opening, so nothing from an earlier opening
        // carries over except what was saved to preferences.
        final AlertDialog textsize_dialoug = new AlertDialog.Builder(this).create();
        textsize_dialoug.setTitle("Text Size");
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayoutTypes = inflater.inflate(R.layout.textsize_dialoug, (ViewGroup) findViewById(R.id.your_dialog_root_element));
        dialogLayoutTypes.setMinimumWidth(100);
        textsize_dialoug.setView(dialogLayoutTypes);
        fontSizeCount = (TextView) dialogLayoutTypes.findViewById(R.id.batteryPercentCount);
        fontSizeSeekbar = (SeekBar) dialogLayoutTypes.findViewById(R.id.batterySeekbar);
        // This is the dialog's only button, and it only closes the dialog.
        Button okbtn = (Button) dialogLayoutTypes.findViewById(R.id.ok);

        // 15 is used when no size has been saved yet. For example, on the first opening the label
        // reads "15%" and the bar sits at 15.
        fontSize=sharedPreferences.getInt("font_text_size",15);
        fontSizeCount.setText(fontSize+"%");
        // setProgress runs before the listener is attached, so loading the saved size does not
        // trigger a write back.
        fontSizeSeekbar.setProgress(fontSize);
        fontSizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change commits at once, so the size is kept even if the dialog is closed
                // some other way. Dragging to 40 stores font_text_size = 40 and shows "40 %".
                prefEditor = sharedPreferences.edit();
                prefEditor.putInt("font_text_size",progress);
                prefEditor.commit();
                fontSizeCount.setText(String.valueOf(progress) + " %");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // OK needs no save step, because the size is already stored.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textsize_dialoug.dismiss();
            }
        });
        textsize_dialoug.show();
    }

    public void font_selct_dialoug() {
        // Like the other dialogs, this one is rebuilt from its layout each time, so the check
        // boxes start from the layout's state until the saved choice is applied below.
        final AlertDialog font_select_dialoug = new AlertDialog.Builder(this).create();
        font_select_dialoug.setTitle("Select Text Font");
        LayoutInflater inflater = (LayoutInflater) Txt_Font.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogLayoutTypes = inflater.inflate(R.layout.font_dialoug, (ViewGroup) findViewById(R.id.your_dialog_root_element));
        dialogLayoutTypes.setMinimumWidth(100);
        font_select_dialoug.setView(dialogLayoutTypes);
        // The dialog is shown before its views are looked up. This works because the lookups go
        // through the inflated layout view, not through the dialog.
        font_select_dialoug.show();

        // Twelve sample entries; sample N corresponds to box N and font number N.
        font_style1 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style1);
        font_style2 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style2);
        font_style3 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style3);
        font_style4 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style4);
        font_style5 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style5);
        font_style6 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style6);
        font_style7 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style7);
        font_style8 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style8);
        font_style9 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style9);
        font_style10 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style10);
        font_style11 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style11);
        font_style12 = (TextView) dialogLayoutTypes.findViewById(R.id.font_style12);

        cancel_font_dialoug = (Button) dialogLayoutTypes.findViewById(R.id.cancel_font_dialoug);
        ok_font_dialoug=(Button)dialogLayoutTypes.findViewById(R.id.ok_font_dialoug);

        checkbox1 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox1);
        checkbox2 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox2);
        checkbox3 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox3);
        checkbox4 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox4);
        checkbox5 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox5);
        checkbox6 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox6);
        checkbox7 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox7);
        checkbox8 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox8);
        checkbox9 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox9);
        checkbox10 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox10);
        checkbox11 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox11);
        checkbox12 = (CheckBox) dialogLayoutTypes.findViewById(R.id.checkbox12);

        // Each typeface is loaded from the assets folder again on every opening of the dialog, and
        // then applied to its matching sample entry.
        Typeface openSansBold_typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Bold.ttf");
        Typeface openSansBoldItalic_typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_BoldItalic.ttf");
        Typeface openSansExtraBold_typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_ExtraBold.ttf");
        Typeface openSansExtraBoldItalic_typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_ExtraBoldItalic.ttf");
        Typeface openSansItalic_typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Italic.ttf");
        Typeface openSansLight_typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Light.ttf");
        Typeface openSansLightItalic_typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_LightItalic.ttf");
        Typeface sunValleyDemo_typeface = Typeface.createFromAsset(getAssets(), "fonts/sun_valley _demo.ttf");
        Typeface ralewayBold_typeface = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Bold.ttf");
        Typeface sunValleyDemoAgain_typeface = Typeface.createFromAsset(getAssets(), "fonts/sun_valley _demo.ttf");
        Typeface ralewayBlack_typeface = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Black.ttf");
        Typeface ralewayBlackItalic_typeface = Typeface.createFromAsset(getAssets(), "fonts/Raleway-BlackItalic.ttf");

        // Each sample is drawn in the face it stands for, so the user can preview it before
        // choosing.
        font_style1.setTypeface(openSansBold_typeface);
        font_style2.setTypeface(openSansBoldItalic_typeface);
        font_style3.setTypeface(openSansExtraBold_typeface);
        font_style4.setTypeface(openSansExtraBoldItalic_typeface);
        font_style5.setTypeface(openSansItalic_typeface);
        font_style6.setTypeface(openSansLight_typeface );
        font_style7.setTypeface(openSansLightItalic_typeface);
        font_style8.setTypeface(sunValleyDemo_typeface);
        font_style9.setTypeface(ralewayBold_typeface);
        font_style10.setTypeface(sunValleyDemoAgain_typeface);
        font_style11.setTypeface(ralewayBlack_typeface);
        font_style12.setTypeface(ralewayBlackItalic_typeface);

        // This marks the saved choice on the new boxes before any tap listener exists, so
        // restoring the selection writes nothing back.
        getting_font_prefrences();

        // Tapping sample N checks box N, clears the other eleven and saves N at once. For example,
        // tapping the third sample leaves only checkbox3 ticked and stores font_num = 3, which the
        // next opening restores.
        font_style1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(true);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                checkbox6.setChecked(false);
                checkbox7.setChecked(false);
                checkbox8.setChecked(false);
                checkbox9.setChecked(false);
                checkbox10.setChecked(false);
                checkbox11.setChecked(false);
                checkbox12.setChecked(false);
                prefrence(1);
            }
        });
        font_style2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(true);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                checkbox6.setChecked(false);
                checkbox7.setChecked(false);
                checkbox8.setChecked(false);
                checkbox9.setChecked(false);
                checkbox10.setChecked(false);
                checkbox11.setChecked(false);
                checkbox12.setChecked(false);
                prefrence(2);
            }
        });
        font_style3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(true);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                checkbox6.setChecked(false);
                checkbox7.setChecked(false);
                checkbox8.setChecked(false);
                checkbox9.setChecked(false);
                checkbox10.setChecked(false);
                checkbox11.setChecked(false);
                checkbox12.setChecked(false);
                prefrence(3);
            }
        });
        font_style4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(true);
                checkbox5.setChecked(false);
                checkbox6.setChecked(false);
                checkbox7.setChecked(false);
                checkbox8.setChecked(false);
                checkbox9.setChecked(false);
                checkbox10.setChecked(false);
                checkbox11.setChecked(false);
                checkbox12.setChecked(false);
                prefrence(4);
            }
        });
        font_style5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(true);
                checkbox6.setChecked(false);
                checkbox7.setChecked(false);
                checkbox8.setChecked(false);
                checkbox9.setChecked(false);
                checkbox10.setChecked(false);
                checkbox11.setChecked(false);
                checkbox12.setChecked(false);
                prefrence(5);
            }
        });
        font_style6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                checkbox6.setChecked(true);
                checkbox7.setChecked(false);
                checkbox8.setChecked(false);
                checkbox9.setChecked(false);
                checkbox10.setChecked(false);
                checkbox11.setChecked(false);
                checkbox12.setChecked(false);
                prefrence(6);
            }
        });
        font_style7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                checkbox6.setChecked(false);
                checkbox7.setChecked(true);
                checkbox8.setChecked(false);
                checkbox9.setChecked(false);
                checkbox10.setChecked(false);
                checkbox11.setChecked(false);
                checkbox12.setChecked(false);
                prefrence(7);
            }
        });
        font_style8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                checkbox6.setChecked(false);
                checkbox7.setChecked(false);
                checkbox8.setChecked(true);
                checkbox9.setChecked(false);
                checkbox10.setChecked(false);
                checkbox11.setChecked(false);
                checkbox12.setChecked(false);
                prefrence(8);
            }
        });
        font_style9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                checkbox6.setChecked(false);
                checkbox7.setChecked(false);
                checkbox8.setChecked(false);
                checkbox9.setChecked(true);
                checkbox10.setChecked(false);
                checkbox11.setChecked(false);
                checkbox12.setChecked(false);
                prefrence(9);
            }
        });
        font_style10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                checkbox6.setChecked(false);
                checkbox7.setChecked(false);
                checkbox8.setChecked(false);
                checkbox9.setChecked(false);
                checkbox10.setChecked(true);
                checkbox11.setChecked(false);
                checkbox12.setChecked(false);
                prefrence(10);
            }
        });
        font_style11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                checkbox6.setChecked(false);
                checkbox7.setChecked(false);
                checkbox8.setChecked(false);
                checkbox9.setChecked(false);
                checkbox10.setChecked(false);
                checkbox11.setChecked(true);
                checkbox12.setChecked(false);
                prefrence(11);
            }
        });
        font_style12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                checkbox6.setChecked(false);
                checkbox7.setChecked(false);
                checkbox8.setChecked(false);
                checkbox9.setChecked(false);
                checkbox10.setChecked(false);
                checkbox11.setChecked(false);
                checkbox12.setChecked(true);
                prefrence(12);
            }
        });

        // Cancel does not undo a choice, because the font number was already committed when its
        // sample was tapped.
        cancel_font_dialoug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font_select_dialoug.dismiss();
            }
        });

        // OK also only dismisses the dialog.
        ok_font_dialoug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font_select_dialoug.dismiss();
            }
        });
    }
    private void getting_font_prefrences() {
        // The default of 1 ticks the first box when nothing is saved. A stored value outside 1 to
        // 12 matches no case, so this method ticks no box.
        switch (sharedPreferences.getInt("font_num",1))
        {
            case 1:
                checkbox1.setChecked(true);
                break;
            case 2:
                checkbox2.setChecked(true);
                break;
            case 3:
                checkbox3.setChecked(true);
                break;
            case 4:
                checkbox4.setChecked(true);
                break;
            case 5:
                checkbox5.setChecked(true);
                break;
            case 6:
                checkbox6.setChecked(true);
                break;
            case 7:
                checkbox7.setChecked(true);
                break;
            case 8:
                checkbox8.setChecked(true);
                break;
            case 9:
                checkbox9.setChecked(true);
                break;
            case 10:
                checkbox10.setChecked(true);
                break;
            case 11:
                checkbox11.setChecked(true);
                break;
            case 12:
                checkbox12.setChecked(true);
                break;
        }
    }

    /**
     * This is the only writer of font_num, and it is called from all twelve sample taps. commit()
     * writes synchronously and, when called from these listeners, runs on the UI thread.
     */
    public void prefrence(int num)
    {
         prefEditor = sharedPreferences.edit();
        // number prefrence
        prefEditor.putInt("font_num",num);
        prefEditor.commit();
    }

    public void colorpicker_dialoug()
    {
        // Built fresh on every opening, like the other two dialogs.
        final AlertDialog color_picker_Dialug = new AlertDialog.Builder(this).create();
        color_picker_Dialug.setTitle("Text Color");
        LayoutInflater inflater = (LayoutInflater) Txt_Font.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogLayoutTypes = inflater.inflate(R.layout.colorpicker_dialoug, (ViewGroup) findViewById(R.id.your_dialog_root_element));
        dialogLayoutTypes.setMinimumWidth(100);
        color_picker_Dialug.setView(dialogLayoutTypes);
        color_picker_Dialug.show();

        activity_color_picker=(LinearLayout)dialogLayoutTypes.findViewById(R.id.activity_color_picker);
        // The picker and its bars are looked up through the inflated layout after show(), the same
        // way as in the font dialog.
        picker = (ColorPicker) dialogLayoutTypes.findViewById(R.id.picker);
        Button cancelbtn=(Button)dialogLayoutTypes.findViewById(R.id.cancelbtn);
        Button okbtn=(Button)dialogLayoutTypes.findViewById(R.id.okbtn);

        opacityBar = (OpacityBar) dialogLayoutTypes.findViewById(R.id.opacitybar);
        svBar = (SVBar) dialogLayoutTypes.findViewById(R.id.svbar);
        saturationBar = (SaturationBar) dialogLayoutTypes.findViewById(R.id.saturationbar);

        // Linking the bars makes them edit the picker's colour, so changes from them reach the
        // listener set below.
        picker.addOpacityBar(opacityBar);
        picker.addSaturationBar(saturationBar);

        // Both the picker and the preview start from the saved colour, or from 0 if no colour has
        // been stored.
        picker.setColor(sharedPreferences.getInt("font_text_color",0));
        activity_color_picker.setBackgroundColor(sharedPreferences.getInt("font_text_color",0));

        // These are read after the saved colour is applied. If OK is pressed without the picker
        // ever reporting a change, mColor still holds the saved colour as the picker shows it.
        mColor= picker.getColor();
        mOpacity=opacityBar.getOpacity();

        // Only OK writes font_text_color, so Cancel leaves the saved colour as it was, whatever
        // was picked in the dialog.
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefEditor = sharedPreferences.edit();
                prefEditor.putInt("font_text_color",mColor);
                prefEditor.commit();
                color_picker_Dialug.dismiss();
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                color_picker_Dialug.dismiss();
            }
        });

        // Each change updates the value OK will store and repaints the preview background, keeping
        // the two in step.
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                mColor=color;
                activity_color_picker.setBackgroundColor(color);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the interstitial has finished loading, it is shown and finishing waits for it to
        // close; otherwise the activity ends at once.
        if (interstitialAd.isLoaded()) interstitialAd.show();
        else finish();
        // The close listener is attached in the same call, right after show(), so closing the
        // shown ad runs finish().
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
    }
}
