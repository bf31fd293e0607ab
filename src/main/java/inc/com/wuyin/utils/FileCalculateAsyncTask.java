/*
 * Sums the lengths of all plain files under the given file on a background thread. It then hands
 * the total byte count, as a decimal string, to the listener on the main thread.
 */
package inc.com.wuyin.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/** Adds up the bytes of a folder off the main thread and reports the total as text. */
public class FileCalculateAsyncTask extends AsyncTask<File, Void, String> {

    private OnResponseListener listener;

    public FileCalculateAsyncTask(Context context) {
    }

    public void setOnResponseListener(OnResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(File... files) {
        return String.valueOf(size(files[0]));
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion with that file's own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }
}
