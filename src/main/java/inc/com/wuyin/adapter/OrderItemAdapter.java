/*
 * Binds host-side order rows in a RecyclerView: each OrderItem fills one Holder with the order
 * number, title, stay dates, price, guest name and images. The item's order-type code decides the
 * status text and which action buttons are visible. Button taps post a Message to the Handler
 * given to the constructor, with a code in what and the bound position in arg1, so the owning
 * screen does the actual work. The list comes in through setOrderItem and is read again on every
 * bind.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.activity.AppLoginActivity;
import inc.com.wuyin.bean.OrderItem;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.custom_view.RushBuyCountDownTimerView;
import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.TimeFormat;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.Holder> {
    private Context context;
    private LayoutInflater inflater;
    private BufferedInputStream bis;
    private AssetManager assetManager;
    private Handler handler;
    /**
     * Starts empty so getItemCount is zero before any data arrives. setOrderItem may replace it
     * with null, which getItemCount also treats as zero.
     */
    private List<OrderItem> orderItem = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    MyOrderItemAdapter myOrderItemAdapter;
    private Timer timer = new Timer();
    private int recLen = 11;

    private String isComment = "0";

    /**
     * The Handler receives every button action from the rows (codes 400 to 404), so it must be
     * created on a thread with a Looper, normally the UI thread that owns the list.
     */
    public OrderItemAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        assetManager = context.getAssets();
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so the caller must call
     * notifyDataSetChanged (or a finer notify method) afterwards for the rows to redraw.
     */
    public void setOrderItem(List<OrderItem> orderItem) {
        this.orderItem = orderItem;
    }

    @Override
    public OrderItemAdapter.Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_item_adapter, null);
        final Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return orderItem == null ? 0 : orderItem.size();
    }

    @Override
    public void onBindViewHolder(final OrderItemAdapter.Holder holder, final int position) {
        // Reads straight from the current list, so the list must still hold at least position + 1
        // entries when the RecyclerView binds.
        final OrderItem item = orderItem.get(position);
        holder.city.setText("订单编号: " + item.getOrderNum());
        holder.orderTitle.setText(item.getPostTitle());
        // Dates are shown only when both start and end are present; otherwise the time text keeps
        // whatever a recycled row last showed.
        if (TextUtils.isEmpty(item.getEndTime()) || TextUtils.isEmpty(item.getStartTime())) {
        } else {
            // Both times are millisecond strings parsed with Long.valueOf, so a non-numeric value
            // throws NumberFormatException. Integer division by 86,400,000 truncates: a start of 0
            // and an end of 216,000,000 (two and a half days) shows "2天".
            String sky = String.valueOf((Long.valueOf(item.getEndTime()) - Long.valueOf(item.getStartTime())) / (24 * 60 * 60 * 1000));
            holder.time.setText(DateUtil.orderTime(item.getStartTime()) + "-" + DateUtil.orderTime(item.getEndTime()) + "  " + sky + "天");
        }
        holder.type.setText("整套出租 " + item.getType());
        holder.money.setText("订单总额：￥" + item.getPrice());
        if (TextUtils.isEmpty(item.getRealName())) {
        } else {
            holder.userName.setText(item.getUserName());
        }

        // The countdown gets the gap between the order's update time and the server's system time,
        // e.g. update 1,000,000 minus system 400,000 gives 600,000, and starts ticking. A past
        // update time sets it to zero. When the two times are equal, setTime is not called, so the
        // view keeps its previous state.
        if (item.getSystemTime() < item.getUpdateTime()) {
            long countdown = item.getUpdateTime() - item.getSystemTime();
            Log.e("系统时间2", "getSystemTime():-->" + item.getSystemTime());
            Log.e("系统时间3", "countdown():-->" + countdown);
            holder.countdown.setTime(countdown);
            holder.countdown.start();
        } else if (item.getSystemTime() > item.getUpdateTime()) {
            long l = item.getUpdateTime() - item.getSystemTime();
            holder.countdown.setTime(0);
        } else if (item.getSystemTime() < item.getUpdateTime()) {
            long l = item.getUpdateTime() - item.getSystemTime();
            holder.countdown.setTime(0);
        }
        // Switching on a String throws NullPointerException when getOrderType returns null. A code
        // outside "1" to "9" changes neither the status text nor any button, so a recycled row
        // keeps the previous order's state.
        switch (item.getOrderType()) {
            // Only an unconfirmed order shows the confirm button together with the countdown area.
            case "1"://1未确认
                holder.state.setText("未确认");
                holder.accomplish.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.affirmOrder.setVisibility(View.VISIBLE);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.orderDelete.setVisibility(View.GONE);
                holder.affirmUnsubscribe.setVisibility(View.GONE);
                break;
            case "2"://2已确认
                holder.state.setText("已确认");
                holder.accomplish.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.affirmOrder.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.GONE);
                holder.affirmUnsubscribe.setVisibility(View.GONE);
                break;
            case "3"://3房客已支付
                holder.state.setText("房客已支付");
                holder.comments.setVisibility(View.GONE);
                holder.accomplish.setVisibility(View.GONE);
                holder.affirmOrder.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.GONE);
                holder.affirmUnsubscribe.setVisibility(View.GONE);
                break;
            // After the guest checks out, only the "complete" button is offered, which posts code
            // 401.
            case "4"://4房客退房
                holder.state.setText("房客退房");
                holder.comments.setVisibility(View.GONE);
                holder.accomplish.setVisibility(View.VISIBLE);
                holder.affirmOrder.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.GONE);
                holder.affirmUnsubscribe.setVisibility(View.GONE);
                break;
            // Case "5" does not set the comments button before the inner switch, so an isComment
            // value other than "0" or "1" leaves it as a recycled row had it.
            case "5"://5已完成
                holder.state.setText("已完成");
                holder.accomplish.setVisibility(View.GONE);
                holder.affirmOrder.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.GONE);
                holder.affirmUnsubscribe.setVisibility(View.GONE);
                switch (item.getIsComment()) {
                    case "0": {
                        isComment = "1";
                        holder.comments.setText("评论");
                        holder.comments.setVisibility(View.VISIBLE);
                    }
                    break;
                    case "1": {
                        isComment = "2";
                        holder.comments.setText("已评论");
                        holder.comments.setVisibility(View.VISIBLE);
                    }
                    break;
                    default:
                        break;
                }
                break;
            // Cancelled, expired ("7") and unsubscribed ("9") orders all show only the delete
            // button, which posts code 404.
            case "6": {//6已取消
                holder.state.setText("已取消");
                holder.accomplish.setVisibility(View.GONE);
                holder.affirmOrder.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.VISIBLE);
                holder.affirmUnsubscribe.setVisibility(View.GONE);
            }
            break;
            case "7": {//7已失效
                holder.state.setText("已失效");
                holder.accomplish.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.affirmOrder.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.VISIBLE);
                holder.affirmUnsubscribe.setVisibility(View.GONE);
            }
            break;
            // A guest unsubscribe request shows the button relabelled "确认退订". A tap posts code
            // 403.
            case "8": {//8房客退订
                holder.state.setText("房客退订");
                holder.accomplish.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.affirmOrder.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.GONE);
                holder.affirmUnsubscribe.setText("确认退订");
                holder.affirmUnsubscribe.setVisibility(View.VISIBLE);
            }
            break;
            case "9": {//已退订
                holder.state.setText("已退订");
                holder.accomplish.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.affirmOrder.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.VISIBLE);
                holder.affirmUnsubscribe.setVisibility(View.GONE);
            }
            break;
        }
        // The listing picture path is always prefixed with App.PICTURE, and the same fillwide
        // drawable is shown while loading and on failure.
        Picasso.with(context).load(App.PICTURE + item.getSmeta())
                .placeholder(R.drawable.fillwide).error(R.drawable.fillwide)
                .into(holder.image);

        //房客头像
        if (item.getUserImg().contains("http://") || item.getUserImg().contains("https://")) {
            Picasso.with(context).load(item.getUserImg()).error(R.drawable.touxiang).into(holder.userImage);
        } else {
            Picasso.with(context).load(App.PICTURE + item.getUserImg()).error(R.drawable.touxiang).into(holder.userImage);
        }
        // The row click is wired only if a listener was set before this bind, so
        // setOnItemClickListener has to be called before the rows are bound to take effect on
        // them.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time from the holder, unlike the action
                    // buttons below, which send the position captured when the row was bound.
                    int position = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        holder.contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty cached "UserId" counts as logged in and opens a one-to-one chat with
                // this order's guest id. Otherwise the login screen is started from the adapter's
                // context.
                if (!TextUtils.isEmpty(ACache.get(context).getAsString("UserId"))) {

                    NimUIKit.startChatting(context, item.getUserId(), SessionTypeEnum.P2P, null);
                } else {
                    Intent intent = new Intent(context, AppLoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        holder.affirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 400 asks the handler to confirm the order at arg1, an index into the list
                // this adapter was given.
                Message msg = new Message();
                msg.what = 400;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        holder.accomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("         完成           ");
                Message msg = new Message();
                msg.what = 401;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        holder.affirmUnsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 403;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        holder.comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("         评论房客           ");
                // decide by this item's own comment state, not the last bound one
                if ("0".equals(item.getIsComment())) {
                    Message msg = new Message();
                    msg.what = 402;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                } else if ("1".equals(item.getIsComment())) {
                    // The toast duration 0 equals Toast.LENGTH_SHORT. Any isComment value other
                    // than "0" or "1" makes the tap do nothing.
                    Toast.makeText(context, "已经评论,无法再评论", 0).show();
                }
            }
        });
        holder.orderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while the list is empty, so the handler never gets a delete
                // request when there are no orders.
                if (orderItem.size() > 0) {
                    Message msg = new Message();
                    msg.what = 404;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 使用RxAndroid方式开启一个计数器
     *
     * @param updataTime 倒计时的时间
     */
    private void startCountDownTaskByRxAndroid(final long updataTime) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        //改变数据的数值
                        modifyRecylerData(updataTime);
                        // Every tick redraws all rows through notifyDataSetChanged after the item
                        // data changes.
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * 改变条目的倒计时
     *
     * @param updataTime 倒计时的时间
     */
    private void modifyRecylerData(final long updataTime) {
        // Items whose countdown value is below 1 are left unchanged; the rest get the value minus
        // one and a "剩余时间:" description formatted by TimeFormat.
        for (int i = 0; i < orderItem.size(); i++) {
            OrderItem temp = orderItem.get(i);
            long currentCountDownTime = updataTime;
            if (currentCountDownTime < 1) {
                continue;
            }

            long tempCT = currentCountDownTime - 1;
            temp.setUpdateTime(tempCT);
            temp.setCountDownDesc("剩余时间:" + TimeFormat.formatTime(tempCT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up every child view once, when the row layout is inflated, so onBindViewHolder only
     * sets values on cached references.
     */
    class Holder extends RecyclerView.ViewHolder {
        private TextView city, state, orderTitle, time, type, money, contact, accomplish, comments, orderDelete, userName, affirmOrder,affirmUnsubscribe;
        private RelativeLayout stateLayout, timeLayout;
        private ImageView image;
        private RushBuyCountDownTimerView countdown;
        private CircleImageView userImage;

        public Holder(View itemView) {
            super(itemView);
            city = (TextView) itemView.findViewById(R.id.order_city);
            state = (TextView) itemView.findViewById(R.id.order_state);
            stateLayout = (RelativeLayout) itemView.findViewById(R.id.stateLayout);
            orderTitle = (TextView) itemView.findViewById(R.id.order_title);
            orderDelete = (TextView) itemView.findViewById(R.id.order_delete);
            image = (ImageView) itemView.findViewById(R.id.order_image);
            time = (TextView) itemView.findViewById(R.id.order_time);
            type = (TextView) itemView.findViewById(R.id.order_type);
            money = (TextView) itemView.findViewById(R.id.order_money);
            userImage = (CircleImageView) itemView.findViewById(R.id.userImage);
            userName = (TextView) itemView.findViewById(R.id.userName);
            contact = (TextView) itemView.findViewById(R.id.contact);
            affirmOrder = (TextView) itemView.findViewById(R.id.affirmOrder);
            affirmUnsubscribe = (TextView) itemView.findViewById(R.id.affirmUnsubscribe);
            accomplish = (TextView) itemView.findViewById(R.id.accomplish);
            comments = (TextView) itemView.findViewById(R.id.comments);
            timeLayout = (RelativeLayout) itemView.findViewById(R.id.timeLayout);
            countdown = (RushBuyCountDownTimerView) itemView.findViewById(R.id.countdown);
        }
    }


}
