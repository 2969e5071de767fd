package com.raldaro.spotlight.util.file;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes a folder with everything in it. A file that cannot be deleted is left, and so are
     * the folders that hold it.
     */
    public static void removeDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    removeDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        dir.delete();
    }
}
