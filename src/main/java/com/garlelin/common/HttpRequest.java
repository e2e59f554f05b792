package com.garlelin.common;

import android.content.Context;

import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;

/**
 * Shared holder for one HTTP client, built from the first context passed to getInstance.
 */
public class HttpRequest {

	private static HttpRequest instance = null;

	public LiteHttp liteHttp;

	private Context context;
	public HttpRequest(Context context)
	{
		if (context != null)
		{
			this.context = context;
			// Connection and read timeouts are both 10 000 ms.
			HttpConfig config = new HttpConfig(this.context)
			.setDebugged(false) 		 //Whether to open native debugging information
			.setDetectNetwork(true)		//open detect network
			.setDoStatistics(true)		//open statistics
			.setDefaultCharSet("UTF-8")	//global configuration default character set
			.setTimeOut(10*1000,10*1000); //connection timeout parameter or read timeout
			liteHttp = LiteHttp.newApacheHttpClient(config);
		}
		else
		{
			// Without a context the client is built with a null config.
			liteHttp = LiteHttp.newApacheHttpClient(null);
		}
	}
	public static HttpRequest getInstance(Context context)
	{
		// Later calls return the first instance and ignore the context they pass.
		if (instance == null)
		{
			instance = new HttpRequest(context);
		}
		return instance;
	}
}
