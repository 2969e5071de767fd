package com.raldaro.spotlight.util.file;

import com.raldaro.spotlight.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip file helpers.
 */
public class ZipUtils {

    private static final Logger log = Logger.getLogger(ZipUtils.class.getName());

    /**
     * Writes the files of a folder that the filter accepts into a new zip file, with names
     * relative to the folder. Accepted sub-folders are taken with all their files.
     *
     * @return false if the folder cannot be read or the zip file cannot be written
     */
    public static boolean zipFolder(String folder, String zipFile, java.io.FileFilter filter) {
        File dir = new File(folder);
        if (!dir.isDirectory()) {
            log.warning("Not a folder: " + folder);
            return false;
        }
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            try {
                addFiles(out, dir.listFiles(filter), "");
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            log.warning("Could not write " + zipFile, e);
            return false;
        }
    }

    private static void addFiles(ZipOutputStream out, File[] files, String prefix) throws IOException {
        byte[] buffer = new byte[8192];
        for (int i = 0; i < files.length; i++) {
            String name = prefix + files[i].getName();
            if (files[i].isDirectory()) {
                addFiles(out, files[i].listFiles(), name + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            FileInputStream in = new FileInputStream(files[i]);
            try {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            out.closeEntry();
        }
    }
}
