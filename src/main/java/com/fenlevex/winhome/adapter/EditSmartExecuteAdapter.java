/*
 * Shows the actions a smart rule runs, one row per Execute, and lets the user edit them. Each bind
 * first resets the row, then picks its icon, title and colour swatch by the action's subtype and,
 * for device actions, by device type and attribute id. Tapping a row outside edit mode opens the
 * editor screen for that action type, passing the row index; the slide-menu buttons report to an
 * OnMenuClickListener. In edit mode rows show a drag handle and swiping is off; drags swap actions
 * through SmartManagerImpl, and all rows are redrawn when the drag ends.
 */
package com.fenlevex.winhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.we.swipe.helper.WeSwipeHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.activity.ChooseDeviceActionActivity;
import com.fenlevex.winhome.activity.ChooseSmartActivity;
import com.fenlevex.winhome.activity.EnableAutoSmartActivity;
import com.fenlevex.winhome.activity.SetDelayTimeActivity;
import com.fenlevex.winhome.airfresher.AirFresherManager;
import com.fenlevex.winhome.data.model.Delay;
import com.fenlevex.winhome.data.model.EnableAutoSmart;
import com.fenlevex.winhome.data.model.Execute;
import com.fenlevex.winhome.data.model.Notify;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.data.model.RunManualSmart;
import com.fenlevex.winhome.floorheater.FloorHeaterManagerImpl;
import com.fenlevex.winhome.helper.IItemTouchHelperListener;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.ColorUtils;
import com.fenlevex.winhome.utils.DateUtils;
import com.fenlevex.winhome.utils.FullColorUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EditSmartExecuteAdapter extends RecyclerView.Adapter<EditSmartExecuteAdapter.ViewHolder>
        implements IItemTouchHelperListener {

    private Context context;
    /**
     * Row data, indexed by adapter position both when binding and in click handlers. refreshData
     * replaces the reference rather than copying it.
     */
    private List<Execute> executes;

    /**
     * May stay null; every button handler checks it before calling.
     */
    private OnMenuClickListener listener;
    /**
     * Read on every bind, click and swipe-width query, so changing it goes through setEditMode,
     * which rebinds all rows.
     */
    private boolean isEditMode;
    private final Gson gson;

    public EditSmartExecuteAdapter(Context context, List<Execute> executes) {
        this.context = context;
        this.executes = executes;
        this.gson = new Gson();
    }

    /**
     * Swaps in a new list and redraws every row, since positions and types may all have changed.
     */
    public void refreshData(List<Execute> executes) {
        this.executes = executes;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * A full refresh is needed because the drag handle visibility and the content offset are set
     * only in onBindViewHolder.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_edit_smart, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so the row is reset to a blank title, the default icon and a
        // hidden swatch before the branches below fill in only what applies to this item.
        TextView mainTitle = holder.mainTitle;
        ImageView iconIv = holder.iconIv;
        ImageView dragIv = holder.dragIv;
        iconIv.setImageResource(R.mipmap.icon_scene_default);
        mainTitle.setText("");
        holder.tvRoomName.setText("");
        holder.tvDeviceName.setText("");
        holder.ies_color_view.setVisibility(View.GONE);
        // In edit mode the content is moved back to x = 0, so a row left swiped open snaps shut
        // while the drag handle shows. getSwipeWidth returns 0 then, so it cannot be swiped again.
        if (isEditMode) {
            dragIv.setVisibility(View.VISIBLE);
            holder.contentLayout.setTranslationX(0);
        } else {
            dragIv.setVisibility(View.GONE);
        }

        // Only the subtypes checked here are drawn; any other Execute keeps the blank defaults set
        // above.
        if (executes.get(position) instanceof Notify) {
            mainTitle.setText(R.string.send_notification);
            iconIv.setImageResource(R.mipmap.notification_icon);
        } else if (executes.get(position) instanceof Delay) {
            mainTitle.setText(DateUtils.getDelayString(((Delay) executes.get(position)).getDelaySeconds()));
            iconIv.setImageResource(R.mipmap.delay_icon);
        } else if (executes.get(position) instanceof OperateDevice) {

            OperateDevice execute = (OperateDevice) executes.get(position);


            // The device type chooses only the fallback image. Glide still tries the action's own
            // icon URL first, and types not listed get the generic switch icon.
            switch (execute.getZigbeeTypeEnum()) {
                case "RgbCw":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.ic_rgb_light_black);
                    break;
                case "ColorTempLight":
                case "RGBCW2":
                case "RGB":
                case "CW":
                case "DimmingLamp":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.icon_light_black);
                    break;
                case "RelayOnOff":
                case "OnOffSwitch":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.switcher_icon);
                    break;
                case "WindowCover":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.curtain_icon);
                    break;
                case "TemperatureController":
                case "AirConditioning":
                case "FloorHeater":
                case "AirFresher":
                case "VRV2":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.ic_air_conditioner);
                    break;
                case "Screen":
                case "P2":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.icon_scene_default);
                    break;
                case "P3":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.icon_p3_black);
                    break;
                case "P1S":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.ic_p1s_black);
                    break;
                case "P6":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.ic_p1mini_black);
                    break;
                case "P1":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.ic_p1_black);
                    break;
                case "WallSocket":
                case "PortableSocket1":
                case "PortableSocket2":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.ic_outlet_black);
                    break;
                case "AVAlarm":
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.ic_av_sensor);
                    break;
                default: // 其它则拿通用的
                    setIcon(execute.getStatecIconUrlAbs(), iconIv, R.mipmap.switcher_icon);
                    break;
            }
            // For these attribute ids the title is built from the description plus the value, and
            // sometimes the unit. An empty value at the end overrides all of that with the bare
            // description.
            if (execute.getAttrId() == 68
                    || execute.getAttrId() == 72
                    || execute.getAttrId() == 883
                    || execute.getAttrId() == 94
                    || execute.getAttrId() == 925
                    || execute.getAttrId() == 949
                    || execute.getAttrId() == 926
                    || execute.getAttrId() == 952
                    || execute.getAttrId() == 138
                    || execute.getAttrId() == 892
                    || execute.getAttrId() == 139
                    || execute.getAttrId() == 5048
                    || execute.getAttrId() == 5044
                    || execute.getAttrId() == 5046
                    || execute.getAttrId() == 5047
                    ) {

                String des;
                //无单位的
                if (TextUtils.isEmpty(execute.getParam01_unit())) {
                    String temp = execute.getAttrDesc();

                    if (execute.getAttrId() == 5048
                            || execute.getAttrId() == 5044 ||
                            execute.getAttrId() == 5046) {
                        // For AirFresher, 5046 appends the wind-mode text and 5044 the work-mode
                        // text, while 5048 appends nothing. FloorHeater appends the name mapped
                        // from the value, and any other type appends the raw value.
                        if (execute.getZigbeeTypeEnum().equals("AirFresher")) {
                            if (execute.getAttrId() == 5046) {
                                if (!TextUtils.isEmpty(execute.getAttrValue()) && !temp.contains(AirFresherManager.getWindModeStr(execute.getAttrValue()))) {
                                    temp += AirFresherManager.getWindModeStr(execute.getAttrValue());
                                }
                            } else if (execute.getAttrId() == 5044) {
                                if (!TextUtils.isEmpty(execute.getAttrValue()) && !temp.contains(AirFresherManager.getWorkModeStr(execute.getAttrValue()))) {
                                    temp += AirFresherManager.getWorkModeStr(execute.getAttrValue());
                                }
                            }
                        } else {
                            if (TextUtils.equals("FloorHeater", execute.getZigbeeTypeEnum())) {
                                if (!TextUtils.isEmpty(execute.getAttrValue()) && !temp.contains(FloorHeaterManagerImpl.getAttrValueName(execute.getAttrValue()))) {
                                    temp += FloorHeaterManagerImpl.getAttrValueName(execute.getAttrValue());
                                }
                            } else {
                                if (!TextUtils.isEmpty(execute.getAttrValue()) && !temp.contains(execute.getAttrValue())) {
                                    temp += execute.getAttrValue();
                                }
                            }
                        }
                    } else if (execute.getAttrId() == 5047) {
                        if (!TextUtils.isEmpty(execute.getAttrValue()) && !temp.contains(FloorHeaterManagerImpl.getAttrValueName(execute.getAttrValue()))) {
                            temp += FloorHeaterManagerImpl.getAttrValueName(execute.getAttrValue());
                        }
                    }
                    des = temp;
                } else {

                    // With a unit present, 5048 still leaves the unit out; for example description
                    // "Level", value "3" and unit "%" give "Level3" for 5048 and "Level3%"
                    // otherwise.
                    if (execute.getAttrId() == 5048) {
                        des = execute.getAttrDesc() + execute.getAttrValue();
                    } else {
                        des = execute.getAttrDesc() + execute.getAttrValue() + execute.getParam01_unit();
                    }
                }
                // This check runs after either branch, so an empty value always yields the plain
                // description, never a trailing unit.
                if (TextUtils.isEmpty(execute.getAttrValue())) {
                    des = execute.getAttrDesc();
                }
                mainTitle.setText(des);
            } else if (execute.getAttrId() == 73) {

                String des;
                // Keeps only the first 5 characters of the description. A shorter or null
                // description throws and is caught, leaving the title blank from the reset above.
                try {
                    des = execute.getAttrDesc().substring(0, 5);
                    mainTitle.setText(des);//只取描述前段
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (execute.getAttrId() == 884
                    || execute.getAttrId() == 947) {
                String des;
                // Same as above, but the description is cut to its first 8 characters.
                try {
                    des = execute.getAttrDesc().substring(0, 8);
                    mainTitle.setText(des);//只取描述前段
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (execute.getAttrId() == 711 || execute.getAttrId() == 5050
                        || execute.getAttrId() == 914 || execute.getAttrId() == 5049) {
                    String des;
                    // The value is appended only when a unit exists. Except for 914, it is divided
                    // by 10 with integer division, so "255" with unit "X" gives desc + "25X". A
                    // value that is not an integer is shown raw instead.
                    if (TextUtils.isEmpty(execute.getParam01_unit())) {
                        des = execute.getAttrDesc();
                    } else {
                        if (execute.getAttrId() != 914) {
                            try {
                                des = execute.getAttrDesc() + (Integer.parseInt(execute.getAttrValue()) / 10) + execute.getParam01_unit();
                            } catch (NumberFormatException e) {
                                des = execute.getAttrDesc() + execute.getAttrValue() + execute.getParam01_unit();
                            }

                        } else {
                            des = execute.getAttrDesc() + execute.getAttrValue() + execute.getParam01_unit();
                        }
                    }
                    mainTitle.setText(des);
                } else if (execute.getAttrId() == 905
                        || execute.getAttrId() == 906
                        || execute.getAttrId() == 6100
                        || execute.getAttrId() == 6101
                        || execute.getAttrId() == 6102) {
                    // These ids show the attribute name instead of its description.
                    mainTitle.setText(execute.getAttrName());
                } else {
                    mainTitle.setText(execute.getAttrDesc());
                }
            }
            // These ids carry a colour value, either a "#..." string parsed directly or a key
            // looked up in a colour table. When the value is empty or the lookup misses, the
            // swatch is shown but its background colour is left as it was.
            if (execute.getAttrId() == 73
                    || execute.getAttrId() == 884
                    || execute.getAttrId() == 947) {
                //底部颜色
                holder.ies_color_view.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(execute.getAttrValue())) {

                    // The swatch background must be a GradientDrawable for this cast; its fill
                    // colour is what the user sees.
                    GradientDrawable myGrad = (GradientDrawable) holder.ies_color_view.getBackground();
                    // RgbCw values without "#" are found by index in ColorUtils' xy array, and the
                    // parallel RGB array gives the hex colour. Any parse failure is caught and
                    // only logged.
                    if (TextUtils.equals("RgbCw", execute.getZigbeeTypeEnum())) {
                        try {
                            if (!execute.getAttrValue().contains("#")) {
                                int index = ColorUtils.getXyValueArraysIndex(execute.getAttrValue());
                                if (index != -1) {
                                    ColorUtils.RgbEntity rgbEntity = ColorUtils.getRgbValueArrays().get(index);
                                    myGrad.setColor(Color.parseColor("#" + ColorUtils.intToHexStr((int) rgbEntity.r) + ColorUtils.intToHexStr((int) rgbEntity.g) + ColorUtils.intToHexStr((int) rgbEntity.b)));
                                }
                            } else {
                                myGrad.setColor(Color.parseColor(execute.getAttrValue()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Other device types map the value through an "r,g,b" string table. Each
                        // part is parsed as a double and truncated, so "255.0,128.7,0" becomes
                        // #FF8000 when intToHexStr writes two hex digits.
                        if (!execute.getAttrValue().contains("#")) {
                            Map<String, String> map = FullColorUtils.getInstance().getXy2RgbMap();
                            String rgb = map.get(execute.getAttrValue());
                            if (rgb != null) {
                                String[] temp = rgb.split(",");
                                myGrad.setColor(Color.parseColor("#" + ColorUtils.intToHexStr((int) Double.parseDouble(temp[0])) + ColorUtils.intToHexStr((int) Double.parseDouble(temp[1])) + ColorUtils.intToHexStr((int) Double.parseDouble(temp[2]))));
                            }
                        } else {
                            myGrad.setColor(Color.parseColor(execute.getAttrValue()));
                        }
                    }
                }
            } else if (execute.getAttrId() == 927
                    || execute.getAttrId() == 953) {
                holder.ies_color_view.setVisibility(View.VISIBLE);

                GradientDrawable myGrad = (GradientDrawable) holder.ies_color_view.getBackground();
                if (!TextUtils.isEmpty(execute.getAttrValue())) {
                    String[] all = execute.getAttrValue().split(" ");
                    if (all.length > 1 && !TextUtils.isEmpty(all[0]) && !TextUtils.isEmpty(all[1])) {
                        float hue = Float.parseFloat(all[0]) * 360 / 254;
                        float sat = Float.parseFloat(all[1]) / 254;
                        float[] hsv = {hue, sat, 1f};
                        int color = Color.HSVToColor(hsv);
                        myGrad.setColor(color);
                        // The RGB parts are split out only to build the hex string for the log
                        // line below; the swatch colour is already set.
                        int r = (color & 0xff0000) >> 16,
                                g = (color & 0xff00) >> 8,
                                b = (color & 0xff);
                        String toColor = "#" + ColorUtils.intToHexStr(r) + ColorUtils.intToHexStr(g) + ColorUtils.intToHexStr(b);
                        Log.e("gem", "hsvToColor r: " + r + "g:" + g + "b:" + b + "String:" + toColor);
                    }
                }
            } else {
                holder.ies_color_view.setVisibility(View.GONE);
            }
            // Device and room names come from the action's endpoint and are cleared in the reset
            // for every other action type.
            holder.tvDeviceName.setText(execute.getEndpointName());
            holder.tvRoomName.setText(execute.getEndpointRoomName());
        } else if (executes.get(position) instanceof RunManualSmart) {
            iconIv.setImageResource(R.mipmap.run_automation_icon);
            mainTitle.setText(((RunManualSmart) executes.get(position)).getOperateSceneName());
        } else if (executes.get(position) instanceof EnableAutoSmart) {
            iconIv.setImageResource(R.mipmap.enable_automation_icon);
            // The title is the localized enable or disable word followed by a formatted string
            // that contains the target scene's name.
            mainTitle.setText((((EnableAutoSmart) executes.get(position)).isEnable()
                    ? FenlevexSmart.getAppContext().getString(R.string.enable) : FenlevexSmart.getAppContext().getString(R.string.disable))
                    + FenlevexSmart.getAppContext().getString(R.string.smart_default_name_enable_smart_string, ((EnableAutoSmart) executes.get(position)).getOperateSceneName()));
        }
    }

    /**
     * Shows defaultResId while the URL loads and again if the load fails. Fetched images are kept
     * in Glide's disk cache, both original and transformed.
     */
    private void setIcon(String typeIcon, ImageView iconIv, int defaultResId) {
        Log.e("test", "typeIconUrlAbs " + typeIcon);
        Glide.with(context).load(typeIcon)
                .apply(new com.bumptech.glide.request.RequestOptions().error(defaultResId)
                        .placeholder(defaultResId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(iconIv);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until refreshData supplies one.
        return executes == null ? 0 : executes.size();
    }

    /**
     * Besides holding the row views, it tells WeSwipeHelper how far contentLayout may slide to
     * uncover the menu.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
        TextView mainTitle;
        ImageView iconIv;
        ImageView optIv;
        ImageView delIv;
        RelativeLayout slideMenu;
        RelativeLayout contentLayout;
        ImageView dragIv;

        TextView tvDeviceName;
        TextView tvRoomName;
        View ies_color_view;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views must be bound before the listeners below are attached, since they use
            // contentLayout, optIv and delIv.
            ButterKnife.bind(this, itemView);

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored in edit mode. The adapter position is read at click time,
                    // so it reflects any moves made since the bind.
                    if (!isEditMode) {
                        Intent intent = null;
                        // Each editor gets the row index as "execute_index". Only EnableAutoSmart
                        // also receives the action object, which must therefore be Serializable.
                        // Notify and unknown types open nothing.
                        if (executes.get(getAdapterPosition()) instanceof Delay) {
                            intent = new Intent(context, SetDelayTimeActivity.class);
                            intent.putExtra("execute_index", getAdapterPosition());
                        } else if (executes.get(getAdapterPosition()) instanceof OperateDevice) {
                            intent = new Intent(context, ChooseDeviceActionActivity.class);
                            intent.putExtra("execute_index", getAdapterPosition());
                        } else if (executes.get(getAdapterPosition()) instanceof RunManualSmart) {
                            intent = new Intent(context, ChooseSmartActivity.class);
                            intent.putExtra("execute_index", getAdapterPosition());
                        } else if (executes.get(getAdapterPosition()) instanceof EnableAutoSmart) {
                            intent = new Intent(context, EnableAutoSmartActivity.class);
                            intent.putExtra("execute_index", getAdapterPosition());
                            intent.putExtra("execute", (Serializable) executes.get(getAdapterPosition()));
                        }
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                }
            });

            optIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The edit button gives no position, unlike delete.
                        listener.onEditClick();
                    }
                }
            });
            delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public float getSwipeWidth() {
            // Returning 0 in edit mode stops swipes, so drag reordering and the slide menu do not
            // compete.
            return isEditMode ? 0 : slideMenu.getWidth();
        }

        @Override
        public View onScreenView() {
            // The same contentLayout is both the visible front view and the layout that slides.
            return contentLayout;
        }

        @Override
        public View needSwipeLayout() {
            return contentLayout;
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The swap is made in SmartManagerImpl's executes and not in this adapter's list. Only the
        // moved row is animated here.
        SmartManagerImpl.getInstance().swapExecutes(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDelete(int position) {

    }

    @Override
    public void onClearView() {
        // After a drag ends, every row is rebound so its content matches the reordered data.
        notifyDataSetChanged();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the slide-menu buttons. Delete carries the row's adapter position at click
     * time; edit carries none.
     */
    public interface OnMenuClickListener {
        void onDeleteClick(int position);

        void onEditClick();
    }
}
