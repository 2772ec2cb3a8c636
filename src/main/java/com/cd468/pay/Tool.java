/*
 * Static helpers with no shared state: empty-string and integer parsing with fallbacks, JSON
 * lookups that return empty values instead of throwing, query-string building, and Rect
 * construction. It also builds random index arrays: Rand supplies values from 1 upward, which
 * GetRandArray shifts into a range without repeats, and RandIndexArray shuffles an array in place.
 */
package com.cd468.pay;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Tool {
    /**
     * 字符串为空判断
     * @param val ---- 字符串变量
     * @return boolean
     */
    public static boolean IsEmpty(String val)
    {
    	return(val == null || val.length() == 0);
    }
    
    /**
     * 当前线程睡眠一段时间
     * @param time ---- 时间
     */
    public static void Sleep(long time)
    {
    	try
    	{
    		Thread.sleep(time);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
    
    /**
     * 转整型
     * @param str ---- 字符串变量
     * @param defval ---- 转换失败时的默认值
     * @return int
     */
	 public static int parseInt(String str,int defval)
	 {
		int ret;
		try
		{
			ret = Integer.parseInt(str);
		}
		catch (Exception ex)
		{
			// Any parse failure, including a null string, yields defval, so parseInt("12a", 0)
			// returns 0.
			ret = defval;
		}
		
		return ret;
	 }
	 
	 /**
	  * 根据关键词得到JOSN对象值
	  * @param jsonObj ---- JOSN对象
	  * @param key ---- 关键词
	  */
	 public static String GetValue(JSONObject jsonObj,String key)
	 {
		 String val = "";
		 try
		 {
			 // org.json's get throws on a missing key, which the catch turns into an empty string;
			 // a present key of any type is returned as its string form.
			 if(jsonObj.get(key) != null)
				 val = jsonObj.getString(key);
		 }
		 catch(Exception ex)
		 {
			 
		 }
		 return val;
	 }
	 
	 /**
	  * 解析JSON字符串
	  * @param json ---- JSON字符串
	  * @return 
	  */
	 public static JSONObject ParseJson(String json) 
	 {
		JSONObject jsonObj = new JSONObject();
		try 
		{
			// On malformed JSON the empty object made above is returned, so callers get an object
			// with no keys rather than an exception.
			jsonObj = new JSONObject(json);         					
		} catch (JSONException e) 
		{          					
				
		}
		return jsonObj;
	 }
	 
	 /**
	     * 组装请求字符串
	     * @param objMap ---- Map对象
	     * @return String
	     */
	    public static String MakePara(Map<String,String> objMap)
	    {
	    	String para = "";
	    	try
	    	{
	    		//遍历请求字典
	    		Iterator<Map.Entry<String, String>> itr = objMap.entrySet().iterator();
	    		Map.Entry<String, String> ele;
	    		while(itr.hasNext())
	    		{
	    			ele = itr.next();
	    			//拼装请求字符串
	    			if(para.length() > 0)
	    				para += "&";
	    			para += ele.getKey() + "=" + URLEncoder.encode(ele.getValue(), "UTF-8");
	    		}
	    	}
	    	catch(Exception ex)
	    	{
	    		
	    	}
	    	return para;
	    }
	    
	    /**
		 * 获取Rect对象
		 * @param rect ---- Rect对象
		 * @return
		 */
		public static Rect CloneRect(Rect rect)
		{
			Rect newRect = new Rect();
			newRect.left = rect.left;
			newRect.right = rect.right;
			newRect.top = rect.top;
			newRect.bottom = rect.bottom;
			return newRect;
		}
		
		/**
		 * 获取Rect对象
		 * @param context ---- 当期上下文对象
		 * @param resID ---- 资源ID
		 * @return
		 */
		public static Rect GetRect(Context context,int  resID)
		{
			Drawable drawable = context.getResources().getDrawable(resID);
			// The Rect starts at 0,0 and spans the drawable's intrinsic size; a drawable reporting
			// -1 for no intrinsic size gives a negative extent.
			Rect rect = CloneRect(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
			return rect;
		}

		/**
		 * 获取Rect对象
		 * @param x ---- 左边位置
		 * @param y ---- 上边位置
		 * @param width ---- 宽度
		 * @param height ---- 高度
		 * @return
		 */
		public static Rect CloneRect(int x,int y,int width,int height)
		{
			Rect newRect = new Rect();
			newRect.left = x;
			// Converts width and height to right and bottom edges, so CloneRect(10,20,30,40) gives
			// left 10, top 20, right 40, bottom 60.
			newRect.right = x + width;
			newRect.top = y;
			newRect.bottom = y + height;
			return newRect;
		}
		
		 /**
		 * 生成随机索引数组
		 * @param fromIndex ---- 起始索引
		 * @param toIndex ---- 结束索引
		 * @param maxNum ---- 数量
		 * @return
		 */
		public static int[] GetRandArray(int fromIndex,int toIndex,int maxNum)
		{
			int num;
			int tries;
			int[] randArray;
			HashMap<String,String> randDic = new HashMap<String, String>();//随机字典
			randArray = new int[maxNum];//随机数组
			for(int i = 0;i < maxNum;i++)
			{
				tries = 0;
				//随机生成一个索引号，最多尝试100次
				while(tries < 100)
				{
					//计算随机一个在范围内的生成号
					num = Rand(toIndex - fromIndex + 1) + fromIndex - 1;
					if(!randDic.containsKey(String.valueOf(num)))
					{	
						//防止重复生成
						randDic.put(String.valueOf(num),String.valueOf(num));
						randArray[i] = num;
						break;
					}			
					// If 100 draws in a row all hit numbers already taken, this slot keeps its
					// default 0.
					tries++;
				}
			}
			return randArray;
		}
		
		/**
		 * 将传入的索引数组重新排序
		 * @param indexArray ---- 未重排的索引数组
		 */
		public static void RandIndexArray(int[] indexArray)
		{
			int size = indexArray.length;
			int[] tempIndex = new int[size];
			int num;
			
			for(int i = 0;i < size;i++)
			{
				tempIndex[i] = indexArray[i];
			}
			
			int maxNum = 1000;
			for(int i = 0;i < size;i++)
			{
				num = (int)(Math.random() * maxNum); //随机生成索引号
				for(int j = 0;j < size;j++)
				{
					int index = (num + j) % tempIndex.length;
					// Zero marks an entry already taken, so this only works for positive values;
					// the loop probes forward from a random start, wrapping around, to the next
					// unused entry.
					if(tempIndex[index] > 0)
					{
						indexArray[i] = tempIndex[index];
						tempIndex[index] = 0;
						break;
					}
				}
			}
		}
		
		/*
		 * 随机生成一个大于0小于等于maxVal之间的数字
		 */
		public static int Rand(int maxVal)
		{
			int rand = 0;
			if(maxVal == 0)
				return rand;
			Random rnd = new Random();
			rnd.nextInt();
			// The result is 1 to maxVal for a positive maxVal; for example, 999999 % 5 + 1 gives
			// 5.
			rand = rnd.nextInt(1000000) % maxVal + 1;
			return rand;
		}
}
