/*
 * Wraps a server result. success() builds a successful one locally: its code keeps the int default
 * 0, so isSuccess() holds.
 */
package com.lanlatra.basic.bean;

/** The server's answer envelope: {"code":0,"msg":"ok","data":…}; code 0 is success. */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public static <T> BaseResponse<T> success(T data) {
        BaseResponse<T> response = new BaseResponse<>();
        response.msg = "ok";
        response.data = data;
        return response;
    }

    public T getData() { return data; }

    public boolean isSuccess() { return code == 0; }
}
