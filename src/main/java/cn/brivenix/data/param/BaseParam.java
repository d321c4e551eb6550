package cn.brivenix.data.param;

import cn.brivenix.data.vo.BaseVo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 请求参数基类
 * <p/>
 */
public class BaseParam<T extends BaseVo> {
    /**
     * Marked with serialize = false so the payload is left out of the serialized request body;
     * show carries the same marker.
     */
    @JSONField(serialize = false)
    public T data;

    /**
     * Default version and company id ride along in every serialized request unless a caller
     * overwrites them.
     */
    public int ver = 1000;
    public Integer companyId = 162;
    @JSONField(serialize = false)
    public boolean show = true;



}
