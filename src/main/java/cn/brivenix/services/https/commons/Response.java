package cn.brivenix.services.https.commons;

/**
 * 网络响应
 * <p/>
 */
public class Response {
    /** HTTP status code. */
    public int code;
    /** The reply JSON's status; 0 is success. */
    public int status;
    /**
     * Set only when code is 200; otherwise null.
     */
    public String body;
}
