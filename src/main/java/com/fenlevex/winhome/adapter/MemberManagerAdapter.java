/*
 * Lists family members for management, showing each member's remark or nickname, role level and
 * avatar, and reports row taps and delete taps to a registered listener. Each holder also answers
 * a swipe helper. The content layout is what slides, and the slide distance equals the delete
 * button's width only when the viewer is an admin and the row's member is not. The bound User is
 * stored on the holder at the end of each bind, so that width query reads the row's current
 * member.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.we.swipe.helper.WeSwipeHelper;

import com.bumptech.glide.Glide;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.Family;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.main.MainV2ManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class MemberManagerAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    /**
     * getItemCount calls size() on this list directly, so it must not be null.
     */
    private final List<User> familyList;
    private final boolean isAdmin;
    public List<Family> checkList = new ArrayList<>();

    public interface OnAreaItemListener {
        void clickItem(int position, User family);

        void delete(int position);

    }

    private OnAreaItemListener listener;

    public MemberManagerAdapter(Context context, List<User> familyList, boolean isAdmin) {
        mContext = context;
        this.familyList = familyList;
        this.isAdmin = isAdmin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHolder(LayoutInflater.from(mContext).inflate(R.layout.item_member_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VHolder vHolder = (VHolder) holder;
        User user = familyList.get(position);
        // A non-empty remark is shown in place of the nickname.
        if (TextUtils.isEmpty(user.remark)) {
            vHolder.amm_tv_name.setText(user.nickName);
        } else {
            vHolder.amm_tv_name.setText(user.remark);
        }
        vHolder.amm_tv_level.setText(MainV2ManagerImpl.getInstance().getLevel(user.userRoleEnum));

        // Hidden only in the first row, visible in all others.
        vHolder.amm_view.setVisibility(vHolder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        // An empty userPic loads the default head drawable instead, and a URL that fails to load
        // falls back to the same drawable.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(user.userPic) ? (Object) R.mipmap.ic_head_2_0 : user.userPic)
                .error(R.mipmap.ic_head_2_0)
                .into(vHolder.imm_iv_head);

        //点击整个布局事件
        vHolder.amm_rl_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.clickItem(vHolder.getAdapterPosition(), familyList.get(vHolder.getAdapterPosition()));

            }
        });
        //删除事件
        vHolder.amm_tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.delete(vHolder.getAdapterPosition());
            }
        });
        vHolder.setData(user);
    }

    class VHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
        TextView amm_tv_name;
        View amm_view;

        TextView amm_tv_delete;
        TextView amm_tv_level;
        RelativeLayout amm_rl_content;
        ImageView imm_iv_head;
        private User user;

        public VHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Returning 0 stops the row from sliding. For example, a non-admin viewer gets 0 on every
         * row, and an admin viewer gets 0 on another admin's row.
         */
        @Override
        public float getSwipeWidth() {
            if (isAdmin) {
                if (TextUtils.equals(user.userRoleEnum, "admin")) {
                    return 0.0f;
                } else {
                    return amm_tv_delete.getWidth();
                }

            }
            return 0.0f;

        }

        @Override
        public View needSwipeLayout() {
            return amm_rl_content;
        }

        @Override
        public View onScreenView() {
            return amm_rl_content;
        }

        public void setData(User user) {
            this.user = user;
        }
    }

    @Override
    public int getItemCount() {
        return familyList.size();
    }


    public void setOnAreaItemListener(OnAreaItemListener listener) {
        this.listener = listener;
    }

}
