package jalnedor;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bluejaysounds.jalnedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in Robolectric as a launcher would: the launcher activity that the package
 * manager finds in the manifest, the splash run to its end, Continue pressed; then prints the main
 * screen. Run it alone: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ActivityController<? extends Activity> splash = Screens.start(Screens.launcher());
        View continueButton = splash.get().findViewById(R.id.splash_continue_button);
        // Continue can only be pressed once the splash shows it.
        Screens.waitUntil(() -> continueButton.getVisibility() == View.VISIBLE);
        continueButton.performClick();
        Activity main = Screens.next(splash).get();
        System.out.println("Screen: " + main.getClass().getName());
        GridView grid = main.findViewById(R.id.main_view);
        // Only cells the grid has laid out are children, so a long list prints just those.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.sounds_transparent_text);
            System.out.println("  " + name.getText());
        }
    }
}
