/*
 * Checks the Txt_Font dialogs against the "clock" preferences. Tapping a font row stores its
 * number under font_num and leaves only that row's checkbox ticked. Moving the size bar stores
 * font_text_size at once, while the colour dialog writes font_text_color only on OK. Each dialog
 * is opened through open, which clicks a row and returns the newest dialog.
 */
package com.pelrara.display.onscreen.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TxtFontTest {

    private Txt_Font activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Txt_Font.class);
        prefs = activity.getSharedPreferences("clock", 0);
    }

    @Test
    public void tappingAFontRowStoresItAndChecksOnlyItsBox() {
        Dialog dialog = open(R.id.fonts);
        // With nothing stored, the first font's box starts checked.
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkbox1)).isChecked());
        dialog.findViewById(R.id.font_style9).performClick();
        // font_style9 stores 9; the 0 default makes an unwritten key fail.
        assertEquals(9, prefs.getInt("font_num", 0));
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkbox9)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(R.id.checkbox1)).isChecked());

        dialog.findViewById(R.id.ok_font_dialoug).performClick();
        // Reopening after OK must tick the stored font's box again.
        assertTrue(((CheckBox) open(R.id.fonts).findViewById(R.id.checkbox9)).isChecked());
    }

    @Test
    public void movingTheSizeBarStoresTheSize() {
        Dialog dialog = open(R.id.textsize);
        ((SeekBar) dialog.findViewById(R.id.batterySeekbar)).setProgress(40);
        // No confirm button is pressed: changing the bar alone writes the value.
        assertEquals(40, prefs.getInt("font_text_size", 0));
    }

    @Test
    public void colourOkStoresThePickedColourAndCancelDoesNot() {
        Dialog dialog = open(R.id.textcolor);
        ((ColorPicker) dialog.findViewById(R.id.picker)).setColor(Color.RED);
        dialog.findViewById(R.id.cancelbtn).performClick();
        // Cancel must leave the key absent, not merely unchanged.
        assertFalse(prefs.contains("font_text_color"));

        dialog = open(R.id.textcolor);
        ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);
        picker.setColor(Color.RED);
        dialog.findViewById(R.id.okbtn).performClick();
        assertFalse(dialog.isShowing());
        // The expected value is read back from the picker rather than taken to be Color.RED.
        int red = picker.getColor();
        assertEquals(red, prefs.getInt("font_text_color", 0));

        // OK on an untouched picker keeps the saved colour.
        open(R.id.textcolor).findViewById(R.id.okbtn).performClick();
        assertEquals(red, prefs.getInt("font_text_color", 0));
    }

    @Test
    public void backFinishesAndAFailedBannerHides() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the banner's failed load run before the visibility is checked.
        assertEquals(View.GONE, activity.findViewById(R.id.myadView).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private Dialog open(int row) {
        activity.findViewById(row).performClick();
        // The dialog that the click has just shown.
        return ShadowDialog.getLatestDialog();
    }
}
