/*
 * Lists address suggestions, each row showing a PromptMessage's city, area and address joined by
 * single spaces. Data arrives through setPromptMessage, and rows are recycled through a Holder
 * stored in the view tag.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.PromptMessage;
import inc.com.wuyin.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PromptMessageAdapter2 extends BaseAdapter {
    private Context context;
    private List<PromptMessage> promptMessage = new ArrayList<>();
    private LayoutInflater inflater;

    public PromptMessageAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The size is logged before the assignment, so passing null throws NullPointerException here.
     * The adapter is not notified, so the caller must call notifyDataSetChanged to refresh the
     * list.
     */
    public void setPromptMessage(List<PromptMessage> promptMessage) {
        LogUtil.e("promptMessage" + promptMessage.size());
        this.promptMessage = promptMessage;
    }

    @Override
    public int getCount() {
        // There is no null guard, unlike the initial empty list, so the list must be non-null
        // whenever the ListView asks for a count.
        return promptMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return promptMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_history_adapter2, null);
            holder = new Holder();
            holder.tv_history = (TextView) convertView.findViewById(R.id.tv_history);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PromptMessage prompt = promptMessage.get(position);
        // A null part appears as the text "null" in the row, since string concatenation converts
        // it, e.g. city "A", area null and address "B" gives "A null B".
        holder.tv_history.setText(prompt.getCity() + " " + prompt.getArea() + " " + prompt.getAddress());
        return convertView;
    }

    class Holder{
        private TextView tv_history;
    }

}
