/*
 * Binds a list of HeHousing listings to RecyclerView rows and lets a logged-in user toggle each
 * listing's collected state over the network. onBindViewHolder fills the text, rating and two
 * Picasso images, records the row's collect icon in isCollectMap under its position, and attaches
 * a click listener that posts to App.FangYuanCollect on a new thread. That thread passes the
 * response string to the handler, which parses it, swaps the icon, updates the item's isCollected
 * flag and refreshes the list. Until setHeHousings is called, getItemCount reports zero rows.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.activity.AppLoginActivity;
import inc.com.wuyin.bean.HeHousing;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeHousingAdapter extends RecyclerView.Adapter<HeHousingAdapter.Holder> {
    /**
     * The click threads and the handler both index into this list by the position captured at bind
     * time. The setter stores the caller's reference, so later changes to that list show up here.
     */
    private List<HeHousing> heHousings;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that builds the
     * adapter. Messages sent by the worker threads are handled there, and only there are the views
     * updated.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 0 reads the collect response and what 1 reads the cancel response, each from
            // msg.obj. arg1 is the tapped adapter position. A null or empty
            // response shows the second failure toast, and a JSON parse error shows no toast at
            // all.
            switch (msg.what) {
                case 0:
                    if(msg.obj!=null&&((String) msg.obj).length()>0){
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            // A response without a "msg" key also throws JSONException, so it
                            // shows no toast either.
                            if (jsonObject.getString("msg").equals("ok")) {
                                // The map returns whichever ImageView was bound last at that
                                // position. notifyDataSetChanged then rebinds the row and sets the
                                // icon again from isCollected, so the flag written on the next
                                // line decides what stays on screen.
                                isCollectMap.get(msg.arg1).setImageResource(R.drawable.soucang_dianjihou);
                                heHousings.get(msg.arg1).setIsCollected(1);
                                notifyDataSetChanged();
                                Toast.makeText(context,"收藏成功",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context,"收藏失败1",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(context,"收藏失败2",Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1:
                    if(msg.obj!=null&&((String) msg.obj).length()>0){
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            if (jsonObject.getString("msg").equals("ok")) {
                                isCollectMap.get(msg.arg1).setImageResource(R.drawable.shoucang_icon);
                                heHousings.get(msg.arg1).setIsCollected(0);
                                notifyDataSetChanged();
                                Toast.makeText(context,"取消成功",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context,"取消失败1",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(context,"取消失败2",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Maps each adapter position to the collect ImageView bound most recently at that position.
     * onBindViewHolder fills it for both collected states, and the handler reads it when a
     * response arrives.
     */
    public HashMap<Integer,ImageView> isCollectMap=new HashMap<Integer,ImageView>();

    /**
     * The context is used for toasts, Picasso and starting the login activity, and the inflater is
     * built from it.
     */
    public HeHousingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the reference is replaced and no notify call is made here, so the RecyclerView shows
     * the new data after a later notify or layout pass.
     */
    public void setHeHousings(List<HeHousing> heHousings) {
        this.heHousings = heHousings;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the item layout's root layout_* attributes are
        // not turned into layout params here.
        View view = inflater.inflate(R.layout.he_housing_item,null);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final HeHousing housing = heHousings.get(position);
        holder.discussNumber.setText(housing.getCommentCount() + "条评论");
        // Concatenating with "" produces a String, so setText(CharSequence) is used and not the
        // int resource-id overload. The same score is cast to float for the RatingBar.
        holder.xingNumber.setText(housing.getTotalScore()+"");
        holder.housingStart.setRating((float)housing.getTotalScore());
        holder.housingAddress.setText(housing.getCity()+","+housing.getArea());
        holder.housingName.setText(housing.getPostTitle());
        holder.housingPrice.setText("￥"+housing.getHomePrice());
        // The image field holds comma-separated names, and only the first is shown. For example,
        // "a.jpg,b.jpg" loads App.PICTURE + "a.jpg". A value with no comma is used whole, and an
        // empty value still gives one empty element, so index 0 exists.
        String icon = housing.getImageUrl().split(",")[0];
        Picasso.with(context)
                .load(App.PICTURE+icon)
                .placeholder(R.drawable.fillwide)
                .error(R.drawable.fillwide)
                .into(holder.housingImage);

        if (housing.getHeadImg().contains("http://") || housing.getHeadImg().contains("https://")) {
            Picasso.with(context)
                    .load(housing.getHeadImg())
                    .error(R.drawable.touxiang)
                    .into(holder.housingHead);
        } else {
            Picasso.with(context)
                    .load(App.PICTURE + housing.getHeadImg())
                    .error(R.drawable.touxiang)
                    .into(holder.housingHead);
        }
        // Zero means not collected; any other value shows the collected icon.
        final int isCollected = housing.getIsCollected();
        if (isCollected==0){
            // Both branches register the holder's view, so the map always points at the latest
            // view bound for this position.
            isCollectMap.put(position, holder.housingCollect);
            holder.housingCollect.setImageResource(R.drawable.shoucang_icon);
        }else{
            isCollectMap.put(position, holder.housingCollect);
            holder.housingCollect.setImageResource(R.drawable.soucang_dianjihou);
        }
        //房源收藏监听
        holder.housingCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty cached UserId counts as logged in. Without one, the user is sent to
                // AppLoginActivity.
                if (MyApplication.acache.getAsString("UserId")!=null&&MyApplication.acache.getAsString("UserId").length()>0) {
                    Log.i("345", "list.get(position).getIsCollected(): " + heHousings.get(position).getIsCollected());
                    // The direction is chosen from the list's flag at tap time, not from the
                    // isCollected value read at bind.
                    if (heHousings.get(position).getIsCollected()==0) {
                        // Both requests go to the same endpoint: isDelete 0 collects and isDelete
                        // 1 cancels. The response string goes to the handler in the message.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                                jsonObject.put("roomId", heHousings.get(position).getId());
                                jsonObject.put("memberUserId", MyApplication.acache.getAsString("UserId"));
                                jsonObject.put("isDelete", 0);
                                Message mes = new Message();
                                mes.obj = HttpPostUtil.httpPost(App.FangYuanCollect, jsonObject,false);
                                // arg1 carries the bind-time position, which the handler uses for
                                // both isCollectMap and heHousings.
                                mes.arg1=position;
                                mes.what=0;
                                handler.sendMessage(mes);
                            }
                        }).start();
                    }else{
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                com.alibaba.fastjson.JSONObject jsonObject2 = new com.alibaba.fastjson.JSONObject();
                                jsonObject2.put("roomId",heHousings.get(position).getId());
                                jsonObject2.put("memberUserId",MyApplication.acache.getAsString("UserId"));
                                jsonObject2.put("isDelete", 1);
                                Message mes2 = new Message();
                                mes2.obj = HttpPostUtil.httpPost(App.FangYuanCollect, jsonObject2,false);
                                mes2.arg1=position;
                                mes2.what=1;
                                handler.sendMessage(mes2);
                            }
                        }).start();
                    }
                }else{
                    // Not logged in: a toast is shown, and then the login screen is opened with
                    // the adapter's context.
                    Toast.makeText(context,"你还未登录，请登录",Toast.LENGTH_SHORT).show();
                    Intent intents = new Intent(context,AppLoginActivity.class);
                    context.startActivity(intents);
                }

            }
        });
        // The item click listener is attached only if one was set before this row was bound. Rows
        // bound earlier keep whatever listener they had.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition is read at click time, so it reflects any move made since the
                    // row was bound, unlike the captured position parameter.
                    int position = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can lay out before setHeHousings is
        // called.
        return heHousings==null?0:heHousings.size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding does not call findViewById
     * again.
     */
    class Holder extends RecyclerView.ViewHolder{
        private ImageView housingImage,housingCollect;
        private CircleImageView housingHead;
        private TextView housingPrice,housingName,housingAddress,xingNumber,discussNumber;
        private RatingBar housingStart;
        public Holder(View itemView) {
            super(itemView);
            housingImage = (ImageView) itemView.findViewById(R.id.housingImage);
            housingCollect = (ImageView) itemView.findViewById(R.id.housingCollect);
            housingPrice = (TextView) itemView.findViewById(R.id.housingPrice);
            housingName = (TextView) itemView.findViewById(R.id.housingName);
            housingAddress = (TextView) itemView.findViewById(R.id.housingAddress);
            xingNumber = (TextView) itemView.findViewById(R.id.xingNumber);
            discussNumber = (TextView) itemView.findViewById(R.id.discussNumber);
            housingStart = (RatingBar) itemView.findViewById(R.id.housingStart);
            housingHead = (CircleImageView) itemView.findViewById(R.id.housingHead);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the row's itemView and its layout position at click time.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
