/*
 * Opens the launch screen: requests a full-screen window with no title and inflates activity_main.
 * It then records this activity, its main_layout and the screen's size in statics, and hands the
 * rest of the setup to MainWidget.control_widget(). Each new instance overwrites those statics.
 */
package com.cd468.cartoon;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cd468.cartoon_rz02.R;
import com.cd468.collection_widget.MainWidget;
import com.cd468.tool.PhoneScreen;

/**
 * 启动界面：三页介绍，最后一页进入分类界面。
 */
public class MainActivity extends Activity {
	// MainWidget copies these statics each time control_widget() runs, so they are set before it.
	public static MainActivity mainActivity;
	public static LinearLayout main_layout;
	public static int main_width;
	public static int main_height;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android throws if a window feature is requested after content is added, so both window
		// calls come before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mainActivity = this;
		main_layout = (LinearLayout) findViewById(R.id.main_layout);
		main_width = PhoneScreen.getScreenWidth(this);
		main_height = PhoneScreen.getScreenHeight(this);
		MainWidget.control_widget();
	}
}
