/*
 * Tests RequestManager's request map, signed request body and result callbacks against the
 * ServerStub that SdkTestCase starts with APP_KEY. Both tests use the singleton and one shared
 * callback, which appends "ok data" or "fail msg" to a list, so the order of results can be
 * asserted once each await has passed.
 */
package com.ys.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ys.sdk.base.manager.RequestManager;
import com.ys.sdk.base.utils.Md5Utils;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The request rules. */
public class RequestManagerTest extends SdkTestCase {
    /**
     * Written by the request callbacks and polled by await, so it is a copy-on-write list that
     * both sides can touch without locking.
     */
    private final List<String> results = new CopyOnWriteArrayList<String>();
    private final RequestManager.IRequestCallback callback = new RequestManager.IRequestCallback() {
        @Override
        public void onSuccess(String data) {
            results.add("ok " + data);
        }

        @Override
        public void onFail(String msg) {
            results.add("fail " + msg);
        }
    };

    @Test
    public void requestMapAddsTimeToACopyAndTheBodyIsSortedEncodedAndSigned() {
        RequestManager requests = RequestManager.getInstance();
        requests.setReqMap("app_id", "10001");
        HashMap<String, String> map = requests.createRequestMap();
        // The map holds the shared entries plus the current time in seconds; the 5 s window allows
        // for the time the test itself takes.
        long time = Long.parseLong(map.get("time"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - time) < 5);
        map.put("b", "2 &3");
        // createRequestMap returned a new map: adding b and time to it leaves the shared map with
        // only app_id.
        assertEquals(1, requests.getReqMap().size());

        Map<String, String> body = new HashMap<String, String>();
        body.put("b", "2 &3");
        body.put("a", "1");
        // A null value is sent as an empty string and adds nothing to the signature.
        body.put("c", null);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        // Keys come out sorted as a, b, c, and 2 &3 is form-encoded as 2+%263. The sign is the MD5
        // of the raw values joined in key order, 1 + 2 &3 + empty = 12 &3, followed by the app
        // key.
        assertEquals("a=1&b=2+%263&c=&sign=" + Md5Utils.md5("12 &3" + APP_KEY), requests.createRequestBody(body));
    }

    @Test
    public void resultsGiveTheDataOrTheServersMsgOrTheErrorOrANetworkFailure() throws Exception {
        // A loopback socket that accepts each connection and closes it at once, so a request to it
        // fails at the network level.
        final ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread closer = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = silent.accept();
                    socket.close();
                }
            } catch (Exception closed) {
                // the test closed the socket
            }
        });
        closer.start();
        RequestManager requests = RequestManager.getInstance();
        requests.setReqMap("app_id", "10001");
        requests.request("https://api.vendor.example/sdk/init.php", requests.createRequestMap(), callback);
        // Each await waits for one more result before the next request is sent, so the list order
        // matches the request order.
        await(() -> results.size() == 1);
        requests.request("https://api.vendor.example/sdk/none.php", requests.createRequestMap(), callback);
        await(() -> results.size() == 2);
        requests.request("http://localhost:" + silent.getLocalPort() + "/sdk/init.php", requests.createRequestMap(), callback);
        await(() -> results.size() == 3);
        silent.close();
        // The client now signs with a key that differs from the one ServerStub checks, so this
        // request ends in sign error.
        YsSdk.getInstance().getGameConfig().setAppKey("not-the-key");
        requests.request("https://api.vendor.example/sdk/init.php", requests.createRequestMap(), callback);
        await(() -> results.size() == 4);
        // A success passes the data part of the answer, the unknown path gives ERROR404, and the
        // closed connection gives the network failure text.
        assertEquals(List.of("ok {\"app_id\":\"10001\"}", "fail ERROR404", "fail 网络异常", "fail sign error"), results);
    }
}
