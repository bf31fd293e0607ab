package inc.com.wuyin.utils;

import android.content.Context;

import java.io.File;

/** Deletes a folder with all it holds off the main thread, then tells the listener (as FileCalculateAsyncTask does). */
public class FileDeleteAsyncTask extends FileCalculateAsyncTask {

    public FileDeleteAsyncTask(Context context) {
        super(context);
    }

    @Override
    protected String doInBackground(File... files) {
        delete(files[0]);
        return "ok";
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
