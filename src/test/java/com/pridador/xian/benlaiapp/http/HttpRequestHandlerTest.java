/*
 * Checks HttpRequestHandler's fault codes by running OrderLogServer against a local HttpServer
 * that answers every path with the status and body set last. request sets the reply, starts the
 * call and pumps the main looper until onFault arrives. assertFault checks the code and message,
 * then resets them so the next request waits afresh.
 */
package com.pridador.xian.benlaiapp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.enty.OrderLog;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HttpRequestHandler's mapping of failures to onFault codes, through OrderLogServer against a local
 * server on the port of R.string.base_url.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestHandlerTest {
    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    private volatile int status;
    private volatile String body;

    private Integer faultCode;
    private String faultMsg;

    @Before
    public void startServer() throws Exception {
        // Stopped first so the port of base_url is free for this server.
        AppDriver.stopBackend();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", AppDriver.port()), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            // An empty body is sent with length -1, which HttpServer takes as no body; 0 would
            // mean a chunked body.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs OrderLogServer against the reply status/text and waits for onFault on the main looper. */
    private void request(int replyStatus, String replyBody) throws InterruptedException {
        status = replyStatus;
        body = replyBody;
        new OrderLogServer("O1", new SimpleResultCallback<List<OrderLog>>() {
            @Override
            public void onSuccess(List<OrderLog> data) {
                // faultCode stays null on success, so this text appears in the failed assertion.
                faultMsg = "unexpected success";
            }

            @Override
            public void onFault(int errorCode, String errorMsg) {
                faultCode = errorCode;
                faultMsg = errorMsg;
            }
        }).execute();
        // For up to 10 s, the main looper is idled every 20 ms so callbacks posted to it run on
        // this thread.
        long deadline = System.currentTimeMillis() + 10000;
        while (faultCode == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no onFault, " + faultMsg, faultCode);
    }

    private void assertFault(int code, String msg) {
        assertEquals(code, faultCode.intValue());
        assertEquals(msg, faultMsg);
        // Reset so the next request's wait loop does not stop on this fault.
        faultCode = null;
        faultMsg = null;
    }

    @Test
    public void badOrEmptyBodyOrServerCode() throws Exception {
        // A body that is not JSON gives -101, an empty body -102, and a code in the body such as
        // 80075 is passed on with its msg.
        request(200, "not json");
        assertFault(-101, "JsonError");
        request(200, "");
        assertFault(-102, "body result is null");
        request(200, "{\"code\":80075,\"msg\":\"no goods\"}");
        assertFault(80075, "no goods");
    }

    @Test
    public void httpStatus() throws Exception {
        request(404, "missing");
        assertFault(404, "请求的地址不存在");
        request(504, "timeout");
        assertFault(504, "网络异常，请检查您的网络状态");
        String refused = "{\"error\":\"invalid_grant\",\"error_description\":\"bad token\"}";
        request(401, refused);
        assertFault(401, refused);
    }

    @Test
    public void noConnection() throws Exception {
        // Nulled so stopServer skips it; the call then cannot connect and reports -103.
        server.stop(0);
        server = null;
        request(200, "{\"code\":0,\"data\":[]}");
        assertFault(-103, "网络连接超时");
    }
}
