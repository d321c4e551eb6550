/*
 * Holds app-wide state in one lazily created shared instance: the Android context, server URLs,
 * login session, token and device details. Other code reads and writes these public fields
 * directly.
 */
package cn.brivenix.services;

import android.content.Context;

import cn.brivenix.data.vo.LoginByPhoneVo;

/**
 * 基本数据对象管理器
 * <p/>
 */
public class BaseService {
    /**
     * Volatile so the double-checked creation in getInstance hands a fully built instance to other
     * threads.
     */
    private static volatile BaseService instance = null;
    public Context context;

    public boolean enabled = false;
    public String imageBaseUrl = "http://images.example";
    public String apiUrl = "https://api.example/appservice";
    public String imageSuffix = "!s";
    public String userName;
    public String userPhone;
    public String nickName;
    public int counter = 0;
    /**
     * Empty means no session token, and NetReq then signs requests with a default token instead.
     */
    public String token = "";
    public boolean leavingApp = false;
    public LoginByPhoneVo.Body loginBody = null;
    public String userId = null;

    public String amount = "0";
    public String channel;
    public String deviceId;
    public int state = 0;
    public String versionName;
    public String location;
    public int versionCode;

    public static BaseService getInstance() {
        if (instance == null) {
            synchronized (BaseService.class) {
                if (instance == null) {
                    instance = new BaseService();
                }
            }
        }

        return instance;
    }

}
