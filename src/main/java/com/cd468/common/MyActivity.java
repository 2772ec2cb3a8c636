/*
 * Base Activity that shows the gold count in the options menu and opens a mall dialog for buying
 * gold. Rebuilding the menu in onResume makes its title read AppData.goldCoinCountStr again.
 * buyMoney reads the clicked item's gold and price, stores buyGold and currentGold, asks for
 * confirmation, then calls Pay.payForGoldCoins on a background thread and posts the result code to
 * handler. On code 0 the handler shows a success dialog and writes the new total to the menu,
 * AppData and GoldData.
 */
package com.cd468.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cd468.cartoon_rz02.R;
import com.cd468.customWidget.CustomMallDialog;
import com.cd468.data.AppData;
import com.cd468.data.GoldData;
import com.cd468.pay.Pay;

public class MyActivity extends Activity {
	public Activity currentActivity = this;
	private MenuItem goldDisplayBox = null;
	/**
	 * Set only when the mall menu item is chosen; mallBack relies on it being set.
	 */
	Dialog mallDialog = null;
	private int buyGold = 0;
	private int currentGold = 0;
	
	@Override
	  protected void onResume() {
		
	     //能获得最新金币数目，就是因为这个invalidateOptionsMenu()
		 super.onResume();
	     invalidateOptionsMenu();
	  }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		String goldCoinCountStr = AppData.goldCoinCountStr;
		goldDisplayBox = menu.findItem(R.id.goldDisplayBox);
		goldDisplayBox.setTitle(goldCoinCountStr);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mall:
            	// A new dialog is built each time the mall item is chosen, replacing the earlier
            	// reference.
            	mallDialog = new CustomMallDialog().createMallDialog(currentActivity);
            	mallDialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * @use 后退
	 * @param v
	 */
	public void mallBack(View v) {
		mallDialog.cancel();
	}
	
	/**
	 * 支付成功后提示并更新金币数
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only result code 0 counts as success; any other code from the payment thread is
			// ignored.
			if(msg.what == 0){
				new AlertDialog
				.Builder(currentActivity)
				.setTitle("提示")
				.setMessage("         恭喜您！购买"
								+ buyGold + "金币成功!")
				.setPositiveButton("", null)
				.setNeutralButton("确定",null)
				.setNegativeButton("", null)
				.show();
				// The new total adds the gold bought to the count read when the item was clicked,
				// e.g. 1500 + 2000 gives "3500".
				String newGoldCountStr = Integer.toString(currentGold + buyGold);
				goldDisplayBox.setTitle(newGoldCountStr);
				AppData.goldCoinCountStr = newGoldCountStr;// 更新到appData
				GoldData.setGold(currentActivity, newGoldCountStr);// 存在本地
			}
		}
	};
	
	/**
	 * 商城中购买金币条目的点击处理
	 * @param item
	 */
	public void buyMoney(View item) {
		ViewGroup itemLayout = (ViewGroup) item;
		// The item's child 0 holds the gold text in thousands before a "k", e.g. "2k" gives 2000;
		// child 2 holds the price after one leading character, which substring(1) drops.
		TextView goldView = (TextView)itemLayout.getChildAt(0);
		String goldString = (String) goldView.getText();
		int i = goldString.indexOf("k");
		buyGold = Integer.parseInt(goldString.substring(0, i))*1000;
		TextView moneyView = (TextView)itemLayout.getChildAt(2);
		int RMB = Integer.parseInt(((String)moneyView.getText()).substring(1));
		
		// The menu title must be a plain integer string, or parseInt throws.
		currentGold = Integer.parseInt((String)goldDisplayBox.getTitle());
		new AlertDialog
		.Builder(this)
		.setTitle("提示")
		.setMessage("您正在请求购买金币，需要花费"
						+ RMB + "元（不含通讯费），购买后可立即获得"
						+ buyGold +"金币！\n订购类型：单次\n客服电话：400-000-0000")
		.setCancelable(false)
		.setPositiveButton("确认", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Payment runs off the main thread; its result goes back through handler so views
				// are updated on the main thread.
				new Thread() {

					@Override
					public void run() {
						super.run();
						// The price is sent in hundredths, e.g. 6 becomes "600".
						int flag = Pay.payForGoldCoins(currentActivity, Integer.toString(RMB*100));
						Message msg = new Message();
						msg.what = flag;
						handler.sendMessage(msg);
					}

				}.start();
			}
		})
		.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
							
					}
				}).show();
	}

}
