/*
 * Lists past search strings one per row. setHistory swaps in the caller's list. getView reuses a
 * recycled row when it is given one, and writes the string at that position into the row's text
 * view.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import inc.com.wuyin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The places searched before, one line each, newest first as DBManager keeps them.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty, so the list shows no rows until setHistory is called.
     */
    private List<String> history = new ArrayList<>();

    public SearchHistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /** Shows the given list itself; the caller notifies. */
    public void setHistory(List<String> history) {
        this.history = history;
    }

    @Override
    public int getCount() {
        // setHistory must not be given null, because the count reads the list's size.
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout params on the row layout's root are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.search_history_adapter2, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_history)).setText(history.get(position));
        return convertView;
    }
}
