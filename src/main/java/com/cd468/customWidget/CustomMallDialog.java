/*
 * Builds the mall dialog by inflating the mall_dialog layout without a parent and setting it as
 * content of a Dialog styled loading_dialog; callers show it.
 */
package com.cd468.customWidget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cd468.cartoon_rz02.R;

public class CustomMallDialog {
	public Dialog createMallDialog(Activity activity) {

		// 获取Dialog布局
		LinearLayout mall_dialog = (LinearLayout) LayoutInflater
				.from(activity).inflate(R.layout.mall_dialog, null);

		// 创建自定义样式的Dialog
		Dialog mallDialog = new Dialog(activity, R.style.loading_dialog);
		mallDialog.setContentView(mall_dialog);
		return mallDialog;
	}
}
