package club.zenberen.mygallery.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands the next screen its image list as JSON in a file of the app's own folder, and the intent
 * only the file's path: an intent's extras cross a binder transaction, which fails past 1 MB, that
 * is, a few thousand images. Each name is one file, which the next save under it replaces.
 */
public class DataFile {

    /** Writes json to the file name and returns the file's path. */
    public static String save(Context context, String name, String json) {
        File file = new File(context.getFilesDir(), name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
        return file.getPath();
    }

    /** The JSON that save wrote to path. */
    public static String load(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                new DataInputStream(in).readFully(bytes);
            } finally {
                in.close();
            }
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }
}
