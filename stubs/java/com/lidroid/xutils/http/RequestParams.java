// Stand-in for xUtils 2.x RequestParams: query-string and form-body parameters and request headers.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> query = new ArrayList<>(), body = new ArrayList<>(), headers = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) { query.add(new String[]{name, value}); }

    public void addBodyParameter(String name, String value) { body.add(new String[]{name, value}); }

    public void addHeader(String name, String value) { headers.add(new String[]{name, value}); }

    public List<String[]> getHeaders() { return headers; }

    public String getQueryString() { return encode(query); }

    public String getBody() { return encode(body); }

    private static String encode(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : pairs) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
