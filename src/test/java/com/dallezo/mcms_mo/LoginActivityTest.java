/*
 * Checks offline sign-in on LoginActivity against the users that the signed-in fixture stored
 * locally. A matching username and password start MainActivity and save the user id. A wrong
 * password or a blank field only raises an alert. The preference file is cleared after the fixture
 * loads, so a stored user id can only come from this sign-in.
 */
package com.dallezo.mcms_mo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.dallezo.mcms_mo.activities.LoginActivity;
import com.dallezo.mcms_mo.activities.MainActivity;
import com.dallezo.mcms_mo.utils.ProjectConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Offline sign-in against the downloaded users. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void open() throws Exception {
        Robo.signedIn(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the cleared file is in place before the activity is
        // built and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(ProjectConstants.APPLICATION_PREFERENCE, Context.MODE_PRIVATE).edit().clear().commit();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void signIn(String username, String password) {
        ((EditText) activity.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void theRightPairOpensTheDashboard() {
        signIn("mo.rao", "mo@123");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", activity.getSharedPreferences(ProjectConstants.APPLICATION_PREFERENCE, Context.MODE_PRIVATE).getString("user_id", null));
    }

    @Test
    public void aWrongPairOrABlankFieldAlertsAndStays() {
        // The refusal is asserted right away, with no wait, because this check needs no server.
        signIn("mo.rao", "mo@456");
        assertEquals("Invalid username or password", Robo.latestAlert());
        signIn("", "mo@123");
        assertEquals("Username or Password can not be blank", Robo.latestAlert());
        // Neither refused attempt started another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
