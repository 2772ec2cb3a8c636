package com.cd468.handleData;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.cd468.cartoon.ContentActivity;
import com.cd468.cartoon_rz02.R;
import com.cd468.customWidget.CustomProgressDialog;
import com.cd468.data.AppData;
import com.cd468.data.GoldData;
import com.cd468.data.JuHeData;
import com.cd468.tool.ControlBitmap;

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

/**
 * Loads the chapter named in the starting Intent and shows its images a page at a time, pageSize
 * images per page. start and end are static, so the instance made for the next page continues from
 * where the previous one stopped.
 */
public class HandleContentData {
	//设置的一个标志，画面显示的标志，不管是竖直还是横着，控制只执行一次
	public static int styleCheckedFlag = 0;
	//该标志为1时，显示横屏类型的
	public static int landscapeFlag = 0;
	
	//漫画控制画面每次显示图片数量的一个快捷开关
	public static int pageSize = 5;
	//在图片显示时，设定的单次显示图片的起始和结束下标
	public static int start = 0;
	/**
	 * Worked out once, at class load: 0 + 5 = 5. Changing pageSize later does not move end.
	 */
	public static int end = start+pageSize;
	private String[] imageUrls;//存储图片URl地址
	private SimpleAdapter simpleAdapter;//显示信息的适配器
	
	private ContentActivity contentActivity = null;
	public List<Map<String, Bitmap>> viewList = new ArrayList<Map<String,Bitmap>>();//漫画跟漫画详情画面中每章下用户点击的章节漫画所对应的ContentList
	private JSONArray allContentArray = new JSONArray();//存储所有漫画，之后再分几次显示漫画
	private JSONArray pageContentArray = new JSONArray();//存储每次的显示漫画
	private Dialog mDialog = null;
	private int showflag = 0;
	public List<Bitmap> mBitmapList = new ArrayList<Bitmap>();
	// The previous page's bitmaps, recycled once this page has replaced it in the list.
	private List<Bitmap> lastBitmapList = new ArrayList<Bitmap>();
	
	private ListView listView = null;
	//竖向滚动ListView控件显示图片
	ListView contentList = null;
	private int listRotatedFlag = 0;
	//处理子线程发送的消息的Handler
	private Handler loadPageHandler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//显示正在加载框
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
				//检查并减掉金币
				checkAndDeductGoldCoins();
				// Copies the window [start, end) of allContentArray into pageContentArray. end is
				// clamped first, so the last page can be shorter: with 12 images, start 10 and end
				// 15, end becomes 12 and only 10 and 11 are copied. An index that fails to read is
				// skipped.
				if(allContentArray.length()>0)
				{
					//先设定结束标志
					if(end>allContentArray.length())
					{
						end = allContentArray.length();
					}
					pageContentArray = new JSONArray();
					//重置本次加载图片数组
					for(int i = start;i<end;i++)
					{
						System.out.println("下标："+i);
						try{
							pageContentArray.put(allContentArray.getJSONObject(i));
						}catch(JSONException e)
						{
							e.printStackTrace();
						}
					}
					// The download runs off the UI thread and reports back through
					// showPageHandler. With an empty image list no thread starts, and the loading
					// dialog is cancelled here.
					new Thread(runnable).start();
				}
				else
				{
					mDialog.cancel();
				}
				break;

