// Stands in for the app's backend logic: the short-video paths (the feed by partition, the card grid by id batches, the contest lists, the follows feed), over the in-memory data.
package com.zentetec.wharf.server;

import com.google.gson.*;

import java.util.*;

import static com.zentetec.wharf.server.Api.*;

class Shorts {
    private final Api a;
    private final News news;
    private final Random random = new Random();

    Shorts(Api a, News news) {
        this.a = a;
        this.news = news;
    }

    /** The short videos (category 3) of these partitions (of all, where null), oldest first. */
    private List<JsonObject> shorts(Collection<String> partitions) {
        List<JsonObject> l = a.all("articles", x -> s(x, "category").equals("3") && (partitions == null || partitions.contains(s(x, "partition"))));
        l.sort(Comparator.comparingLong(x -> Long.parseLong(s(x, "createTime"))));
        return l;
    }

    private List<JsonObject> rows(Req r, List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : l) out.add(news.article(x, news.uid(r)));
        return out;
    }

    /** The articles of the comma-separated ids, in their order. */
    private JsonObject byIds(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : r.p("ids").split(",")) {
            JsonObject x = a.find("articles", "id", id.trim());
            if (x != null) l.add(x);
        }
        return a.o("list", a.list(rows(r, l)));
    }

    /** A contest list (the seed's partition-9 entries) in this order, paged by p/psize or lastId, with the last row's id. */
    private JsonObject contest(Req r, Comparator<JsonObject> order) {
        List<JsonObject> l = shorts(Collections.singleton(r.p("partitionId")));
        l.sort(order);
        JsonObject d = a.page(r, rows(r, l));
        JsonArray list = d.getAsJsonArray("list");
        d.addProperty("lastId", list.size() == 0 ? r.p("lastId") : s(list.get(list.size() - 1).getAsJsonObject(), "id"));
        return d;
    }

    /** A row of the follows feed: type 1 vote, 2 comment, 3 followed a column, 4 published; by the user who did it. */
    private JsonObject feedRow(JsonObject d, String type, String objectType, String time, int by) {
        d.addProperty("type", type);
        d.addProperty("objectType", objectType);
        d.addProperty("createTime", time);
        d.addProperty("userId", String.valueOf(by));
        d.addProperty("nickname", s(a.find("users", "id", by), "nickname"));
        d.addProperty("img", a.img("head" + by + ".png"));
        d.addProperty("number", d.has("commentCount") ? s(d, "commentCount") : "0");
        return d;
    }

    void routes() {
        // the short-video feed: partition 0 is every short video, newest first
        a.on(1, "Gejionce/getGejiOnceList", r -> {
            List<JsonObject> l = rows(r, shorts(num(r.p("partitionId")) == 0 ? null : Collections.singleton(r.p("partitionId"))));
            Collections.reverse(l);
            return a.page(r, l);
        });
        a.on(1, "Gejionce/getGejiOnceListV2", r -> {
            List<String> parts = Arrays.asList(r.p("partitionId").split(","));
            for (String p : parts) if (a.find("partitions", "id", p) == null) throw a.fail(r, "分区不存在");
            JsonArray ids = new JsonArray();
            for (JsonObject x : shorts(parts)) ids.add(s(x, "id"));
            return a.o("ids", ids);
        });
        a.on(1, "Gejionce/getArticleListByIds", this::byIds);
        // the first page at random; the rest of the order (baseList) is asked for one batch of ids at a time
        a.on(1, "Match/getRandRecMatchList", r -> {
            if (!r.p("ids").isEmpty()) return byIds(r);
            List<JsonObject> l = shorts(Collections.singleton(r.p("partitionId")));
            Collections.shuffle(l, random);
            int size = Math.max(1, num(r.p("psize")));
            JsonArray rest = new JsonArray();
            for (int k = size; k < l.size(); k += size) {
                StringBuilder ids = new StringBuilder();
                for (JsonObject x : l.subList(k, Math.min(l.size(), k + size))) ids.append(ids.length() == 0 ? "" : ",").append(s(x, "id"));
                rest.add(ids.toString());
            }
            return a.o("list", a.list(rows(r, l.subList(0, Math.min(size, l.size())))), "baseList", rest);
        });
        a.on(1, "Match/getTimeOrderMatchList", r -> contest(r, Comparator.comparingLong((JsonObject x) -> Long.parseLong(s(x, "createTime"))).reversed()));
        a.on(1, "Match/getTicketOrderMatchList", r -> contest(r, Comparator.comparingInt((JsonObject x) -> i(x, "tickets")).reversed()));
        a.on(1, "UserFans/followHome", r -> {
            int me = i(a.me(r), "id");
            boolean shortOnes = r.p("listtype").equals("3");
            Set<Integer> people = new HashSet<>(), columns = new HashSet<>();
            for (JsonObject f : a.all("fans", f -> i(f, "user") == me)) (s(f, "type").equals("2") ? columns : people).add(i(f, "befollowed"));
            // listtype 3: the short videos the people one follows published; 2: their other articles and videos and those of
            // the columns one follows (objectType 1 an article, or a short video as elsewhere; 2 a video)
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : a.all("articles", x -> s(x, "category").equals("3") == shortOnes
                    && (people.contains(i(x, "author")) || columns.contains(i(x, "column")))))
                l.add(feedRow(news.article(x, me), "4", shortOnes || s(x, "category").equals("1") ? "1" : "2", s(x, "createTime"), i(x, "author")));
            // the columns a followed person follows, dated by the column's newest article
            for (JsonObject f : a.all("fans", f -> !shortOnes && s(f, "type").equals("2") && people.contains(i(f, "user")))) {
                JsonObject d = news.column(a.find("columns", "columnId", i(f, "befollowed")), me);
                long time = 0;
                for (JsonObject x : a.all("articles", x -> s(x, "column").equals(s(d, "id")))) time = Math.max(time, Long.parseLong(s(x, "createTime")));
                d.addProperty("title", s(d, "name"));
                d.addProperty("thumb", s(d, "logoPath"));
                d.addProperty("viewCount", s(d, "sort"));
                l.add(feedRow(d, "3", "2", String.valueOf(time), i(f, "user")));
            }
            // oldest first, and only what comes after the newest row the app holds (createTime, type, id)
            Comparator<JsonObject> key = Comparator.comparingLong((JsonObject x) -> Long.parseLong(s(x, "createTime")))
                    .thenComparingInt(x -> i(x, "type")).thenComparingInt(x -> i(x, "id"));
            JsonObject held = a.o("createTime", String.valueOf(num(r.p("createTime"))), "type", r.p("type"), "id", r.p("id"));
            l.removeIf(x -> key.compare(x, held) <= 0);
            l.sort(key);
            return a.o("list", a.list(l));
        });
    }
}
