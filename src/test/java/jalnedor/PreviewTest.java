/*
 * Checks the preview player of both grids. A tap on a cell plays its sound and swaps the cell's
 * image to its pressed drawable; a second tap, or the end of the sound, stops it and restores the
 * normal drawable. The grid's adapter owns the player, so the helpers reach it through whichever
 * adapter type the grid uses.
 */
package jalnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.bluejaysounds.jalnedor.R;

import jalnedor.synhro.AdapterButton;
import jalnedor.synhro.AdapterFavButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * Taps the transparent text over the cell, not the image, because a long press on the image
     * opens the menu instead.
     */
    private static void tap(Activity screen, int position) {
        Screens.cell(screen, position).findViewById(R.id.sounds_transparent_text).performClick();
    }

    /**
     * Returns the resource id that the cell's current drawable was created from, so images compare
     * as plain ints.
     */
    private static int image(Activity screen, int position) {
        ImageView image = Screens.cell(screen, position).findViewById(R.id.ringtone_btn);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * The main grid uses AdapterButton and the favourites grid AdapterFavButton; any other adapter
     * fails the cast.
     */
    private static boolean playing(Activity screen) {
        Object adapter = ((GridView) screen.findViewById(R.id.main_view)).getAdapter();
        return adapter instanceof AdapterButton ? ((AdapterButton) adapter).getRingtonePlayer().isPlaying()
                : ((AdapterFavButton) adapter).getRingtonePlayer().isPlaying();
    }

    /** Tells the grid's adapter that the window lost focus. */
    private static void focusLost(Activity screen) {
        Object adapter = ((GridView) screen.findViewById(R.id.main_view)).getAdapter();
        if (adapter instanceof AdapterButton) {
            ((AdapterButton) adapter).onWindowFocusChanged(false);
        } else {
            ((AdapterFavButton) adapter).onWindowFocusChanged(false);
        }
    }

    /** Tapping the cell at position starts its sound and shows it pressed; tapping it again stops. */
    private static void playsAndStops(Activity grid, int position, int pressed, int normal) {
        assertEquals(normal, image(grid, position));
        tap(grid, position);
        assertTrue(playing(grid));
        assertEquals(pressed, image(grid, position));
        // Losing window focus must not stop the preview.
        focusLost(grid);
        assertTrue(playing(grid));
        tap(grid, position);
        assertFalse(playing(grid));
        assertEquals(normal, image(grid, position));
    }

    @Test
    public void tapPlaysTapAgainStops() {
        playsAndStops(Screens.main().get(), 0, R.drawable.pressed_1, R.drawable.normal_1);
    }

    @Test
    public void tapAnotherSwitchesThenStopsByItselfAfterTheSound() {
        // Tapping a second cell moves the preview: cell 0 goes back to normal_1 while cell 2 shows
        // pressed_3. Idling the looper for SOUND_MS, the 2000 ms length HostSetup gives every
        // sound, lets the completion fire and restore normal_3.
        Activity main = Screens.main().get();
        tap(main, 0);
        tap(main, 2);
        assertTrue(playing(main));
        assertEquals(R.drawable.normal_1, image(main, 0));
        assertEquals(R.drawable.pressed_3, image(main, 2));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HostSetup.SOUND_MS));
        assertFalse(playing(main));
        assertEquals(R.drawable.normal_3, image(main, 2));
    }

    @Test
    public void favouritesGridPlaysAndStops() {
        // The drawables follow the full-list position: favourites index 1 is full position 3, so
        // that cell uses pressed_4 and normal_4.
        playsAndStops(Screens.favourites(1, 3).get(), 1, R.drawable.pressed_4, R.drawable.normal_4);
    }
}
