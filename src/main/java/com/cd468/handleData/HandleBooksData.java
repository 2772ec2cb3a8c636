/*
 * Loads one category's books into a ListView in batches, with covers downloaded on a worker
 * thread. handleBooksData fetches a JSON book list through JuHeData.getBooks and posts to handler,
 * which moves up to count books into addedBookArray, appends their text fields to booksList,
 * builds the adapter the first time, and starts allDataRunnable. That runnable downloads each
 * cover into the batch's maps, advances batchFlag, and signals coversLoadedHandler, which
 * refreshes the list, sets the listeners and closes the loading dialog. Scrolling fully to the
 * bottom starts the next batch, fetching again only when the queued books are used up.
 */
package com.cd468.handleData;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cd468.cartoon.BooksActivity;
import com.cd468.cartoon.ChaptersActivity;
import com.cd468.cartoon_rz02.R;
import com.cd468.customWidget.CustomProgressDialog;
import com.cd468.data.JuHeData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleBooksData {
	
	/**
	 * Both this and the dialog are taken when the object is built, so BooksActivity.booksActivity
	 * must be set before construction.
	 */
	private BooksActivity booksActivity = BooksActivity.booksActivity;
	private List<Map<String, Object>> booksList = new ArrayList<Map<String,Object>>();
	private JSONArray fetchedBookArray = new JSONArray();
	private JSONArray addedBookArray = new JSONArray();
	private Dialog mDialog = CustomProgressDialog.createLoadingDialog(booksActivity, "正在加载中...");
	private int setBooksDataFlag = 0;
	private ListView listView = null;
	public List<Bitmap> mBitmapList = new ArrayList<Bitmap>();
	private SimpleAdapter simpleAdapter = null;
	/**
	 * Batch size; once cut down to a smaller remainder it stays at that size for later batches.
	 */
	private int count = 5;
	private int batchFlag = 0;
	// 当前批次第一本书在booksList中的位置
	private int batchStart = 0;
	// 为1时下一批正在加载（封面子线程未结束），滑到底部不再加载
	private int loadingFlag = 0;
	
	
	public void handleBooksData(){
		getData(batchFlag);
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	public void getData(int batchFlag){
		// Category comes from the "classification" extra; batchFlag picks which page of results is
		// fetched.
		String classification = (String) booksActivity.getIntent().getSerializableExtra("classification");
		JSONObject books = JuHeData.getBooks(classification,batchFlag);
		try {
				fetchedBookArray = books.getJSONObject("result").getJSONArray("bookList");
			} catch (JSONException e) {
			e.printStackTrace();}
	}
	
	private Handler handler = new Handler(){
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			mDialog.setCanceledOnTouchOutside(false);// 屏幕点击无效
			// The dialog is shown for every message, including the one that finds no more books
			// and cancels it.
			mDialog.show();
			switch (msg.what) {
			case 1:
				if(fetchedBookArray.length() > 0){
					// 显示解析过来的数据
					if(count > fetchedBookArray.length()){
						count = fetchedBookArray.length();
					}
					addedBookArray = new JSONArray();
					for(int i = 0; i< count; i++){
						try {
						// Taking index 0 and removing it treats the fetched array as a queue;
						// JSONArray.remove needs API level 19, hence the NewApi suppression.
						addedBookArray.put(fetchedBookArray.getJSONObject(0));
						fetchedBookArray.remove(0);}
						catch (JSONException e) {e.printStackTrace();}
					}
					// Recorded before appending so cover i of this batch lands at booksList index
					// batchStart + i, e.g. 10 books shown and a batch of 5 fill indexes 10 to 14.
					batchStart = booksList.size();
					analyticWordData();
					// The adapter is built once; later batches only notify it since they append to
					// the same booksList.
					if(setBooksDataFlag == 0){
						setBooksData();
						setBooksDataFlag = 1;
					}
					else {
						listView.requestLayout();
						simpleAdapter.notifyDataSetChanged();
					}
					// Cover downloads use the network, so they run on a new thread and report back
					// through coversLoadedHandler.
					new Thread(allDataRunnable).start();// 封面处理交给子线程执行
				}
				else{
					System.out.println("数据已经分批次加载完毕");
					// Clearing loadingFlag lets a later scroll to the bottom try again.
					loadingFlag = 0;
					mDialog.cancel();// 没有更多的书，关闭加载框
				}
				break;

			default:
				break;
			}

		}
	};
	
	private Runnable allDataRunnable = new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
					analyticImageData();
					Message msg = new Message();
					msg.what = 1;
					coversLoadedHandler.sendMessage(msg);
		}
	};
	
	private Handler coversLoadedHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
	
			switch (msg.what) {
			case 1:
				// Clearing loadingFlag here, after covers arrive, is what allows the next bottom
				// scroll to load another batch.
				loadingFlag = 0;
				listView.requestLayout();
				simpleAdapter.notifyDataSetChanged();
				setListViewListener();
				mDialog.cancel();
				break;

			default:
				break;
			}

		}
	};
	

	
	public void analyticWordData(){
		try {
			for(int i = 0; i < addedBookArray.length(); i++){
				JSONObject bookJson = addedBookArray.getJSONObject(i);
				Map<String,Object> bookMap = new HashMap<String, Object>();
				bookMap.put("name", bookJson.get("name"));
				bookMap.put("type", bookJson.get("type"));
				bookMap.put("area", bookJson.get("area"));
				// Only a value equal to the string "true" gives 已完结; anything else gives 未完结.
				if (bookJson.get("finish").equals("true")){
					bookMap.put("finish", "已完结");
				}else {
					bookMap.put("finish", "未完结");
				}
				bookMap.put("lastUpdate", bookJson.get("lastUpdate"));
				bookMap.put("des", bookJson.get("des"));
				booksList.add(bookMap);
			}
	
			} catch (JSONException e) {
			e.printStackTrace();}
			
	}

	/**
	 * A failed download is caught per book, so that book's map has no "coverImg" and the loop goes
	 * on to the next one.
	 */
	public void analyticImageData(){
		try {
			for(int i = 0; i < addedBookArray.length(); i++){
				JSONObject bookJson = addedBookArray.getJSONObject(i);
				String imageUrl = (String) bookJson.get("coverImg");
				HttpURLConnection conn = null;
				try {
					// 创建HttpURLConnection对象
					URL url = new URL(imageUrl);
					conn = (HttpURLConnection) url.openConnection();
					// 得到输入流
					InputStream is = conn.getInputStream();
					// 创建Bitmap对象
					Bitmap mBitmap = BitmapFactory.decodeStream(is);
					
					mBitmapList.add(mBitmap);						
					booksList.get(batchStart + i).put("coverImg", mBitmap);	
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// 断开连接
					if(conn != null) conn.disconnect();
				}

			}
			} catch (JSONException e) {e.printStackTrace();}
		// Advanced after every cover batch, so the next getData asks for the following batch
		// index.
		batchFlag++;						
			
	}

	
	
	public void setBooksData(){
		simpleAdapter = new SimpleAdapter(booksActivity ,
				booksList,
				R.layout.simple_item_book,
				new String[]{"coverImg","name","type","area","finish","lastUpdate","des"},
				new int[]{R.id.coverImg,R.id.name,R.id.type,R.id.area,R.id.finish,R.id.lastUpdate,R.id.des});
		simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder(){

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				boolean bindResult = false;
				// Only a Bitmap bound to an ImageView is handled here; returning false leaves text
				// fields to SimpleAdapter's own binding.
				if ((view instanceof ImageView) && (data instanceof Bitmap)) {
					ImageView iv = (ImageView) view;
					iv.setImageBitmap((Bitmap) data);
					bindResult = true;
				}
				return bindResult;
			}
		});
		
		listView = (ListView) booksActivity.findViewById(R.id.books);
		listView.setAdapter(simpleAdapter);

	}
	
	
	public void setListViewListener(){	
						
		// Called after each batch's covers load, so these listeners are set again each time,
		// replacing the earlier ones.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked book's name is passed to ChaptersActivity under the "name" extra.
				String name = booksList.get(position).get("name").toString();
				Bundle bdData = new Bundle();
				bdData.putSerializable("name", name);
				Intent intent = new Intent(booksActivity, ChaptersActivity.class);
				intent.putExtras(bdData);
				booksActivity.startActivityForResult(intent, 1);
				
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// lastItem equals totalItemCount when the last row is at least partly visible;
				// comparing bottoms then requires it to be fully scrolled into view.
				int lastItem = firstVisibleItem + visibleItemCount;
				if (lastItem == totalItemCount){
					System.out.println("Scroll to the listview last item");
					View lastItemView = listView.getChildAt(listView.getChildCount() -1);
					if(listView.getBottom() == lastItemView.getBottom()){
						System.out.println("========Scroll to the listview bottom =============");
						// At most 20 batches load this way, and loadingFlag stops repeated
						// onScroll calls from starting a second load while one is running.
						if(batchFlag < 20 && loadingFlag == 0){
							loadingFlag = 1;
							// Books left from the last fetch are used first; a new fetch happens
							// only when none remain.
							if(fetchedBookArray.length() <= 0){
								getData(batchFlag);	
							} 
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}
				}
			}
			
		});
	}
	
}
