/*
 * Adds no fields to BaseVo's status and msg; its nested Body is empty.
 */
package cn.brivenix.data.vo;

/**
 * 手机号登录返回数据
 * <p/>
 */
public class LoginByPhoneVo extends BaseVo {
    public static class Body {
    }
}
