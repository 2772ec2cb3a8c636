/*
 * Posts a purchase made up of the app's package name and the fee to the address in pay.url. It
 * returns the reply's resultCode as an int, passing -1 to Tool.parseInt as the fallback.
 */
package com.cd468.pay;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 计费服务的客户端。The service's address is the system property pay.url.
 */
public class Pay {
	public static String payUrl() {
		return System.getProperty("pay.url", "http://localhost:8469/pay");
	}

	/**
	 * 购买金币：fee以分为单位。服务回答已支付时返回0，其它回答或无回答都不是0。
	 */
	public static int payForGoldCoins(Activity activity, String fee) {
		Map<String, String> para = new LinkedHashMap<String, String>();
		para.put("app", activity.getPackageName());
		para.put("fee", fee);
		JSONObject result = Tool.ParseJson(HttpUtil.PostUrl(payUrl(), HttpUtil.MakePara(para)));
		return Tool.parseInt(Tool.GetValue(result, "resultCode"), -1);
	}
}
