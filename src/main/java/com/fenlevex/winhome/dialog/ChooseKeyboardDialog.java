/*
 * Builds a bottom sheet keypad entirely in code, with no layout file: a white panel with rounded
 * top corners holding a three-column grid of twelve round keys. Each key shows its label from
 * LABELS but reports the string at the same index in KEYS through the listener, so the shown text
 * and the reported name can differ. A tap only calls the listener; the sheet stays open until the
 * caller dismisses it.
 */
package com.fenlevex.winhome.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number keypad of the TV / set-top box remote, shown as a bottom sheet: keys 1..9, "-/--", 0
 * and back. A tapped key is reported as its key name ("0".."9", "-/--", "back"), the names the
 * remote's key table uses.
 */
public class ChooseKeyboardDialog extends BottomSheetDialog {

    public interface OnChooseListener {
        void onChoose(String key);
    }

    /**
     * KEYS and LABELS are read by the same index, so both must keep twelve entries in the same
     * order; index i goes to row i / 3 and column i % 3.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "-/--", "0", "back"};
    /**
     * Matches KEYS except at index 11, where the label text differs from the reported name "back".
     */
    private static final String[] LABELS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "-/--", "0", "返回"};

    private OnChooseListener onChooseListener;

    public ChooseKeyboardDialog(Context context) {
        super(context);
        // The keypad is built once, here, so the listener set later is read at tap time through
        // the field.
        setContentView(createKeypad(context));
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.onChooseListener = listener;
    }

    private View createKeypad(Context context) {
        // Sizes are given in dp and turned into pixels with the screen density; at density 2, pad
        // is 32 px, keySize 128 px and margin 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(Color.WHITE);
        float r = 16 * density;
        // The eight values are x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the top two corners are rounded.
        panel.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(panel);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        int keySize = Math.round(64 * density);
        int margin = Math.round(8 * density);
        for (int i = 0; i < KEYS.length; i++) {
            // A final copy of the key name is captured by the click listener below, since the loop
            // index cannot be.
            final String key = KEYS[i];
            TextView keyView = new TextView(context);
            keyView.setText(LABELS[i]);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            keyView.setTextColor(Color.parseColor("#333333"));
            keyView.setBackground(keyBackground());
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before setOnChooseListener is called does nothing.
                    if (onChooseListener != null) {
                        onChooseListener.onChoose(key);
                    }
                }
            });
            // Each key takes row i / 3 and column i % 3 with weight 1; for i = 10, "0" lands in
            // row 3, column 1, the middle of the last row.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(i / 3, 1f), GridLayout.spec(i % 3, 1f));
            // Width 0 with weight 1 makes the three columns share the grid's width equally instead
            // of sizing to their text.
            lp.width = 0;
            lp.height = keySize;
            lp.setMargins(margin, margin, margin, margin);
            grid.addView(keyView, lp);
        }
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Called once per key, because a drawable keeps the pressed state of the view it is drawn for
     * and one shared instance would show every key pressed together.
     */
    private static StateListDrawable keyBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.OVAL);
        normal.setColor(Color.parseColor("#F5F5F5"));
        GradientDrawable pressed = new GradientDrawable();
        pressed.setShape(GradientDrawable.OVAL);
        pressed.setColor(Color.parseColor("#E0E0E0"));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // The empty state set matches any state, so it must come after the pressed entry; added
        // first it would always be chosen and no press would show.
        states.addState(new int[]{}, normal);
        return states;
    }
}
