/*
 * Robolectric tests of the relay screen. open() commits a phone number and code to the "Magic"
 * preferences, clears the last recorded SMS on the shared shadow manager, then builds the
 * activity. answer() taps an output button, presses a button on the confirmation dialog, and runs
 * the main looper. lastText() then returns the recorded message, or null if nothing was sent since
 * the clear.
 */
package com.example.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RelayTest {
    private relay open(String tell, String passCn) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Magic", Context.MODE_PRIVATE)
                .edit().putString("tell", tell).putString("pass_cn", passCn).commit();
        // SmsManager.getDefault() is one instance for the whole run: forget earlier tests' texts.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // Preferences are committed before setup so the screen reads this test's values when it is
        // created.
        return Robolectric.buildActivity(relay.class).setup().get();
    }

    /** Taps the button and answers the confirmation with the given dialog button. */
    static AlertDialog answer(relay screen, int button, int which) {
        screen.findViewById(button).performClick();
        // The cast expects the confirmation dialog to be an androidx AlertDialog; any other dialog
        // type would fail here with a ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Running the queued main-thread work lets everything triggered by the button press
        // happen, including the send and the toast, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    static ShadowSmsManager.TextSmsParams lastText() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void confirmedO3OnTextsTheDevice() {
        AlertDialog dialog = answer(open("09120000000", "1234"), R.id.O3ON, DialogInterface.BUTTON_POSITIVE);
        // Output 1 is the door opener, so outputs 2 to 4 are named one to three.
        assertEquals("آیا خروجی دو به حالت فعال تغییر کند",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("09120000000", lastText().getDestinationAddress());
        // Worked example: pass_cn "1234" with O3ON is expected to give the body "f1234xW31".
        assertEquals("f1234xW31", lastText().getText());
        assertEquals("پیام ارسال شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSendsNothing() {
        answer(open("09120000000", "1234"), R.id.O1OFF, DialogInterface.BUTTON_NEGATIVE);
        // null holds only because open() cleared earlier tests' messages, so a negative answer
        // must send nothing.
        assertNull(lastText());
    }

    @Test
    public void withNoNumberStoredSendingFails() {
        // With an empty stored number, confirming must not record a message and must show the
        // error toast instead.
        answer(open("", "1234"), R.id.O2OFF, DialogInterface.BUTTON_POSITIVE);
        assertNull(lastText());
        assertEquals("خطا در ارسال پیام", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeFinishes() {
        // Empty values are enough here because Home sends nothing.
        relay screen = open("", "");
        screen.findViewById(R.id.Home).performClick();
        assertTrue(screen.isFinishing());
    }
}
