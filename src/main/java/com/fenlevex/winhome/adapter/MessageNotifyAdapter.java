/*
 * Lists app notification messages with a type icon, an unread marker, title, content and time, and
 * handles opening and deleting them. Tapping a row sends a set-read request and updates the local
 * read flag if the message was unread. It then notifies the registered listener and opens the
 * detail screen for a result. Deleting calls the delete API and, on success, removes that message
 * from the shared list. When the list becomes empty, an event carrying this adapter's message
 * level is posted. Click listeners are attached once per holder and look up the row when clicked.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.MessageNotifyActivity;
import com.fenlevex.winhome.activity.MessageNotifyListActivity;
import com.fenlevex.winhome.appMsg.AppMsgManagerImpl;
import com.fenlevex.winhome.data.model.AppMsg;
import com.fenlevex.winhome.eventbus.OneItemReadMsgNotiEvent;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MessageNotifyAdapter extends RecyclerView.Adapter<MessageNotifyAdapter.ViewHolder> {
    private final Context context;
    private final List<AppMsg> msgList;
    /**
     * No message is read to set this. It is only copied into the event posted when the last
     * message is deleted.
     */
    private final String msgLevelEnum;
    private OnItemClickListener listener;

    public MessageNotifyAdapter(Context context, List<AppMsg> msgList, String msgLevelEnum) {
        this.context = context;
        this.msgList = msgList;
        this.msgLevelEnum = msgLevelEnum;
    }

    @Override
    public MessageNotifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageNotifyAdapter.ViewHolder holder, int position) {
        AppMsg msg = msgList.get(position);

        // A message with no type gets the generic message icon. A type outside the four known
        // values leaves the icon as it was, either the layout default or the one from an earlier
        // binding.
        if (msgList.get(position).getBusiMsgTypeEnum() != null){
            switch (msgList.get(position).getBusiMsgTypeEnum()) {
                case "securityMsg"://安防消息-警y
                    holder.ivMesageType.setImageResource(R.mipmap.icon_noti_p);
                    break;
                case "leaveMsg"://离家消息-h
                    holder.ivMesageType.setImageResource(R.mipmap.icon_noti_message);
                    break;
                case "promotionMsg"://最新优惠-NEW
                    holder.ivMesageType.setImageResource(R.mipmap.icon_noti_new);
                    break;
                case "systemMsg"://系统消息-大喇叭
                    holder.ivMesageType.setImageResource(R.mipmap.icon_noti_system);
                    break;
            }
        }else{
            holder.ivMesageType.setImageResource(R.mipmap.icon_noti_message);
        }


        //已读未读状态
        holder.ivReadStatus.setVisibility(TextUtils.equals(msg.getIfReadEnum(), "yes") ? View.INVISIBLE : View.VISIBLE);
        //title
        holder.tvTitle.setText(msg.getMsgTitle());
        //内容
        holder.tvContent.setText(msg.getMsgContent());
        //时间
        holder.tvTime.setText(DateUtils.getTime(msg.getNotifyTimeMs(), "MM-dd HH:mm"));

    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is reused only for that same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return msgList == null ? 0 : msgList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMesageType;
        ImageView ivReadStatus;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        RelativeLayout btnDelete;
        RelativeLayout rlContent;

        public ViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            //content click
            rlContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //对于msgList null判断
                    if (msgList == null || msgList.size() <= getAdapterPosition() || getAdapterPosition() < 0) {
                        return;
                    }
                    final int position = getAdapterPosition();
                    AppMsg msg = msgList.get(position);
                    List<Integer> integers = new ArrayList<>();
                    integers.add(msg.getId());

                    //提交已读操作
                    AppMsgManagerImpl.getInstance().executeAppMsgSetRead(integers);
                    //只有未读才修改状态
                    if (TextUtils.equals("no",msg.getIfReadEnum())){
                        msg.setIfReadEnum("yes");
                        notifyDataSetChanged();

                        if (listener != null) {
                            // The listener gets the position captured at the start of the click.
                            // It fires only for a message that was unread.
                            listener.onClick(position);
                        }
                    }
                    //跳转详情
                    Intent i = new Intent(context, MessageNotifyListActivity.class);
                    i.putExtra("msgId", msg.getId());
                    i.putExtra("msgLevelEnum", msg.getMsgLevelEnum());
                    i.putExtra("msgTypeEnum", msg.getBusiMsgTypeEnum());
                    ((MessageNotifyActivity) context).startActivityForResult(i, 1);
                }
            });
            //clickdel

            btnDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    executeAppMsgDel();
                }

                private void executeAppMsgDel() {


                    // The message is taken from the position at click time. The success callback
                    // removes that same message from the list.
                    final AppMsg delMsg = msgList.get(getAdapterPosition());
                    AppMsgManagerImpl.getInstance().appMsgDel(delMsg.getId(),
                            new NetworkManager.ApiCallback<Object>() {
                                @Override
                                public void onSuccess(Object object) {
                                    super.onSuccess(object);
                                    msgList.remove(delMsg);
                                    notifyDataSetChanged();
                                    // Checked after the removal, so the event fires only when this
                                    // delete emptied the list.
                                    if (msgList.size() == 0) {
                                        OneItemReadMsgNotiEvent event = new OneItemReadMsgNotiEvent();
                                        event.msgLevelEnum = msgLevelEnum;
                                        EventBus.getDefault().post(event);
                                    }
                                }

                                @Override
                                public void onError(String code, String message) {
                                    super.onError(code, message);
                                    ToastUtils.showToast(message);
                                }

                                @Override
                                public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                                    // Nothing is shown to the user on a transport failure beyond
                                    // what the base callback does.
                                    super.onFailure(call, t);
                                }
                            });


                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
