/*
 * Shows a non-cancelable upgrade prompt with a title, version, scrollable release notes and two
 * buttons whose clicks go to an optional listener. Views are bound only in onCreate, which runs on
 * the first show, so each setter checks its views for null and does nothing when called earlier.
 * Button clicks never dismiss the dialog, so the listener decides when it closes. The window is
 * 73.3% of the screen width and centered.
 */
package com.fenlevex.winhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlevex.winhome.R;

public class DeviceUpgradeDialog extends Dialog{
	private final Context mContext;
 	private TextView ddu_tv_cancel;
	private TextView ddu_tv_confirm;
	private TextView ddu_tv_title;
	private TextView ddu_tv_version;
	private TextView ddu_tv_content;
	private OnDeviceUpgradeDialogListener onDeviceUpgradeDialogListener;
	private View view;

	/**
	 * The style id goes to Dialog's theme constructor. Back-press and outside-touch cancellation
	 * are both turned off.
	 */
	public DeviceUpgradeDialog(Context context, int styleDefTransParentDialog, boolean canceledOnTouchOutside) {
		super(context,styleDefTransParentDialog);
		this.mContext = context;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_device_upgrade);
		initView();
		setDialogSize();
	}

	private void initView() {
		ddu_tv_title = (TextView) findViewById(R.id.ddu_tv_title);
		ddu_tv_version = (TextView) findViewById(R.id.ddu_tv_version);
		ddu_tv_content = (TextView) findViewById(R.id.ddu_tv_content);
		// ScrollingMovementMethod lets long notes scroll inside the TextView itself.
		ddu_tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		ddu_tv_cancel = (TextView) findViewById(R.id.ddu_tv_cancel);
		ddu_tv_confirm = (TextView) findViewById(R.id.ddu_tv_confirm);
		// Neither button dismisses, so the listener must close the dialog.
		ddu_tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=onDeviceUpgradeDialogListener){
					onDeviceUpgradeDialogListener.confirm();
				}
			}
		});
		ddu_tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=onDeviceUpgradeDialogListener){
					onDeviceUpgradeDialogListener.cancel();
				}

			}
		});
		view = findViewById(R.id.view);
	}

	/**
	 * 刷新版本号和更新说明
	 *
	 * @param versionName 版本号
	 * @param description 更新说明，换行转为html换行
	 */
	public void refreshData(String versionName, String description) {
		// An empty description skips the whole update, including the version text. Newlines become
		// <br/> because Html.fromHtml would otherwise fold them into spaces; for example "a\nb"
		// renders on two lines.
		if (ddu_tv_version != null && ddu_tv_content != null && !TextUtils.isEmpty(description)) {
			ddu_tv_version.setText(versionName);
			ddu_tv_content.setText(Html.fromHtml(description.replace("\n", "<br/>")));
		}
	}

	/**
	 * 只刷新更新说明
	 * @param description 更新说明，换行转为html换行
	 */
	public void refreshData(String description) {
		// Same newline handling as the two-argument form, but the version text is left unchanged.
		if (ddu_tv_content != null && !TextUtils.isEmpty(description)) {
			ddu_tv_content.setText(Html.fromHtml(description.replace("\n", "<br/>")));
		}
	}

	private void setDialogSize() {
		//宽度
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		if (attributes != null) {
			// For example, a screen 1080 px wide gives (int)(1080 * 0.733) = 791 px.
			attributes.width = (int) (widthPixels * 0.733f);
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
			attributes.gravity = Gravity.CENTER;
		}
		window.setAttributes(attributes);
	}

	/**
	 * A null or empty title keeps the layout's text.
	 */
	public void setTitle(String title){        if (ddu_tv_title != null && !TextUtils.isEmpty(title)) {
            ddu_tv_title.setText(title);
        }
    }

    public void setCancelAndConfirmStr(String cancel, String confirm) {
        if (ddu_tv_cancel != null && !TextUtils.isEmpty(cancel)) {
            ddu_tv_cancel.setText(cancel);
        }else if (ddu_tv_cancel != null) {
			ddu_tv_cancel.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		}
        if (ddu_tv_confirm != null && !TextUtils.isEmpty(confirm)) {
            ddu_tv_confirm.setText(confirm);
        }
    }

	public void setOnDeviceUpgradeDialogListener(OnDeviceUpgradeDialogListener onDeviceUpgradeDialogListener) {
		this.onDeviceUpgradeDialogListener = onDeviceUpgradeDialogListener;
	}

	public interface OnDeviceUpgradeDialogListener {
		void confirm();

		void cancel();
	}
}
