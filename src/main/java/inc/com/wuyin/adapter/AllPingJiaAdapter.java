/*
 * Adapts a list of guest reviews for a ListView. Each row shows an avatar, a name, a stay date,
 * the decoded guest comment, a horizontal strip of review pictures and, only when present, the
 * decoded host reply. Rows are recycled through a ViewHolder stored as the view's tag. Each bind
 * sets every element's content or visibility explicitly, so no stale picture strip or reply
 * carries over from a recycled row, while an old avatar load is cancelled when the new row has no
 * avatar.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.AllPingJiaListBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Utils;

import java.util.List;

public class AllPingJiaAdapter extends BaseAdapter {

    private Context mContext;
    private List<AllPingJiaListBean> list;

    public AllPingJiaAdapter(Context mContext, List<AllPingJiaListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the review bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and its views are looked up once. The horizontal layout manager is
        // attached at that point and kept when the row is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.allpjialistview_item, null);
            //赋值
            holder.pingjia_tou = (CircleImageView) convertView.findViewById(R.id.pingjia_tou);
            holder.name = (TextView) convertView.findViewById(R.id.pingjia_name);
            holder.time = (TextView) convertView.findViewById(R.id.pingjia_time);
            holder.kerenContent = (TextView) convertView.findViewById(R.id.keren_content);
            holder.zhurenContent = (TextView) convertView.findViewById(R.id.zhuren_content);
            holder.zhuren = (TextView) convertView.findViewById(R.id.zhuren);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
            holder.line = convertView.findViewById(R.id.view1);
            //设置layoutManager
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            //设置分方向 这里我使用横向
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);


            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        //获得显示postion数据
        AllPingJiaListBean allPingJiaList = list.get(position);
        //头像
        if (list.get(position).getHead_url() != null) {
            // The avatar path is relative and gets the App.PICTURE prefix. With a null path, the
            // default avatar is shown.
            Picasso.with(mContext).load(App.PICTURE + list.get(position).getHead_url()).error(R.drawable.touxiang).into(holder.pingjia_tou);
        } else {
            // Cancelling the pending load stops an earlier row's avatar from arriving late in this
            // recycled view.
            Picasso.with(mContext).cancelRequest(holder.pingjia_tou);
            holder.pingjia_tou.setImageResource(R.drawable.touxiang);
        }
        //姓名
        holder.name.setText(allPingJiaList.getName());


        //评价图片
        List<String> keren_urls = allPingJiaList.getKeren_urls();
        //房客时间入驻
        if (!TextUtils.isEmpty(allPingJiaList.getTime()))//判断 不为空
        {
            // An empty time clears the text.
            holder.time.setText(allPingJiaList.getTime() + "入住");
        } else {
            holder.time.setText("");
        }

        //显示评论图片
        if (keren_urls.size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);


            GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext);

            //给适配器传值
            gridViewAdapter.setList(keren_urls);
            //给 recycleView 设置adapter

            holder.recyclerView.setAdapter(gridViewAdapter);

            gridViewAdapter.setOnItemClickListener(new GridViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // The position here is the tapped picture's index in the strip, which shadows
                    // the row position. Tapping the second picture shows "1".
                    Toast.makeText(mContext, "" + position, Toast.LENGTH_SHORT).show();
                }
            });
        } else {

            holder.recyclerView.setVisibility(View.GONE);
        }


        //客人评论
        holder.kerenContent.setText(Utils.decode(allPingJiaList.getKeren_content()));

        //评论回复
        if (allPingJiaList.getZhuren_content().length() > 0) {
            holder.zhurenContent.setVisibility(View.VISIBLE);
            holder.zhuren.setVisibility(View.VISIBLE);
            holder.zhurenContent.setText(Utils.decode(allPingJiaList.getZhuren_content()));

        } else {

            holder.zhurenContent.setVisibility(View.GONE);
            holder.zhuren.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Holds the row's views, found once at inflate time and reused through the view tag.
     */
    public class ViewHolder {

        private TextView time;

        private CircleImageView pingjia_tou;

        private TextView name;

        private RecyclerView recyclerView;

        private TextView kerenContent;

        private TextView zhuren;

        private TextView zhurenContent;

        private View line;


    }


}
