/*
 * These Robolectric tests cover the splash screen and the main grid. The first test walks the
 * splash through its stages: the image shows first, then the Continue button appears and the image
 * goes away, and pressing Continue finishes the splash and opens MajorActivity. The second test
 * tears the splash down at once and then waits, catching anything thrown on another thread. The
 * third test checks that each grid position joins the asset file and the resource name at the same
 * index.
 */
package jalnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bluejaysounds.jalnedor.R;

import jalnedor.basics.RingtoneMod;
import jalnedor.pages.InitialActivity;
import jalnedor.pages.MajorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashAndGridTest {

    @Test
    public void splashShowsAnimationThenContinueOpensMainGrid() throws Exception {
        ActivityController<? extends Activity> splash = Screens.start(Screens.launcher());
        Activity screen = splash.get();
        assertEquals(InitialActivity.class, screen.getClass());
        // Robolectric gives each test a fresh application, so both stored keys still read "0" here
        // on a first launch.
        assertEquals("0", ((InitialActivity) screen).read("jednptda"));
        assertEquals("0", ((InitialActivity) screen).read("perm"));
        View wrapper = screen.findViewById(R.id.splash_ll_rotation_wrapper);
        View image = screen.findViewById(R.id.splash_rotating_image);
        View continueButton = screen.findViewById(R.id.splash_continue_button);
        // The button starts hidden; the two waits below then check the order: the image is shown
        // while the button stays hidden, and later the button is shown once the image is GONE.
        assertEquals(View.INVISIBLE, continueButton.getVisibility());

        Screens.waitUntil(() -> image.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        assertEquals(View.INVISIBLE, continueButton.getVisibility());
        Screens.waitUntil(() -> continueButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, image.getVisibility());

        continueButton.performClick();
        // isFinishing shows that the click closes the splash itself rather than only starting the
        // next screen on top of it.
        assertTrue(screen.isFinishing());
        assertEquals(MajorActivity.class, Screens.next(splash).get().getClass());
    }

    @Test
    public void leavingTheSplashAtOnceLeavesItsTimerHarmless() throws Exception {
        // A one-element array lets the handler lambda, which can only capture effectively final
        // locals, record the throwable.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            Screens.start(Screens.launcher()).pause().stop().destroy();
            // This real 3.5 second wait gives any delayed splash task time to fire after destroy;
            // an exception it throws on another thread reaches the handler above.
            Thread.sleep(3500);
        } finally {
            // The handler is restored in finally so that a failure here does not leave later tests
            // with their crashes swallowed.
            Thread.setDefaultUncaughtExceptionHandler(host);
        }
        assertNull(crash[0]);
    }

    @Test
    public void gridPairsEachAudioFileWithTheNameAtItsIndex() throws Exception {
        Activity main = Screens.main().get();
        GridView grid = main.findViewById(R.id.main_view);
        String[] names = main.getResources().getStringArray(R.array.ringtone_sys_name_list);
        // The pairing depends on the order of list() matching the resource array: item 0 must hold
        // files[0] and names[0], item 1 must hold files[1] and names[1], and so on.
        String[] files = main.getAssets().list("musics");
        assertEquals(names.length, grid.getAdapter().getCount());
        // The activity's own counter must agree with both the adapter and the name array.
        assertEquals(names.length, ((MajorActivity) main).nmb_melodija);
        for (int i = 0; i < names.length; i++) {
            RingtoneMod sound = (RingtoneMod) grid.getAdapter().getItem(i);
            assertEquals(files[i], sound.getRingtoneFilename());
            assertEquals(names[i], sound.getCustomizedName());
            TextView shown = Screens.cell(main, i).findViewById(R.id.sounds_transparent_text);
            assertEquals(names[i], shown.getText().toString());
        }
    }
}
