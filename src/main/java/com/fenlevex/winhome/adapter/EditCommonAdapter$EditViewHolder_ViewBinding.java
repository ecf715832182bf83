/*
 * Fills the ten view fields of the adapter's editable row holder from its inflated layout, and
 * nulls every one of them on unbind. The constructor needs a source view that holds every listed
 * id. unbind may be called only once, because it clears the stored target before it releases the
 * fields.
 */
package com.fenlevex.winhome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.widget.SwipeMenuLayout;

public class EditCommonAdapter$EditViewHolder_ViewBinding implements Unbinder {
    private EditCommonAdapter.EditViewHolder target;

    public EditCommonAdapter$EditViewHolder_ViewBinding(EditCommonAdapter.EditViewHolder target, View source) {
        this.target = target;

        // Lookups fail at bind time: a missing id or a view of the wrong class throws here,
        // instead of failing later when the holder first uses the field.
        target.iec_rl_operate = Utils.findRequiredViewAsType(source, R.id.iec_rl_operate, "field 'iec_rl_operate'", RelativeLayout.class);
        target.iec_rl_delete = Utils.findRequiredViewAsType(source, R.id.iec_rl_delete, "field 'iec_rl_delete'", RelativeLayout.class);
        target.iec_tv_operate = Utils.findRequiredViewAsType(source, R.id.iec_tv_operate, "field 'iec_tv_operate'", TextView.class);
        target.iec_iv_icon = Utils.findRequiredViewAsType(source, R.id.iec_iv_icon, "field 'iec_iv_icon'", ImageView.class);
        target.iec_tv_title = Utils.findRequiredViewAsType(source, R.id.iec_tv_title, "field 'iec_tv_title'", TextView.class);
        target.iec_tv_desc = Utils.findRequiredViewAsType(source, R.id.iec_tv_desc, "field 'iec_tv_desc'", TextView.class);
        // iec_view is declared as a plain View, so it is fetched without a class check.
        target.iec_view = Utils.findRequiredView(source, R.id.iec_view, "field 'iec_view'");
        target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
        target.iec_iv_move = Utils.findRequiredViewAsType(source, R.id.iec_iv_move, "field 'iec_iv_move'", ImageView.class);
        target.iec_itemView = Utils.findRequiredViewAsType(source, R.id.iec_itemView, "field 'iec_itemView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EditCommonAdapter.EditViewHolder target = this.target;
        // A null target means unbind already ran, and calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iec_rl_operate = null;
        target.iec_rl_delete = null;
        target.iec_tv_operate = null;
        target.iec_iv_icon = null;
        target.iec_tv_title = null;
        target.iec_tv_desc = null;
        target.iec_view = null;
        target.swipeMenuLayout = null;
        target.iec_iv_move = null;
        target.iec_itemView = null;
    }
}
