/*
 * Shows a one-button notice with a title, a message and an optional custom button label. init sets
 * the texts and the listener. The whole llConfirm row is the click target, and a tap notifies the
 * listener and then dismisses. Outside touches do not close it.
 */
package com.fenlevex.winhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.winhome.R;

public class JgNotifDialog extends Dialog implements View.OnClickListener {
	private LinearLayout llConfirm;
	private TextView tvTitle;
	private TextView tvContent1;
	private TextView tvConfirm;
	private OnDialogClickListener listener;

	public JgNotifDialog(Context context) {
		super(context);
		// Inflated with no parent, so the window, not the root's layout_ attributes, decides the
		// size.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_jg_layout, null);
		setContentView(view);
		initView(view);
	}

	private void initView(View view) {
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvContent1 = (TextView) view.findViewById(R.id.tvContent1);
		tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
		llConfirm = (LinearLayout) view.findViewById(R.id.llConfirm);
		llConfirm.setOnClickListener(this);
	}

	/**
	 * The two-text form leaves the button label from the layout.
	 */
	public void init(String title, String content1,OnDialogClickListener listener) {
		this.listener = listener;
		tvTitle.setText(title);
		tvContent1.setText(content1);
	}
	public void init(String title, String content1, String con2,OnDialogClickListener listener) {
		this.listener = listener;
		tvTitle.setText(title);
		tvContent1.setText(content1);
		tvConfirm.setText(con2);
	}
	/**
	 * Both color setters take color resource ids and resolve them through the dialog's context.
	 */
	public void setTvTitleColor(int color) {
		tvTitle.setTextColor(getContext().getResources().getColor(color));
	}

	public void setTvContent1Color(int color) {
		tvContent1.setTextColor(getContext().getResources().getColor(color));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.llConfirm:
				// The listener runs before dismiss.
				if (listener != null) listener.confirmClicked();
				dismiss();
				break;
		}
	}

	@Override
	public void show() {
		// Unlike CommonDialog.show, this is not wrapped in a try, so an exception from super.show
		// reaches the caller.
		super.show();
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setCanceledOnTouchOutside(false);
	}

	public interface OnDialogClickListener {
		void confirmClicked();
	}

}
