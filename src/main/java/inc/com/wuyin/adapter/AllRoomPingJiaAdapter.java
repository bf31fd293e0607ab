/*
 * Adapts a list of room comments for a ListView. Each row builds its picture list from a
 * comma-separated field, shows or hides the host reply and the picture strip, loads the avatar,
 * formats the creation timestamp as a date, and hides the divider on the last row. Tapping the
 * room title opens HouseDetailsActivity with that row's room id. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.activity.HouseDetailsActivity;
import inc.com.wuyin.bean.AllRoomCommentBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllRoomPingJiaAdapter extends BaseAdapter {

    private Context mContext;
    private List<AllRoomCommentBean> list;

    public AllRoomPingJiaAdapter(Context mContext, List<AllRoomCommentBean> list) {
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
        // Returns the position, not the comment bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The horizontal layout manager is set only when a row is first inflated; recycled rows
        // keep it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.allroom_comment_item, null);
            //赋值
            holder.pingjia_tou = (CircleImageView) convertView.findViewById(R.id.pingjia_tou);
            holder.name = (TextView) convertView.findViewById(R.id.pingjia_name);
            holder.time = (TextView) convertView.findViewById(R.id.pingjia_time);
            holder.zhuren = (TextView) convertView.findViewById(R.id.zhuren);
            holder.zhurenContent = (TextView) convertView.findViewById(R.id.zhuren_content);
            holder.kerenContent = (TextView) convertView.findViewById(R.id.keren_content);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
            holder.room_name = (TextView) convertView.findViewById(R.id.room_name);
            holder.line = convertView.findViewById(R.id.view_line);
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
        final AllRoomCommentBean roomCommentBean = list.get(position);
        //房间评价图片
        String replyImg = roomCommentBean.getReplyImg();
        // Splitting "a.jpg,b.jpg" gives two entries. String.split drops trailing empties, so
        // "a.jpg," gives one entry, but ",a.jpg" keeps a leading empty entry and gives two. A null
        // or empty field leaves the list empty, which hides the strip.
        List<String> keren_urls = new ArrayList<String>();
        if (replyImg != null && replyImg.length() > 0) {

            String[] split = replyImg.split(",");
            for (int j = 0; j < split.length; j++) {
                keren_urls.add(split[j]);
            }
        }
        Log.i("评论是否有图片", "replyImg:-->" + replyImg + "--" + keren_urls.size() + "--dsfd->");
        //显示评论图片
        if (keren_urls.size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);


            GridViewAdapter gridViewAdapter = new GridViewAdapter(mContext);

            //给适配器传值
            gridViewAdapter.setList(keren_urls);
            //给 recycleView 设置adapter

            holder.recyclerView.setAdapter(gridViewAdapter);

            // The toast shows the index of the tapped picture within the strip, not the row
            // position.
            gridViewAdapter.setOnItemClickListener(new GridViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    Toast.makeText(mContext, "" + position, Toast.LENGTH_SHORT).show();
                }
            });
        } else {

            holder.recyclerView.setVisibility(View.GONE);
        }

        //评论回复
        if (roomCommentBean.getReplyInfo().length() > 0) {
            holder.zhurenContent.setVisibility(View.VISIBLE);
            holder.zhuren.setVisibility(View.VISIBLE);
            holder.zhurenContent.setText(Utils.decode(roomCommentBean.getReplyInfo()));
        } else {
            holder.zhurenContent.setVisibility(View.GONE);
            holder.zhuren.setVisibility(View.GONE);
        }
        //头像
        if (list.get(position).getHeadImg() != null) {
            // The placeholder shows while loading and the same image shows on failure. With a null
            // path, the default avatar is shown.
            Picasso.with(mContext).load(App.PICTURE + list.get(position).getHeadImg())
                    .placeholder(R.drawable.touxiang)
                    .error(R.drawable.touxiang)
                    .into(holder.pingjia_tou);
            Log.e("getHeadImgroomId", "getHeadImg:-->" + list.get(position).getHeadImg());
        } else {
            // Cancelling the request keeps a late avatar load from an earlier row out of this
            // recycled view.
            Picasso.with(mContext).cancelRequest(holder.pingjia_tou);
            holder.pingjia_tou.setImageResource(R.drawable.touxiang);
        }

        holder.room_name.setText(roomCommentBean.getPostTitle());
        // The listener is replaced on every bind and captures this row's final bean, so a recycled
        // row opens its current room. The id is sent as a string extra, so 12 becomes "12".
        holder.room_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("roomId", "roomId:-->" + roomCommentBean.getRoomId());
                Intent intent = new Intent(mContext, HouseDetailsActivity.class);
                intent.putExtra("roomId", "" + roomCommentBean.getRoomId());//跳转到房间详情
                mContext.startActivity(intent);
            }
        });


        holder.name.setText(roomCommentBean.getNickName());
        //房客时间入驻
        //将时间戳转位时间格式
        long createTime = roomCommentBean.getCreateTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = new Date(Long.valueOf(createTime));
        String str_createTime = simpleDateFormat.format(d1);
        holder.time.setText(str_createTime + "入住");
        //客人评论
        holder.kerenContent.setText(Utils.decode(roomCommentBean.getCommentInfo()));

        //分割线处理
        holder.line.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        // The divider was hidden just above only for the last row, where position equals size
        // minus one. Every other row sets it visible again, which resets recycled rows.
        return convertView;
    }


    /**
     * Caches the row's views, including the room title and divider, for reuse through the view
     * tag.
     */
    public class ViewHolder {

        private TextView time;

        private CircleImageView pingjia_tou;

        private TextView name;

        private RecyclerView recyclerView;

        private TextView kerenContent;

        private TextView zhuren;

        private TextView zhurenContent, room_name;

        private View line;


    }


}
