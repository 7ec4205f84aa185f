/*
 * Drives the long-press menus of both grids, the contact picker on the set-as screens and the
 * set-as options menu end to end, through Screens' helpers that press cells, pick menu items and
 * answer dialogs. Before each test, external storage is mounted and a fresh table-backed
 * MediaStore is registered. The tests then check results where a phone would hold them: copied
 * files, MediaStore rows, Settings.System defaults, a contact's custom ringtone, toasts and the
 * saved list.
 */
package jalnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import com.bluejaysounds.jalnedor.R;

import jalnedor.basics.RingtoneMod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /**
     * The MediaStore provider registered before each test; its rows list holds inserts in order,
     * so rows.get(0) is the first sound the app registered.
     */
    private TableProvider media;

    /**
     * Runs before every test, so no screen starts without mounted storage and a MediaStore to
     * write into.
     */
    @Before
    public void mountStorage() {
        media = Screens.media();
    }

    /**
     * Long-pressing the cell's image opens the menu dialog that Screens.choose then reads;
     * Screens.cell idles the main looper first so the grid has laid out its children.
     */
    private static void longPress(Activity grid, int position) {
        Screens.cell(grid, position).findViewById(R.id.ringtone_btn).performLongClick();
    }

    /**
     * Position 1 is Soft Chime, installed as 02_soft_chime.mp3; the default notification uri is
     * tied to the inserted row because its last path segment must equal that row's _id.
     */
    @Test
    public void mainGridLongPressInstallsAsksForDefaultAndAddsFavourite() {
        ActivityController<? extends Activity> main = Screens.main();
        longPress(main.get(), 1);
        Screens.choose("Set as notification");
        Screens.answer("Make it the default notification sound?", true);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "notifications/02_soft_chime.mp3").exists());
        String uri = Settings.System.getString(main.get().getContentResolver(), Settings.System.NOTIFICATION_SOUND);
        assertEquals(media.rows.get(0).getAsString("_id"), Uri.parse(uri).getLastPathSegment());

        // The sound is now installed, so its menu offers Manage notification instead of Set as
        // notification, and asking for the default again only shows a toast.
        longPress(main.get(), 1);
        Screens.choose("Manage notification");
        Screens.choose("Make default notification");
        assertEquals("Already the default notification sound", ShadowToast.getTextOfLatestToast());

        // Only position 2 was added to favourites, so the favourites grid holds Rising Tone alone
        // even though Soft Chime is installed.
        longPress(main.get(), 2);
        Screens.choose("Add to favourites");
        main.get().findViewById(R.id.favorbtn).performClick();
        assertEquals(Arrays.asList("Rising Tone"), Screens.names(Screens.next(main).get()));
    }

    /**
     * Marking positions 1 and 3 puts Soft Chime at favourites index 0 and Deep Pulse at index 1,
     * so the changes made here must land at full-list indexes 1 and 3 of the saved list.
     */
    @Test
    public void favouritesGridLongPressActsOnTheFavouriteAndSavesItAtItsPlace() throws Exception {
        ActivityController<? extends Activity> favourites = Screens.favourites(1, 3);
        assertEquals(Arrays.asList("Soft Chime", "Deep Pulse"), Screens.names(favourites.get()));
        longPress(favourites.get(), 1);
        Screens.choose("Set as alarm");
        Screens.answer("Make it the default alarm?", false);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "alarms/04_deep_pulse.mp3").exists());
        longPress(favourites.get(), 0);
        Screens.choose("Manage favourite");
        Screens.choose("Remove from favourites");

        // The saved list is read only after Screens.next has paused and stopped the favourites
        // screen, so anything the screens write on pausing or stopping is already in the file.
        favourites.get().findViewById(R.id.homeButton).performClick();
        Screens.next(favourites);
        List<RingtoneMod> saved = Saved.list();
        // Only the first four sounds are checked; index 3 must be Deep Pulse, as the file name
        // assertion below confirms.
        boolean[] alarms = new boolean[4];
        boolean[] favourite = new boolean[4];
        for (int i = 0; i < 4; i++) {
            alarms[i] = saved.get(i).isInstallAlarm();
            favourite[i] = saved.get(i).isInstallFavorite();
        }
        assertTrue(Arrays.equals(new boolean[] {false, false, false, true}, alarms));
        assertTrue(Arrays.equals(new boolean[] {false, false, false, true}, favourite));
        assertEquals("04_deep_pulse.mp3", saved.get(3).getRingtoneFilename());
    }

    /** A contact named Ana in the host's contacts provider. */
    private static Uri ana(TableProvider contacts) {
        // TableProvider gives the row an id, which ContentUris.parseId later reads back from the
        // returned uri.
        ContentValues ana = new ContentValues();
        ana.put(ContactsContract.Contacts.DISPLAY_NAME, "Ana");
        return contacts.insert(ContactsContract.Contacts.CONTENT_URI, ana);
    }

    /** Presses "set for a contact" on the set-as screen and picks that contact. */
    private static void pickContact(Activity adjust, Uri contact) {
        // Answers the pick request as the contacts app would: it checks that the screen asked to
        // pick from Contacts.CONTENT_URI, then returns RESULT_OK with the contact's uri.
        adjust.findViewById(R.id.setcontactitem).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(adjust).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        shadowOf(adjust).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
    }

    @Test
    public void contactPickedOnTheSetAsScreenGetsTheSoundAsItsRingtone() {
        // Rising Tone's copy lands under Ringtones/ and is registered as a ringtone, and Ana's
        // CUSTOM_RINGTONE must point at that row's _id.
        TableProvider contacts = Screens.contacts();
        Uri contact = ana(contacts);
        pickContact(SetAsTest.setAs(Screens.main(), 2).get(), contact);

        File copy = new File(Environment.getExternalStorageDirectory(), "Ringtones/03_rising_tone.mp3");
        assertTrue(copy.exists());
        ContentValues sound = media.rows.get(0);
        assertEquals(copy.getAbsolutePath(), sound.getAsString("_data"));
        assertEquals(Boolean.TRUE, sound.getAsBoolean("is_ringtone"));
        String ringtone = contacts.row(ContentUris.parseId(contact)).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE);
        assertEquals(sound.getAsString("_id"), Uri.parse(ringtone).getLastPathSegment());
        assertEquals("Ringtone set for the contact", ShadowToast.getTextOfLatestToast());
    }

    /** A MediaStore that refuses every new row. */
    public static class RefusingMedia extends TableProvider {
        /**
         * Because insert returns null, RingtoneHelper.prepareDefaultRingtone yields null for every
         * sound.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Test
    public void contactKeepsItsRingtoneWhenMediaStoreRefusesTheSound() {
        // Registered for the same authority after @Before has run, so the refusing provider takes
        // the place of the table-backed one for this test.
        Robolectric.setupContentProvider(RefusingMedia.class, MediaStore.AUTHORITY);
        TableProvider contacts = Screens.contacts();
        Uri contact = ana(contacts);
        pickContact(SetAsTest.setAs(Screens.main(), 2).get(), contact);
        // The set-as screens of both the main grid and the favourites grid are tried, and neither
        // may change the contact or show the success toast.
        pickContact(SetAsTest.setAs(Screens.favourites(0), 0).get(), contact);
        assertNull(contacts.row(ContentUris.parseId(contact)).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertFalse(ShadowToast.showedToast("Ringtone set for the contact"));
    }

    @Test
    public void favouriteSetAsScreenOptionsMenu() {
        ActivityController<? extends Activity> adjust = SetAsTest.setAs(Screens.favourites(0), 0);
        Activity screen = adjust.get();
        screen.findViewById(R.id.setalarmitem).performClick();
        File alarm = new File(Environment.getExternalStorageDirectory(), "alarms/01_morning_bell.mp3");
        // waitUntil covers the copy made off the main thread; the idle after it runs whatever the
        // screen posted back before the menu is used.
        Screens.waitUntil(alarm::exists);
        Screens.idle();

        // Uninstall all must delete the copy, empty MediaStore and set the alarm preference to
        // tttccc.
        shadowOf(screen).clickMenuItem(R.id.menu_uninstall_all);
        assertFalse(alarm.exists());
        assertTrue(media.rows.isEmpty());
        assertEquals("tttccc", PreferenceManager.getDefaultSharedPreferences(screen).getString("alarm", null));
        assertEquals("All sounds removed", ShadowToast.getTextOfLatestToast());

        // links[i] and targets[i] pair each menu item with the string resource its ACTION_VIEW
        // intent must carry.
        int[] links = {R.id.menu_like, R.id.menu_rate, R.id.menu_more};
        int[] targets = {R.string.option_menu_like_link, R.string.option_menu_rate_link, R.string.option_menu_more_link};
        for (int i = 0; i < links.length; i++) {
            shadowOf(screen).clickMenuItem(links[i]);
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(screen.getString(targets[i]), view.getDataString());
        }
        shadowOf(screen).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Quit finishes the screen without starting another one.
        shadowOf(screen).clickMenuItem(R.id.menu_quit);
        assertTrue(screen.isFinishing());
    }
}
