package com.obnero.licensing.util;

import java.io.File;
import java.io.IOException;

/**
 * Helper for replacing a file while keeping the previous version as a backup.
 */
public class FileUtil {

    /**
     * Backup the target file to backup file, and move the source file to target.
     * Don't throw exception unless fail creating new configuration file or backing up configuration file.
     */
    public static void backupAndMove(File source, File target, File backup)
    throws IOException {
        //--- remove any old backup file
        backup.delete();

        //--- Backup old file.
        if(target.exists()) {
                // renameTo reports failure by returning false, so ok stays false unless the rename
                // succeeded.
                boolean ok = false;
                try {
                    if(Debug.isEnabled())
                        Debug.println("FileUtil", "renaming "+target.getAbsolutePath()+" to "
                                        +backup.getAbsolutePath());
                    ok = target.renameTo(backup);
                }
                catch(SecurityException e) {
                    // A caught exception leaves ok false, so the IOException below is still
                    // thrown.
                    Debug.println("FileUtil", "security exception");
                }
                catch(NullPointerException e) {
                    Debug.println("FileUtil", "null pointer exception");
                }
                if(!ok) {
                    Debug.println("FileUtil", "backing up configuration failed");
                    // Stops before moving the source so the existing target is never overwritten
                    // without a backup.
                    throw new IOException("Backing up \""+target+"\" failed");
                }
        }

        //--- Move the source file to target file
        boolean ok = false;
        try {
            if(Debug.isEnabled())
                    Debug.println("FileUtil", "renaming "+source.getAbsolutePath()+" to "
                                    +target.getAbsolutePath());
            ok = source.renameTo(target);
        }
        catch(SecurityException e) {
            Debug.println("FileUtil",  "security exception 2");
        }
        catch(NullPointerException e) {
            Debug.println("FileUtil", "null pointer exception 2");
        }
        // If the backup succeeded but this move fails, the old content survives only at the backup
        // path, not at target.
        if(!ok) {
            Debug.println("FileUtil", "creating new configuration failed");
            throw new IOException("Move of \""+source+"\" to \""+target+"\" failed");
        }
    }
}
