/*
 * Holds one platform reply in mutable fields filled through setters; data stays unparsed JSON text
 * for the reader of getData to convert.
 */
package com.quavivex.http;

/**
 * 平台接口的返回结果：code 为 0 表示成功，data 为返回数据的 JSON 文本
 */
public class Result {

    /**
     * An int starts at 0, so a Result whose code was never set reports isSuccess as true.
     */
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
