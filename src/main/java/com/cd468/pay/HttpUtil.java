/*
 * Static helpers for HTTP requests that return the response body as a string. They return an empty
 * string when the status is not 200 or the request throws. GetUrl and PostUrl both go through
 * SendUrl, which takes a form-style parameter string such as MakePara builds from a map. Get does
 * the same job with Apache HttpClient and a timeout passed per call. http posts raw bytes and
 * hands back the open response stream instead of a string.
 */
package com.cd468.pay;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * Shared by every SendUrl call, in milliseconds, for both the connect and the read timeout;
	 * since it is a public static, changing it affects all later requests.
	 */
	public static int TimeOut = 60000; //超时时间60秒
	
    /**
     * 以Get方式获得URL返回结果
     * @param apiUrl ---- 请求接口URL
     * @param para ---- 链接参数(如：aaa=111&bbb=222)
     * @return String
     */
    public static String GetUrl(String apiUrl,String para)
    {
    	return SendUrl("Get", apiUrl, para);
    }
    
    /**
     * 以Post方式获得URL返回结果
     * @param apiUrl ---- 请求接口URL
     * @param para ---- 链接参数(如：aaa=111&bbb=222)
     * @return String
     */
    public static String PostUrl(String apiUrl,String para)
    {
    	return SendUrl("Post", apiUrl, para);
    }
    
    /**
     * 以Get或Post方式获得URL返回结果
     * @param type ---- Get 或  Post
     * @param apiUrl ---- 请求接口URL
     * @param para ---- 链接参数(如：aaa=111&bbb=222)
     * @return String
     */
    public static String SendUrl(String type,String apiUrl,String para)
    {
    	URL url = null;
    	HttpURLConnection conn = null;
    	String result = "";
    	try
    	{
    		//发送Get请求
    		if(type.equals("Get"))
    		{
        		// For GET the parameters are glued on after "?", so para must already be encoded
        		// (MakePara does this); an empty para still leaves a trailing "?".
        		url = new URL(apiUrl + "?" + para);
    			conn = (HttpURLConnection)url.openConnection();
   			    conn.setConnectTimeout(TimeOut);
    			conn.setReadTimeout(TimeOut);
    			conn.setRequestMethod("GET");
    			conn.connect();
    		}
    		//发送Post请求
    		else
    		{
        		url = new URL(apiUrl);
        		conn = (HttpURLConnection)url.openConnection();
        		conn.setConnectTimeout(TimeOut);
        		conn.setReadTimeout(TimeOut);
        		conn.setDoOutput(true);
        		conn.setUseCaches(false);
        		conn.setRequestMethod("POST");
        		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        		// The body is written only after the request properties are set, because they
        		// cannot be changed once the output stream has been used.
        		OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
        		conn.connect();
    			writer.write(para);
    			writer.flush();
    			writer.close();	
    		}
    		
    		// Any status other than 200 leaves result as the empty string, so callers cannot tell
    		// a failed request from an empty body.
    		if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
    		{
    			InputStreamReader reader = new InputStreamReader(conn.getInputStream(),"utf-8");
    			BufferedReader breader = new BufferedReader(reader);
    			StringBuffer buffer = new StringBuffer();  
    			String tmp = "";
    			// readLine drops line terminators, so a multi-line body comes back joined into one
    			// line with no separators.
    			while((tmp = breader.readLine()) != null)
    				buffer.append(tmp);
    			result = buffer.toString();	
    		}	
    	}
    	catch(Exception e)
    	{
    		// Exceptions are logged and swallowed; the caller still gets the empty string set
    		// above.
    		Log.e("URL", "Wrong" + e.getMessage());
    	}
    	finally
    	{
    		// Runs on success and failure alike, so the connection is released even when reading
    		// throws.
    		if(conn != null)
    			conn.disconnect();
    	}
    	return result;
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
    			// Only values are URL-encoded, not keys; with a map holding a="x y" and b="1" the
    			// result is a=x+y&b=1, in the map's iteration order.
    			para += ele.getKey() + "=" + URLEncoder.encode(ele.getValue(), "UTF-8");
    		}
    	}
    	catch(Exception ex)
    	{
    		
    	}
    	return para;
    }
    
    public static String Get(String url,int timeOut) 
    {
    	String result = "";
    	HttpClient httpClient = null;
    	try{			
    		httpClient = new DefaultHttpClient();
            // These string keys are HttpClient's connection and socket timeout parameters, both in
            // milliseconds, so one value bounds both connecting and waiting for data.
            httpClient.getParams().setParameter("http.connection.timeout", timeOut);  
            httpClient.getParams().setParameter("http.socket.timeout", timeOut);
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
            	// The entity is decoded as UTF-8 whatever charset the server declares.
            	result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            }
    	}
    	catch(Exception e)
    	{
    		
    	}
    	finally
    	{
    		// Releases the client's connections, also when the response was not read.
    		if(httpClient != null)
    			httpClient.getConnectionManager().shutdown();
    	}
    	return result;
    }
    
    /**
     * 以POST方式发送二进制数据并返回响应流
     * @param apiUrl
     * @param data
     * @return
     */
    public static InputStream http(String apiUrl,byte[] data)
    {
    	HttpURLConnection conn = null;	
    	InputStream input = null;
    	try {				  
    		  URL url = new URL(apiUrl);
              conn = (HttpURLConnection) url.openConnection();  
              conn.setRequestMethod("POST");  
              conn.setDoOutput(true);  
              conn.setDoInput(true);  
              conn.setUseCaches(false);      
              conn.setRequestProperty("Content-Type", "binary/octet-stream");       
              OutputStream out = conn.getOutputStream(); 
              out.write(data);
              out.flush();
              out.close();
    	 } catch (Exception e) {
    		
    		 e.printStackTrace();	    		 
    	 }
    	 try {	    	    
		    // The connection is not disconnected because the returned stream still reads from it;
		    // the caller must close that stream. If this throws, null is returned.
		    input = conn.getInputStream();		    
		} catch (Exception ex) {		
			  ex.printStackTrace();		 
		}		    
        return input;
    }
}
