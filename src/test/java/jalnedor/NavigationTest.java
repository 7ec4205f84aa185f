/*
 * Checks how the screens lead to each other and how they are left: the bottom bar buttons, the
 * info screen with its privacy link and stored values, the exit dialog on the main screen, and the
 * banner's dependence on connectivity. Each step reads the intent the screen started and starts it
 * through Screens.next, as the system would, so the screen left behind is paused and stopped
 * first.
 */
package jalnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bluejaysounds.jalnedor.R;

import jalnedor.pages.FavouriteActivity;
import jalnedor.pages.InfoActivity;
import jalnedor.pages.MajorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Checks the share and more-apps buttons, then presses the button with that id. */
    private static ActivityController<? extends Activity> bar(ActivityController<? extends Activity> screen, int button) {
        Activity activity = screen.get();
        activity.findViewById(R.id.sharebtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_text_prefix) + activity.getString(R.string.share_text_content),
                share.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.moreappsButton).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(activity.getString(R.string.option_menu_more_link), more.getDataString());
        activity.findViewById(button).performClick();
        return Screens.next(screen);
    }

    @Test
    public void bottomBarLeadsBetweenTheScreens() {
        ActivityController<? extends Activity> main = Screens.main();
        // Home on the main screen still starts MajorActivity, with FLAG_ACTIVITY_SINGLE_TOP as its
        // only flag.
        main.get().findViewById(R.id.homeButton).performClick();
        Intent home = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MajorActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());

        ActivityController<? extends Activity> favourites = bar(main, R.id.favorbtn);
        assertEquals(FavouriteActivity.class, favourites.get().getClass());
        // Favourites pressed on the favourites screen must start nothing.
        favourites.get().findViewById(R.id.favorbtn).performClick();
        assertNull(shadowOf(favourites.get()).getNextStartedActivity());
        ActivityController<? extends Activity> info = bar(favourites, R.id.infoButton);
        assertEquals(InfoActivity.class, info.get().getClass());
        ActivityController<? extends Activity> favouritesAgain = bar(info, R.id.favorbtn);
        assertEquals(FavouriteActivity.class, favouritesAgain.get().getClass());
        assertEquals(MajorActivity.class, bar(favouritesAgain, R.id.homeButton).get().getClass());
        // A new main screen, since bar left the first one stopped.
        ActivityController<? extends Activity> main2 = Screens.main();
        assertEquals(InfoActivity.class, bar(main2, R.id.infoButton).get().getClass());
    }

    @Test
    public void infoScreenLinksThePrivacyPolicyAndGoesBackToMain() throws Exception {
        ActivityController<? extends Activity> main = Screens.main();
        main.get().findViewById(R.id.infoButton).performClick();
        ActivityController<? extends Activity> info = Screens.next(main);
        TextView privacy = info.get().findViewById(R.id.textView9);
        assertTrue(privacy.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        assertEquals("https://example.com/privacy", links[0].getURL());
        info.get().findViewById(R.id.homeButton).performClick();
        assertEquals(MajorActivity.class.getName(), shadowOf(info.get()).getNextStartedActivity().getComponent().getClassName());

        InfoActivity screen = (InfoActivity) info.get();
        // The empty string is read back on a daemon thread with a two-second limit, so a read that
        // blocks on empty content fails the test instead of hanging the run.
        screen.write("", "prominf1p");
        FutureTask<String> empty = new FutureTask<>(() -> screen.read("prominf1p"));
        Thread reader = new Thread(empty);
        reader.setDaemon(true);
        reader.start();
        assertEquals("", empty.get(2, TimeUnit.SECONDS));

        // Leaving info by back must store "1" under sokfile and start the main screen.
        screen.onBackPressed();
        assertEquals("1", screen.read("sokfile"));
        assertEquals(MajorActivity.class, Screens.next(info).get().getClass());
    }

    @Test
    public void backOnMainAsksOnceBeforeExit() {
        Activity main = Screens.main().get();
        main.onBackPressed();
        // Idling for 600 ms also runs delayed posts, so a count of one proves that a single back
        // press shows exactly one exit dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage());
        // No keeps the app open; a second back press answered with Yes must finish it.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Screens.answer("Are you sure you want to exit?", true);
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerShowsOnlineAndHidesOffline() {
        // HostSetup reports Wi-Fi as connected for every run, so the banner shows; after
        // setOnline(false), a newly launched main screen must hide it as GONE.
        assertEquals(View.VISIBLE, Screens.main().get().findViewById(R.id.adView1).getVisibility());
        HostSetup.setOnline(false);
        assertEquals(View.GONE, Screens.main().get().findViewById(R.id.adView1).getVisibility());
    }
}
