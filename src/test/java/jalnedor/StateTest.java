/*
 * These tests cover what the app keeps between runs and which permission prompts it shows. The
 * first test follows the list file in the app's files directory. It is created when the set-as
 * screen opens, a favourite toggle is saved on pause, and a reload takes its display names from
 * resources even when the file holds another name. The second test checks the storage permission
 * request and the Write Settings dialog, and then checks that the dialog does not come back on a
 * second visit.
 */
package jalnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.bluejaysounds.jalnedor.R;

import jalnedor.basics.RingtoneMod;
import jalnedor.helps.HandlerFavFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StateTest {

    @Test
    public void listIsSavedOnPauseAndReloadedWithNamesFromResources() throws Exception {
        // Each test starts with a fresh application, so this file cannot be left over from another
        // test.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tttringtone.setting");
        assertFalse(saved.exists());
        ActivityController<? extends Activity> adjust = SetAsTest.setAs(Screens.main(), 2);
        // Only opening the set-as screen for item 2 has happened by now, and that is enough to
        // create the file.
        assertTrue(saved.exists());
        adjust.get().findViewById(R.id.setfavoritboxitem).performClick();
        // The favourite click is expected in the file only after pause, so the read below must
        // come after this call.
        adjust.pause();
        ArrayList<RingtoneMod> list = Saved.list();
        assertTrue(list.get(2).isInstallFavorite());

        // The stored name is overwritten here; the check against the main screen below shows that
        // the grid ignores it and uses the names from resources.
        list.get(0).setCustomizedName("Old name");
        Saved.write(list);
        HandlerFavFile handler = new HandlerFavFile(RuntimeEnvironment.getApplication());
        // The rewritten file still loads as exactly four entries, one per sound.
        assertEquals(4, handler.loadDataListFromFile_ring("tttringtone.setting").size());
        Activity main = Screens.main().get();
        assertEquals(Arrays.asList("Morning Bell", "Soft Chime", "Rising Tone", "Deep Pulse"), Screens.names(main));
        Screens.cell(main, 2).findViewById(R.id.ringtone_btn).performLongClick();
        Screens.choose("Manage favourite");
    }

    @Test
    public void setAsScreenAsksForStorageAndWriteSettingsOnlyOnce() {
        ActivityController<? extends Activity> adjust = SetAsTest.setAs(Screens.main(), 0);
        // Storage is the only permission requested through the runtime permission API; Write
        // Settings is asked for through the dialog instead.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(adjust.get()).getLastRequestedPermission().requestedPermissions));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Write Settings", shadowOf(ask).getTitle());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent settings; // the storage request was started too
        // Started-for-result intents are drained in order until the one for the Write Settings
        // screen appears.
        do {
            settings = shadowOf(adjust.get()).getNextStartedActivityForResult().intent;
        } while (!Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(settings.getAction()));
        // The settings intent must point at this app's own package, so the system opens the toggle
        // for this app.
        assertEquals("package:com.bluejaysounds.jalnedor", settings.getDataString());

        adjust.get().findViewById(R.id.backButton).performClick();
        // Clearing the recorded dialogs means that a null below can only mean the second set-as
        // screen showed none.
        ShadowAlertDialog.reset();
        SetAsTest.setAs(Screens.next(adjust), 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
