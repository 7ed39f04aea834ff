package com.garneno.hol.android.jkda.common.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The hosts of the running app. Every server is reached under one base address, read from the
 * system property {@value #SERVER_PROPERTY} (default {@value #DEFAULT_SERVER}); each host is that
 * base plus the path part that names the server, so one server can answer them all. Addresses the
 * code names in full (outside services) are sent there too, under "/ext/" + their host: see
 * {@link #route(String)}.
 */
public final class ApiConfig implements IHostFetcher {

    public static final String SERVER_PROPERTY = "jkda.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8900";

    private static final ApiConfig INSTANCE = new ApiConfig();

    private ApiConfig() {
    }

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The base address with scheme and port and no trailing slash, e.g. "http://127.0.0.1:8900".
     */
    public static String server() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /**
     * The base address without its scheme, e.g. "127.0.0.1:8900", for callers that add the scheme.
     */
    public static String serverHost() {
        String server = server();
        int i = server.indexOf("://");
        return i < 0 ? server : server.substring(i + 3);
    }

    /**
     * The address to call for url: unchanged when it is on the server already (or is no http
     * address), else the server plus "/ext/" plus the host and path of url, e.g.
     * "http://api.example/v1/x" becomes server() + "/ext/api.example/v1/x". The server's own host
     * under another scheme (code that turns its addresses to https) is the server itself.
     */
    public static String route(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://")) || url.startsWith(server())) {
            return url;
        }
        String hostAndPath = url.substring(url.indexOf("://") + 3);
        if (hostAndPath.startsWith(serverHost() + "/")) {
            return server() + hostAndPath.substring(serverHost().length());
        }
        return server() + "/ext/" + url.substring(url.indexOf("://") + 3);
    }

    /**
     * An OkHttp interceptor sending each request to {@link #route(String)} of its address.
     */
    public static Interceptor routeInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String url = request.url().toString();
                String routed = route(url);
                if (!routed.equals(url)) {
                    request = request.newBuilder().url(routed).build();
                }
                return chain.proceed(request);
            }
        };
    }

    @Override
    public String getHost_OLD() {
        return server() + "/";
    }

    @Override
    public String getChunYu_Host() {
        return server() + "/chunyu/";
    }

    @Override
    public String getHOST_JKDA() {
        return server() + "/jkda/";
    }

    @Override
    public String getfHOST_STATISTICS() {
        return server() + "/statistics/";
    }

    @Override
    public String getHOST_MDS() {
        return server() + "/mds/";
    }

    @Override
    public String getHOST_MDS_IMG() {
        return server() + "/mdsimg/";
    }

    @Override
    public String getHOST_ANCHOR() {
        return server() + "/anchor/";
    }

    @Override
    public String getHOST_APK() {
        return server() + "/apk/";
    }

    @Override
    public String getHOST_BOPS() {
        return server() + "/bops/";
    }

    @Override
    public String getHOST_BOPS_REGISTERED() {
        return server() + "/registered/";
    }

    @Override
    public String getHDF_REGISTERING() {
        return server() + "/hdf/";
    }

    @Override
    public String getHOST_BOPS_HEALTH_RECORD() {
        return server() + "/bops-h5/cs/bops2/preview/report.htm";
    }

    @Override
    public String getHOST_BOPS_DEMONSTRINE() {
        return server() + "/jkda-h5/html/preview/report.html";
    }

    @Override
    public String getHOST_CMS() {
        return server() + "/cms/";
    }

    @Override
    public String getHOST_CMS_H5() {
        return server() + "/cms-h5/";
    }

    @Override
    public String getHOST_PZ_HOME() {
        return server() + "/pz/";
    }

    @Override
    public String getHOST_PE() {
        return server() + "/exam/";
    }

    @Override
    public String getH5_HEAD() {
        return server() + "/h5/";
    }

    @Override
    public String getH5_SEARCH() {
        return server() + "/jkss/";
    }

    @Override
    public String getANYCHAT() {
        return server() + "/anychat/";
    }

    @Override
    public String getHUANXINIM() {
        return server() + "/wys/";
    }

    @Override
    public String getHDF_UPLOAD() {
        return server() + "/filecenter/";
    }

    @Override
    public String getHOST_ANALYZER() {
        return server() + "/analyzer/";
    }

    @Override
    public String getfHOST_JKDA_S_H5() {
        return server() + "/jkda-h5/";
    }

    @Override
    public String getfHOST_BOPS_S_H5() {
        return server() + "/bops-h5/";
    }

    @Override
    public String getfHOST_MSG() {
        return server() + "/msgcenter/";
    }

    @Override
    public String getfHys_HOST() {
        return server() + "/hys/";
    }

    @Override
    public String getfHOST_EHAOYAO_COST() {
        return server() + "/ehaoyao-cost/";
    }

    @Override
    public String getHost_JKDA_AVATAR() {
        return server() + "/avatar/";
    }
}
