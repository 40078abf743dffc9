package com.dallezo.mcms_mo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dallezo.mcms_mo.helper.DatabaseHelper;
import com.dallezo.mcms_mo.sync.SyncUtils;
import com.dallezo.mcms_mo.utils.ProjectConstants;

import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

import server.McmsServer;

/** Shared steps of the tests: the server replacement, a signed-in device, waiting for the app. */
public final class Robo {

    private static McmsServer server;

    /** The server replacement at the address the app is pointed at (mcms.server), as loaded. */
    public static McmsServer server() throws Exception {
        if (server == null) {
            server = new McmsServer(Paths.get("stubs", "server", "data.json"),
                    URI.create(System.getProperty("mcms.server")).getPort());
            server.start();
        }
        server.reset();
        return server;
    }

    /** The medical officer of the data file signed in, and the server's data fetched, as at configuration. */
    public static void signedIn(Context context) throws Exception {
        server();
        context.getSharedPreferences(ProjectConstants.APPLICATION_PREFERENCE, Context.MODE_PRIVATE).edit().putString("user_id", "1").commit();
        DatabaseHelper db = new DatabaseHelper(context);
        db.populateDataSynchronisation();
        db.pouplatePullMasterDataSynchronisation();
        db.close();
        SyncUtils.executeFetchProcess(context);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("Timed out");
    }

    public static String latestAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The app's local database file, opened beside the app's own helper. */
    public static SQLiteDatabase localDatabase(Context context) {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(ProjectConstants.DB_NAME).getPath(), null, 0);
    }

    private Robo() {
    }
}
