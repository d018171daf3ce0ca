/*
 * Fetches text with HTTP GET and reports whether the active network is Wi-Fi. doGet calls onGet up
 * to three times and stops at the first non-empty body. onGet joins the response lines, and it
 * returns an empty string when the status is not 200 or when an exception is caught.
 */
package com.l895.tool;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTool {
	
	private static String TAG = "JS HttpTool";
	
	/**
	 * http get 请求
	 * @param urlPath 请求路径
	 * @return 返回内容
	 */
	public static String doGet(String urlPath)
	{	
			String res = null;
			// Example: if the first two attempts return "" and the third returns "ok", "ok" is
			// returned. If all three return "", that last "" is returned.
			for (int i = 0; i < 3; i++) {
				res = onGet(urlPath);
				if(res != null && res.length() > 0){
					return res;
				}
			}
			return res;
		}
	
	public static String onGet(String url){
		HttpURLConnection con = null;
		InputStream inputStream = null;
		BufferedReader br = null;
		// 请求的结果
		StringBuffer result = new StringBuffer();
		try {
			Log.d(TAG, "url: " + url);
			// 根据地址创建URL对象(网络访问的url)
			URL httpUrl = new URL(url);
			// 根据URL对象打开链接
			con = (HttpURLConnection) httpUrl.openConnection();

			if(con == null){
				Log.d(TAG, "connection == null");
				// This is the only path that yields null, and doGet then tries again.
				return null;
			}
			
			// 设置请求的方式
			con.setRequestMethod("GET");
			// 设置请求的超时时间
			con.setConnectTimeout(5000);
			// The values are in milliseconds: 5 seconds to connect and 6 seconds to wait between
			// reads.
			con.setReadTimeout(6000); 
			
			con.connect();
			
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 数据流的读取
				inputStream = con.getInputStream();
				if (inputStream != null) {
					String line = null;
					br = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
					// readLine drops line terminators, so a multi-line body is joined with no
					// separators.
					while ((line = br.readLine()) != null) {
						result.append(line);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭资源
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (con != null) {
				con.disconnect();
			}
		}
	
		// This line is also reached after a caught exception, so it returns whatever lines were
		// read before the error, possibly none.
		return result.toString();
	}
	
	/**
	 * 返回是否为WiFi网络
	 * @return 是否已连接WiFi
	 */
	public static boolean isWifi(Activity activity) {
    	try {
			ConnectivityManager connectivityManager =
			(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// Mobile data is only logged. Any type other than Wi-Fi, no connection, or an
			// exception ends in false.
			if (activeNetInfo != null && activeNetInfo.isConnected()) {
				if(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
					Log.d(TAG, "network Connected to WiFi");
					return true;
				}else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE){
					Log.d(TAG, "network Connected to Mobile Data (4G)");
				}
			} else {
				Log.d(TAG, "network No network connection");
			}
		} catch (Exception e) {
			Log.d(TAG, "network get is wifi error");
		}
		return false;
	}
}
