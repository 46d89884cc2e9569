package com.pridador.xian.benlaiapp.http.base;

/**
 * 服务端返回的业务异常：code != 0 时由 parseJson 抛出，HttpRequestHandler 把 code 和 msg 交给 onFault
 */
public class ServerException extends RuntimeException {
    private int code;
    private String msg;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
