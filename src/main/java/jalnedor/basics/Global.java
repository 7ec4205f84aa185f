package jalnedor.basics;

import android.app.Application;

/**
 * The application object, registered as android:name in the manifest; the screens cast
 * getApplication() to it.
 */
public class Global extends Application {
}
