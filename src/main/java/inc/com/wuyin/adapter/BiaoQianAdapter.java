/*
 * Adapts a list of tag strings to a grid, with one TextView cell per tag, reusing recycled cells.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import inc.com.wuyin.R;

import java.util.List;

/**
 * 个人标签的网格: 每个标签一格
 */
public class BiaoQianAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public BiaoQianAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be shown before any tags are set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since tags carry none.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when no recycled view is given; the layout's root must be a
            // TextView for the cast below.
            convertView = LayoutInflater.from(context).inflate(R.layout.biaoqian_item, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
