package com.litesuits.http;

import android.content.Context;

/**
 * Stand-in for lite-http's HttpConfig (lite-http is not served by the registry): the settings
 * HttpRequest gives its client, kept as set.
 */
public class HttpConfig {
    public final Context context;
    public boolean debugged;
    public boolean detectNetwork;
    public boolean doStatistics;
    public String defaultCharSet;
    public int connectTimeout;
    public int socketTimeout;

    public HttpConfig(Context context) {
        this.context = context;
    }

    public HttpConfig setDebugged(boolean debugged) {
        this.debugged = debugged;
        return this;
    }

    public HttpConfig setDetectNetwork(boolean detectNetwork) {
        this.detectNetwork = detectNetwork;
        return this;
    }

    public HttpConfig setDoStatistics(boolean doStatistics) {
        this.doStatistics = doStatistics;
        return this;
    }

    public HttpConfig setDefaultCharSet(String charSet) {
        this.defaultCharSet = charSet;
        return this;
    }

    public HttpConfig setTimeOut(int connectTimeout, int socketTimeout) {
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
        return this;
    }
}
