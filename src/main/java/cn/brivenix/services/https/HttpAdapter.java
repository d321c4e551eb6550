/*
 * Sends a Request over HttpURLConnection on a new background thread and posts the outcome to the
 * main thread's DataCallBack. send writes the body as UTF-8 JSON and records the HTTP code. Only
 * on 200 does it read the body and lift the JSON status from it. Any exception along the way
 * yields a null Response instead.
 */
package cn.brivenix.services.https;

import android.os.Handler;
import android.os.Looper;

import cn.brivenix.data.vo.BaseVo;
import cn.brivenix.services.https.commons.IHttpAdapter;
import cn.brivenix.services.https.commons.Request;
import cn.brivenix.services.https.commons.Response;

import com.alibaba.fastjson.JSON;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HttpURLConnection 网络适配器
 * <p/>
 * Sends off the main thread and hands the reply, or null when there is none, to the main thread.
 */
public class HttpAdapter implements IHttpAdapter {
    /**
     * Milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;

    @Override
    public void execute(Request request, DataCallBack callBack) {
        // Bound to the main looper whatever thread calls execute, so callBack always runs on the
        // main thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Response res = send(request);
            // res may be null here, so every DataCallBack has to handle null.
            main.post(() -> callBack.onResponse(res));
        }).start();
    }

    private static Response send(Request request) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setRequestMethod(request.method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Output is always enabled and the body always written, so request.body must not be
            // null; a null body throws inside the try and the call yields null.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.body.getBytes(StandardCharsets.UTF_8));
            }
            Response res = new Response();
            res.code = conn.getResponseCode();
            // On any other code, body stays null and status keeps its default 0, so callers must
            // check code before status.
            if (res.code == 200) {
                res.body = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                // A 200 reply whose body is not JSON throws here, so the whole call yields null
                // despite the 200.
                res.status = JSON.parseObject(res.body, BaseVo.class).status;
            }
            return res;
        } catch (Exception e) {
            // Unreachable, timed out or unreadable: no reply.
            return null;
        }
    }
}
