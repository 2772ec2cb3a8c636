/*
 * Lays out the main screen as a strip of three full-screen pages and handles paging and the enter
 * button. control_widget must run first: it copies the activity, root layout and screen size from
 * MainActivity's static fields, looks up the views, then sizes, positions and wires them in that
 * order. Paging only moves the strip's X by one main_width, between 0 and -2*main_width. Touch
 * progress lives in shared static fields that are built up over one gesture and reset on finger
 * up. The enter button opens ClassificationActivity and finishes the main activity.
 */
package com.cd468.collection_widget;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cd468.cartoon.ClassificationActivity;
import com.cd468.cartoon.MainActivity;
import com.cd468.cartoon_rz02.R;

/**
 * 主界面的三页滑动展示：设置各控件尺寸、位置和监听器。
 */
public class MainWidget {
	private static MainActivity mainActivity;
	private static LinearLayout main_layout;
	private static int main_width;
	private static int main_height;
	private static LinearLayout showPage;
	private static ImageView image01;
	private static ImageView image02;
	private static ImageView image03;
	private static FrameLayout frameLayout1;
	private static FrameLayout frameLayout2;
	private static FrameLayout frameLayout3;
	private static ImageView arrow_right1;
	private static ImageView arrow_right2;
	private static Button btn_enter;
	
	/**
	 * Gesture state shared by all touch events: current and previous finger X, the strip's X when
	 * the event arrived, the summed horizontal travel, and whether the gesture has started (0
	 * means not yet).
	 */
	static float fingerX = 0f;
	static float showPageX = 0f;
	static float lastFingerX = 0f;
	static float sum = 0f;
	static int flag = 0;
	/**
	 * Each arrow click moves the strip one full screen width to the left, showing the next page.
	 */
	private static View.OnClickListener arrowOnclick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			showPage.setX(showPage.getX() - main_width);
		}
	};
	
	public static void control_widget(){
		// 每次创建主界面时重新取得它的控件，界面重建后不再沿用旧界面的控件
		mainActivity = MainActivity.mainActivity;
		main_layout = MainActivity.main_layout;
		main_width = MainActivity.main_width;
		main_height = MainActivity.main_height;
		showPage = (LinearLayout) mainActivity.findViewById(R.id.showPage);
		image01 = (ImageView) mainActivity.findViewById(R.id.image01);
		image02 = (ImageView) mainActivity.findViewById(R.id.image02);
		image03 = (ImageView) mainActivity.findViewById(R.id.image03);
		frameLayout1 = (FrameLayout) mainActivity.findViewById(R.id.frameLayout1);
		frameLayout2 = (FrameLayout) mainActivity.findViewById(R.id.frameLayout2);
		frameLayout3 = (FrameLayout) mainActivity.findViewById(R.id.frameLayout3);
		arrow_right1 = (ImageView) mainActivity.findViewById(R.id.arrow_right1);
		arrow_right2 = (ImageView) mainActivity.findViewById(R.id.arrow_right2);
		btn_enter = (Button) mainActivity.findViewById(R.id.btn_enter);
		// Sizes come before positions and listeners because all three use the views and the sizes
		// fetched above.
		setWidgetSize();
		setWidgetLocation();
		setWidgetListener();
	}
	
	
	public static void setWidgetSize(){
		// The strip is three screens wide so the three pages sit side by side, e.g. a 720 px wide
		// screen gives a 2160 px strip.
		showPage.setLayoutParams(new LinearLayout.LayoutParams(main_width * 3, main_height));
		frameLayout1.setLayoutParams(new LinearLayout.LayoutParams(main_width, main_height));
		frameLayout2.setLayoutParams(new LinearLayout.LayoutParams(main_width, main_height));
		frameLayout3.setLayoutParams(new LinearLayout.LayoutParams(main_width, main_height));
		image01.setLayoutParams(new FrameLayout.LayoutParams(main_width, main_height));
		image02.setLayoutParams(new FrameLayout.LayoutParams(main_width, main_height));
		image03.setLayoutParams(new FrameLayout.LayoutParams(main_width, main_height));
	}
	
	public static void setWidgetLocation(){
		// The button is a fixed 240x80 px placed by its top-left margin, e.g. on 720x1280 the
		// margins are (int)309.6 = 309 and 1024.
		FrameLayout.LayoutParams LParams = new FrameLayout.LayoutParams(240, 80);
		LParams.setMargins((int)(0.43*main_width), (int)(0.8*main_height), 0, 0);
		btn_enter.setLayoutParams(LParams);
		
		FrameLayout.LayoutParams arrowLParams1 = new FrameLayout.LayoutParams(100, 60);
		// Both arrows sit at 90% of the width and 45% of the height, e.g. 648 and 576 on 720x1280.
		arrowLParams1.setMargins((int)(main_width*0.9), (int)(main_height*0.45), 0, 0);
		arrow_right1.setLayoutParams(arrowLParams1);
		
		FrameLayout.LayoutParams arrowLParams2 = new FrameLayout.LayoutParams(100, 60);
		arrowLParams2.setMargins((int)(main_width*0.9), (int)(main_height*0.45), 0, 0);
		arrow_right2.setLayoutParams(arrowLParams2);
	}
	
	public static void setWidgetListener(){
		arrow_right1.setOnClickListener(arrowOnclick);
		arrow_right2.setOnClickListener(arrowOnclick);
		main_layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// The first event of a gesture (flag 0) sets lastFingerX to fingerX so its delta
				// is zero; after that sum gains each move's delta, e.g. down at 500, move to 450,
				// up at 350 gives sum -150.
				lastFingerX = fingerX;
				showPageX = showPage.getX();	
				fingerX = event.getX();
				if(flag == 0){
					lastFingerX = fingerX;
					flag = 1;
				}
				sum = sum + fingerX - lastFingerX;
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					Log.i("tag", "按下");

					break;
					
				case MotionEvent.ACTION_UP:
					// 滑动距离超过100时翻页，且不超出三页范围
					if(Math.abs(sum) > 100){
						// A left swipe pages forward only if the strip stays at or above
						// -2*main_width, e.g. width 720 at X -720 moves to -1440, but at -1440 it
						// stays.
						if(sum < 0 && (showPageX - main_width >= -2*main_width)){		
							sum = 0;
							showPage.setX(showPageX - main_width);

						}
						else if(sum > 0 && showPageX + main_width <= 0){
							sum = 0;
							showPage.setX(showPageX + main_width);

						}
						
				}
					// Reset happens on every finger up, whether or not a page turned, so the next
					// gesture starts from zero.
					fingerX = 0f;
					lastFingerX = 0f;
					sum = 0f;
					flag = 0;
					break;
					
				default:
					
				}
				
				// Returning true consumes the down event, which is what keeps move and up events
				// arriving at this listener.
				return true;
			}
		});
		
		btn_enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The main screen is finished right after starting the category screen, so back
				// does not return to it.
				Intent intent = new Intent(mainActivity, ClassificationActivity.class);
				mainActivity.startActivityForResult(intent, 1);
				mainActivity.finish();
			}
		});
		
	}
}
