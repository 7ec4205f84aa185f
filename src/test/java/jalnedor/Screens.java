package jalnedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

import com.bluejaysounds.jalnedor.R;

import jalnedor.basics.RingtoneMod;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app's screens in Robolectric the way the system hands them on. */
final class Screens {

    private Screens() {
    }

    /** Mounted external storage and the MediaStore provider of the host. */
    static TableProvider media() {
        // Mounted so that the app sees external storage as writable when it copies sounds there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers a fresh TableProvider under the authority, replacing any earlier one. Tests
        // read the rows of the returned instance.
        return Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
    }

    /** The contacts provider of the host. */
    static TableProvider contacts() {
        return Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
    }

    /** The launcher activity's intent, as the package manager finds it in the manifest. */
    static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        // Follows the manifest's launcher activity, so the test starts wherever the manifest
        // points.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Launches the splash (it seeds its flag files) and presses Continue, as a user would. */
    static ActivityController<? extends Activity> main() {
        ActivityController<? extends Activity> splash = start(launcher());
        splash.get().findViewById(R.id.splash_continue_button).performClick();
        // Continue starts the main grid.
        return next(splash);
    }

    /** The favourites screen, after the main grid's long-press menu marked these sounds. */
    static ActivityController<? extends Activity> favourites(int... positions) {
        ActivityController<? extends Activity> main = main();
        for (int position : positions) {
            cell(main.get(), position).findViewById(R.id.ringtone_btn).performLongClick();
            choose("Add to favourites");
        }
        main.get().findViewById(R.id.favorbtn).performClick();
        return next(main);
    }

    static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // The screen is started with the same intent, so its extras reach the new activity.
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible.
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that from asked for, pausing from first as the system does. */
    static ActivityController<? extends Activity> next(ActivityController<? extends Activity> from) {
        // Each started intent can be taken only once. A screen that started nothing yields null
        // here, and start then fails with a NullPointerException.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        // The order mirrors the system: the old screen pauses before the new one starts and stops
        // after it.
        from.pause();
        ActivityController<? extends Activity> to = start(intent);
        from.stop();
        return to;
    }

    /** The names that the screen's grid holds. */
    static List<String> names(Activity screen) {
        Adapter sounds = ((GridView) screen.findViewById(R.id.main_view)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < sounds.getCount(); i++) {
            names.add(((RingtoneMod) sounds.getItem(i)).getCustomizedName());
        }
        return names;
    }

    /** The cell view at position of the screen's grid. */
    static View cell(Activity screen, int position) {
        // Pending layout runs first so the grid has its children. getChildAt counts only laid-out
        // cells, so position must be on screen.
        idle();
        return ((GridView) screen.findViewById(R.id.main_view)).getChildAt(position);
    }

    /** Picks the item with that title in the open menu dialog. */
    static void choose(String title) {
        Adapter items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // The menu dialog's adapter holds MenuItem objects, so the match is made on each
            // item's title.
            if (title.equals(((MenuItem) items.getItem(i)).getTitle().toString())) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
                idle();
                return;
            }
        }
        // A missing title fails the test at once instead of doing nothing.
        throw new AssertionError("no menu item " + title);
    }

    /** Waits for the dialog with that message and presses Yes or No. */
    static void answer(String message, boolean yes) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (up to 10 s) for work that the app does on its own threads. */
    static void waitUntil(BooleanSupplier done) {
        // Polls every 20 ms and idles the main looper each round, so results posted from
        // background threads are applied. The 10 s limit counts sleeps, not wall-clock time.
        for (int waited = 0; !done.getAsBoolean(); waited += 20) {
            if (waited > 10000) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
