package com.cd468.pay;

/**
 * Holds one SMS: its text, the recipient number and its type, all as strings.
 */
public class sendMsgData {
	//短信内容
	public String smsContent;
	//受意者手机
	public String smsNum;
	//短信类型
	public String smsType;
}
