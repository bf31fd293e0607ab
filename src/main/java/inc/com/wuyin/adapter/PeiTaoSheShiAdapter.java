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
 * The facilities of one group in PeiTaoSheShiActivity: each row shows its name and a check mark
 * (iv_list, tagged with the name), hidden until the row is chosen.
 */
public class PeiTaoSheShiAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> list;

    public PeiTaoSheShiAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.peitao_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_list)).setText(list.get(position));
        convertView.findViewById(R.id.iv_list).setTag(list.get(position));
        return convertView;
    }
}
