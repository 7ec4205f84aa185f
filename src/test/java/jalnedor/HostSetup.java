package jalnedor;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's parts for every run, as a phone has them: the media decoder knows each sound's
 * length, and Wi-Fi is connected (NetworkInfo with its type name, which the screens read).
 */
public class HostSetup implements TestEnvironmentLifecyclePlugin {
    /**
     * Length in ms that every sound reports. PreviewTest idles the looper this long to see a sound
     * end by itself.
     */
    static final int SOUND_MS = 2000;

    @Override
    public void onSetupApplicationState() {
        // Every data source gets the same length and no preparation delay, so playback starts as
        // soon as it is asked for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        setOnline(true);
    }

    static void setOnline(boolean online) {
        // The shadow keeps its networks in static state, so any instance sets them.
        ShadowConnectivityManager network = new ShadowConnectivityManager();
        // The connected argument sets both isAvailable and isConnected below.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", online));
        // Mobile is always down, so setOnline(false) leaves no network at all.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
    }

    private static NetworkInfo networkInfo(int type, String name, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED
                : DetailedState.DISCONNECTED, type, 0, connected, connected);
        // The factory takes no type name, so it is set by reflection.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }
}
