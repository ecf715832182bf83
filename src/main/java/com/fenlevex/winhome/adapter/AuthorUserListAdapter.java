/*
 * Shows a list of SubAuthor groups, each row with a key-type heading and a nested vertical list of
 * that group's entries. onBindViewHolder maps the group's name to a display label, then builds a
 * fresh SubAuthorListAdapter over products.get(position).list and passes the row position along.
 * refreshData swaps in the given list reference and redraws every row.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.data.model.SubAuthor;
import com.fenlevex.winhome.network.response.LockKeyListResponse;

import java.util.ArrayList;
import java.util.List;

public class AuthorUserListAdapter extends RecyclerView.Adapter<AuthorUserListAdapter.ViewHolder>{
    private final String TAG = AuthorUserListAdapter.class.getSimpleName();

    /**
     * Every row reports this one view type, so all rows share one holder pool.
     */
    public final static int ITEM_TYPE = 100;
    private List<SubAuthor> products;
    private Context context;

    public AuthorUserListAdapter(Context context, List<SubAuthor> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Passing null is allowed, because getItemCount then reports 0 rows.
     */
    public void refreshData(List<SubAuthor> products) {
        this.products = products;
        notifyDataSetChanged();

    }

    @Override
    public AuthorUserListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_author_user, parent, false);
        return new AuthorUserListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuthorUserListAdapter.ViewHolder holder, final int position) {
        SubAuthor data = products.get(position);

        // unknown key types show their raw name
        String name = data.name;
        int type = -1;
        // Known names map to a type code from 0 to 5 and a Chinese label; for example,
        // KEY_TEMPORARY gives type 3. data.name must not be null, since a switch on a null String
        // throws NullPointerException.
        switch (data.name) {
            case "KEY_ADMIN":
                type = 0;
                name = "管理员钥匙";
                break;
            case "KEY_PERMANENT":
                type = 1;
                name = "永久密码";
                break;
            case "KEY_FINGERPRINT":
                type = 2;
                name = "指纹钥匙";
                break;

            case "KEY_TEMPORARY":
                type = 3;
                name = "临时钥匙";
                break;
            case "KEY_MY":
                type = 4;
                name = "我的钥匙";
                break;
            case "KEY_TEMP_PASSWORD":
                type = 5;
                name = "临时密码";
                break;
        }
        // Sets the same label again from the type code; for type -1 no case matches and name stays
        // as set above.
        switch (type) {

            case 0:
                name = "管理员钥匙";
                break;
            case 1:
                name = "永久密码";
                break;
            case 2:
                name = "指纹钥匙";
                break;
            case 3:
                name = "临时钥匙";
                break;
            case 4:
                name = "我的钥匙";
                break;
            case 5:
                name = "临时密码";
                break;
        }
        holder.tvName.setText(name);

        // The holder's list is cleared before refilling so that a recycled holder drops the
        // entries of the row it showed before.
        holder.list.clear();
        holder.list.addAll(data.list);

        // A new layout manager and adapter are made on each bind, so a recycled row never keeps
        // the previous row's nested adapter.
        holder.rcvUser.setLayoutManager(new LinearLayoutManager(context));
        holder.subAuthorListAdapter = new SubAuthorListAdapter(context, products.get(position).list, position);
        holder.rcvUser.setAdapter(holder.subAuthorListAdapter);


    }


    @Override
    public int getItemCount() {

        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        RecyclerView rcvUser;
        public List<LockKeyListResponse.LockKeyListEntity> list = new ArrayList<>();
        public SubAuthorListAdapter subAuthorListAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
