/*
 * Plays audio bundled under the app's "musics/" assets folder for the favourites screen, using the
 * FavouriteActivity given to the constructor only to reach its AssetManager. A caller names the
 * file with setFiletoPlay. Then play or pripremaresur builds a fresh MediaPlayer from an asset
 * file descriptor and prepares it synchronously, and play also records the duration and starts it.
 * All control methods share the one mediaPlayer field, so pause1, start1 and release1 act on
 * whichever player was made last. stop releases that player and clears the file name, so play does
 * nothing until setFiletoPlay is called again.
 */
package jalnedor.multimedia;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import jalnedor.pages.FavouriteActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class PlayerFavRingtone  {
    
    private FavouriteActivity favRef;
    private MediaPlayer mediaPlayer;
    private String ringtoneFile;
    AssetManager am;
    /**
     * Names listed under "musics/", fetched on the first checkIfInAssets call and reused for every
     * later one.
     */
    List<String> mapList = null;
    /**
     * Duration in milliseconds, set by play; pripremaresur returns its duration instead of storing
     * it here.
     */
    private int trajanje_ms;
    
    public PlayerFavRingtone(FavouriteActivity  reference){
        this.favRef = reference;
    }
    
    /**
     * Matches the bare file name against the folder listing, so "a.mp3" can match while
     * "musics/a.mp3" never does.
     */
    public boolean checkIfInAssets(String filename){
        boolean ifContains = false;
        if(mapList == null){
            am = this.favRef.getAssets();
            try {
                mapList = Arrays.asList(am.list("musics/"));
            }
            catch (IOException e) { }                
        }
        ifContains = mapList.contains(filename);
        return ifContains;
    }
    
    /**
     * Splits the path into folder and name, e.g. "musics/a.mp3" lists "musics" and looks for
     * "a.mp3"; a name with no folder lists the asset root, and an IOException yields false.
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
    
    public void play() {
        if (ringtoneFile != null) {
            try{
                // The player already held, if any, is released before a new one is made.
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor descriptor = this.favRef.getAssets().openFd("musics/"+ringtoneFile);
                // The start offset and length locate the asset's bytes inside the package file, so
                // all three values are passed rather than the descriptor alone.
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                // prepare blocks the calling thread until the data is ready, and the duration read
                // next is only meaningful after it returns.
                mediaPlayer.prepare();
                trajanje_ms=mediaPlayer.getDuration();
                mediaPlayer.start();
            }
        catch(IOException e){
            e.printStackTrace();
        }
    }
  }
    
    /**
     * Does nothing when no player exists; otherwise it also clears the chosen file.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            ringtoneFile = null;
        }
    }
    
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }
    
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }
    
    public void setFiletoPlay(String file) {
        ringtoneFile = file;        
    }
    
     public void pause1() {
            mediaPlayer.pause();  
    }
     
    public void start1() {
            mediaPlayer.start();  
    }
    
     public void release1() {
        
            mediaPlayer.release();
      }
     
    public int get_trajanje_ms2() {
    return(trajanje_ms);
}
    // Prepares a new player for the current file and returns its duration.
    public int pripremaresur() {
         if (ringtoneFile != null) {
            try{
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor descriptor = this.favRef.getAssets().openFd("musics/"+ringtoneFile);
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                mediaPlayer.prepare();
                mediaPlayer.getDuration();
            }
        catch(IOException e){
            e.printStackTrace();
        }
    }
         return (mediaPlayer.getDuration());
        
    }

}
