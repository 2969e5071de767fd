package com.raldaro.spotlight.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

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

    /**
     * Loads a properties file into props, closing the file whatever happens.
     */
    public static void loadProperties(Properties props, String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            props.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * Writes props to a file with the given header comment, closing the file whatever happens.
     */
    public static void storeProperties(Properties props, String path, String header) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            props.store(out, header);
        } finally {
            out.close();
        }
    }
}
