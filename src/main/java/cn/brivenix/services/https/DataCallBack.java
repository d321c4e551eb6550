package cn.brivenix.services.https;

import cn.brivenix.services.https.commons.Response;

/**
 * 网络响应回调
 * <p/>
 */
public interface DataCallBack {
    /**
     * @param res null when no reply could be had
     */
    void onResponse(Response res);
}
