/*
 * Serves as the category picker, and the back key exits the whole process from here. After going
 * fullscreen it stores itself in a static field, then checks connectivity. When online it fetches
 * classification JSON and wraps getAndSetData in a loading dialog. That call wires four image
 * views so each opens BooksActivity with its own fixed category string under the "classification"
 * extra. When offline, a non-cancelable dialog's retry button calls checkInternet again, repeating
 * until a connection is found.
 */
package com.cd468.cartoon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cd468.cartoon_rz02.R;
import com.cd468.common.MyActivity;
import com.cd468.customWidget.CustomProgressDialog;
import com.cd468.data.JuHeData;
import com.cd468.tool.Internet;

import org.json.JSONObject;

public class ClassificationActivity extends MyActivity{
	public static ClassificationActivity classActivity;
	/**
	 * Static and replaced with a new dialog on each successful connectivity check.
	 */
	public static Dialog mDialog = null;
	/**
	 * Copied once, when this class is initialised, so it keeps whatever
	 * BooksActivity.booksActivity held at that moment and does not follow later BooksActivity
	 * instances.
	 */
	public static BooksActivity booksActivity = BooksActivity.booksActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classifications);
		// Must be set before checkInternet, which uses classActivity as the dialog context; the
		// click listeners also use it to start BooksActivity.
		classActivity = this;
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_classifications);
		checkInternet();
	}
	public void checkInternet(){
		boolean IsItConnected = Internet.checkInternet(classActivity);
		if (IsItConnected) {
			//网络正常获取数据
			JSONObject jsonObject = JuHeData.getClassification();
			//加载动画
			mDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载中...");
			mDialog.setCanceledOnTouchOutside(false);
			getAndSetData(jsonObject);
			mDialog.cancel();
		}else{//如果没有网络
			new AlertDialog.Builder(classActivity)
			.setTitle("Internet")
			.setMessage("您的网络已断开，请连接网络后重试")
			.setCancelable(false)
			.setNeutralButton("重试", 			
				new DialogInterface.OnClickListener() {
   	 				public void onClick(DialogInterface dialog, int which) {
   	 					checkInternet();
                    }
                }
			)
			.show();
		}
	}
	public void getAndSetData(JSONObject jsonObject){
		ImageView classIV1 = (ImageView) findViewById(R.id.classIV1);
		ImageView classIV2 = (ImageView) findViewById(R.id.classIV2);
		ImageView classIV3 = (ImageView) findViewById(R.id.classIV3);
		ImageView classIV4 = (ImageView) findViewById(R.id.classIV4);
		// The four listeners differ only in the category string; each starts BooksActivity with
		// request code 1 through the static classActivity.
		classIV1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bdData = new Bundle();
				bdData.putSerializable("classification", "少年漫画");
				Intent intent = new Intent(classActivity, BooksActivity.class);
				intent.putExtras(bdData);
				classActivity.startActivityForResult(intent, 1);
			}	
		});
		classIV2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bdData = new Bundle();
				bdData.putSerializable("classification", "青年漫画");
				Intent intent = new Intent(classActivity, BooksActivity.class);
				intent.putExtras(bdData);
				classActivity.startActivityForResult(intent, 1);
			}	
		});
		classIV3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bdData = new Bundle();
				bdData.putSerializable("classification", "少女漫画");
				Intent intent = new Intent(classActivity, BooksActivity.class);
				intent.putExtras(bdData);
				classActivity.startActivityForResult(intent, 1);
			}	
		});
		classIV4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Bundle bdData = new Bundle();
				bdData.putSerializable("classification", "耽美漫画");
				Intent intent = new Intent(classActivity, BooksActivity.class);
				intent.putExtras(bdData);
				classActivity.startActivityForResult(intent, 1);
			}	
		});
	}
	//点击返回键退出整个程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount()==0)){
			// Exiting here ends the process on the first back press, so super.onKeyDown is reached
			// only for other keys or repeats.
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}
}
