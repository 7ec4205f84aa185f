/*
 * Checks the set-as screens that a cell's arrow opens, for both the main grid and the favourites
 * grid. The tests cover installing each sound type as a copy that is registered in MediaStore and
 * made the system default, uninstalling it, the stored default preferences, the favourite toggle,
 * and leaving the screen even when the ad shown on leaving fails. Storage and a fresh MediaStore
 * are set up before each test, and file, row and setting checks follow each click.
 */
package jalnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.bluejaysounds.jalnedor.R;
import com.sreckosounds.ads.InterstitialAdsListener;
import com.sreckosounds.ads.manager.AdsManager;

import jalnedor.pages.AdjustActivity;
import jalnedor.pages.AdjustFavActivity;
import jalnedor.pages.FavouriteActivity;
import jalnedor.pages.MajorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SetAsTest {
    /**
     * The MediaStore provider, whose last row is the one the latest install added.
     */
    private TableProvider media;

    @Before
    public void mountStorage() {
        media = Screens.media();
    }

    /** The set-as screen of a sound, opened by the arrow on its cell. */
    static ActivityController<? extends Activity> setAs(ActivityController<? extends Activity> grid, int position) {
        // The arrow button opens the set-as screen; Screens.next then starts it and stops the
        // grid.
        Screens.cell(grid.get(), position).findViewById(R.id.rstrelica_btn).performClick();
        return Screens.next(grid);
    }

    private static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Joined without a separator, so folder needs a slash at both ends: copy("/alarms/", "x.mp3")
     * is x.mp3 inside the alarms folder of external storage.
     */
    private static File copy(String folder, String file) {
        return new File(Environment.getExternalStorageDirectory() + folder + file);
    }

    private static String setting(Activity screen, String name) {
        return Settings.System.getString(screen.getContentResolver(), name);
    }

    @Test
    public void installsEachTypeAsDefaultThenUninstalls() {
        Activity adjust = setAs(Screens.main(), 1).get();
        assertEquals(AdjustActivity.class, adjust.getClass());
        String file = "02_soft_chime.mp3";
        // Each row pairs a clickable item with its label; in all the parallel arrays below, index
        // 0 is ringtone, 1 notification and 2 alarm.
        int[][] rows = {
            {R.id.setringtoneitem, R.id.textView1},
            {R.id.setnotificationitem, R.id.TextView02},
            {R.id.setalarmitem, R.id.TextView03}};
        String[] folders = {"/ringtones/", "/notifications/", "/alarms/"};
        String[] flags = {"is_ringtone", "is_notification", "is_alarm"};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        String[] removes = {"Remove ringtone", "Remove notification", "Remove alarm"};
        String[] installs = {"Set as ringtone", "Set as notification", "Set as alarm"};
        for (int type = 0; type < 3; type++) {
            TextView text = adjust.findViewById(rows[type][1]);
            assertEquals(installs[type], text.getText().toString());
            adjust.findViewById(rows[type][0]).performClick();
            // Installing copies on another thread, so the test waits until the label no longer
            // starts with Set before checking the file, the row and the setting.
            Screens.waitUntil(() -> !text.getText().toString().startsWith("Set"));
            assertEquals(removes[type], text.getText().toString());
            assertTrue(copy(folders[type], file).exists());
            ContentValues row = media.rows.get(media.rows.size() - 1);
            assertEquals(copy(folders[type], file).getAbsolutePath(), row.getAsString("_data"));
            assertEquals(Boolean.TRUE, row.getAsBoolean(flags[type]));
            // The system setting's uri must end with the _id of the newest row, which ties the
            // default to the copy just registered.
            assertTrue(setting(adjust, settings[type]).endsWith("/" + row.getAsString("_id")));
        }
        assertEquals(3, media.rows.size());

        // Removal is checked right after the click, with no wait, so it must finish on the main
        // thread: the label reverts, the ringtone copy is gone and one row fewer remains.
        adjust.findViewById(R.id.setringtoneitem).performClick();
        assertEquals("Set as ringtone", label(adjust, R.id.textView1));
        assertFalse(copy("/ringtones/", file).exists());
        assertEquals(2, media.rows.size());
    }

    @Test
    public void uninstallResetsTheStoredDefaultOnlyWhenItNamesThisFile() {
        // Morning Bell becomes the ringtone from its set-as screen, so the ringtone preference
        // names 01_morning_bell.mp3; Deep Pulse is then installed from the menu without becoming
        // the default.
        ActivityController<? extends Activity> adjust = setAs(Screens.main(), 0);
        adjust.get().findViewById(R.id.setringtoneitem).performClick();
        Screens.waitUntil(() -> label(adjust.get(), R.id.textView1).equals("Remove ringtone"));
        adjust.get().findViewById(R.id.backButton).performClick();
        ActivityController<? extends Activity> main = Screens.next(adjust);
        Screens.cell(main.get(), 3).findViewById(R.id.ringtone_btn).performLongClick();
        Screens.choose("Set as ringtone");
        Screens.answer("Make it the default ringtone?", false);

        ActivityController<? extends Activity> other = setAs(main, 3);
        // Removing Deep Pulse leaves the preference alone because it names another file; removing
        // Morning Bell afterwards resets it to tttccc.
        other.get().findViewById(R.id.setringtoneitem).performClick();
        assertFalse(copy("/ringtones/", "04_deep_pulse.mp3").exists());
        assertEquals("01_morning_bell.mp3",
                PreferenceManager.getDefaultSharedPreferences(other.get()).getString("ringtone", null));
        other.get().findViewById(R.id.backButton).performClick();
        Activity first = setAs(Screens.next(other), 0).get();
        first.findViewById(R.id.setringtoneitem).performClick();
        assertEquals("tttccc", PreferenceManager.getDefaultSharedPreferences(first).getString("ringtone", null));
    }

    @Test
    public void favouriteToggleAndBackReturnToTheGrid() {
        ActivityController<? extends Activity> adjust = setAs(Screens.main(), 2);
        // The favourite label flips at once; back finishes the screen and starts MajorActivity,
        // whose favourites list then holds Rising Tone only.
        assertEquals("Add to favourites", label(adjust.get(), R.id.TextView04));
        adjust.get().findViewById(R.id.setfavoritboxitem).performClick();
        assertEquals("Remove from favourites", label(adjust.get(), R.id.TextView04));
        adjust.get().onBackPressed();
        assertTrue(adjust.get().isFinishing());
        ActivityController<? extends Activity> main = Screens.next(adjust);
        assertEquals(MajorActivity.class, main.get().getClass());
        main.get().findViewById(R.id.favorbtn).performClick();
        assertEquals(Arrays.asList("Rising Tone"), Screens.names(Screens.next(main).get()));
    }

    @Test
    public void favouriteSetAsScreenWorksOnItsPositionInTheFavourites() {
        // Marking positions 0 and 2 puts Rising Tone at favourites index 1, so both the alarm copy
        // and the alarm preference must name 03_rising_tone.mp3.
        ActivityController<? extends Activity> adjust = setAs(Screens.favourites(0, 2), 1);
        assertEquals(AdjustFavActivity.class, adjust.get().getClass());
        adjust.get().findViewById(R.id.setalarmitem).performClick();
        Screens.waitUntil(() -> label(adjust.get(), R.id.TextView03).equals("Remove alarm"));
        assertTrue(copy("/alarms/", "03_rising_tone.mp3").exists());
        assertEquals("03_rising_tone.mp3",
                PreferenceManager.getDefaultSharedPreferences(adjust.get()).getString("alarm", null));

        // Unmarking the favourite and going back leaves Morning Bell as the only favourite.
        adjust.get().findViewById(R.id.setfavoritboxitem).performClick();
        adjust.get().findViewById(R.id.backButton).performClick();
        Activity favourites = Screens.next(adjust).get();
        assertEquals(FavouriteActivity.class, favourites.getClass());
        assertEquals(Arrays.asList("Morning Bell"), Screens.names(favourites));
    }

    /** The ad network failing to show the ad that leaving a set-as screen asks for. */
    @Implements(AdsManager.class)
    public static class FailingAds {
        /**
         * Replaces the static call on AdsManager so that it reports an error to the listener at
         * once and shows nothing.
         */
        @Implementation
        public static void showAdsLeavingSetAs(InterstitialAdsListener listener, Activity activity) {
            listener.onAdsError("0", "no fill");
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the ads manager package so that FailingAds
     * can take effect. With the ad failing, back on either set-as screen and the TextView55 click
     * must still lead back to the grid the screen came from.
     */
    @Test
    @Config(shadows = FailingAds.class, instrumentedPackages = "com.sreckosounds.ads.manager")
    public void backAndCancelLeaveTheSetAsScreensWhenTheAdFails() {
        ActivityController<? extends Activity> adjust = setAs(Screens.main(), 0);
        adjust.get().onBackPressed();
        assertEquals(MajorActivity.class, Screens.next(adjust).get().getClass());
        ActivityController<? extends Activity> favourite = setAs(Screens.favourites(0), 0);
        favourite.get().onBackPressed();
        ActivityController<? extends Activity> favourites = Screens.next(favourite);
        assertEquals(FavouriteActivity.class, favourites.get().getClass());
        favourite = setAs(favourites, 0);
        favourite.get().findViewById(R.id.TextView55).performClick();
        assertEquals(FavouriteActivity.class, Screens.next(favourite).get().getClass());
    }
}
