package jalnedor.helps;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Registers an installed copy of a sound in MediaStore, makes it a system default, and removes it
 * again once its file is deleted.
 */
public class RingtoneHelper {
    private Context context;

    public RingtoneHelper(Context context) {
        this.context = context;
    }

    /**
     * Registers the file at path (already copied there) as a ringtone, notification or alarm of
     * the given RingtoneManager type, replacing any older row for the same path, and returns the
     * new row's uri, or null when MediaStore refused it.
     */
    public String prepareDefaultRingtone(String path, int type, String title) {
        File file = new File(path);
        // Picks the internal or external MediaStore table from the path. The delete and the insert
        // below must use the same table.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Drops any older row for this exact path first, so installing the same file again leaves
        // one row, not two.
        context.getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=?",
                new String[] { file.getAbsolutePath() });

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        // Read after the copy is written. File.length() gives 0 if the file is missing.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Only the flag that matches type is true. A ringtone row is therefore never also marked
        // as a notification or an alarm.
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        Uri newUri = context.getContentResolver().insert(contentUri, values);
        return newUri == null ? null : newUri.toString();
    }

    /**
     * A null uri, such as one refused by prepareDefaultRingtone, leaves the current system default
     * unchanged.
     */
    public void setDefaultRingtone(int type, String uri) {
        if (uri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(context, type, Uri.parse(uri));
        }
    }

    /** Removes the MediaStore row of a deleted copy, so it is no longer a system sound. */
    public void unSetDefaultRingtone(String uri) {
        if (uri != null) {
            context.getContentResolver().delete(Uri.parse(uri), null, null);
        }
    }
}
