package com.litesuits.http;

/**
 * Stand-in for lite-http's LiteHttp client (lite-http is not served by the registry): the factory
 * HttpRequest calls, holding the config the client is built from.
 */
public class LiteHttp {
    private final HttpConfig config;

    private LiteHttp(HttpConfig config) {
        this.config = config;
    }

    public static LiteHttp newApacheHttpClient(HttpConfig config) {
        return new LiteHttp(config);
    }

    public HttpConfig getConfig() {
        return config;
    }
}
