/*
 * Lets the user pick one of three listing types and enter an area, keeping both choices in static
 * fields that outlive this screen. initView first turns the stored type title into a list index in
 * IssueSpaceActivity.flag, then initData builds the three rows and attaches TypeAdapter. A row tap
 * rewrites flag and IssueSpaceConstants.type at once and redraws, and the adapter shows the check
 * mark only on the row whose position equals flag. Save copies a non-empty area into
 * IssueSpaceConstants.houseArea before finishing; close and back finish without touching the area,
 * though a type already tapped stays chosen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.ResourceTypeBean;
import inc.com.wuyin.utils.IssueSpaceConstants;
import inc.com.wuyin.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 房源类型（整套房子、独立单间、整层或套间）
 */
public class ResourcesTypeActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView headView;
    private ImageView backView;
    private TextView saveView;
    private ListViewForScrollView listView;
    /**
     * Shared by reference with the adapter, so its order is the order of the rows and of the
     * indexes in flag.
     */
    private List<ResourceTypeBean> list = new ArrayList<>();
    private TypeAdapter adapter;
    private EditText mianjiEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources_type);
        initView();
        initData();
    }
    private void initData() {
        // The add order fixes positions 0, 1 and 2, which must match the title-to-index mapping in
        // initView; reordering these lines would put the check mark on the wrong row.
        ResourceTypeBean bean= new ResourceTypeBean(R.drawable.icon_zhengtaofangz,"整套房子","房客将独自享有整套房子，没有其他人打扰.");
        ResourceTypeBean bean2= new ResourceTypeBean(R.drawable.icon_dulifangjian,"独立单间","房客将独自享有，没有其他人打扰.");
        ResourceTypeBean bean3= new ResourceTypeBean(R.drawable.icon_gongyu,"整层或套间","一栋房子中独立的某层，或一套房里相对独立的套间.");
        list.add(bean);
        list.add(bean2);
        list.add(bean3);

        adapter=new TypeAdapter(list,ResourcesTypeActivity.this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void initView() {
        backView=(ImageView)findViewById(R.id.close);
        headView=(TextView)findViewById(R.id.tv_title);
        headView.setText("房源类型");
        saveView=(TextView)findViewById(R.id.title_action);
        saveView.setText("保存");

        listView=(ListViewForScrollView)findViewById(R.id.resource_type_listview);
        mianjiEdit=(EditText)findViewById(R.id.resource_type_edit);


        // flag holds the list position of the selected type
        if(!TextUtils.isEmpty(IssueSpaceConstants.type)){
            // A stored title that matches none of the three, or an empty one, leaves flag at
            // whatever value it already had.
            if(IssueSpaceConstants.type.equals("整套房子")){
                IssueSpaceActivity. flag=0;
            }
            if(IssueSpaceConstants.type.equals("独立单间")){
               IssueSpaceActivity. flag=1;
            }
            if(IssueSpaceConstants.type.equals("整层或套间")){
                IssueSpaceActivity.flag=2;
            }
        }

        // Prefills a previously saved area so that pressing save again without edits keeps it.
        if(!TextUtils.isEmpty(IssueSpaceConstants.houseArea)){
            mianjiEdit.setText(IssueSpaceConstants.houseArea);
        }

        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Writing flag and the title together keeps them in step, so reopening this
                    // screen maps the title back to the same index; notifyDataSetChanged then
                    // rebinds every visible row so the old check mark disappears.
                    ResourceTypeBean typeBean=list.get(position);
                    IssueSpaceActivity.flag=position;
                    IssueSpaceConstants.type=typeBean.getTitle();
                    adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.title_action:
                // An empty field leaves the stored area unchanged, so blanking the field cannot
                // clear a saved value.
                if(!TextUtils.isEmpty(mianjiEdit.getText().toString())){
                    IssueSpaceConstants.houseArea=mianjiEdit.getText().toString();
                }
                finish();
                break;
        }
    }

    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only finishes, so an edited area is not saved; false is returned for every key,
        // back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Reads IssueSpaceActivity.flag directly while binding, so any change to flag shows only after
     * a notifyDataSetChanged call.
     */
    class TypeAdapter extends BaseAdapter {

            private Context context;
            private List<ResourceTypeBean> item= new ArrayList<ResourceTypeBean>();
            private LayoutInflater mInflater;

        public TypeAdapter(List<ResourceTypeBean> item, Context context) {
            this.item=item;
            this.context=context;
            this.mInflater=LayoutInflater.from(context);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // Rows are recycled: a new row is inflated once and its child views cached in a
            // ViewHolder tag, while a reused row takes the cached holder back.
            if (convertView==null) {
                mHolder=new ViewHolder();
                convertView=this.mInflater.inflate(R.layout.resource_type_item, null);
                mHolder.typeImgView=(ImageView)convertView.findViewById(R.id.resource_type_item_img);
                mHolder.checkView=(ImageView)convertView.findViewById(R.id.resource_type_item_check);
                mHolder.typeTileView=(TextView)convertView.findViewById(R.id.resource_type_item_title);
                mHolder.typeDescView=(TextView)convertView.findViewById(R.id.resource_type_item_desc);
                convertView.setTag(mHolder);
            }else{
                mHolder=(ViewHolder)convertView.getTag();
            }

            // Visibility is set in both branches because a recycled row keeps its old state;
            // INVISIBLE rather than GONE keeps the row layout the same width either way.
            if(IssueSpaceActivity.flag==position){
                mHolder.checkView.setVisibility(View.VISIBLE);
            }else{
                mHolder.checkView.setVisibility(View.INVISIBLE);
            }

            mHolder.typeImgView.setImageResource(item.get(position).getImg());
            mHolder.typeTileView.setText(item.get(position).getTitle());
            mHolder.typeDescView.setText(item.get(position).getDescrib());
            return convertView;
        }
        private class ViewHolder{
            ImageView typeImgView;
            ImageView checkView;
            TextView typeTileView;
            TextView typeDescView;
        }
    }

}
