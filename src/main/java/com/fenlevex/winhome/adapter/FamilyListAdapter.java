/*
 * Lists families, marks the default one with a check, and lets a tap on any other family switch to
 * it. A tap asks for confirmation through FamilyListActivity's dialog and then calls
 * NetworkManager.switchFamily. On success it tells the listener, moves the default flag to the
 * chosen family, stores its name and id in ConfigService and rebinds the list. The context passed
 * in must be a FamilyListActivity, or the cast in the click handler throws ClassCastException.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.FamilyListActivity;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.Family;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.List;

/**
 * Family List Adapter
 */
public class FamilyListAdapter extends RecyclerView.Adapter<FamilyListAdapter.ViewHolder> {
    /**
     * May be null, and a successful switch then skips the callback.
     */
    private final SelectItemListener listener;
    private Context context;
    private List<Family> families;
    /**
     * Receives the new family's name and id after each successful switch.
     */
    private ConfigService configService;

    public FamilyListAdapter(Context context, List<Family> families, SelectItemListener listener) {
        this.context = context;
        this.families = families;
        this.listener = listener;
        configService = ConfigService.getInstance();
    }

    public void refreshData(List<Family> families) {
        this.families = families;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Family family = families.get(position);
        ImageView checkedIv = holder.checkedIv;
        holder.titleTv.setText(family.familyName);

        if (family.ifDefaultFamily) {
            checkedIv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check mark's space in the layout.
            checkedIv.setVisibility(View.INVISIBLE);
        }

        // The last row hides its divider. With 3 families, position 2 gives getItemCount() 3 == 2
        // + 1.
        if (getItemCount() == position + 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return families == null ? 0 : families.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.checkedIv)
        ImageView checkedIv;
        @BindView(R.id.divider)
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the family that is already default does nothing, and no dialog
                    // appears.
                    if (families.get(getAdapterPosition()).ifDefaultFamily) {
                        return;
                    }
                    ((FamilyListActivity) context).showAlertDialog(context.getString(R.string.switch_family),
                            context.getString(R.string.sure_to_switch_family, families.get(getAdapterPosition()).familyName),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The row may have gone while the dialog was open. NO_POSITION
                                    // is -1, so this check stops the switch.
                                    if (getAdapterPosition() < 0) {
                                        return;
                                    }

                                    // Captured before the request, so the id and name sent and
                                    // stored are those of the confirmed family even if the list
                                    // changes before the response.
                                    final Family target = families.get(getAdapterPosition());
                                    NetworkManager.switchFamily(target.id, new NetworkManager.ApiCallback<Object>() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            // The listener runs before the flags and the stored
                                            // family are updated.
                                            // Found by id, so a list refreshed meanwhile still
                                            // gets the chosen family flagged.
                                            int targetPosition = -1;
                                            for (int i = 0; i < families.size(); i++) {
                                                if (families.get(i).id == target.id) {
                                                    targetPosition = i;
                                                    break;
                                                }
                                            }
                                            if (listener != null && targetPosition >= 0) {
                                                listener.OnItemClick(targetPosition);
                                            }

                                            // Clears every flag first, so exactly one family ends
                                            // up default, or none if the chosen id is no longer
                                            // listed.
                                            for (Family family : families) {
                                                family.ifDefaultFamily = false;
                                            }
                                            if (targetPosition >= 0) {
                                                families.get(targetPosition).ifDefaultFamily = true;
                                            }

                                            // Stored even when the family is no longer listed,
                                            // since target was captured before the request.
                                            configService.setFamilyName(target.familyName);
                                            configService.setFamilyId(target.id);
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onError(String errorCode, String errorMessage) {
                                            // On failure nothing changes locally, and only the
                                            // returned message is shown.
                                            ToastUtils.showToast(errorMessage);
                                        }
                                    });

                                }
                            }, null);
                }
            });
        }
    }

    public interface SelectItemListener {
        /**
         * Receives the new default family's index in the list as it stands when the switch
         * succeeds.
         */
        void OnItemClick(int position);
    }
}
