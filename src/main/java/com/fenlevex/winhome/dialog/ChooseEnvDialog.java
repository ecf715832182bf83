/*
 * Bottom sheet for choosing one of five environment entries, toggling a switch bound to the
 * H5_CUST config key, and resetting first-run guide flags. A list tap marks one entry and records
 * its index. The choice and the switch state reach OnChooseListener only when the dialog is
 * dismissed, whatever closed it. The guide label opens a confirmation dialog that writes the flags
 * only on confirm.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.ChooseEnvEntity;

import java.util.ArrayList;
import java.util.List;

public class ChooseEnvDialog extends BottomSheetDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final Context mContext;
    private ImageView ivCancel;
    private ListView lvEnv;
    private List<ChooseEnvEntity> list;
    private ChooseEnvAdapter adapter;
    private OnChooseListener listener;
    /**
     * Index reported on dismiss. It starts at 2 to match the entry preset as chosen in initView,
     * so dismissing without a tap reports 2.
     */
    private int chooseItem = 2;
    private Switch lce_switch;

    public ChooseEnvDialog(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_env, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        ivCancel = (ImageView)view.findViewById(R.id.ivCancel);
        lvEnv = (ListView)view.findViewById(R.id.lvEnv);
        list = new ArrayList<>();
        // List order fixes the indices reported to the listener, from 0 for the first entry to 4
        // for the last.
        list.add(new ChooseEnvEntity(false, "开发环境"));
        list.add(new ChooseEnvEntity(false, "测试环境"));
        list.add(new ChooseEnvEntity(true, "生产环境"));
        list.add(new ChooseEnvEntity(false, "性能环境"));
        list.add(new ChooseEnvEntity(false, "云端测试环境"));
        adapter = new ChooseEnvAdapter();
        lvEnv.setAdapter(adapter);
        lvEnv.setOnItemClickListener(this);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
      // Looked up on the dialog, which works because setContentView already ran; its clicks go to
      // onClick below.
      findViewById(R.id.lc_tv_guide).setOnClickListener( this);
        lce_switch = (Switch)findViewById(R.id.lce_switch);
        lce_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isPressed filters out programmatic changes, such as the setChecked call at the
                // end of initView, so only user toggles touch the config.
                if (!compoundButton.isPressed()) {
                    return;
                }
                // Turning the switch off clears H5_CUST to an empty string; turning it on writes
                // nothing here.
                if (!isChecked) {
                    ConfigService.getInstance().set("H5_CUST","");
                }
            }
        });
        String h5_cust = ConfigService.getInstance().get("H5_CUST");
        // Checked only when H5_CUST holds a non-empty value; a null value leaves the switch
        // unchecked.
        lce_switch.setChecked(!TextUtils.isEmpty(h5_cust));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Single choice: every flag is cleared before the tapped row is set, then the list
        // redraws.
        chooseItem = i;
        for (int j=0;j<list.size();j++) {
            list.get(j).setChoose(false);
        }
        list.get(i).setChoose(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onChoose(chooseItem,lce_switch.isChecked());
        }
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lc_tv_guide) {
            CommonDialog commonDialog = new CommonDialog(getContext());
            // Only confirm changes state, setting six first-run flags back to true; cancel does
            // nothing.
            commonDialog.init("温馨提示", "确认新手引导状态还原？", "", new CommonDialog.OnDialogClickListener() {
                @Override
                public void confirmClicked() {
                    ConfigService.getInstance().setIsFistRunInHome(true);
                    ConfigService.getInstance().setIsFistAddDeviceInHome(true);
                    ConfigService.getInstance().setIsFistRunInRoom(true);
                    ConfigService.getInstance().setIsFistAddRoomInRoom(true);
                    ConfigService.getInstance().setIsFistAddDeviceInDevice(true);
                    ConfigService.getInstance().setisFistAddSceneInScene(true);
                }

                @Override
                public void cancelClicked() {

                }
            });
            commonDialog.setCancelAndConfirmStr("取消","确认");
            commonDialog.show();
        }
    }

    public interface OnChooseListener {
        void onChoose(int chooseNum, boolean isH5_cust);
    }

    public class ChooseEnvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero rows.
            return list ==null ?0: list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a new row is inflated only when none is passed in, and its
            // ViewHolder is stored as the tag so that reused rows skip findViewById.
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_env,null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }
            ChooseEnvEntity entity = list.get(i);
            holder.tvName.setText(entity.getName());
            // The check image shows only on the chosen entry.
            if (entity.isChoose()) {
                holder.iv.setVisibility(View.VISIBLE);
            } else  {
                holder.iv.setVisibility(View.GONE);
            }
            return view;
        }

        private class ViewHolder {
            public final TextView tvName;
            public final ImageView iv;

            public ViewHolder(View view) {
                tvName = (TextView) view.findViewById(R.id.tvName);
                iv = (ImageView) view.findViewById(R.id.iv);
            }
        }
    }
}
