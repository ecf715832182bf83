/*
 * Lists friends with avatar, nickname and creation time, or shows a single placeholder row with an
 * empty-list image when there are no friends. getItemCount and getItemViewType decide which: an
 * empty list reports one item of TYPE_EMPTY, and otherwise every position is TYPE_CONTENT.
 * onCreateViewHolder branches on that type, and onBindViewHolder branches on the holder class.
 * Taps on a row's delete area or content area are forwarded by position to an
 * OnFriendsListListener; the adapter itself removes and opens nothing.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.FriendBean;
import com.fenlevex.winhome.utils.DateUtil;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    /**
     * Held by reference and never replaced, so rows follow whatever the owner puts in this list
     * once the adapter is notified.
     */
    private final List<FriendBean> friendBeanList;


    public FriendAdapter(Context mContext, List<FriendBean> friendBeanList) {
        this.mContext = mContext;
        this.friendBeanList = friendBeanList;
    }


    /**
     * View-type codes: getItemViewType returns one of them, and onCreateViewHolder treats any
     * value other than TYPE_CONTENT as the empty row.
     */
    public static int TYPE_CONTENT =  10000 + 2;
    public static int TYPE_EMPTY = 10000 + 3;

    private OnFriendsListListener onFriendsListListener;
    public interface OnFriendsListListener{
        void delete(int position);
        void view(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT){
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_friend, parent, false);
            return new ContentHolder(v);
        }else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentHolder){

            final ContentHolder contentHolder = (ContentHolder) holder;
            FriendBean friendBean = friendBeanList.get(position);

            contentHolder.if_tv_name.setText(friendBean.nickName);
            // The last friend hides its bottom divider; with four friends, only adapter position 3
            // hides it.
            if (contentHolder.getAdapterPosition() == friendBeanList.size() - 1) {
                contentHolder.if_view.setVisibility(View.GONE);
            } else {
                contentHolder.if_view.setVisibility(View.VISIBLE);
            }
            // CenterCrop runs before CircleCrop, so the avatar is first cropped to fill the view
            // and then cut to a circle.
            Glide.with(mContext)
                    .load(friendBean.userPic)
                    .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop()})
                    .into(contentHolder.if_iv_head);

            // Listeners are attached on every bind and read the holder's current adapter position
            // when clicked, so a row that moved after binding reports its present index.
            contentHolder.if_rl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFriendsListListener != null) {
                        onFriendsListListener.delete(contentHolder.getAdapterPosition());
                    }
                }
            });

            contentHolder.if_rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFriendsListListener != null) {
                        onFriendsListListener.view(contentHolder.getAdapterPosition());
                    }
                }
            });

            // Clearing the text when there is no time keeps a recycled holder from showing the
            // previous friend's time.
            if(friendBean.createTimeMs != null){
                contentHolder.if_tv_time.setText(DateUtil.getDate(friendBean.createTimeMs));
            }else {
                contentHolder.if_tv_time.setText("");
            }
        }else if (holder instanceof EmptyHolder){
            final EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.ie_iv.setImageResource(R.mipmap.ic_empty_friend);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder can appear; two friends give 2,
        // and none give 1.
        return friendBeanList.size() == 0? 1 : friendBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position.
        return friendBeanList.size() > 0 ? TYPE_CONTENT: TYPE_EMPTY;
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        ImageView if_iv_head;
        TextView if_tv_name;
        TextView if_tv_time;
        View if_view;
        RelativeLayout if_rl_delete;
        RelativeLayout if_rl_content;


        public ContentHolder(View itemView) {
            super(itemView);
            if_iv_head = (ImageView) itemView.findViewById(R.id.if_iv_head);
            if_tv_name = (TextView) itemView.findViewById(R.id.if_tv_name);
            if_tv_time = (TextView) itemView.findViewById(R.id.if_tv_time);
            if_view = itemView.findViewById(R.id.if_view);
            if_rl_delete = (RelativeLayout) itemView.findViewById(R.id.if_rl_delete);
            if_rl_content = (RelativeLayout) itemView.findViewById(R.id.if_rl_content);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder{
        private final ImageView ie_iv;

        public EmptyHolder(View itemView) {
            super(itemView);
            ie_iv = itemView.findViewById(R.id.ie_iv);
        }
    }

    public void setOnFriendsListListener(OnFriendsListListener onFriendsListListener) {
        this.onFriendsListListener = onFriendsListListener;
    }
}
