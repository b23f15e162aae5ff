/*
 * A plain holder for the ret, msg and data of a server reply. data is kept as a raw string, so its
 * shape is left to whoever reads it.
 */
package com.ys.sdk.base.model;

/**
 * 接口返回的固定json：ret、msg、data
 */
public class BaseJsonBean {
    private int ret = -1;//解析失败时不当作成功
    private String msg;
    private String data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
