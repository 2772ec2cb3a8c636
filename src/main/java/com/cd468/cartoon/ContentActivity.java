/*
 * Shows one chapter's pages. When online it hands itself to a new HandleContentData, which does
 * the loading; otherwise a retry dialog reruns checkInternet. On back press it resets
 * HandleContentData's static paging and style fields to their starting values and recycles the
 * helper's bitmaps.
 */
package com.cd468.cartoon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cd468.cartoon_rz02.R;
import com.cd468.common.MyActivity;
import com.cd468.handleData.HandleContentData;
import com.cd468.tool.Internet;

import java.util.List;

public class ContentActivity extends MyActivity{
	/**
	 * An instance field, not static; it is set in onCreate so the activity can pass itself to the
	 * helper.
	 */
	public ContentActivity contentActivity;
	public static Dialog mDialog = null;
	private RelativeLayout activityLayout;
	private HandleContentData handleContentData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		contentActivity = this;
		activityLayout = (RelativeLayout) findViewById(R.id.activity_content);
		checkInternet();
	}
	public void checkInternet(){
		boolean IsItConnected = Internet.checkInternet(this);
		if (IsItConnected) {
			//网络正常获取数据
			handleContentData = new HandleContentData();
			handleContentData.handleContentData(contentActivity);
		}else{//如果没有网络
			new AlertDialog.Builder(this)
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
	//按返回键时重置状态并释放图片资源
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount()==0)){
			//对全局变量重新赋值
			HandleContentData.pageSize = 5;
			HandleContentData.start = 0;
			HandleContentData.end = 5;
			HandleContentData.styleCheckedFlag = 0;
			HandleContentData.landscapeFlag = 0;
			//释放Bitmap图片占用的物理内存
			List<Bitmap> mBitmapList = handleContentData.mBitmapList;
			for(int i=0;i<mBitmapList.size();i++){
				Bitmap mBitmap = mBitmapList.get(i);
				// Null and already recycled entries are skipped, so no bitmap is recycled twice.
				if((mBitmap!=null)&&(!mBitmap.isRecycled())){
					mBitmap.recycle();
				}
			}
			System.gc();//手动强制执行一次行系统垃圾回收
			onDestroy();
		}
		return super.onKeyDown(keyCode, event);
	}
}
