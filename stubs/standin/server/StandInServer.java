package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the app's own backend (the remote-clinic user/consult/imaging/pathology/referral/records
 * servers, the QAV video login server and the IM login server), which cannot be had. A small HTTP/1.1 server on
 * 127.0.0.1 that holds its data in memory, loaded from seed JSON files, answers from that data and changes it on
 * writes.
 *
 * <h3>Start</h3>
 * From the command line (port from -Dstandin.port, default 18080; 0 = any free port):
 * <pre>
 *   mvn -B -q compile
 *   mvn -B -q dependency:build-classpath -DincludeArtifactIds=gson -Dmdep.outputFile=target/standin.cp
 *   java -Dstandin.port=18080 -cp "target/classes:$(cat target/standin.cp)" standin.server.StandInServer
 * </pre>
 * In a test, in the test's own process: {@code StandInServer s = StandInServer.start(0); ... s.url() ...
 * s.stop();} (each start gets a fresh copy of the seed data). The app is pointed at it by the addresses it is given
 * (pushNative's requestHost / imUrl / pathUrl, the "fwq"/"fuwuqi" preference for the records calls), e.g.
 * {@code http://127.0.0.1:18080}.
 *
 * <h3>Extending it (one file per area)</h3>
 * <ol>
 * <li>Write {@code stubs/standin/server/<Area>Api.java}: {@code class ConsultApi implements StandInServer.Api} whose
 * {@code register(StandInServer s)} adds handlers:
 * <ul>
 * <li>{@code s.api("api.pacs.top.case.list", r -> ...)} for a yaming (NormalTask) call, by its api name; a call sent
 * with an empty api name (the consult screens put the full path in the URL) is registered by its path instead:
 * {@code s.api("/Doctor/GetPatientList", r -> ...)} (a path also matches a request path that ends with it). The handler returns a JsonObject of payload fields (e.g.
 * list, page_count); the server adds ret_code 0 / ret_info beside them, the reply of the yaming wire format (see
 * {@link #yaming}). To fail: {@code throw new StandInServer.Fail(code, "message")} (401/403 = login expired).</li>
 * <li>{@code s.path("/Patient/GetExamReport", r -> ...)} for any other call (plain GET/POST the app builds itself):
 * the returned object is sent as the body as it is (a JsonElement, a String, or anything Gson can write);
 * {@code throw new Fail(httpStatus, body)} sends that status.</li>
 * </ul></li>
 * <li>Put its seed data in {@code stubs/standin/server/seed/<area>.json} (a JSON object; the pom copies it to the
 * class path) and read it with {@code s.data("<area>")}: the same mutable JsonObject on every call, so a write is
 * seen by later reads. Shared data (hospitals, sections, the users = doctors with their tokens and roles) is in
 * seed/base.json: {@code s.data("base")}; {@link BaseApi#userByToken} finds the caller (or answers 401). Helpers:
 * {@link #find}, {@link #nextId}, {@link #number}.</li>
 * <li>Append one line {@code <Area>Api.class,} to {@link #APIS} below.</li>
 * </ol>
 * A handler reads its input with {@link Request#param(String)} (looks in the yaming "params" object, then in the
 * top-level fields of a form / JSON / multipart body, then in the query), {@link Request#params()},
 * {@link Request#header(String)}, {@link Request#files}. Requests are served one at a time, so handlers need no
 * locking.
 */
public class StandInServer {

    /** Every area's endpoints: each area appends one line. */
    static final Class<?>[] APIS = {
            BaseApi.class,
            ImApi.class,
            ConsultApi.class,
            TransApi.class,
            ImageApi.class,
            EmrApi.class,
    };

    /** A group of endpoints of one area. */
    public interface Api {
        void register(StandInServer s);
    }

    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** Thrown by a handler: for a yaming call, ret_code = code and ret_info = message (401/403 as HTTP status);
     * for a path call, the HTTP status and body. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> headers = new HashMap<>();
        /** Query parameters plus body fields (form, multipart text parts, or the top level of a JSON body). */
        public final JsonObject fields = new JsonObject();
        /** Multipart file parts: part name -> file name -> bytes. */
        public final Map<String, Map<String, byte[]>> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** The yaming "params" object (sent as an object or as its JSON text) when present, else all fields. */
        public JsonObject params() {
            JsonElement p = fields.get("params");
            if (p != null && p.isJsonPrimitive()) {
                try {
                    p = JsonParser.parseString(p.getAsString());
                } catch (RuntimeException e) {
                    p = null;
                }
            }
            return p != null && p.isJsonObject() ? p.getAsJsonObject() : fields;
        }

        public String param(String name) {
            JsonElement e = params().get(name);
            if (e == null) e = fields.get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String body() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final Map<String, Handler> paths = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Handler> apis = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, JsonObject> data = new HashMap<>();
    private ServerSocket socket;
    private Thread thread;
    private final Gson gson = new Gson();

    public void path(String path, Handler h) {
        paths.put(path, h);
    }

    public void api(String nameOrPath, Handler h) {
        apis.put(nameOrPath, h);
    }

    /** The in-memory data of one area, loaded on first use from seed/&lt;area&gt;.json. */
    public JsonObject data(String area) {
        JsonObject o = data.get(area);
        if (o == null) {
            InputStream in = StandInServer.class.getResourceAsStream("seed/" + area + ".json");
            if (in == null) throw new IllegalStateException("no seed file seed/" + area + ".json");
            o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            data.put(area, o);
        }
        return o;
    }

    /** The first object in the array whose field has the given value (compared as text), or null. */
    public static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && value != null && value.equals(f.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** One more than the largest numeric value of the field in the array. */
    public static int nextId(JsonArray list, String field) {
        int max = 0;
        for (JsonElement e : list) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull()) max = Math.max(max, Integer.parseInt(f.getAsString()));
        }
        return max + 1;
    }

    /** The text as a number; otherwise when it is not one. */
    public static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        for (Class<?> c : APIS) {
            try {
                ((Api) c.getDeclaredConstructor().newInstance()).register(s);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        s.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        s.thread = new Thread(s::serve, "StandInServer");
        s.thread.setDaemon(true);
        s.thread.start();
        return s;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(Integer.getInteger("standin.port", 18080));
        System.out.println("StandInServer listening on " + s.url());
        s.thread.join();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket c = socket.accept()) {
                c.setSoTimeout(10000);
                exchange(c);
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    private void exchange(Socket c) throws IOException {
        InputStream in = c.getInputStream();
        String line = readLine(in);
        if (line == null || line.isEmpty()) return;
        String[] first = line.split(" ");
        Request r = new Request();
        r.method = first[0];
        String target = first.length > 1 ? first[1] : "/";
        for (String h; !(h = readLine(in)).isEmpty(); ) {
            int i = h.indexOf(':');
            if (i > 0) r.headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
        }
        r.body = readBody(in, r);
        int q = target.indexOf('?');
        r.path = decode(q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        if (r.path.length() > 1 && r.path.endsWith("/")) r.path = r.path.substring(0, r.path.length() - 1);
        if (q >= 0) form(target.substring(q + 1), r.fields);
        readFields(r);

        int status = 200;
        String type = "application/json; charset=utf-8";
        String out;
        Handler ph = byPath(paths, r.path);
        try {
            if (ph != null) {
                Object o = ph.handle(r);
                out = o instanceof String ? (String) o : gson.toJson(o);
            } else {
                out = yaming(r);
            }
        } catch (Fail f) {
            status = f.code >= 100 && f.code < 600 ? f.code : 400;
            out = f.getMessage();
            type = "text/plain; charset=utf-8";
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e);
            type = "text/plain; charset=utf-8";
        }
        System.out.println("StandInServer " + r.method + " " + r.path + " -> " + status);
        byte[] b = (out == null ? "" : out).getBytes(StandardCharsets.UTF_8);
        OutputStream os = c.getOutputStream();
        os.write(("HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(b);
        os.flush();
    }

    /** A yaming (NormalTask) call: dispatched by its api name, or by its path when the name is empty. */
    private String yaming(Request r) throws Exception {
        String name = yamingApiName(r);
        Handler h = name == null || name.isEmpty() ? byPath(apis, r.path) : apis.get(name);
        if (h == null) throw new Fail(404, "no stand-in endpoint for " + r.path + " api " + name);
        JsonObject payload;
        try {
            Object o = h.handle(r);
            payload = o == null ? new JsonObject() : gson.toJsonTree(o).getAsJsonObject();
            payload.addProperty("ret_code", 0);
            if (!payload.has("ret_info")) payload.addProperty("ret_info", "");
        } catch (Fail f) {
            if (f.code == 401 || f.code == 403) throw f;
            payload = new JsonObject();
            payload.addProperty("ret_code", f.code);
            payload.addProperty("ret_info", f.getMessage());
        }
        return payload.toString();
    }

    /** The handler registered for the path, or else for its longest registered ending (a module URL may
     * carry a prefix, e.g. http://127.0.0.1:18080/consult + /Doctor/GetPatientList). */
    private static Handler byPath(Map<String, Handler> map, String path) {
        if (map.containsKey(path)) return map.get(path);
        Handler h = null;
        int best = 0;
        for (Map.Entry<String, Handler> e : map.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("/") && path.endsWith(k) && k.length() > best) {
                best = k.length();
                h = e.getValue();
            }
        }
        return h;
    }

    /** The api name of a yaming request: its form field api_name (see the wire format at the top of
     * com.yaming.httpclient.adapter.AppHttpRequest). */
    static String yamingApiName(Request r) {
        JsonElement n = r.fields.get("api_name");
        return n == null ? null : n.getAsString();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != -1 && ch != '\n') {
            if (ch != '\r') b.write(ch);
        }
        if (ch == -1 && b.size() == 0) return null;
        return b.toString("UTF-8");
    }

    private static byte[] readBody(InputStream in, Request r) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        String len = r.header("Content-Length");
        if (len != null) {
            byte[] buf = new byte[Integer.parseInt(len)];
            int off = 0;
            for (int n; off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0; ) off += n;
            return buf;
        }
        if ("chunked".equalsIgnoreCase(r.header("Transfer-Encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                for (int i = 0; i < size; i++) b.write(in.read());
                readLine(in);
            }
            readLine(in);
        }
        return b.toByteArray();
    }

    private static void readFields(Request r) {
        String type = r.header("Content-Type");
        String body = r.body();
        if (type == null || body.isEmpty()) return;
        if (type.startsWith("application/json") || (type.startsWith("text") && body.trim().startsWith("{"))) {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                r.fields.add(f.getKey(), f.getValue());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(body, r.fields);
        } else if (type.startsWith("multipart/")) {
            multipart(r, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    private static void form(String s, JsonObject into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.add(decode(i < 0 ? kv : kv.substring(0, i)), new JsonPrimitive(i < 0 ? "" : decode(kv.substring(i + 1))));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void multipart(Request r, String boundary) {
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                r.files.computeIfAbsent(name, k -> new LinkedHashMap<>()).put(file, bytes);
            } else {
                r.fields.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
