/*
 * Plays audio bundled under the app's "musics/" assets folder for the main screen, reaching the
 * assets through the MajorActivity given to the constructor. setFiletoPlay stores the file name.
 * play_org and play run the same steps: release any previous player, open the asset as a file
 * descriptor, prepare a new MediaPlayer synchronously, save its duration and start it.
 * pripremaresur prepares without starting and returns the duration. pause1, start1, release1,
 * isPlaying and stop all act on the single mp field, so they affect only the most recently created
 * player, and stop also clears the file name, so a later play needs setFiletoPlay first.
 */
package jalnedor.multimedia;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import jalnedor.pages.MajorActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class PlayerRingtone {
    
    private MajorActivity mainRef;
    private MediaPlayer mp;
    private String ringtoneFile;
    AssetManager am;
    /**
     * Listing of "musics/", built once on the first checkIfInAssets call and reused afterwards.
     */
    List<String> mapList = null;
    /**
     * Milliseconds reported by getDuration in play or play_org; stays 0 until one of them prepares
     * a file.
     */
    private int trajanje_ms;
    
    public PlayerRingtone(MajorActivity  reference){
        this.mainRef = reference;
    }
    
    /**
     * Compares the exact name, e.g. "a.mp3", against the cached folder listing; no path prefix is
     * expected.
     */
    public boolean checkIfInAssets(String filename){
        boolean ifContains = false;
        if(mapList == null){
            am = this.mainRef.getAssets();
            try {
                mapList = Arrays.asList(am.list("musics/"));
            }
            catch (IOException e) { }                
        }
        ifContains = mapList.contains(filename);
        return ifContains;
    }
    
    /**
     * Lists the parent folder of the path (the asset root when there is none) and looks for the
     * last path segment there; an IOException is reported as false.
     */
    private static boolean assetExists(AssetManager assetManager, String path) {
        try {
            File file = new File(path);
            String parent = file.getParent();
            if (parent == null) parent = "";
            String filename = file.getName();
            String[] assets = assetManager.list(parent);
            if (assets != null && assets.length > 0) {
                for (String asset : assets) {
                    if (filename.equals(asset)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {}
        return false;
}
    public void play_org() {
        if (ringtoneFile != null) {
            try{
                if (mp != null) mp.release();
                mp = new MediaPlayer();
                // openFd yields an offset and length into the package file, which setDataSource
                // needs in order to read only this asset's bytes.
                AssetFileDescriptor descriptor = this.mainRef.getAssets().openFd("musics/"+ringtoneFile);
                mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mp.prepare();
                trajanje_ms=mp.getDuration();
                mp.start();
            }
        catch(IOException e){
            e.printStackTrace();
        }
    }
  }
    public void play() {
        if (ringtoneFile != null) {
            try{
                // The previous player, if any, is released before a new one replaces mp.
                if (mp != null) mp.release();
                mp = new MediaPlayer();
                AssetFileDescriptor descriptor = this.mainRef.getAssets().openFd("musics/"+ringtoneFile);
                mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                // Synchronous prepare on the calling thread; the duration read next is only valid
                // once this has returned.
                mp.prepare();
                trajanje_ms=mp.getDuration();
                mp.start();
            }
        catch(IOException e){
            // A missing or unreadable asset is only printed, and nothing starts playing.
            e.printStackTrace();
        }
    }
  }
    
    public void stop() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
            ringtoneFile = null;
        }
    }
    
    /**
     * Reports false when no player has been created or after stop.
     */
    public boolean isPlaying() {
        if (mp != null) {
            return mp.isPlaying();
        }
        return false;
    }
    
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }
    
    public void setFiletoPlay(String file) {
        ringtoneFile = file;        
    }
    
     public void pause1() {
            mp.pause();  
    }
     
    public void start1() {
            mp.start();  
    }
    
     public void release1() {
        
            mp.release();
      }
     
    public int get_trajanje_ms2() {
    return(trajanje_ms);
}
    // Prepares a new player for the current file and returns its duration.
    public int pripremaresur() {
         if (ringtoneFile != null) {
            try{
                if (mp != null) mp.release();
                mp = new MediaPlayer();
                AssetFileDescriptor descriptor = this.mainRef.getAssets().openFd("musics/"+ringtoneFile);
                mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mp.prepare();
                mp.getDuration();
            }
        catch(IOException e){
            e.printStackTrace();
        }
    }
         return (mp.getDuration());
        
    }

}
