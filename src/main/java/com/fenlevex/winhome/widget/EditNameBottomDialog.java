/*
 * A bottom-sheet dialog for editing a name. The constructor keeps the keyboard visible and resizes
 * the window for it, setContentView finds the name field and the sheet's BottomSheetBehavior, and
 * show expands the sheet and focuses the field. setContentView(View) must be called before show,
 * because show uses what it sets up. Swiping the sheet hidden dismisses the dialog, and each
 * dismiss path returns the sheet to collapsed.
 */
package com.fenlevex.winhome.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenlevex.winhome.R;

/** 编辑名称底部弹框 **/
public class EditNameBottomDialog extends BottomSheetDialog {
    private EditText nameEt;
    private View editLayout;
    private BottomSheetBehavior behavior;

    public EditNameBottomDialog(@NonNull Context context, int theme, boolean statusHeight) {
        super(context, theme);

        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // With statusHeight true the status bar is made translucent.
            if (statusHeight) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Has to follow super.setContentView, because the view's parent, whose layout params hold
        // the behavior, exists only after the dialog has wrapped the view.
        initialize(view);

        // A dismiss listener that a caller sets later replaces this one.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (behavior != null)
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    @Override
    public void show() {
        // 默认展开
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        nameEt.setFocusable(true);
        nameEt.requestFocus();
        // Puts the caret after the existing text.
        nameEt.setSelection(nameEt.getText().length());
        super.show();
    }

    /**
     * 初始化
     *
     * @param view
     */
    private void initialize(View view) {
        nameEt = (EditText) view.findViewById(R.id.nameEt);
        editLayout = view.findViewById(R.id.editLayout);

        CoordinatorLayout.Behavior behavior1 = ((CoordinatorLayout.LayoutParams) ((ViewGroup) view.getParent()).getLayoutParams()).getBehavior();
        this.behavior = (BottomSheetBehavior) behavior1;

        // 特判
        if (behavior == null) return;

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 当处于Hidden状态时取消对话框
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();

                    // 强制回到折叠状态
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }
}
