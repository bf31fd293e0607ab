/*
 * Downloads the app package from Constants.appAddress on an AsyncTask while a progress dialog that
 * cannot be cancelled shows the percent. It then hands the saved file to the package installer, or
 * shows a failure toast. The context given to the constructor serves for the dialog, the cache
 * folder and the install intent.
 */
package inc.com.wuyin.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import inc.com.wuyin.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version of the app from Constants.appAddress and offers it for install.
 */
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Shows the download's progress in a dialog while the file goes to update.apk in the app's
     * external cache folder; then opens it with an ACTION_VIEW intent, which the installer takes.
     */
    public void showDownloadDialog() {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载新版本");
        dialog.setCancelable(false);
        dialog.show();
        new AsyncTask<String, Integer, File>() {
            @Override
            protected File doInBackground(String... url) {
                // The file name is fixed, so each download overwrites the file from the one
                // before.
                File file = new File(context.getExternalCacheDir(), "update.apk");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url[0]).openConnection();
                    // This is -1 when the server sends no length, and progress then stays at 0.
                    int length = connection.getContentLength();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // done is a long, so done * 100 cannot overflow for large files. For
                            // example, 4 MB of 8 MB gives 4194304 * 100 / 8388608 = 50.
                            publishProgress(length > 0 ? (int) (done * 100 / length) : 0);
                        }
                    }
                    // This is reached only after try-with-resources has closed both streams, so
                    // the file is fully written.
                    return file;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            protected void onProgressUpdate(Integer... percent) {
                dialog.setProgress(percent[0]);
            }

            @Override
            protected void onPostExecute(File file) {
                dialog.dismiss();
                if (file == null) {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // This flag is needed because the context may not be an Activity, and starting an
                // activity from any other context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }.execute(Constants.appAddress);
    }
}
