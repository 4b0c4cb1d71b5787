// Stands in for the search cloud service (Aliyun OpenSearch's search API, as its SDK asks it) over the seed's articles and videos, and serves the backend's Search/* paths that take its results.
package com.zentetec.wharf.server;

import com.aliyun.opensearch.sdk.dependencies.org.apache.http.HttpHost;
import com.aliyun.opensearch.sdk.dependencies.org.apache.http.conn.params.ConnRoutePNames;
import com.aliyun.opensearch.sdk.dependencies.org.apache.http.params.HttpParams;
import com.google.gson.*;

import java.lang.reflect.Field;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zentetec.wharf.server.Api.*;

class Search {
    private static final String[] FIELDS = {"id", "author_id", "category_id", "title", "thumb", "author_img", "duration", "create_time", "author"};
    private final Api a;
    private final News news;

    Search(Api a, News news) {
        this.a = a;
        this.news = news;
    }

    /** The SDK's own HTTP client follows no JVM proxy setting: its default-proxy parameter points it at this machine. */
    static void pointSdkAt(int port) {
        try {
            Field f = Class.forName("com.aliyun.opensearch.util.HttpClientManager").getDeclaredField("httpClientFactory");
            f.setAccessible(true);
            Object factory = f.get(null);
            Field params = factory.getClass().getDeclaredField("params");
            params.setAccessible(true);
            ((HttpParams) params.get(factory)).setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", port));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean matches(String text, String keyword) {
        // Matching is a plain substring test on the title, while the real search service analyses
        // the query against its indexes.
        return !keyword.isEmpty() && text.contains(keyword);
    }

    /**
     * GET /v3/openapi/apps/APP/search, its clauses in "query": config=start:S,hit:H,...&&query=zhw:KEYWORD
     * &&filter=category_id=1 OR category_id=2&&aggregate=group_key:KEY,agg_fun:count(). Titles that hold the keyword match.
     */
    JsonObject answer(Map<String, String> p) {
        Map<String, String> clause = new HashMap<>(), config = new HashMap<>(), aggregate = new HashMap<>();
        for (String c : p.getOrDefault("query", "").split("&&")) if (c.indexOf('=') > 0) clause.put(c.substring(0, c.indexOf('=')), c.substring(c.indexOf('=') + 1));
        for (String kv : clause.getOrDefault("config", "").split(",")) config.put(kv.split(":", 2)[0], kv.contains(":") ? kv.split(":", 2)[1] : "");
        for (String kv : clause.getOrDefault("aggregate", "").split(",")) aggregate.put(kv.split(":", 2)[0], kv.contains(":") ? kv.split(":", 2)[1] : "");
        String keyword = clause.getOrDefault("query", "").replaceFirst("^zhw:", "");
        Set<String> categories = new HashSet<>();
        // Only the category_id values are taken from the filter, and a row passes if it matches
        // any one of them, whatever AND or OR joins them, while the real service evaluates the
        // filter expression as written.
        for (Matcher m = Pattern.compile("category_id=(\\d+)").matcher(clause.getOrDefault("filter", "")); m.find(); ) categories.add(m.group(1));
        List<JsonObject> found = a.all("articles", x -> matches(s(x, "title"), keyword) && (categories.isEmpty() || categories.contains(s(x, "category"))));
        found.sort(Comparator.comparingLong((JsonObject x) -> Long.parseLong(s(x, "createTime"))).reversed());
        List<JsonObject> items = new ArrayList<>();
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject x : found) {
            JsonObject full = news.article(x, 0), item = new JsonObject();
            for (String k : FIELDS) item.add(k, full.get(k));
            items.add(item);
            // Each aggregate here is a count of rows per group_key value, and agg_fun is ignored,
            // while the real service applies the named function.
            if (aggregate.containsKey("group_key")) counts.merge(s(item, aggregate.get("group_key")), 1, Integer::sum);
        }
        int start = Math.min(items.size(), num(config.getOrDefault("start", "0"))), hit = num(config.getOrDefault("hit", "10"));
        List<JsonObject> page = items.subList(start, Math.min(items.size(), start + hit));
        JsonArray facet = new JsonArray();
        if (!counts.isEmpty()) {
            List<JsonObject> groups = new ArrayList<>();
            counts.forEach((value, count) -> groups.add(a.o("value", value, "count", count)));
            facet.add(a.o("key", aggregate.get("group_key"), "items", a.list(groups)));
        }
        // searchtime is a fixed value here, not a measured one.
        return a.o("status", "OK", "request_id", UUID.randomUUID().toString(), "errors", new JsonArray(), "tracer", "",
                "result", a.o("searchtime", 0.001, "total", found.size(), "num", page.size(), "viewtotal", Math.min(found.size(), 5000),
                        "items", a.list(page), "facet", facet));
    }

    /** The rows of the search service's results (aliyunResult: [{id, author_id}, ...]), in its order. */
    private JsonObject results(Req r) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement found = r.p("aliyunResult").isEmpty() ? new JsonArray() : new JsonParser().parse(r.p("aliyunResult"));
        for (JsonElement e : found.getAsJsonArray()) {
            JsonObject x = a.find("articles", "id", num(s(e.getAsJsonObject(), "id")));
            if (x != null) l.add(news.article(x, news.uid(r)));
        }
        return a.o("list", a.list(l));
    }

    private List<JsonObject> authors(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : a.all("users", u -> matches(s(u, "nickname"), r.p("keyword")))) l.add(news.fan(a.user(r), i(u, "id")));
        return l;
    }

    void routes() {
        a.on(1, "Search/getFindComprehList", r -> {
            JsonObject d = results(r), author = new JsonObject(), column = new JsonObject();
            List<JsonObject> authors = authors(r);
            if (!authors.isEmpty()) {
                author = authors.get(0);
                author.addProperty("sign", s(author, "des"));
            }
            for (JsonObject c : a.all("columns", c -> matches(s(c, "name"), r.p("keyword")))) if (column.size() == 0) column = news.column(c, news.uid(r));
            d.add("author", author);
            d.addProperty("isfollowAuthor", s(author, "isFollow"));
            d.add("column", column);
            d.addProperty("authorCount", String.valueOf(authors.size()));
            return d;
        });
        for (String p : new String[]{"Search/getFindNewsList", "Search/getFindVideoList"}) a.on(1, p, this::results);
        a.on(1, "Search/getFindAuthorList", r -> a.page(r, authors(r)));
    }
}
