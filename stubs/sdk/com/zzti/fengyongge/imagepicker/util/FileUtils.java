// Stand-in for the zzti image picker's FileUtils (not served by any registry).
package com.zzti.fengyongge.imagepicker.util;

import java.io.File;

public class FileUtils {
    /** Deletes the file, or the folder with all it holds. */
    public static void DeleteFolder(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
