package com.dallezo.mcms_mo;

import static org.robolectric.Shadows.shadowOf;

import com.dallezo.mcms_mo.activities.SpalshScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the server replacement from stubs/, then the launcher activity in
 * Robolectric, and the screen it reaches. Not part of the test run (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robo.server();
        System.out.println("Server replacement on " + System.getProperty("mcms.server"));
        SpalshScreen splash = Robolectric.buildActivity(SpalshScreen.class).setup().get();
        System.out.println("Started SpalshScreen; waiting for its 5 s progress bar");
        Robo.waitFor(splash::isFinishing);
        System.out.println("SpalshScreen opened " + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());
    }
}
