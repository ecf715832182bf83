/*
 * Shows family members in a list, marks each one as administrator or member, and lets a permitted
 * viewer swipe a row to reveal a delete area. The adapter holds the member list and the viewer's
 * role, and binding reads both. The holder's click handler asks for confirmation and calls the
 * delete API with the current family id. It then removes that user from the same list and redraws.
 * refreshData swaps in a new list and redraws every row.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.User;
import com.fenlevex.winhome.dialog.CommonDialog;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.widget.SwipeMenuLayout;

import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows. A successful delete changes this
     * list in place, so a caller sharing it sees the removal.
     */
    private List<User> users;
    /**
     * Only the exact value "user" turns swiping off, so null or any other value leaves it on.
     */
    private String role;

    public MemberListAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    public void refreshData(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Takes effect only at the next bind, because this setter does not redraw the rows.
     */
    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public MemberListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_family_member_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberListAdapter.ViewHolder holder, int position) {
        TextView tv = holder.roleTv;

        holder.nameTv.setText(users.get(position).nickName);
        // Rows whose role is "admin" hide the delete area, so an administrator cannot be deleted
        // from here. Every other role value, including null, is shown as a member.
        if ("admin".equals(users.get(position).userRoleEnum)) {
            tv.setTextColor(context.getResources().getColor(R.color.red_bgWhite));
            tv.setText(R.string.administrator);
            holder.rlDelete.setVisibility(View.GONE);
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.black));
            tv.setText(R.string.member);
            holder.rlDelete.setVisibility(View.VISIBLE);
        }
        //如果当前的角色是member 只有查看
        if (TextUtils.equals(role, "user")){
            holder.swipeLayout.setSwipeEnable(false);
        }else{
            holder.swipeLayout.setSwipeEnable(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for a row at
        // that same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView roleTv;
        RelativeLayout rlDelete;
        SwipeMenuLayout swipeLayout;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the delete area's id is handled. The dialog message inserts the nickname of the
         * member at the holder's position when it is clicked.
         */
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.rlDelete:
                    CommonDialog dialog = new CommonDialog(context);
                    dialog.init(context.getResources().getString(R.string.delete_member),
                            context.getResources().getString(R.string.are_you_sure_to_delete_member,users.get(getAdapterPosition()).nickName),
                            context.getResources().getString(R.string.this_member),
                            new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void confirmClicked() {
                                    requestFamilyHasUserDel();
                                }

                                @Override
                                public void cancelClicked() {

                                }
                            });
                    dialog.show();
                    break;
            }
        }
        /**
         * Deletes the member at this holder's current adapter position. On success that member is
         * removed from the shared list and every row is redrawn. On error the server message is
         * shown.
         */
        private void requestFamilyHasUserDel(){
            // The user object is captured before the request so the success callback removes this
            // same member, even if positions shift while the call is in flight.
            final User user = users.get(getAdapterPosition());
            NetworkManager.familyHasUserDel(ConfigService.getInstance().getFamilyId(),
                    String.valueOf(user.id),
                    new NetworkManager.ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            super.onSuccess(o);
                            users.remove(user);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String code, String message) {
                            super.onError(code, message);
                            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
