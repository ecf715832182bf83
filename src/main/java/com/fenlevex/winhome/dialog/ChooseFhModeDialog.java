/*
 * Bottom sheet that shows four mode entries in a horizontal RecyclerView and reports taps to
 * OnChooseListener. Each report carries the position and a mode string supplied by
 * ChooseFhModeAdapter. setDefaultChoose marks a preselected entry and refreshes the adapter. A tap
 * only records and forwards the choice and does not close the sheet.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.adapter.ChooseFhModeAdapter;
import com.fenlevex.winhome.data.model.FloorhModeBean;
import com.fenlevex.winhome.widget.HorizontalItemDecoration;

import java.util.ArrayList;

public class ChooseFhModeDialog extends BottomSheetDialog implements ChooseFhModeAdapter.OnItemClickListener {

    private final Context mContext;
    private RecyclerView rcv;
    private ArrayList<FloorhModeBean> list;
    private OnChooseListener listener;
    /**
     * Stays -1 until a valid default is set or an item is tapped.
     */
    private int chooseItem = -1;
    private ChooseFhModeAdapter chooseFhModeAdapter;

    public ChooseFhModeDialog(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_fh_mode, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        list = new ArrayList<>();
        // List order defines positions 0 to 3, which setDefaultChoose and the listener use.
        list.add(new FloorhModeBean(R.drawable.selector_fh_mode_bg1,getContext().getResources().getString(R.string.comfortable),false));
        list.add(new FloorhModeBean(R.drawable.selector_fh_mode_bg2,getContext().getResources().getString(R.string.sleep),false));
        list.add(new FloorhModeBean(R.drawable.selector_fh_mode_bg3,getContext().getResources().getString(R.string.go_out),false));
        list.add(new FloorhModeBean(R.drawable.selector_fh_mode_bg4,getContext().getResources().getString(R.string.energy_conservation),false));

        chooseFhModeAdapter = new ChooseFhModeAdapter(getContext(),list);
        rcv.setAdapter(chooseFhModeAdapter);
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
        rcv.addItemDecoration(new HorizontalItemDecoration(getContext(), 10));
        chooseFhModeAdapter.setOnItemClickListener(this);
    }

    public void setDefaultChoose(int chooseItem) {
        for (int i=0;i<list.size();i++){
            list.get(i).setChoose(false);
        }
        // The bounds match the four entries. An index outside 0..3 clears every mark and keeps the
        // previous chooseItem; for example, -1 leaves all entries unmarked.
        if(chooseItem>=0&&chooseItem<=3){
            this.chooseItem = chooseItem;
            list.get(chooseItem).setChoose(true);
        }
        chooseFhModeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int position, String mode) {
        this.chooseItem = position;
        if (listener != null) {
            listener.onChoose(chooseItem,mode);
        }

    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public interface OnChooseListener {
        void onChoose(int chooseNum, String modeName);
    }

}
