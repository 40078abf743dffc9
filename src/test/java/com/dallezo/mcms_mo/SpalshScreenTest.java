package com.dallezo.mcms_mo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallezo.mcms_mo.activities.ConfigActivity;
import com.dallezo.mcms_mo.activities.LoginActivity;
import com.dallezo.mcms_mo.activities.SpalshScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens configuration on an empty database and sign-in once data is there. */
@RunWith(RobolectricTestRunner.class)
public class SpalshScreenTest {

    private Intent launch() throws Exception {
        SpalshScreen splash = Robolectric.buildActivity(SpalshScreen.class).setup().get();
        Robo.waitFor(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void opensConfigurationOnAnEmptyDatabase() throws Exception {
        assertEquals(ConfigActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void opensSignInOnceCentresAreStored() throws Exception {
        Robo.signedIn(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
