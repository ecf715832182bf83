/*
 * Shows the triggers of a smart scene being edited as a RecyclerView list, with one row per
 * Trigger whose title and icon depend on whether it is a Manual, Timer or TriggerableDevice. Edit
 * mode, switched through setEditMode, shows drag handles, resets each row's slide and reports a
 * zero swipe width. Outside edit mode, tapping a timer or device row opens its editing screen with
 * the row index. A drag is applied through SmartManagerImpl and then animated here, and onItemMove
 * never touches triggers itself. The rows therefore stay correct only if triggers reflects that
 * reordering.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.we.swipe.helper.WeSwipeHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.activity.ChooseDeviceActionActivity;
import com.fenlevex.winhome.activity.EditTimerActivity;
import com.fenlevex.winhome.data.model.Manual;
import com.fenlevex.winhome.data.model.Timer;
import com.fenlevex.winhome.data.model.Trigger;
import com.fenlevex.winhome.data.model.TriggerableDevice;
import com.fenlevex.winhome.helper.IItemTouchHelperListener;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.utils.StringUtils;

import java.util.List;

public class EditSmartTriggerAdapter extends RecyclerView.Adapter<EditSmartTriggerAdapter.ViewHolder> implements
        IItemTouchHelperListener {
    /**
     * May be null, and getItemCount then reports zero rows. refreshData replaces the reference as
     * a whole.
     */
    private List<Trigger> triggers;
    private Context context;
    /**
     * Read both while binding rows and inside each holder's click and swipe callbacks, so changes
     * go through setEditMode to rebind.
     */
    private boolean isEditMode;
    /**
     * Null until setOnMenuClickListener is called, and until then the edit and delete icons do
     * nothing.
     */
    private OnMenuClickListener listener;

    public EditSmartTriggerAdapter(Context context, List<Trigger> triggers) {
        this.context = context;
        this.triggers = triggers;
    }

    /**
     * Swaps in the new list and rebinds every row. Passing null empties the list.
     */
    public void refreshData(List<Trigger> triggers) {
        this.triggers = triggers;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Rebinds all rows so the drag handles and the slide reset take effect at once.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_smart, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TextView mainTitle = holder.mainTitle;
        ImageView iconIv = holder.iconIv;
        ImageView dragIv = holder.dragIv;
        TextView tvRoomName = holder.tvRoomName;
        TextView tvDeviceName = holder.tvDeviceName;

        // Rows are recycled, so the icon and every text are reset first. A trigger of none of the
        // three types keeps this blank default row.
        iconIv.setImageResource(R.mipmap.icon_scene_default);
        mainTitle.setText("");
        holder.tvRoomName.setText("");
        holder.tvDeviceName.setText("");

        if (isEditMode) {
            dragIv.setVisibility(View.VISIBLE);
            // Puts the content back at its resting position, undoing any slide left from before
            // edit mode.
            holder.contentLayout.setTranslationX(0.0f);
        } else {
            dragIv.setVisibility(View.GONE);
        }

        if (triggers.get(position) instanceof Manual) {
            mainTitle.setText(R.string.complete_manually);
            iconIv.setImageResource(R.mipmap.run_automation_icon);
        } else if (triggers.get(position) instanceof Timer) {
            Timer timer = (Timer) triggers.get(position);
            // Hour and minute are each padded by StringUtils.formatTimeString and joined through
            // the time_format_string resource.
            String time = context.getString(R.string.time_format_string,
                    StringUtils.formatTimeString(timer.getRepeatHour()),
                    StringUtils.formatTimeString(timer.getRepeatMinutes()));
            // repeatDate is a comma-separated list of day numbers matched as an exact string: "-1"
            // gives once, all of 0 to 6 gives every day, 1 to 5 gives weekdays and 0 with 6 gives
            // weekends. Any other text, including the same days in another order or with spaces,
            // falls to DateUtils.getRepeatDateString, as "1,3,5" does.
            String repeatDate = timer.getRepeatDate();
            String date;
            if ("-1".equals(repeatDate)) {
                date = context.getString(R.string.once);
            } else if ("0,1,2,3,4,5,6".equals(repeatDate)) {
                date = context.getString(R.string.every_day);
            } else if ("1,2,3,4,5".equals(repeatDate)) {
                date = context.getString(R.string.weekdays);
            } else if ("0,6".equals(repeatDate)) {
                date = context.getString(R.string.weekends);
            } else {
                date = DateUtils.getRepeatDateString(timer.getRepeatDate());
            }
            // The date part comes first and the time second, joined by space_split_format_string.
            mainTitle.setText(context.getString(R.string.space_split_format_string, date, time));
            iconIv.setImageResource(R.mipmap.delay_icon);
        } else if (triggers.get(position) instanceof TriggerableDevice) {
            TriggerableDevice triggerableDevice = (TriggerableDevice) triggers.get(position);
            // A switch on a String throws NullPointerException when zigbeeTypeEnum is null. Every
            // branch loads statecIconUrlAbs and differs only in the placeholder shown while
            // loading or on failure, and unknown types use the switcher icon.
            switch (triggerableDevice.zigbeeTypeEnum) {
                case "WindowCover":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.curtain_icon);
                    break;
                case "AirConditioning":
                case "FloorHeater":
                case "AirFresher":
                case "VRV2":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_air_conditioner);
                    break;
                case "TemperatureController":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_air_conditioner);
                    break;
                case "WallSocket":
                case "PortableSocket1":
                case "PortableSocket2":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_outlet_black);
                    break;
                case "P2":
                case "Screen":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.icon_scene_default);
                    break;
                case "LivingSensor":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_body_sensor);
                    break;
                case "DoorSensor":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_door_sensor);
                    break;
                case "WaterSensor":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_water_sensor);
                    break;
                case "HumanSensor":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_exist_sensor);
                    break;
                case "THSensor":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_th_sensor);
                    break;
                case "CGasSensor":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_gas_sensor);
                    break;
                case "SmokeSensor":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_smoke_sensor);
                    break;
                case "KeyFob":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_key_sensor);
                    break;
                case "AVAlarm":
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.ic_av_sensor);
                    break;
                default:
                    setIcon(triggerableDevice.statecIconUrlAbs, iconIv, R.mipmap.switcher_icon);
            }

            if (triggerableDevice.attrId == 70300 || triggerableDevice.attrId == 5423 || triggerableDevice.attrId == 5424) {
                mainTitle.setText(triggerableDevice.desc);
            } else {
                mainTitle.setText(triggerableDevice.desc);
            }
            // Room and device names are filled only for device triggers, and other rows keep the
            // empty text set above.
            tvRoomName.setText(triggerableDevice.endpointRoomName);
            tvDeviceName.setText(triggerableDevice.endpointName);
        }
    }

    /**
     * The first parameter holds the image URL. The placeholder also serves as the error image, so
     * a failed or null URL still shows the type's icon. DiskCacheStrategy.ALL keeps both the
     * source and the transformed image on disk.
     */
    private void setIcon(String triggerableDevice, ImageView iconIv, int placeHolder) {
        Glide.with(context).load(triggerableDevice).apply(new RequestOptions().placeholder(placeHolder).error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(iconIv);
    }

    @Override
    public int getItemCount() {
        return triggers == null ? 0 : triggers.size();
    }

    @Override
    public void onItemDelete(int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // SmartManagerImpl is reordered first, so its order is already updated when the move
        // animation runs.
        SmartManagerImpl.getInstance().swapTrigger(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onClearView() {
        // Rebinds everything after a drag ends, so each row's content and captured position match
        // the reordered data.
        notifyDataSetChanged();
    }

    /**
     * Holds the row views and reports the sliding content view and the slide menu width through
     * the WeSwipeHelper.SwipeLayoutTypeCallBack methods below.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
        @BindView(R.id.mainTitle)
        TextView mainTitle;
        @BindView(R.id.iconIv)
        ImageView iconIv;
        @BindView(R.id.optIv)
        ImageView optIv;
        @BindView(R.id.delIv)
        ImageView delIv;
        @BindView(R.id.slideMenu)
        RelativeLayout slideMenu;
        @BindView(R.id.contentLayout)
        RelativeLayout contentLayout;
        @BindView(R.id.dragIv)
        ImageView dragIv;
        @BindView(R.id.tvRoomName)
        TextView tvRoomName;
        @BindView(R.id.tvDeviceName)
        TextView tvDeviceName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before the listeners below, because they dereference
            // contentLayout, optIv and delIv.
            ButterKnife.bind(this, itemView);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION covers a row that is being removed or is not laid out yet. In
                    // edit mode taps are ignored.
                    if (!isEditMode && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        Intent intent = null;
                        // A Manual trigger matches neither branch, so intent stays null and no
                        // screen opens.
                        if (triggers.get(getAdapterPosition()) instanceof Timer) {
                            intent = new Intent(context, EditTimerActivity.class);
                            intent.putExtra("trigger_index", getAdapterPosition());
                        } else if (triggers.get(getAdapterPosition()) instanceof TriggerableDevice) {
                            intent = new Intent(context, ChooseDeviceActionActivity.class);
                            // The index is the adapter position at tap time, so it reflects any
                            // earlier drag.
                            intent.putExtra("execute_or_trigger", true);
                            intent.putExtra("trigger_index", getAdapterPosition());
                        }
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                }
            });

            optIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // No position is passed, so the listener cannot tell from this call which
                        // row's edit icon was tapped.
                        listener.onEditClick();
                    }
                }
            });

            delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) here, and it is
                        // passed on unchanged.
                        listener.onDeleteClick(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public float getSwipeWidth() {
            // Reports zero in edit mode and otherwise the measured menu width, which is also 0
            // before the row is laid out.
            return isEditMode ? 0.f : slideMenu.getWidth();
        }

        @Override
        public View onScreenView() {
            // contentLayout is both the visible view and the one moved by swiping, which is why
            // onBindViewHolder resets its translationX.
            return contentLayout;
        }

        @Override
        public View needSwipeLayout() {
            return contentLayout;
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * onDeleteClick gets the row position and onEditClick gets none.
     */
    public interface OnMenuClickListener {
        void onEditClick();

        void onDeleteClick(int position);
    }
}
