/*
 * Shows a fixed list of four refund-policy levels, marks the selected one with a check icon, and
 * records a tap as the new selection. The selection lives in two static fields shared with other
 * screens: IssueSpaceActivity.chose holds the row index and IssueSpaceConstants.unsubscribeNotice
 * holds the level text. initView turns any stored text back into an index before initData fills
 * the list and attaches the adapter. The adapter's getView then reads chose to decide which row
 * shows the check, and a tap rewrites both fields at once.
 */
package inc.com.wuyin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.UnsubNoticeBean;
import inc.com.wuyin.utils.IssueSpaceConstants;

import java.util.ArrayList;
import java.util.List;

public class UnsubNoticeActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView saveView;
    private TextView headView;
    private List<UnsubNoticeBean> list = new ArrayList<>();
    private UnsubNoticeAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsub_notice);
        // initView must run first because initData calls setAdapter on listView, which initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        UnsubNoticeBean unsubNoticeBean;
        // The order of these adds sets the row index of each level and must match the 0 to 3
        // mapping in initView.
        unsubNoticeBean = new UnsubNoticeBean("宽松","入住日00：00之前退订可退全款");
        UnsubNoticeBean unsubNoticeBean1 = new UnsubNoticeBean("适中","入住3天之前退订可退全额");
        UnsubNoticeBean unsubNoticeBean2 = new UnsubNoticeBean("较严","入住7天之前退订可退全款");
        UnsubNoticeBean unsubNoticeBean3 = new UnsubNoticeBean("严格","预定后不可退款");
        list.add(unsubNoticeBean);
        list.add(unsubNoticeBean1);
        list.add(unsubNoticeBean2);
        list.add(unsubNoticeBean3);
        // The adapter keeps a reference to this same list instance rather than a copy of it.
        adapter = new UnsubNoticeAdapter(list,this);
        listView.setAdapter(adapter);
    }

    private void initView() {
        backView = (ImageView) findViewById(R.id.close);
        saveView = (TextView) findViewById(R.id.title_action);
        saveView.setText("保存");
        headView = (TextView) findViewById(R.id.tv_title);
        headView.setText("退订须知");
        listView = (ListView) findViewById(R.id.text_unsub_notice_lv);

        // chose holds the list position of the selected level
        if (!TextUtils.isEmpty(IssueSpaceConstants.unsubscribeNotice)) {
            // Each text maps to the index its level gets in initData, for example "较严" to 2. If
            // the text matches none of the four, or is empty, chose keeps whatever value it
            // already had.
            if (IssueSpaceConstants.unsubscribeNotice.equals("宽松")){
                IssueSpaceActivity.chose = 0;
            }
            if (IssueSpaceConstants.unsubscribeNotice.equals("适中")){
                IssueSpaceActivity.chose = 1;
            }
            if (IssueSpaceConstants.unsubscribeNotice.equals("较严")) {
                IssueSpaceActivity.chose = 2;
            }
            if (IssueSpaceConstants.unsubscribeNotice.equals("严格")) {
                IssueSpaceActivity.chose = 3;
            }

        }

        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap stores the selection right away, so leaving by close, save or the back key
                // all keep it. Tapping row 3 sets chose to 3 and the text to "严格", and
                // notifyDataSetChanged redraws the rows so only the fourth row shows the check.
                IssueSpaceActivity.chose = position;
                UnsubNoticeBean unsubNoticeBean = list.get(position);
                IssueSpaceConstants.unsubscribeNotice = unsubNoticeBean.getLevelStr();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            // Save only finishes because the tap handler has already written the shared fields.
            case R.id.title_action:
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    class UnsubNoticeAdapter extends BaseAdapter {
        private List<UnsubNoticeBean> item = new ArrayList<UnsubNoticeBean>();

        private LayoutInflater mInflater;
        private Context context;

        public UnsubNoticeAdapter(List<UnsubNoticeBean> item, Context context) {
            this.item = item;
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public Object getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, since the list has no ids of its own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // A row is inflated only when there is no view to recycle. Its child views are cached
            // in a ViewHolder stored as the tag, so a reused row gets them back through getTag
            // without another lookup.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.unsub_notice_item, null);
                mHolder.levelView = (TextView) convertView.findViewById(R.id.item_unsub_notice_level);
                mHolder.discView = (TextView) convertView.findViewById(R.id.item_unsub_notice_disc);
                mHolder.checkView = (ImageView) convertView.findViewById(R.id.item_unsub_notice_check);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // Both branches are needed because a recycled row may still show the check from the
            // row it last displayed.
            if (IssueSpaceActivity.chose==position) {
                mHolder.checkView.setVisibility(View.VISIBLE);
            }else {
                mHolder.checkView.setVisibility(View.GONE);
            }

            mHolder.levelView.setText(item.get(position).getLevelStr());
            mHolder.discView.setText(item.get(position).getDiscStr());
            return convertView;
        }

        private class ViewHolder {
            TextView levelView;
            TextView discView;
            ImageView checkView;
        }
    }


}
