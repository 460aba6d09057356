/*
 * Turns a JSON object string into a list of ProductInfo, reading the array stored under the key
 * passed as s.
 */
package com.zy.locker.util;

import com.zy.locker.domain.ProductInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductParser {
	/**
	 * Each field is read with getString, so a missing key throws. The list then holds only the
	 * products read before that element. Invalid JSON or a missing array key gives an empty list,
	 * never null.
	 */
	public static ArrayList<ProductInfo> parseProducts(String s, String result) {
		ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
		JSONArray jsonarray;
		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonarray = jsonObject.getJSONArray(s);
			for (int i = 0; i < jsonarray.length(); i++) {
				ProductInfo p = new ProductInfo();
				jsonObject = jsonarray.getJSONObject(i);
				p.setName(jsonObject.getString("name"));
				p.setVersion(jsonObject.getString("version"));
				p.setPackageName(jsonObject.getString("packageName"));
				p.setApkurl(jsonObject.getString("apkurl"));
				p.setIcon(jsonObject.getString("icon"));
				p.setBriefing(jsonObject.getString("briefing"));
				p.setVersionCode(jsonObject.getString("versionCode"));
				p.setDownloadId(jsonObject.getString("downloadId"));
				products.add(p);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return products;
	}
}
