/*
 * Queries the comic data service for categories, a category's books, a book's chapters and a
 * chapter's images. Each query puts its parameters in an insertion-ordered map and passes them to
 * get(). get() appends the API name to apiUrl(), fetches the result with HttpUtil.GetUrl and
 * parses it with Tool.ParseJson. juhe.url is read again on every call.
 */
package com.cd468.data;

import com.cd468.pay.HttpUtil;
import com.cd468.pay.Tool;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 漫画数据接口。The service's address is the system property juhe.url; an unreachable service
 * gives an empty object.
 */
public class JuHeData {
	public static String apiUrl() {
		return System.getProperty("juhe.url", "http://localhost:8468/comic/");
	}

	//漫画分类
	public static JSONObject getClassification() {
		return get("category", new LinkedHashMap<String, String>());
	}

	//某分类的漫画书，跳过已显示的batchFlag批（每批5本）
	public static JSONObject getBooks(String classification, int batchFlag) {
		Map<String, String> para = new LinkedHashMap<String, String>();
		para.put("type", classification);
		// skip counts books, not batches: batchFlag 2 gives skip 10.
		para.put("skip", Integer.toString(batchFlag * 5));
		return get("book", para);
	}

	//某本书的章节
	public static JSONObject getChapters(String bookName) {
		Map<String, String> para = new LinkedHashMap<String, String>();
		para.put("comicName", bookName);
		return get("chapter", para);
	}

	//某章的图片
	public static JSONObject getContent(String bookName, Integer chapterId) {
		Map<String, String> para = new LinkedHashMap<String, String>();
		para.put("comicName", bookName);
		// A null chapterId is sent as the text "null".
		para.put("id", String.valueOf(chapterId));
		return get("chapterContent", para);
	}

	private static JSONObject get(String api, Map<String, String> para) {
		return Tool.ParseJson(HttpUtil.GetUrl(apiUrl() + api, HttpUtil.MakePara(para)));
	}
}
