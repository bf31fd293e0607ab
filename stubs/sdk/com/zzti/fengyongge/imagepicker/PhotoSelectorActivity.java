// Stand-in for the zzti image picker's PhotoSelectorActivity (not served by any registry): lists the
// device's images (MediaStore), lets the user tick up to the "limit" extra, and returns copies of
// them in the cache as the "photos" extra (a list of file paths). Copies, because the app deletes
// the files it got once it is done with them.
package com.zzti.fengyongge.imagepicker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import inc.com.wuyin.R;

public class PhotoSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private final List<Long> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ListView list;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        limit = getIntent().getIntExtra("limit", Integer.MAX_VALUE);
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
                names.add(c.getString(1));
            }
            c.close();
        }
        list = (ListView) findViewById(R.id.photo_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener(this);
        findViewById(R.id.photo_done).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list.getCheckedItemCount() > limit) {
            list.setItemChecked(position, false);
            Toast.makeText(this, getString(R.string.photo_limit, limit), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> photos = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (!checked.valueAt(i)) {
                continue;
            }
            int p = checked.keyAt(i);
            File copy = new File(getCacheDir(), ids.get(p) + "_" + names.get(p));
            try (InputStream in = getContentResolver().openInputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids.get(p)));
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                photos.add(copy.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("photos", photos));
        finish();
    }
}
