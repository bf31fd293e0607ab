/*
 * Backs a gallery of room listings. Each row shows the first of the room's comma-separated images,
 * the price, title, city and area, a star rating with its score, a comment count and the host's
 * avatar. Tapping the favourite icon first checks for a cached UserId, then posts to
 * App.FangYuanCollect on a new thread, with isDelete 0 to add and 1 to remove. The worker passes
 * the response body and the row position to handler, which parses the reply on the adapter's
 * creating thread. On msg "ok", handler flips the icon and the bean's isCollected flag.
 * isCollectMap links each bound position to its icon for that update.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.activity.AppLoginActivity;
import inc.com.wuyin.bean.RoomDetailsRoBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gallery Adapter
 */

public class DetailsGalleryAdapter extends BaseAdapter {

    private List<RoomDetailsRoBean> list;
    private Context mContext;
    /**
     * getView fills this map with each position and the favourite icon that row was last bound to;
     * handler looks the icon up by the position carried in the message.
     */
    public HashMap<Integer, ImageView> isCollectMap = new HashMap<Integer, ImageView>();

    public DetailsGalleryAdapter(Context c, List<RoomDetailsRoBean> list) {
        mContext = c;
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the boxed position rather than the list element.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * msg.what picks the branch: 0 is a finished add request and 1 a finished removal. arg1 is the
     * row position, and obj is the raw response body.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int position = msg.arg1;
            switch (msg.what) {
                case 0:
                    String str_collect = (String) msg.obj;
                    // A null or empty body shows the second add-failure toast. A body that is not
                    // JSON is only printed, with no toast.
                    if (str_collect != null && str_collect.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(str_collect);
                            // Only a msg field equal to "ok" counts as success. The icon, the
                            // bean's flag and a redraw change together, so the next tap sends the
                            // opposite request. A missing msg field throws JSONException and lands
                            // in the catch.
                            if (jsonObject.getString("msg").equals("ok")) {
                                isCollectMap.get(position).setImageResource(R.drawable.soucang_dianjihou);
                                list.get(position).setIsCollected(1);
                                notifyDataSetChanged();
                                Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "收藏失败1", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, "收藏失败2", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    String str_cancel = (String) msg.obj;
                    // Mirrors case 0 for removal: on success, isCollected goes back to 0 and the
                    // plain icon returns.
                    if (str_cancel != null && str_cancel.length() > 0) {
                        try {
                            JSONObject jsonObject2 = new JSONObject(str_cancel);
                            if (jsonObject2.getString("msg").equals("ok")) {
                                isCollectMap.get(position).setImageResource(R.drawable.shoucang_icon);
                                list.get(position).setIsCollected(0);
                                notifyDataSetChanged();
                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "取消失败1", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, "取消失败2", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * A single holder field shared by all getView calls and reassigned on entry; the click
     * listener below does not read it.
     */
    ViewHolder holder = null;

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String str = list.get(position).getImageUrl();
        Log.i("345", "holder.getImageView(" + App.PICTURE + str);
        // Only the first comma-separated path is shown. For example, "a.jpg,b.jpg" loads
        // App.PICTURE + "a.jpg", and a string with no comma splits to itself.
        String[] split = str.split(",");
        Picasso.with(mContext)
                .load(App.PICTURE + split[0])
                .placeholder(R.drawable.fillwide)
                .error(R.drawable.fillwide)
                .into(holder.getImageView());
        holder.getImageView().setId(position);


        // Both branches record the icon in isCollectMap. They differ only in the image: 0 shows
        // the plain icon, and any other value shows the favourited one.
        int isCollected = list.get(position).getIsCollected();
        if (isCollected == 0) {
            isCollectMap.put(position, holder.getImage_collect());
            holder.getImage_collect().setImageResource(R.drawable.shoucang_icon);
        } else {
            isCollectMap.put(position, holder.getImage_collect());
            holder.getImage_collect().setImageResource(R.drawable.soucang_dianjihou);
        }


        (holder.getImage_collect()).setOnClickListener(new View.OnClickListener() {

            // A new listener replaces the old one on every bind, so the icon acts on the final
            // position captured by its latest bind.
            public void onClick(View v) {
                // A non-empty cached UserId counts as logged in. Otherwise the tap shows a prompt
                // and starts AppLoginActivity.
                if (MyApplication.acache.getAsString("UserId") != null && MyApplication.acache.getAsString("UserId").length() > 0) {
                    Log.i("345", "list.get(position).getIsCollected(): " + list.get(position).getIsCollected());
                    // The bean's current flag picks the request: 0 sends an add, and anything else
                    // sends a removal. The matching msg.what tells handler which branch to run.
                    if (list.get(position).getIsCollected() == 0) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // The request body carries roomId, memberUserId and isDelete 0;
                                // removal posts to the same endpoint with isDelete 1.
                                com.alibaba.fastjson.JSONObject localJSONObject = new com.alibaba.fastjson.JSONObject();
                                localJSONObject.put("roomId", list.get(position).getId());
                                localJSONObject.put("memberUserId", MyApplication.acache.getAsString("UserId"));
                                localJSONObject.put("isDelete", 0);

                                // Blocks this worker until the post returns. The result is passed
                                // on unchecked, and handler deals with a null or empty body.
                                String body = HttpPostUtil.httpPost(App.FangYuanCollect, localJSONObject, false);
                                Message mes = new Message();
                                mes.obj = body;
                                // arg1 carries the row position, so handler updates that row's
                                // bean and icon.
                                mes.arg1 = position;
                                mes.what = 0;
                                handler.sendMessage(mes);
                            }
                        }).start();
                    } else {

                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                com.alibaba.fastjson.JSONObject localJSONObject = new com.alibaba.fastjson.JSONObject();
                                localJSONObject.put("roomId", list.get(position).getId());
                                localJSONObject.put("memberUserId", MyApplication.acache.getAsString("UserId"));
                                localJSONObject.put("isDelete", 1);
                                String body = HttpPostUtil.httpPost(App.FangYuanCollect, localJSONObject, false);
                                Message mes = new Message();
                                mes.obj = body;
                                mes.arg1 = position;
                                // what = 1 routes the reply to handler's removal branch.
                                mes.what = 1;
                                handler.sendMessage(mes);
                            }
                        }).start();
                    }
                } else {
                    Toast.makeText(mContext, "你还未登录，请登录", Toast.LENGTH_SHORT).show();
                    Intent intents = new Intent(mContext, AppLoginActivity.class);
                    mContext.startActivity(intents);
                }
            }
        });

