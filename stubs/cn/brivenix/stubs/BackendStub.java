package cn.brivenix.stubs;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend (https://api.example/appservice): a JDK HTTP server on 127.0.0.1
 * that checks each request's sign the way NetReq makes it and answers in the app's reply format.
 */
public class BackendStub {
    public final HttpServer server;
    public final String url;
    /** The last request's query and body. */
    public volatile Map<String, String> query;
    public volatile String body;

    public BackendStub(int port) throws Exception {
        this(port, "YOUR_SIGN_SALT");
    }

    public BackendStub(int port, String salt) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/appservice", exchange -> {
            Map<String, String> q = new HashMap<>();
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv[1]);
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            String sign = ("time" + q.get("time") + "token" + q.get("token") + body + salt).replace(" ", "");
            byte[] digest = md5.digest(URLEncoder.encode(sign, UTF_8).getBytes(UTF_8));
            String answer = String.format("%032x", new BigInteger(1, digest)).equals(q.get("sign"))
                    ? "{\"status\":0,\"msg\":\"签名正确\"}" : "{\"status\":1,\"msg\":\"签名错误\"}";
            System.out.println("backend: " + q + " " + body + " -> " + answer);
            query = q;
            this.body = body;
            byte[] out = answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/appservice";
    }
}
