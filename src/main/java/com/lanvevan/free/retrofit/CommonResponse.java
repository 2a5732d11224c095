package com.lanvevan.free.retrofit;

/**
 * The envelope of every backend answer: {"status":200,"data":...}. status 200 means success; msg
 * may carry the reason otherwise.
 */
public class CommonResponse<T> {
    private int status;
    private String msg;
    private T data;

    public CommonResponse() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
