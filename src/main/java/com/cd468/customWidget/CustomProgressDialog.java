/*
 * Builds a loading dialog: inflates loading_dialog, starts load_animation on its image, puts the
 * message in its text view and wraps the view in a Dialog with the loading_dialog style.
 */
package com.cd468.customWidget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd468.cartoon_rz02.R;

public class CustomProgressDialog {
	/**
	 * 加载框：转动的图片和提示文字；返回时未显示，由调用者显示和关闭。
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		// With a null root, the layout's top-level layout attributes are not applied; the view
		// gets its parameters when the Dialog takes it as content.
		LinearLayout dialog_view = (LinearLayout) LayoutInflater
				.from(context).inflate(R.layout.loading_dialog, null);
		ImageView img = (ImageView) dialog_view.findViewById(R.id.img);
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation));
		TextView tipTextView = (TextView) dialog_view.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setContentView(dialog_view);
		return loadingDialog;
	}
}
