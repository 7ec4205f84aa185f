/*
 * Copies bundled files from the "musics" asset folder into a destination directory, deletes such
 * copies, and saves or loads lists of RingtoneMod objects with Java serialization in the app's
 * private file storage. Every operation goes through the Context given to the constructor, which
 * supplies both the AssetManager and the private file streams. Errors are printed rather than
 * thrown: copy and save return quietly, and both loaders return null. A list written by
 * saveDataListToFile can be read back by either loader, the second keeping at most 39 entries.
 */
package jalnedor.helps;

import android.content.Context;
import android.content.res.AssetManager;

import jalnedor.basics.RingtoneMod;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class HandlerFavFile {
    private Context context;

    public HandlerFavFile(Context context) {
        this.context = context;
    }

    private static boolean assetExists(AssetManager assets, String filename) {
        try {
            File file = new File(filename);
            String dir = file.getParent();
            if (dir == null) dir = "";
            String fname = file.getName();
            String[] contents = assets.list(dir);
            if (contents != null && contents.length > 0) {
                for (String content : contents) {
                    if (fname.equals(content)) return true;
                }
            }
        } catch (final IOException ex) {
            return false;
        }
        return false;
    }

    /**
     * Copy 1 file tu assets/musics vao dest
     * */
    public void copyFileToDest(String filename, String destPath) {
        AssetManager assetManager = context.getAssets();
        System.out.println("destPath: "+destPath+filename);
        // destPath and filename are joined with no separator, so destPath must end with one, for
        // example "/dir/" plus "a.mp3" gives "/dir/a.mp3". All three streams close automatically
        // when the block exits, and any IOException is only printed.
        try (FileOutputStream fileOutputStream = new FileOutputStream(destPath + filename);
             InputStream inputStream = assetManager.open("musics/"+filename);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream)) {
            // Copies one byte per read call until -1 marks the end of the asset. The buffered
            // wrapper keeps each call from going straight to the asset stream.
            for(int data = bufferedInputStream.read(); data != -1; data = bufferedInputStream.read()){
                fileOutputStream.write(data);
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Xoa 1 file trong dest
     * */
    public boolean removeFileFromDest(String destPath, String filename){
        // Uses the same plain concatenation as the copy method. It returns false both when no such
        // file exists and when deletion fails.
        File file = new File(destPath+filename);
        if(file.exists()) return file.delete();
        return false;
    }

    /**
     * Save danh sach cac ring vao file fileName
     * */
    public void saveDataListToFile(ArrayList<RingtoneMod> file_save, String fileName) {
        try {
            // MODE_PRIVATE replaces any existing file with this name. Every element of the list
            // must be Serializable, or writeObject fails and the exception is only printed.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(file_save);
            fos.close();
            oos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Load lai danh sach ringtone tu file
    @SuppressWarnings("unchecked")
    public ArrayList<RingtoneMod> loadDataListFromFile(String fileName) {
        // A missing file, a corrupt stream or an unknown class all fall through to the null
        // return, so callers must check for null.
        try (FileInputStream fis = context.openFileInput(fileName);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            return (ArrayList<RingtoneMod>) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after one of the exceptions above has been printed.
        return null;
    }

    // Load lai danh sach ringtone tu file, chi lay 39 phan tu dau
    @SuppressWarnings("unchecked")
    public ArrayList<RingtoneMod> loadDataListFromFile_ring(String fileName) {
        try (FileInputStream fis = context.openFileInput(fileName);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            ArrayList<RingtoneMod> savedList = (ArrayList<RingtoneMod>) ois.readObject();
            // A file with fewer than 39 entries gives all of them; copying into a new list keeps
            // the result independent of the deserialized one.
            return new ArrayList<RingtoneMod>(savedList.subList(0,Math.min(39, savedList.size())));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null in the same failure cases as the full loader.
        return null;
    }
}
