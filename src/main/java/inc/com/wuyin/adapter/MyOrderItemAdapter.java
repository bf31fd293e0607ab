/*
 * Shows a list of rental orders as RecyclerView rows, each with order number, title, stay dates
 * and day count, price, a name, two pictures, a countdown and a set of action buttons chosen by
 * the order's status code. The action buttons do no work themselves: each click posts a Message to
 * the Handler given to the constructor, with a code from 400 to 405 in what and the row position
 * in arg1, so the owning screen carries out pay, check-out, cancel, comment, delete or
 * unsubscribe. The contact button instead opens a one-to-one NimUIKit chat, or the login screen
 * when no UserId is cached. setOrderItem only swaps the list reference, so the caller must trigger
 * a notify afterwards.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderItemAdapter extends RecyclerView.Adapter<MyOrderItemAdapter.Holder>{
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private AssetManager assetManager;
    /**
     * Starts empty; setOrderItem may replace it with null, which getItemCount turns into zero
     * rows.
     */
    private List<OrderItem> orderItem=new ArrayList<>();
    /**
     * Scratch value written while binding a completed order ("1" may comment, "2" already
     * commented) and copied straight into that row's own final variable.
     */
    private String isComment = "0";
    /**
     * The handler must not be null, since every action button except contact sends its click to
     * it.
     */
    public MyOrderItemAdapter(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        this.assetManager = context.getAssets();
    }
    /**
     * Keeps the caller's list itself, so later changes to that list show up on the next bind; no
     * notify is sent here.
     */
    public void setOrderItem(List<OrderItem> orderItems){
        this.orderItem = orderItems;
    }
    @Override
    public MyOrderItemAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_order_item_adapter,null);
        MyOrderItemAdapter.Holder holder = new MyOrderItemAdapter.Holder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return orderItem == null?0:orderItem.size();
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // position must lie inside the list; binding reads the item directly with no bounds check.
        final OrderItem item = orderItem.get(position);
        holder.city.setText("订单编号: "+item.getOrderNum());
        holder.orderTitle.setText(item.getPostTitle());
        if (!TextUtils.isEmpty(item.getEndTime())&&!TextUtils.isEmpty(item.getStartTime())){
            // Both times are parsed as millisecond numbers and the gap is divided by 86,400,000
            // with integer division, so an end 172,800,000 after the start shows "2" and a gap of
            // 1.5 days shows "1"; a non-numeric string throws NumberFormatException.
            String sky = String.valueOf((Long.valueOf(item.getEndTime())-Long.valueOf(item.getStartTime()))/(1000*60*60*24));
            holder.time.setText(DateUtil.orderTime(item.getStartTime())+"-"+DateUtil.orderTime(item.getEndTime())+"  "+sky+"天");
        }
        holder.type.setText("整套出租 "+item.getType());
        holder.money.setText("订单总额：￥"+item.getPrice());
        if (!TextUtils.isEmpty(item.getRealName())){
            holder.userName.setText(item.getRealName());
        }

        // The countdown is set and started only when updateTime is strictly later than systemTime.
        // It then runs for the difference between them. Otherwise the timer view is reset to
        // zero.
        if(item.getSystemTime()<item.getUpdateTime()){
            // For example updateTime 65,000 and systemTime 5,000 give the timer 60,000.
            long temp = item.getUpdateTime()-item.getSystemTime();
            holder.countdown.setTime(temp);
            holder.countdown.start();
        }else if (item.getSystemTime()>=item.getUpdateTime()){
            long temp = item.getUpdateTime()-item.getSystemTime();
            holder.countdown.setTime(0);
        }else if (item.getSystemTime()<item.getUpdateTime()) {
            long temp = item.getUpdateTime()-item.getSystemTime();
            holder.countdown.setTime(0);
        }
        // Each status from "1" to "9" sets the state label and the visibility of the action views,
        // so a recycled row does not keep another order's buttons; any other code leaves them as
        // the previous binding set them, and a null orderType throws in the string switch.
        switch (item.getOrderType()){
            // Awaiting confirmation: only cancel and the countdown are shown.
            case "1":
                holder.state.setText("待确认");
                holder.checkOut.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.goPayment.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.unsubscribe.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.orderDelete.setVisibility(View.GONE);
                break;
            // Awaiting payment: cancel, pay and the countdown are shown.
            case "2":
                holder.state.setText("订单待支付");
                holder.checkOut.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.VISIBLE);
                holder.goPayment.setVisibility(View.VISIBLE);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.unsubscribe.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.GONE);
                break;
            case "3":
                holder.state.setText("已支付");
                holder.comments.setVisibility(View.GONE);
                holder.goPayment.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                // Compared with the device clock, not with systemTime: once updateTime has passed,
                // check-out is offered; before that, unsubscribe. For example updateTime 1,000 and
                // current time 2,000 show check-out.
                if(item.getUpdateTime()<=System.currentTimeMillis()){
                    holder.checkOut.setVisibility(View.VISIBLE);
                    holder.unsubscribe.setVisibility(View.GONE);
                }else {
                    holder.unsubscribe.setVisibility(View.VISIBLE);
                    holder.checkOut.setVisibility(View.GONE);
                }
                break;
            // Awaiting the landlord: no actions at all, the same layout as status "8".
            case "4":
                holder.state.setText("待房东确认");
                holder.checkOut.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.goPayment.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.unsubscribe.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.GONE);
                break;
            // Completed: delete is shown and the comment button depends on the order's comment
            // flag.
            case "5":
                holder.state.setText("已完成");
                holder.checkOut.setVisibility(View.GONE);
                holder.goPayment.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.unsubscribe.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.VISIBLE);
                // "0" makes the button read "comment" and sends code 403 on click; "1" makes it
                // read "commented" and only shows a toast; any other value leaves the comment
                // button as it was.
                switch (item.getIsComment()){
                    case "0":
                        isComment = "1";
                        holder.comments.setText("评论");
                        holder.comments.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        isComment = "2";
                        holder.comments.setText("已评论");
                        holder.comments.setVisibility(View.VISIBLE);
                        break;
                }

                break;
            // Cancelled, expired ("7") and unsubscribed ("9") orders all show only the delete
            // action.
            case "6":
                holder.state.setText("已取消");
                holder.checkOut.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.goPayment.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.unsubscribe.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.VISIBLE);
                break;
            case "7":
                holder.state.setText("已失效");
                holder.checkOut.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.goPayment.setVisibility(View.GONE);
                holder.unsubscribe.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.VISIBLE);
                break;
            case "8":
                holder.state.setText("待房东确认");
                holder.checkOut.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.goPayment.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.unsubscribe.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.GONE);
                break;
            case "9":
                holder.state.setText("已退订");
                holder.checkOut.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
                holder.cancelOrder.setVisibility(View.GONE);
                holder.unsubscribe.setVisibility(View.GONE);
                holder.goPayment.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.orderDelete.setVisibility(View.VISIBLE);
                break;
        }
        // comment state of this row, so a click is not decided by whichever row was bound last
        final String rowCommentState = isComment;
        // The picture path is appended to App.PICTURE; the same drawable serves as placeholder and
        // as error image.
        Picasso.with(context).load(App.PICTURE + item.getSmeta()).placeholder(R.drawable.fillwide).error(R.drawable.fillwide).into(holder.image);
        // contains is used, so any head image string holding either scheme loads as is; others get
        // the App.PICTURE prefix. getHeadImg must not be null.
        if (item.getHeadImg().contains("http://") || item.getHeadImg().contains("https://")){
            Picasso.with(context).load(item.getHeadImg()).error(R.drawable.touxiang).into(holder.userImage);
        }else {
            Picasso.with(context).load(App.PICTURE + item.getHeadImg()).error(R.drawable.touxiang).into(holder.userImage);
        }

        // The listener is attached only if it was set before this row was bound; rows bound
        // earlier get no click handler.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken from the holder when clicked, not from the bind-time position, so it
                    // reflects where the row is now.
                    int position = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,position );
                }
            });
        }
        holder.contact.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A cached, non-empty UserId counts as logged in.
                if (!TextUtils.isEmpty(ACache.get(context).getAsString("UserId"))){
                    // Opens a peer-to-peer session with the order's member user id, with no extra
                    // customization.
                    NimUIKit.startChatting(context, item.getMemberUserId(), SessionTypeEnum.P2P, null);
                }else {
                    Intent intent = new Intent(context, AppLoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        holder.goPayment.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // arg1 carries the position captured at bind time; the handler looks the order up
                // by it.
                Message msg = new Message();
                msg.what = 400;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        holder.checkOut.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 401;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        holder.cancelOrder.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 402;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        holder.comments.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Uses the row's own copy of the comment state; any value other than "1" or "2"
                // ignores the click.
                if ("1".equals(rowCommentState)){
                    Message msg = new Message();
                    msg.what = 403;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }else if ("2".equals(rowCommentState)){
                    Toast.makeText(context,"已经评论,无法再评论",Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.orderDelete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The delete message is sent only while the adapter holds at least one order.
                if(orderItem.size()>0) {
                    Message msg = new Message();
                    msg.what = 404;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
            }
        });
        holder.unsubscribe.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 405;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Emits a tick every second starting at once, scheduled on the io scheduler and delivered on
     * the main thread; each tick rewrites the orders' countdown data from the same updataTime and
     * redraws all rows. The subscription is not kept, so nothing here stops it.
     */
    private void startCountDownTaskByRxAndroid(final long updataTime) {
        //interval操作符每1s就会生成一个从0开始的整数

        Observable.interval(0,1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()) //在子线程中执行计算工作
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中执行
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        modifyRecylerData(updataTime);
                        //通知界面更新
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Gives every order the same values, taken from the argument rather than from the order's own
     * updateTime: updataTime 10 sets each updateTime to 9 and a "remaining time" text formatted
     * from 9. Values below 1 change nothing.
     */
    private void modifyRecylerData(long updataTime) {
        for (int i = 0; i < orderItem.size(); i++) {
            OrderItem firstUIModel = orderItem.get(i);
            long currentCountDownTime = updataTime;
            if (currentCountDownTime >= 1) {
                long tempTime = currentCountDownTime-1;
                firstUIModel.setUpdateTime(tempTime);
                firstUIModel.setCountDownDesc("剩余时间:"+ TimeFormat.formatTime(tempTime));
            }
        }

    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets values.
     */
    class Holder extends RecyclerView.ViewHolder{
        private TextView city,state,orderTitle,time,type,money,userName,contact,goPayment,orderDelete,cancelOrder,unsubscribe,checkOut,comments;
        private ImageView image;
        private CircleImageView userImage;
        private RelativeLayout stateLayout,timeLayout;
        /**
         * Receives the remaining time in onBindViewHolder and is started only when that time is
         * positive.
         */
        private RushBuyCountDownTimerView countdown;
        public Holder(View itemView) {
            super(itemView);
            city = (TextView)itemView.findViewById(R.id.order_city);
            state = (TextView)itemView.findViewById(R.id.order_state);
            orderTitle = (TextView)itemView.findViewById(R.id.order_title);
            stateLayout = (RelativeLayout)itemView.findViewById(R.id.stateLayout);
            orderDelete = (TextView)itemView.findViewById(R.id.order_delete);
            image = (ImageView)itemView.findViewById(R.id.order_image);
            time = (TextView)itemView.findViewById(R.id.order_time);
            type = (TextView)itemView.findViewById(R.id.order_type);
            money = (TextView)itemView.findViewById(R.id.order_money);
            userImage = (CircleImageView) itemView. findViewById(R.id.userImage);
            userName = (TextView)itemView. findViewById(R.id.userName);
            contact = (TextView) itemView.findViewById(R.id.contact);
            goPayment = (TextView) itemView.findViewById(R.id.goPayment);
            cancelOrder = (TextView) itemView.findViewById(R.id.cancelOrder);
            unsubscribe = (TextView) itemView.findViewById(R.id.unsubscribe);
            checkOut = (TextView) itemView.findViewById(R.id.checkOut);
            comments = (TextView) itemView.findViewById(R.id.comments);
            timeLayout = (RelativeLayout)itemView.findViewById(R.id.timeLayout);
            countdown = (RushBuyCountDownTimerView) itemView.findViewById(R.id.countdown);
        }
    }
    /**
     * Null means row clicks are not handled at all.
     */
    private   OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Call this before the rows are bound; rows already on screen keep whatever handler they had.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
