/* Stand-in for vivo's union SDK (a sign-in and billing service that the game's app brings); README.md names it. */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.report.ReportCallback;
import com.vivo.unionsdk.report.ReportErrorCallback;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps each request it is handed, the address under the key "url", for a test to read; sends nothing. */
public class HttpRequester {
    public static final List<HashMap<String, String>> requests = new CopyOnWriteArrayList<HashMap<String, String>>();

    public static void request(String url, HashMap<String, String> params, ReportCallback callback, ReportErrorCallback errorCallback) {
        HashMap<String, String> request = new HashMap<String, String>(params);
        request.put("url", url);
        requests.add(request);
    }
}
