/*
 * Shows a splash layout whose progress bar fills while a background thread waits about five
 * seconds, then picks the next screen from the database state. The thread sleeps in 100 ms steps
 * and raises the bar each time. It then asks DatabaseHelper whether data is available. If so, it
 * opens LoginActivity; if not, it opens ConfigActivity. In both cases the splash activity finishes
 * so it is left off the back stack.
 */
package com.dallezo.mcms_mo.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.dallezo.mcms_mo.R;
import com.dallezo.mcms_mo.helper.DatabaseHelper;

import java.util.Timer;

public class SpalshScreen extends AppCompatActivity {

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 5000;
    private ProgressBar mProgressBar = null;
    private Thread mLogoTimer = null;
    private Timer mTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalsh_screen);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // SRC_IN tints only the drawn pixels of the progress drawable, so the bar keeps its shape
        // but takes the dark red colour.
        mProgressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryRedDark), PorterDuff.Mode.SRC_IN);
        mLogoTimer = new Thread() {

            @Override
            public void run() {
                int logoTimer = 0;
                int progress = 0;
                try {
                    // With a 5000 ms limit and 100 ms steps the loop runs 50 times, so progress
                    // goes 2, 4, … up to 2 × 50 = 100.
                    while (logoTimer < SPLASH_TIME_OUT) {
                        sleep(100);
                        logoTimer = logoTimer + 100;
                        progress += 2;
                        mProgressBar.setProgress(progress);
                    }

                    Intent i = null;
                    /*****************
                     * Checking the database data
                     * ***************
                     */

                    DatabaseHelper mDbHelper = new DatabaseHelper(SpalshScreen.this);
                    // The check runs on the background thread after the wait, so the database is
                    // not touched until the bar is full.
                    boolean isAvailable = mDbHelper.isDataAvailable();
                    if (isAvailable) {
                        i = new Intent(SpalshScreen.this, LoginActivity.class);
                        startActivity(i);
                        // close this activity
                        finish();

                    } else {
                        i = new Intent(SpalshScreen.this, ConfigActivity.class);
                        startActivity(i);
                        // close this activity
                        finish();
                    }
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the stack trace is printed and neither next
                    // screen is started, so the splash stays open.
                    e.printStackTrace();
                }
            }
        };
        mLogoTimer.start();

    }
}
