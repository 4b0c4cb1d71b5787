// Stand-in for xUtils 2.x ResponseInfo: the response the request callback receives.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
