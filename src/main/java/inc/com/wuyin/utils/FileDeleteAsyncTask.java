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
        com.zzti.fengyongge.imagepicker.util.FileUtils.DeleteFolder(files[0].getPath());
        return "ok";
    }
}
