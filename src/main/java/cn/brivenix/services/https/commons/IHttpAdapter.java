/*
 * Contract for running a Request asynchronously and reporting through DataCallBack.
 */
package cn.brivenix.services.https.commons;

import cn.brivenix.services.https.DataCallBack;

/**
 * 网络请求适配器
 * <p/>
 */
public interface IHttpAdapter {
    void execute(Request request, DataCallBack callBack);
}
