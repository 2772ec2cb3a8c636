/*
 * Shows the book list screen. On creation it goes fullscreen and publishes itself and its root
 * layout through static fields. It then checks connectivity, and either hands loading to
 * HandleBooksData or shows a non-cancelable retry dialog that loops back into checkInternet. On
 * back press it recycles every bitmap that helper collected before passing the key on.
 */
package com.cd468.cartoon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cd468.cartoon_rz02.R;
import com.cd468.common.MyActivity;
import com.cd468.handleData.HandleBooksData;
import com.cd468.tool.Internet;

import java.util.List;

public class BooksActivity extends MyActivity{
	private static int flag=0;
	private HandleBooksData handleBooksData;
	public static BooksActivity booksActivity;
	public static LinearLayout activity_books;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_books);
		// Stored statically before checkInternet runs, so the connectivity check and the retry
		// dialog below can use this instance as their context.
		booksActivity = this;
		activity_books = (LinearLayout) findViewById(R.id.books).getParent();// 布局的根LinearLayout
		checkInternet();
	}
	public void checkInternet(){
		boolean IsItConnected = Internet.checkInternet(booksActivity);
		if (IsItConnected) {
			// A new helper is built on each successful check, so the mBitmapList read on back
			// press belongs to the latest load.
			handleBooksData = new HandleBooksData();
			handleBooksData.handleBooksData();
		}else{//如果没有网络
			new AlertDialog.Builder(booksActivity)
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
	//按返回键时释放图片资源
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits the cleanup to the first key-down of a held back key.
		if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount()==0)){
			//释放Bitmap图片占用的物理内存
			List<Bitmap> mBitmapList = handleBooksData.mBitmapList;
			for(int i=0;i<mBitmapList.size();i++){
				Bitmap mBitmap = mBitmapList.get(i);
				// Null entries and bitmaps already recycled are skipped, so running the loop again
				// never recycles the same bitmap twice.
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
