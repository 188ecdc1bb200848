/*
 * Robolectric tests of the Login screen. open() writes the stored password under "pass_in" with
 * commit(), which writes synchronously, so it is in place before the activity is created and read.
 * The tests expect a matching password to start Main and finish Login, a wrong one to show an
 * alert and stay put, and an empty stored password to show a "******" placeholder that clears on
 * focus, with only the keyboard's Done action opening Main.
 */
package com.example.magic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Login open(String stored) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Magic", Context.MODE_PRIVATE)
                .edit().putString("pass_in", stored).commit();
        // setup() runs create, start and resume, so the screen is fully built before the test
        // touches its views.
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    @Test
    public void storedPasswordOpensMainAndFinishesLogin() {
        Login login = open("1234");
        ((EditText) login.findViewById(R.id.pass)).setText("1234");
        login.findViewById(R.id.login).performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsAlertAndOpensNothing() {
        Login login = open("1234");
        ((EditText) login.findViewById(R.id.pass)).setText("4321");
        login.findViewById(R.id.login).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("رمز ورود اشتباه است", shadowOf(alert).getMessage().toString());
        // null means no activity was started, so a wrong password must not open Main.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void withNoPasswordStoredTheKeyboardsDoneOpensMainButATapInTheFieldChecksNothing() {
        Login login = open("");
        EditText pass = login.findViewById(R.id.pass);
        // With nothing stored, the field is expected to show the placeholder rather than an empty
        // string.
        assertEquals("******", pass.getText().toString());
        pass.requestFocus();
        assertEquals("", pass.getText().toString());
        pass.setText("any");
        // A click must neither clear the typed text nor start anything, which the null check below
        // confirms.
        pass.performClick();
        assertEquals("any", pass.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Worked example: stored "" and typed "any" differ, yet Done is still expected to open
        // Main.
        pass.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