        holder.getGallery_price().setText("¥" + list.get(position).getHomePrice());
        holder.getName().setText(list.get(position).getPostTitle());
        holder.getAdress().setText(list.get(position).getCity() + "," + list.get(position).getArea());
        holder.getRatingBar().setRating((float) list.get(position).getTotalScore());
        holder.getNum_star().setText(list.get(position).getTotalScore() + "");
        holder.getNum_pingjia().setText(list.get(position).getCommentCount() + "");


        if (list.get(position).getHeadImg().contains("http://") || list.get(position).getHeadImg().contains("https://")) {
            Picasso.with(mContext)
                    .load(list.get(position).getHeadImg())
                    .error(R.drawable.touxiang)
                    .into(holder.getCircleImageView());
        } else {
            Picasso.with(mContext)
                    .load(App.PICTURE + list.get(position).getHeadImg())
                    .error(R.drawable.touxiang)
                    .into(holder.getCircleImageView());
        }
        return convertView;
    }

    /**
     * Keeps the row root and finds each child view the first time its getter is called, then
     * returns the cached view on every later bind. getNum_star returns R.id.textView (the score),
     * and getNum_pingjia returns R.id.textView2 (the comment count).
     */
    public class ViewHolder {
        private ImageView imageView;
        private TextView name, adress, gallery_price, num_pingjia, num_star;
        private RatingBar ratingBar;
        private ImageView image_collect;
        private CircleImageView circleImageView;
        private View root;

        public TextView getNum_star() {
            if (num_star == null) {
                num_star = (TextView) root.findViewById(R.id.textView);
            }
            return num_star;
        }

        public ViewHolder(View root) {
            this.root = root;
        }

        public TextView getAdress() {
            if (adress == null) {
                adress = (TextView) root.findViewById(R.id.gallery_address);
            }
            return adress;
        }

        public TextView getGallery_price() {
            if (gallery_price == null) {
                gallery_price = (TextView) root.findViewById(R.id.gallery_price);
            }
            return gallery_price;
        }

        public TextView getNum_pingjia() {
            if (num_pingjia == null) {
                num_pingjia = (TextView) root.findViewById(R.id.textView2);
            }
            return num_pingjia;
        }

        public TextView getName() {
            if (name == null) {
                name = (TextView) root.findViewById(R.id.gallery_name);
            }
            return name;
        }

        public RatingBar getRatingBar() {
            if (ratingBar == null) {
                ratingBar = (RatingBar) root.findViewById(R.id.gallery_start);
            }
            return ratingBar;
        }

        public ImageView getImageView() {
            if (imageView == null) {
                imageView = (ImageView) root.findViewById(R.id.gallery_iv);
            }
            return imageView;
        }

        public ImageView getImage_collect() {
            if (image_collect == null) {
                image_collect = (ImageView) root.findViewById(R.id.gallery_collect);
            }
            return image_collect;
        }

        public CircleImageView getCircleImageView() {
            if (circleImageView == null) {
                circleImageView = (CircleImageView) root.findViewById(R.id.gallery_tou);
            }
            return circleImageView;
        }
    }

}
