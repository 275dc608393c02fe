package com.vellabex.vellabex.data.constant;

/**
 * Base URL for each backend; paths are appended directly, so none end with "/" except QUINIELA.
 */
public enum ServerType {
    ADMIN_WIKIBOL("https://api.admin.stats-provider.example/v1"),
    AUTH_WIKIBOL("https://auth.stats-provider.example"),
    WIKIBOL_V1("https://api.stats-provider.example/rest/v1"),
    AZTECA("https://api-2.media-partner.example/rest/v2"),
    BUCKET_S3("http://assets.storage-host.example"),
    VELLABEX("http://app-site.example"),
    QUINIELA("https://pools.app-site.example/"),
    SERVING_WIKIBOL("https://api.serving.stats-provider.example/v1");

    private String url;

    ServerType(String url) {
        this.url = url;
    }

    /**
     * With the system property vellabex.server set (e.g. "http://127.0.0.1:8089", the stub
     * server), every backend is served under it at "/" + name(); otherwise the URL above.
     */
    public String getUrl() {
        String server = System.getProperty("vellabex.server");
        if (server == null || server.isEmpty()) return url;
        return server + "/" + name() + (url.endsWith("/") ? "/" : "");
    }
}
