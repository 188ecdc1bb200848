/*
 * An end-to-end Robolectric test across three screens linked only by the "Magic" preferences.
 * Values typed and saved in Main must let Login accept the saved password, must reappear when Main
 * is rebuilt from Login's intent, and must end up as the SMS number and message body when the
 * relay screen's first confirmation is accepted. It reuses RelayTest's static helpers for the
 * dialog and the sent message.
 */
package com.example.magic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static void type(Main main, int field, String text) {
        ((EditText) main.findViewById(field)).setText(text);
    }

    private static String shown(Main main, int field) {
        return ((EditText) main.findViewById(field)).getText().toString();
    }

    @Test
    public void savedSettingsLetLoginThroughAndRelayTextsTheDevice() {
        ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
        Main main = first.get();
        // Main is expected to request SEND_SMS during setup, before any user action.
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        type(main, R.id.tell, "09121111111");
        type(main, R.id.pass_cn, "77");
        type(main, R.id.pass_in, "secret");
        main.findViewById(R.id.Save).performClick();
        // Destroying the first instance means the values checked later can only come from the
        // preferences, not from surviving views.
        first.destroy();

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.pass)).setText("secret");
        login.findViewById(R.id.login).performClick();
        Intent toMain = shadowOf(login).getNextStartedActivity();
        // Building Main from Login's own intent checks the actual hand-off rather than a fresh
        // launch.
        main = Robolectric.buildActivity(Main.class, toMain).setup().get();
        assertEquals("09121111111", shown(main, R.id.tell));
        assertEquals("77", shown(main, R.id.pass_cn));
        assertEquals("secret", shown(main, R.id.pass_in));

        main.findViewById(R.id.Relay).performClick();
        Intent toRelay = shadowOf(main).getNextStartedActivity();
        assertEquals(relay.class.getName(), toRelay.getComponent().getClassName());
        relay screen = Robolectric.buildActivity(relay.class, toRelay).setup().get();
        // Confirming the O1ON dialog with the positive button should send one text.
        RelayTest.answer(screen, R.id.O1ON, DialogInterface.BUTTON_POSITIVE);
        assertEquals("09121111111", RelayTest.lastText().getDestinationAddress());
        // The saved pass_cn "77" is expected between "f" and "xW11"; RelayTest shows the same
        // pattern with "1234" and O3ON giving "f1234xW31".
        assertEquals("f77xW11", RelayTest.lastText().getText());
    }
}
