/*
 * Shows the chapter list of one book. The book name arrives as the "name" extra, and
 * JuHeData.getChapters returns JSON whose result.chapterList entries are reduced to name/id maps.
 * A SimpleAdapter binds each name to a row, and tapping a row starts ContentActivity with the book
 * name and that chapter's id. Without a connection, a non-cancelable dialog offers a retry that
 * reruns checkInternet until it succeeds.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cd468.cartoon_rz02.R;
import com.cd468.common.MyActivity;
import com.cd468.customWidget.CustomProgressDialog;
import com.cd468.data.JuHeData;
import com.cd468.tool.Internet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChaptersActivity extends MyActivity{
	private String bookName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapters);
		checkInternet();
	}
	public void checkInternet(){
		boolean IsItConnected = Internet.checkInternet(this);
		if (IsItConnected) {
			//加载动画
			Dialog mDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载中...");
			// The dialog is cancelled on the same thread right after getAndSetData returns, so it
			// spans only the synchronous fetch and list setup.
			mDialog.setCanceledOnTouchOutside(false);
			
			getAndSetData();
			mDialog.cancel();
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
	//获取数据并显示
	public void getAndSetData(){
		// Kept in a field so the row click listener can forward the same name to ContentActivity.
		bookName = (String) this.getIntent().getSerializableExtra("name");
		//获取JSON数据
		JSONObject jsonObject = JuHeData.getChapters(bookName);
		//章节列表
		final List<Map<String,Object>> chapterList = new ArrayList<Map<String,Object>>();
		JSONArray chapterArray = null;
		try {
			// Expects an object with a "result" object holding a "chapterList" array. A
			// JSONException stops parsing at that point and leaves whatever chapters were already
			// added, possibly none, in the list.
			chapterArray = jsonObject.getJSONObject("result").getJSONArray("chapterList");
			JSONObject chapterJson;
			Map<String,Object> chapterMap;
			for(int i=0;i<chapterArray.length();i++){
				chapterJson = chapterArray.getJSONObject(i);
				chapterMap = new HashMap<String,Object>();
				// Values are stored exactly as get returns them, so their Java type follows the
				// JSON; the click handler later casts id to Integer.
				chapterMap.put("name",chapterJson.get("name"));
				chapterMap.put("id",chapterJson.get("id"));
				chapterList.add(chapterMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Only the "name" key is mapped, to chapterName in simple_item_chapter; "id" stays in each
		// map for the click handler.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, chapterList, R.layout.simple_item_chapter, new String[] {"name"},
				new int[] {R.id.chapterName});
		
		ListView listView = (ListView) findViewById(R.id.chapters);
		listView.setAdapter(simpleAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes chapterList directly, which lines up because the adapter was
				// built from this same list in the same order.
				Integer chapterId = (Integer) chapterList.get(position).get("id");
				Bundle bdData = new Bundle();
				bdData.putSerializable("bookName", bookName);
				// ContentActivity reads these two values under the keys "bookName" and
				// "chapterId".
				bdData.putSerializable("chapterId", chapterId);
				Intent intent = new Intent(ChaptersActivity.this, ContentActivity.class);
				intent.putExtras(bdData);
				ChaptersActivity.this.startActivityForResult(intent, 1);
			}
		});
	}
	//按返回键时销毁当前界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first key-down of a held back key.
		if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount()==0)){
			onDestroy();
		}
		return super.onKeyDown(keyCode, event);
	}
}
