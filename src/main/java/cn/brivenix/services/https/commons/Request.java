/*
 * Plain holder of the URL, body text and HTTP method an adapter sends.
 */
package cn.brivenix.services.https.commons;

/**
 * 网络请求
 * <p/>
 */
public class Request {
    public String url;
    public String body;
    public String method;
}
