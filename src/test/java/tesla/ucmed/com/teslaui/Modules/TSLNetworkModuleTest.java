/*
 * Tests TSLNetworkModule against an HttpServer on 127.0.0.1. The server reports back what each
 * request carried, answers /text with plain text, and answers /fail with status 500. start() binds
 * the server to a free port, fixes base and launches the index page. answer() sends one module
 * call with numbered success and error callback ids and waits for that call's message. Within a
 * test the calls are numbered 1, 2, 3..., so the nth call's answer is the nth message sent.
 */
package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.taobao.weex.bridge.WXBridgeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.WeexPages;

/** The module against a server on this machine that answers what it received. */
@RunWith(RobolectricTestRunner.class)
public class TSLNetworkModuleTest {
    /**
     * Created and started anew for each test. stop() shuts it down after the test.
     */
    private HttpServer server;
    private String base;
    private BaseActivity index;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes method, query, Content-Type and body as JSON; /text answers plain text; /fail 500
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // The body is read fully before the answer is written, so posts can be echoed in full.
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            String path = exchange.getRequestURI().getPath();
            String reply = path.equals("/text") ? "plain text" : path.equals("/fail") ? "boom"
                    : com.alibaba.fastjson.JSON.toJSONString(new java.util.HashMap<String, Object>() {{
                        put("method", exchange.getRequestMethod());
                        put("query", exchange.getRequestURI().getQuery());
                        put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
                        put("token", exchange.getRequestHeaders().getFirst("token"));
                        put("body", body.toString("UTF-8"));
                    }});
            byte[] bytes = reply.getBytes("UTF-8");
            // The length is given in bytes of the UTF-8 text, and /fail gets 500 with the text
            // "boom".
            exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            // Closing the body stream ends the exchange, and only then does the client's answer
            // complete.
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        WeexPages.reset();
        index = WeexPages.launch();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Returns the data of the nth message. n has to equal the number of answer() calls made so far
     * in the test.
     */
    private Map answer(String method, String request, int n) throws Exception {
        // BASE in the request is replaced with the server's address. The trailing arguments are a
        // progress callback id and the ids "ok<n>" and "err<n>".
        WeexPages.call(index.getWXSDKInstance(), "TSLNetworkModule", method,
                "[" + request.replace("BASE", base) + ", \"progress\", \"ok" + n + "\", \"err" + n + "\"]");
        // The request runs asynchronously, so this waits until n messages have been sent.
        List<WXBridgeManager.Message> sent = WeexPages.awaitSent(n);
        assertEquals(n, sent.size());
        return (Map) sent.get(n - 1).data;
    }

    @Test
    public void getAndPostReachTheServerAndHandItsAnswerToTheCallback() throws Exception {
        // For a GET, param becomes the query a=1 and headerfields become request headers, as the
        // echoed token shows.
        Map get = answer("get", "{\"baseurl\":\"BASE\",\"url\":\"/q\",\"param\":{\"a\":1},\"headerfields\":{\"token\":\"t\"}}", 1);
        assertEquals("GET", get.get("method"));
        assertEquals("a=1", get.get("query"));
        assertEquals("t", get.get("token"));

        Map form = answer("post", "{\"baseurl\":\"BASE\",\"url\":\"/f\",\"param\":{\"a\":1},\"headerfields\":{}}", 2);
        // A post with no Content-Type sends param form-encoded.
        assertEquals("a=1", form.get("body"));

        Map json = answer("post", "{\"baseurl\":\"BASE\",\"url\":\"/j\",\"param\":{\"a\":1},"
                + "\"headerfields\":{\"Content-Type\":\"application/json\"}}", 3);
        // With Content-Type application/json, param is sent as a JSON body.
        assertEquals("{\"a\":1}", json.get("body"));

        File file = File.createTempFile("scan", ".txt");
        try (FileWriter w = new FileWriter(file)) {
            w.write("file content");
        }
        // A file list turns the post into multipart/form-data, with each file under the part name
        // "files".
        Map multipart = answer("post", "{\"baseurl\":\"BASE\",\"url\":\"/m\",\"param\":{\"a\":1},\"headerfields\":{},"
                + "\"file\":[{\"filename\":\"scan.txt\",\"path\":\"" + file.getAbsolutePath() + "\"}]}", 4);
        assertTrue(((String) multipart.get("type")).startsWith("multipart/form-data"));
        String body = (String) multipart.get("body");
        assertTrue(body.contains("name=\"files\"; filename=\"scan.txt\"") && body.contains("file content"));
        assertEquals("ok4", WeexPages.sent().get(3).name);
    }

    @Test
    public void anErrorStatusOrATextAnswerGoesToTheErrorCallback() throws Exception {
        Map error = answer("post", "{\"baseurl\":\"BASE\",\"url\":\"/fail\",\"param\":{},\"headerfields\":{}}", 1);
        assertEquals("err1", WeexPages.sent().get(0).name);
        // A 500 goes to the error callback with the status in responsecode and the body text in
        // response.
        assertEquals(500, error.get("responsecode"));
        assertEquals("boom", error.get("response"));

        // a 200 answer that is not JSON, to a form post and to a JSON post
        Map text = answer("post", "{\"baseurl\":\"BASE\",\"url\":\"/text\",\"param\":{},\"headerfields\":{}}", 2);
        assertEquals("err2", WeexPages.sent().get(1).name);
        assertEquals("plain text", text.get("response"));
        Map json = answer("post", "{\"baseurl\":\"BASE\",\"url\":\"/text\",\"param\":{},"
                + "\"headerfields\":{\"Content-Type\":\"application/json\"}}", 3);
        assertEquals("err3", WeexPages.sent().get(2).name);
        assertEquals(200, json.get("responsecode"));
    }
}