			default:
				break;
			}
		}
	};
	
	//子线程
	private Runnable runnable = new Runnable() {
		
		@SuppressLint("NewApi")
		@Override
		public void run() 
		{
			//加载当前漫画章节的所以内容
			analyticContentData();
			//发送消息显示漫画画面
			Message msg = new Message();
			msg.what = 1;
			// showPageHandler belongs to the thread that built this object, so the list is filled
			// there and not on the worker.
			showPageHandler.sendMessage(msg);
		}
	};
	//主UI线程处理消息的Handler
	private Handler showPageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//显示漫画画面，调用LinsView显示漫画
				showViewList();
				//回收上一页画面的Bitmap
				for(int i=0;i<lastBitmapList.size();i++)
				{
					Bitmap mBitmap = lastBitmapList.get(i);
					if((mBitmap!=null)&&(!mBitmap.isRecycled()))
					{
						mBitmap.recycle();
					}
				}
				//释放未用的内存空间
				System.gc();
				//给ListView添加滑动到底部自动加载图片的事件监听器
				setListViewListener();
				mDialog.cancel();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 
	 * 描述：初始化并加载当前章节的画面.
	 * 方法：handleContentData
	 * @param
	 */
	public void handleContentData(ContentActivity contentActivity)
	{
		this.contentActivity = contentActivity;
		
		mDialog = CustomProgressDialog.createLoadingDialog(contentActivity, "正在加载中...");
		//调用显示图片为竖向滚动的控件
		this.contentList = (ListView)contentActivity.findViewById(R.id.contentList);
		//加载当前需要显示的内容
		getContentData();
		
		//启动loadPageHandler处理消息，显示为正在加载...
		Message msg = new Message();
		msg.what = 1;
		loadPageHandler.sendMessage(msg);
	}
	/**
	 * 
	 * 描述：加载用户点击打开的当前章节的内容.
	 * 方法：getContentData
	 * @param
	 */
	public void getContentData()
	{
		//获得传递的参数
		Intent intent = contentActivity.getIntent();
		//书名
		String bookName = (String)intent.getSerializableExtra("bookName");
		//章节编号
		Integer chapterId = (Integer)intent.getSerializableExtra("chapterId");
		//使用编号加载
		JSONObject result = JuHeData.getContent(bookName, chapterId);
		// 获取JSON数据
		try {
			// If "result" or "imageList" is missing, allContentArray stays empty and nothing is
			// loaded.
			allContentArray = result.getJSONObject("result").getJSONArray("imageList");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * 描述：解析用户点击打开的当前章节的内容.
	 * 方法：analyticContentData
	 */
	public void analyticContentData()
	{
		//获得图片的URL地址
		try
		{
			// Sized for this page only. If an entry lacks "imageUrl", the later slots stay null,
			// new URL then throws, and those entries fall back to the default image.
			imageUrls = new String[pageContentArray.length()];
			for(int i=0;i<pageContentArray.length();i++)
			{
				JSONObject imageObject = pageContentArray.getJSONObject(i);
				imageUrls[i] =imageObject.getString("imageUrl");
			}
		}catch(JSONException e)
		{
			e.printStackTrace();
		}

		//从URL地址拿下图片
		for(int i=0;i<imageUrls.length;i++)
		{
			InputStream is = null;
			HttpURLConnection conn = null;
			try
			{
				URL url = new URL(imageUrls[i]);
				conn = (HttpURLConnection)url.openConnection();
				is = conn.getInputStream();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			Bitmap mBitmap = null;
			try
			{
				// A null stream or an out-of-memory decode leaves mBitmap null. Every URL
				// therefore still adds exactly one list entry.
				mBitmap = BitmapFactory.decodeStream(is);
			}
			catch(OutOfMemoryError ex)
			{
				Log.e("Bitmap", "HandleContentData中Bitmap的内存溢出");
			}
			//断开连接
			if(conn != null)
			{
				conn.disconnect();
			}
			if(mBitmap == null)
			{
				//将获取的资源图片转化为Bitmap
				mBitmap = BitmapFactory.decodeResource(contentActivity.getBaseContext().getResources(),R.drawable.default_image);
			}
			// The unrotated bitmap is kept here so it can be recycled once the next page has
			// replaced this one.
			mBitmapList.add(mBitmap);
			//获得Bitmap的宽高信息
			int imageWidth = mBitmap.getWidth();
			// styleCheckedFlag is static, so only the first image decoded in the process sets the
			// orientation. An 800 by 600 image sets landscapeFlag, and from then on every image
			// on every later page is rotated 90 degrees.
			int imageHeight = mBitmap.getHeight();
			//进行图片的旋转处理，但只第一次执行
			if(styleCheckedFlag == 0)
			{	
				//如果，图片的宽度大于高度，就设置为横屏显示
				if(imageHeight<imageWidth)
				{
					landscapeFlag = 1;
				}
				styleCheckedFlag = 1;
			}
			if(landscapeFlag == 1)
			{
				//旋转图片
				mBitmap = ControlBitmap.rotateBitmap(mBitmap, 90);
				// listRotatedFlag is per instance, so each page posts the rotation again.
				// setRotation is absolute, so repeating it leaves the list at 180.
				if(listRotatedFlag == 0)
				{
					//改变屏幕方向
					Message message = new Message();
					message.what = 1;
					rotateListHandler.sendMessage(message);
					listRotatedFlag = 1;
				}
			}
			Map<String,Bitmap> mBitmapMap = new HashMap<String,Bitmap>();
			//写入Bitmap到BiMap中
			mBitmapMap.put("cartoonImage", mBitmap);
			//保存Bitmap
			viewList.add(mBitmapMap);
		}
	}
	//由于显示图片的LiView控件只想在UI线程中执行，所以只好采用Handler来进行启动视图显示
	Handler rotateListHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//反转自动适应屏幕，转180度旋转线，由于之前的旋转
				//导致图片显示异常
				contentList.setRotation(180);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 
	 * 描述：显示用户点击打开的当前章节的内容.
	 * 方法：showViewList
	 * @param 
	 */
	public void showViewList()
	{
		//控制显示的ListView数据
		simpleAdapter = new SimpleAdapter(contentActivity,viewList,R.layout.simple_item_content,new String[]{"cartoonImage"},
											new int[]{R.id.cartoonImage});
		// SimpleAdapter cannot bind a Bitmap to an ImageView by itself, so this binder does it.
		// Returning false leaves any other view to the default binding.
		simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder()
		{

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation)
			{
				if((view instanceof ImageView) && (data instanceof Bitmap))
				{
					ImageView iv = (ImageView)view;
					iv.setImageBitmap((Bitmap)data);
					return true;
				}
				else
				{
					return false;
				}
			}
		});
		
		//获得listView,并显示漫画数据
		listView = (ListView)contentActivity.findViewById(R.id.contentList);
		//显示到ListView控件中
		listView.setAdapter(simpleAdapter);
		
	}
	/**
	 * 
	 * 描述：显示的listView添加ListView滚动到底部自动加载图片.
	 * 方法：setListViewListener
	 * @param 
	 */
	public void setListViewListener()
	{
		//给ListView添加滑动监听器
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
				//首先，判断页面是否在底部
				//获得页面看到的最底的一条item的下标
				System.out.println("测试是否多次触发1");
                // One past the last visible position, so equality means the last item is on
                // screen.
                int lastItemIndex = firstVisibleItem + visibleItemCount;//从0开始
                //判断到底部了,最后一项Item可见
                if(lastItemIndex==totalItemCount)
                {
                	System.out.println("Scroll to the listview last item");
                	//获得listview最底部那一条Item
                	 View lastItemView = listView.getChildAt(listView.getChildCount()-1);
                	 // 获得ListView控件，在窗口的下边缘位置
                     int listViewBottom = listView.getBottom();
                     //获得listView最底部的那条Item，在窗口的下边缘位置
                     int lastItemBottom = lastItemView.getBottom();
                     if(listViewBottom==lastItemBottom)
                     {
                    	 //证明都在底部可见范围内
                    	 System.out.println("测试是否多次触发2");
                    	 // A next page loads while images remain after this one: with 11 images
                    	 // pages start at 0, 5 and 10, and the scroll at start 10 shows the toast.
                    	 if(start<(allContentArray.length()-pageSize))
                    	 {
                    		 // Only the first callback at the bottom loads the next page; later ones
                    		 // would skip pages and charge again. The next page sets its own listener.
                    		 listView.setOnScrollListener(null);
                    		 //更新动态显示漫画图片的开始下标
    					     start = start + pageSize;
    					     // Both are static, so the new instance below reads the advanced
    					     // window.
    					     end = end + pageSize;
    					     //重新加载画面
    					     HandleContentData handleContentData = new HandleContentData();
    					     // This page's bitmaps stay on screen until the next page replaces them.
    					     handleContentData.lastBitmapList = mBitmapList;
    					     //释放未用的内存空间
    					     System.gc();
    					     // The new instance builds its own viewList and replaces the adapter
    					     // on the same ListView, so only the current page is listed. Each page
    					     // load charges coins again.
    					     handleContentData.handleContentData(contentActivity);
                    	 }
                    	 else
                    	 {
                    		 //提示已完
                    		 Toast.makeText(contentActivity, "本章已完", 2000).show();
                    	 }
                     }
                     
                }
			}
		});
	}
	/**
	 * 
	 * 描述：检测当前的金币是否足够，如果足够减掉300之后，更新配置文件中的金币值和现实栏中的金币(不足300就提示)
	 * 方法：checkAndDeductGoldCoins
	 * @param 
	 */
	public void checkAndDeductGoldCoins()
	{
		//获得当前的金币
		int goldCoinCount = Integer.parseInt(AppData.goldCoinCountStr);
		// goldCoinCountStr must hold a decimal integer, or parseInt throws. Each page costs 300:
		// 1000 becomes 700, 400, 100, and then the dialog appears.
		if(goldCoinCount>=300)
		{
			goldCoinCount-=300;
		}
		else
		{
			//金币不足显示提示
			//首先，启动提示框，让用户确定
			new AlertDialog.Builder(contentActivity)
			.setTitle("提示")
			.setMessage("金币数量不足，请返回商城购买")
			.setCancelable(false)
			.setNeutralButton("返回购买", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//点击确定键之后，关闭漫画详情画面
					contentActivity.finish();
				}
			})
			.show();
			return;
		}
		//更新到本地文件
		AppData.goldCoinCountStr = Integer.toString(goldCoinCount);
		// The in-memory string and the stored value are updated together. invalidateOptionsMenu
		// then redraws the coin count in the menu.
		GoldData.setGold(contentActivity,AppData.goldCoinCountStr);
		//更新菜单栏的显示
		contentActivity.invalidateOptionsMenu();
		return;
	}
}
