// Stand-in for xUtils 2.x HttpException: an HTTP status error or a transport failure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(int code, String msg) {
        super(code + " " + msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
