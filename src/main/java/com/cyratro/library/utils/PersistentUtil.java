/*
 * Saves, loads and clears Java-serialized objects kept as private files in the app's internal
 * files directory. saveObject writes one object per file name, and readObject reads it back, first
 * using isExistDataCache to return null when no file exists. Every failure is caught, so callers
 * only see false or null. removeDataCache deletes all plain files in that directory, whichever
 * method wrote them.
 */
package com.cyratro.library.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PersistentUtil {

    public static final String TAG = "PersistentUtil";
    private static final String ACCOUNT = "ACCOUNT";

    /**
     * Opens the file in MODE_PRIVATE, replacing any earlier content. Returns true only once
     * writeObject and flush both succeed. Any exception, including a non-serializable object
     * graph, is printed and gives false.
     */
    public static boolean saveObject(Context mContext, String fileName, Serializable tObject) {
        FileOutputStream outStream = null;
        ObjectOutputStream objOutput = null;
        boolean success = false;
        try {
            outStream = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            objOutput = new ObjectOutputStream(outStream);
            objOutput.writeObject(tObject);
            objOutput.flush();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close sits in its own empty catch, so a failure to close the object stream
            // still lets the file stream be closed. The empty catch also absorbs the
            // NullPointerException thrown when opening failed and a stream is still null.
            try {
                objOutput.close();
            } catch (Exception e) {
            }
            try {
                outStream.close();
            } catch (Exception e) {
            }
        }
        return success;
    }

    /**
     * Returns null when the file is missing, the context is null, or reading fails for any reason.
     * Otherwise it returns the deserialized object, which the caller must cast to the type it
     * saved.
     */
    public static Serializable readObject(Context mContext, String dir_fileName) {
        if (!isExistDataCache(mContext, dir_fileName))
            return null;
        FileInputStream inStream = null;
        ObjectInputStream objInput = null;
        try {
            inStream = mContext.openFileInput(dir_fileName);
            objInput = new ObjectInputStream(inStream);
            return (Serializable) objInput.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // cached data written by an incompatible class version is discarded
            if (e instanceof InvalidClassException) {
                if (mContext != null) {
                    File data = mContext.getFileStreamPath(dir_fileName);
                    data.delete();
                }
            }
        } finally {
            try {
                objInput.close();
            } catch (Exception e) {
            }
            try {
                inStream.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * A null context counts as no cache, so false is returned instead of throwing.
     */
    public static boolean isExistDataCache(Context mContext, String dir_fileName) {
        boolean exist = false;
        if (mContext != null) {
            File data = mContext.getFileStreamPath(dir_fileName);
            exist = data.exists();
        }
        return exist;
    }

    /**
     * Walks the top level of getFilesDir only. Subdirectories and their contents are left in
     * place.
     */
    public static void removeDataCache(Context mContext) {
        File dir = mContext.getFilesDir();
        String[] fileNameList = dir.list();
        for (String fileName : fileNameList) {
            File file = new File(dir, fileName);
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }
    }


}
