/*
 * Inflates a row with a name label and a switch into itself, and passes title, checked state and
 * change listener straight through to those child views.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.winhome.R;

public class MsgItemView extends RelativeLayout {

    private Context mContext;
    private TextView imiv_tv_name;
    private Switch imiv_switch;

    public MsgItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MsgItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Every constructor stores the context and runs init, so the child views exist before any
     * setter can be called.
     */
    public MsgItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * Public so callers can reach the inflated root view directly.
     */
    public RelativeLayout imiv_rl_root;

    private void init(){
        // With attachToRoot true the layout is added under this RelativeLayout, and the lookups
        // below find its children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_item_view,this,true);
        imiv_tv_name = view.findViewById(R.id.imiv_tv_name);
        imiv_switch = view.findViewById(R.id.imiv_switch);
        imiv_rl_root = view.findViewById(R.id.imiv_rl_root);

    }

    public void setTitle(String title){
        imiv_tv_name.setText(title);
    }

    public void setChecked(boolean checked){
        imiv_switch.setChecked(checked);
    }

    /**
     * The switch's listener fires for user toggles and also for setChecked calls that change the
     * state.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        imiv_switch.setOnCheckedChangeListener(listener);
    }
}
