package com.mr.tools;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the UTF-8 text files (such as the "image.txt" caption sidecars) on external storage.
 */
public class FileHelper {

    /** Whole file as UTF-8 text; "" when it cannot be read. */
    public static String readFromSdCard(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("iMVR", "readFromSdCard " + path + ": " + e.getMessage());
            return "";
        }
    }

    /** Creates or overwrites the file with the text, in UTF-8; false when it cannot be written. */
    public static boolean saveToSdCard(String path, String text) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e("iMVR", "saveToSdCard " + path + ": " + e.getMessage());
            return false;
        }
    }
}
