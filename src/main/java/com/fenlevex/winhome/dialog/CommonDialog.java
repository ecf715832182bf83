/*
 * Builds a two-button alert dialog and lets callers fill its title, up to two content lines and
 * the button labels before showing it. The constructor inflates and binds every view, so any
 * setter can run before show. Both buttons go through the single onClick, which notifies the
 * optional OnDialogClickListener and then dismisses. setConfirmStr and setConfirmStr2 reduce the
 * dialog to one button by hiding the other button and the view field, and setCancelAndConfirmStr
 * shows the confirm button again.
 */
package com.fenlevex.winhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.winhome.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

	private TextView tvTitle;
	private TextView tvContent1;
	private TextView tvContent2;
	private TextView tvCancel;
	private TextView tvConfirm;
	private OnDialogClickListener listener;
	/**
	 * Looked up by id in the inflated layout and hidden together with one button by the
	 * single-button setters.
	 */
	private View view;

	public CommonDialog(Context context) {
		super(context);
		// Inflated with no parent, so the root's layout_ attributes from the XML are not applied
		// and the dialog window decides the size.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_layout, null);
		setContentView(view);
		initView(view);
	}

	private void initView(View view) {
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvContent1 = (TextView) view.findViewById(R.id.tvContent1);
		tvContent2 = (TextView) view.findViewById(R.id.tvContent2);
		tvCancel = (TextView) view.findViewById(R.id.tvCancel);
		tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
		this.view = view.findViewById(R.id.view);
		tvCancel.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
	}

	public void init(String title, String content1, String content2, OnDialogClickListener listener) {
		this.listener = listener;
		tvTitle.setText(title);
		// Null or empty content hides the line with GONE so it takes no space. A later init that
		// has text sets the text but leaves the visibility as it was.
		if (TextUtils.isEmpty(content1)) {
			tvContent1.setVisibility(View.GONE);
		} else {
			tvContent1.setText(content1);
		}
		if (TextUtils.isEmpty(content2)) {
			tvContent2.setVisibility(View.GONE);
		} else {
			tvContent2.setText(content2);
		}
	}

	/**
	 * Puts the same pixel margin on both sides of the first content line by changing its existing
	 * MarginLayoutParams. The cast assumes the parent layout produces margin params.
	 */
	public void setTvContent1MarginWidth(int width) {
		if (tvContent1 != null) {
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvContent1.getLayoutParams();
			marginLayoutParams.leftMargin = width;
			marginLayoutParams.rightMargin = width;
		}
	}

	public void setCancelAndConfirmStr(String cancel, String confirm) {
		// Confirm is made visible first, so this undoes an earlier setConfirmStr. A null or empty
		// label keeps the layout's text.
		tvConfirm.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(cancel))
			tvCancel.setText(cancel);
		if (!TextUtils.isEmpty(confirm))
			tvConfirm.setText(confirm);
	}

	/**
	 * Single-button mode that keeps tvCancel. The label goes onto tvCancel, so a tap on the
	 * remaining button still reports cancelClicked.
	 */
	public void setConfirmStr(String confirm) {
		tvConfirm.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(confirm))
			tvCancel.setText(confirm);
	}

	/**
	 * Mirror of setConfirmStr that keeps tvConfirm, so a tap on the remaining button reports
	 * confirmClicked.
	 */
	public void setConfirmStr2(String confirm) {
		tvCancel.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(confirm))
			tvConfirm.setText(confirm);
	}

	/**
	 * Both arguments are color resource ids, resolved through the dialog's context.
	 */
	public void setCancelAndConfirmColor(int cancelColor, int confirmColor) {
		tvCancel.setTextColor(getContext().getResources().getColor(cancelColor));
		tvConfirm.setTextColor(getContext().getResources().getColor(confirmColor));
	}

	public void setTvTitleColor(int color) {
		tvTitle.setTextColor(getContext().getResources().getColor(color));
	}

	public void setTvContent1Color(int color) {
		tvContent1.setTextColor(getContext().getResources().getColor(color));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tvCancel:
				if (listener != null)
					listener.cancelClicked();
				dismiss();
				break;
			case R.id.tvConfirm:
				if (listener != null)
					listener.confirmClicked();
				dismiss();
				break;
		}
	}

	@Override
	public void show() {
		// Any exception from showing or styling the window is printed and swallowed, so the caller
		// never sees it. When super.show throws, the background and outside-touch steps are
		// skipped.
		try {
			super.show();
			getWindow().setBackgroundDrawableResource(R.color.transparent);
			setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnDialogClickListener {
		void cancelClicked();

		void confirmClicked();
	}

	public void setTvContent1(String content1) {
		tvContent1.setText(content1);
	}

	/**
	 * 设置标题的隐藏
	 *
	 * @param isVisible 标题是否可见
	 */
	public void setTitleVisible(boolean isVisible) {
		// With the title hidden, both content lines grow from 13sp to 16sp, turn bold, and the
		// first line switches color resource, so the content stands in for the heading. Showing
		// the title again restores 13sp normal text.
		if (tvTitle != null) {
			tvTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			tvContent1.setTextSize(TypedValue.COMPLEX_UNIT_SP, isVisible ? 13 : 16);
			tvContent1.setTextColor(getContext().getResources().getColor(isVisible ? R.color.color_5e5e83 : R.color.color_2F2F4A));
			tvContent1.setTypeface(Typeface.defaultFromStyle(isVisible ? Typeface.NORMAL : Typeface.BOLD));
			tvContent2.setTextSize(TypedValue.COMPLEX_UNIT_SP, isVisible ? 13 : 16);
			tvContent2.setTypeface(Typeface.defaultFromStyle(isVisible ? Typeface.NORMAL : Typeface.BOLD));
		}
	}

	public void setTvContent2Color(int color) {
		// Unlike the other color setters, this takes a resolved color value rather than a resource
		// id.
		tvContent2.setTextColor(color);
	}
}
