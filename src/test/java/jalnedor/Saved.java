/*
 * Goes through the application's private files with Java object streams, so each read returns new
 * RingtoneMod copies, never the objects a screen holds.
 */
package jalnedor;

import jalnedor.basics.RingtoneMod;

import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/** Reads and writes the list that the screens save in tttringtone.setting. */
final class Saved {
    private static final String FILE = "tttringtone.setting";

    private Saved() {
    }

    @SuppressWarnings("unchecked")
    static ArrayList<RingtoneMod> list() throws Exception {
        try (FileInputStream in = RuntimeEnvironment.getApplication().openFileInput(FILE)) {
            return (ArrayList<RingtoneMod>) new ObjectInputStream(in).readObject();
        }
    }

    static void write(ArrayList<RingtoneMod> list) throws Exception {
        // Mode 0 is MODE_PRIVATE, which replaces any existing file.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(FILE, 0)) {
            new ObjectOutputStream(out).writeObject(list);
        }
    }
}
