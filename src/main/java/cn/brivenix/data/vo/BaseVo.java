package cn.brivenix.data.vo;

/**
 * 返回数据基类
 * <p/>
 */
public class BaseVo {
    /** 0 is success. */
    public int status;
    /**
     * Shown as is in MainActivity's toast when the reply comes back.
     */
    public String msg;
}
