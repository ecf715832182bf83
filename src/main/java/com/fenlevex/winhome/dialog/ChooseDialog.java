/*
 * Shows a two-option dialog. init sets both labels and the listener, and a tap on either label
 * calls the matching listener method and then dismisses. After show, outside taps don't close it,
 * but the back button still does, and then neither listener method runs.
 */
package com.fenlevex.winhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.winhome.R;

public class ChooseDialog extends Dialog implements View.OnClickListener {

    private TextView tvItem1;
    private TextView tvItem2;
    private View divider;
    private OnItemClickListener listener;

    public ChooseDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_layout, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        tvItem1 = (TextView) view.findViewById(R.id.tvItem1);
        tvItem2 = (TextView) view.findViewById(R.id.tvItem2);
        tvItem1.setOnClickListener(this);
        tvItem2.setOnClickListener(this);
        // Looked up on the dialog rather than the inflated view; this resolves because
        // setContentView has already run, and setDividerVisible tolerates null.
        divider = findViewById(R.id.divider);
    }

    public void init(String item_1, String item_2, OnItemClickListener listener) {
        tvItem1.setText(item_1);
        tvItem2.setText(item_2);
        this.listener = listener;
    }

    /**
     * Also forces bold on the first label besides setting the size; does nothing if the label is
     * missing.
     */
    public void setItem1TextSize(int size) {
        if (tvItem1 == null) {
            return;
        }
        tvItem1.setTextSize(size);
        tvItem1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setDividerVisible(int visible) {
        if (divider != null) {
            divider.setVisibility(visible);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is the shared click listener for both labels, so the view id picks the
        // branch; the listener runs before dismiss.
        switch (v.getId()) {
            case R.id.tvItem1:
                if (listener != null) {
                    listener.onItem1Click();
                }
                dismiss();
                break;
            case R.id.tvItem2:
                if (listener != null) {
                    listener.onItem2Click();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), when the window exists.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(false);
    }

    public interface OnItemClickListener {
        void onItem1Click();

        void onItem2Click();
    }
}
