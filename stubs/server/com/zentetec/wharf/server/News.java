// Stands in for the app's backend logic: the news-side paths (articles, comments, follows, collections, profile), over the in-memory data.
package com.zentetec.wharf.server;

import com.google.gson.*;

import java.util.*;

import static com.zentetec.wharf.server.Api.*;

class News {
    private final Api a;

    News(Api a) {
        this.a = a;
        for (String k : new String[]{"columns", "articles", "comments", "fans"}) {
            JsonArray all = new JsonArray();
            for (String more : new String[]{"more_", "short_"}) if (a.db.has(more + k)) all.addAll(a.db.getAsJsonArray(more + k));
            all.addAll(a.arr(k));
            a.db.add(k, all);
        }
    }

    int uid(Req r) {
        JsonObject u = a.user(r);
        return u == null ? 0 : i(u, "id");
    }

    private JsonObject person(int id) {
        JsonObject u = a.find("users", "id", id);
        return u == null ? new JsonObject() : u;
    }

    private boolean follows(int me, int other) {
        return !a.all("fans", f -> i(f, "user") == me && i(f, "befollowed") == other && !s(f, "type").equals("2")).isEmpty();
    }

    JsonObject column(JsonObject c, int me) {
        String id = s(c, "columnId");
        int fans = a.all("fans", f -> s(f, "type").equals("2") && s(f, "befollowed").equals(id)).size();
        boolean mine = !a.all("fans", f -> s(f, "type").equals("2") && s(f, "befollowed").equals(id) && i(f, "user") == me).isEmpty();
        return a.o("id", id, "columnId", id, "name", s(c, "name"), "des", s(c, "name"), "logoPath", a.img("column" + id + ".png"),
                "sort", String.valueOf(fans), "isFollow", mine ? "1" : "0");
    }

    private int comments(int object) {
        return a.all("comments", c -> i(c, "object") == object).size();
    }

    JsonObject article(JsonObject x, int me) {
        int id = i(x, "id"), au = i(x, "author");
        JsonObject u = person(au);
        String thumb = a.img("article" + id + ".png"), face = a.img("head" + au + ".png"), cat = s(x, "category");
        boolean followed = follows(me, au);
        String secs = String.valueOf(Arrays.stream(("0:" + s(x, "duration")).split(":")).mapToInt(Api::num).reduce(0, (t, v) -> t * 60 + v));
        return a.o("id", String.valueOf(id), "objectId", String.valueOf(id), "objectType", "1", "type", cat, "title", s(x, "title"),
                "articleTitle", s(x, "title"), "name", s(x, "title"), "thumb", thumb, "img", thumb, "author", s(u, "nickname"),
                "nickname", s(u, "nickname"), "userName", s(u, "nickname"), "author_id", String.valueOf(au), "authorId", String.valueOf(au),
                "userId", String.valueOf(au), "author_img", face, "authorImg", face, "userImg", face, "des", s(x, "content"),
                "abstract", s(x, "content"), "content", s(x, "content"), "category_id", cat, "categoryId", cat, "articleCategoryId", cat,
                "partition_id", s(x, "partition"), "partitionId", s(x, "partition"), "columnId", s(x, "column"), "duration", secs, "videoPlayTime", secs,
                "createTime", s(x, "createTime"), "create_time", s(x, "createTime"), "viewCount", s(x, "views"), "number", s(x, "views"),
                "ticketCount", s(x, "tickets"), "PlayTicketCount", s(x, "tickets"), "commentCount", String.valueOf(comments(id)),
                "likeCount", s(x, "tickets"), "isLike", "0", "isFollow", followed ? "1" : "0", "isfollowAuthor", followed ? "1" : "0",
                "shareUrl", a.html("article/" + id + ".html"), "videoUrl", a.html("video/" + id + ".mp4"), "shareCount", String.valueOf(i(x, "shares")),
                "collectCount", String.valueOf(a.all("collects", c -> i(c, "objectId") == id).size()),
                "isCollect", a.all("collects", c -> i(c, "objectId") == id && i(c, "user") == me).isEmpty() ? "0" : "1");
    }

    JsonObject comment(JsonObject c, int me, boolean children) {
        JsonObject u = person(i(c, "user")), be = a.find("comments", "id", i(c, "beId"));
        JsonArray likes = c.getAsJsonArray("likes");
        boolean liked = likes.contains(new JsonPrimitive(me));
        JsonObject o = a.o("id", s(c, "id"), "objectId", s(c, "object"), "userId", s(c, "user"), "authorId", s(c, "user"), "userName", s(u, "nickname"),
                "nickname", s(u, "nickname"), "userImg", a.img("head" + i(c, "user") + ".png"), "img", a.img("head" + i(c, "user") + ".png"),
                "content", s(c, "content"), "createTime", s(c, "createTime"), "create_time", s(c, "createTime"),
                "likeCount", String.valueOf(likes.size()), "isLike", liked ? "1" : "0", "pid", s(c, "pid"), "parentId", s(c, "pid"),
                "beUid", be == null ? "" : s(be, "user"), "beUserName", be == null ? "" : s(person(i(be, "user")), "nickname"),
                "beCommentContent", be == null ? "" : s(be, "content"), "articleTitle", s(a.find("articles", "id", i(c, "object")), "title"),
                "objectType", s(a.find("articles", "id", i(c, "object")), "category"));
        if (children) {
            List<JsonObject> kids = new ArrayList<>();
            for (JsonObject k : a.all("comments", k -> i(k, "pid") == i(c, "id"))) kids.add(comment(k, me, false));
            o.addProperty("commentCount", String.valueOf(kids.size()));
            o.add("latest3Comment", a.list(kids.subList(Math.max(0, kids.size() - 3), kids.size())));
        }
        return o;
    }

    private JsonObject articles(Req r) {
        String col = r.p("columnId");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : a.all("articles", x -> col.isEmpty() || col.equals(s(x, "column")))) l.add(0, article(x, uid(r)));
        JsonObject d = a.page(r, l), c = a.find("columns", "columnId", col);
        if (c != null) d.add("column", column(c, uid(r)));
        return d;
    }

    private JsonElement toggle(Req r, String array, JsonObject rec, boolean add, String dup, String none) {
        List<JsonObject> have = a.all(array, x -> x.equals(rec));
        if (add && !have.isEmpty()) throw a.fail(r, dup);
        if (!add && have.isEmpty()) throw a.fail(r, none);
        if (add) a.arr(array).add(rec); else a.arr(array).remove(have.get(0));
        return null;
    }

    private JsonObject addComment(Req r, String content, int pid, int beId) {
        JsonObject u = a.me(r);
        if (content.isEmpty()) throw a.fail(r, "请输入评论内容");
        int object = num(r.p("objectId"));
        if (a.find("articles", "id", object) == null) throw a.fail(r, "内容不存在");
        a.arr("comments").add(a.o("id", a.nextId("comments", "id"), "object", object, "user", i(u, "id"), "content", content, "pid", pid,
                "beId", beId, "createTime", String.valueOf(System.currentTimeMillis() / 1000), "likes", new JsonArray()));
        return null;
    }

    JsonObject fan(JsonObject u, int other) {
        JsonObject p = person(other);
        return a.o("id", String.valueOf(other), "userId", String.valueOf(other), "nickname", s(p, "nickname"), "img", a.img("head" + other + ".png"),
                "des", s(p, "sign"), "type", "1", "objectType", "2", "isFollow", follows(i(u, "id"), other) ? "1" : "0");
    }

    JsonObject other(Req r) {
        JsonObject u = a.find("users", "id", num(r.p("id")));
        if (u == null) throw a.fail(r, "用户不存在");
        int id = i(u, "id");
        return a.o("id", String.valueOf(id), "nickname", s(u, "nickname"), "img", a.img("head" + id + ".png"), "sex", s(u, "sex"), "sign", s(u, "sign"),
                "atteCount", String.valueOf(a.all("fans", f -> i(f, "user") == id).size()),
                "fansCount", String.valueOf(a.all("fans", f -> i(f, "befollowed") == id).size()), "isFollow", follows(uid(r), id) ? "1" : "0");
    }

    void routes() {
        a.on(1, "User/successInvitation", r -> {
            JsonObject u = a.me(r), inviter = a.find("users", "invitation", r.p("invitation"));
            if (inviter == null) throw a.fail(r, "邀请码不存在");
            if (inviter == u) throw a.fail(r, "不能填写自己的邀请码");
            if (u.has("invited")) throw a.fail(r, "已填写过邀请码");
            u.addProperty("invited", r.p("invitation"));
            inviter.addProperty("score", i(inviter, "score") + 10);
            return null;
        });
        a.on(1, "User/getInvitationScore", r -> new JsonPrimitive(String.valueOf(i(a.me(r), "score"))));
        a.on(1, "User/bandingPhone", r -> {
            JsonObject u = a.me(r);
            if (a.find("users", "mobile", r.p("phone")) != null) throw a.fail(r, "该手机号已绑定其他账号");
            a.checkCode(r, r.p("phone"), r.p("captcha"));
            u.addProperty("mobile", r.p("phone"));
            return null;
        });
        a.on(1, "User/updateUser", r -> {
            JsonObject u = a.me(r);
            a.need(r, "请输入昵称", "nickname");
            for (String k : new String[]{"nickname", "birthday", "sex", "sign"}) if (r.p.containsKey(k)) u.addProperty(k, r.p(k));
            if (!r.p("img").isEmpty()) u.addProperty("img", r.p("img"));
            return a.profile(u);
        });
        a.on(1, "User/applicantAuthor", r -> {
            JsonObject u = a.me(r);
            a.need(r, "请填写完整", "field", "phone", "email");
            JsonObject x = a.o("user", i(u, "id"));
            r.p.forEach(x::addProperty);
            a.arr("author_applications").add(x);
            return null;
        });
        a.on(1, "User/getMyReply", r -> {
            int me = i(a.me(r), "id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : a.all("comments", c -> i(c, "beId") > 0 && i(a.find("comments", "id", i(c, "beId")), "user") == me))
                l.add(0, comment(c, me, false));
            return a.page(r, l);
        });
        a.on(1, "User/getUserDynamicList", r -> {
            int me = i(a.me(r), "id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : a.all("articles", x -> i(x, "author") == me)) l.add(dynamic("4", x, s(x, "id"), s(x, "content"), s(x, "createTime")));
            for (JsonObject c : a.all("comments", c -> i(c, "user") == me)) {
                JsonObject x = a.find("articles", "id", i(c, "object"));
                if (x != null) l.add(dynamic("2", x, s(c, "id"), s(c, "content"), s(c, "createTime")));
            }
            l.sort(Comparator.comparingInt((JsonObject d) -> num(s(d, "createTime"))).reversed());
            int from = 0;
            for (int k = 0; k < l.size(); k++) if (s(l.get(k), "id").equals(r.p("lastId")) && s(l.get(k), "type").equals(r.p("type"))) from = k + 1;
            Map<String, String> q = new HashMap<>(r.p);
            q.put("lastId", "0");
            return a.page(new Req(r.method, r.host, r.path, r.https, q, r.token), l.subList(from, l.size()));
        });
        for (String p : new String[]{"Article/getArticleNewsDetail", "Article/getArticleVideoDetail"})
            a.on(1, p, r -> {
                JsonObject x = a.find("articles", "id", num(r.p("id")));
                if (x == null) throw a.fail(r, "内容不存在");
                List<JsonObject> related = new ArrayList<>();
                for (JsonObject y : a.all("articles", y -> y != x && s(y, "column").equals(s(x, "column")))) related.add(article(y, uid(r)));
                JsonObject d = article(x, uid(r));
                d.add("relatedList", a.list(related));
                return d;
            });
        a.on(1, "Comment/getCommentDetail", r -> {
            JsonObject c = a.find("comments", "id", num(r.p("id")));
            if (c == null) throw a.fail(r, "评论不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject k : a.all("comments", k -> i(k, "pid") == i(c, "id"))) l.add(comment(k, uid(r), false));
            JsonObject d = comment(c, uid(r), false);
            d.add("list", a.list(l));
            return d;
        });
        // The key id, secret and security token are all the fixed word local rather than issued
        // storage credentials.
        a.on(1, "Sysconfig/alists", r -> a.o("dir", "avatar/" + i(a.me(r), "id") + "/", "accesskeyid", "local", "accesskeysecret", "local",
                "securitytoken", "local", "endpoint", OSS, "bucket", "wharf"));
        a.on(1, "SysConfig/getVersion", r -> {
            JsonObject v = a.db.getAsJsonObject("version").deepCopy();
            v.addProperty("updateUrl", a.html(s(v, "apk")));
            return v;
        });
        a.on(1, "Partition/getPartitionList", r -> {
            List<String> order = Arrays.asList(r.p("order").split("\\|"));
            List<String> mine = Arrays.asList(s(a.user(r), "partitions").split("\\|")[0].split(","));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : a.all("partitions", x -> true))
                l.add(a.o("id", s(x, "id"), "partitionId", s(x, "id"), "name", s(x, "name"), "logoPath", a.img("partition" + s(x, "id") + ".png"),
                        "isSelected", mine.contains(s(x, "id")) ? "1" : "0", "isChecked", false));
            l.sort(Comparator.comparingInt(x -> order.contains(s(x, "id")) ? order.indexOf(s(x, "id")) : order.size()));
            return a.o("list", a.list(l));
        });
        a.on(1, "partition/batchFollow", r -> {
            a.me(r).addProperty("partitions", r.p("partitionIds") + "|" + r.p("columnIds"));
            return null;
        });
        a.on(1, "Partition/getColumnList", r -> {
            String[] mine = s(a.user(r), "partitions").split("\\|", -1);
            List<JsonObject> l = new ArrayList<>();
            List<String> parts = Arrays.asList(r.p("partitionId").split(","));
            for (JsonObject x : a.all("columns", x -> r.p("partitionId").isEmpty() || parts.contains(s(x, "partition"))))
                l.add(a.o("id", s(x, "columnId"), "columnId", s(x, "columnId"), "name", s(x, "name"), "img", a.img("column" + s(x, "columnId") + ".png"),
                        "logoPath", a.img("column" + s(x, "columnId") + ".png"),
                        "des", s(x, "name"), "isFollow", mine.length > 1 && Arrays.asList(mine[1].split(",")).contains(s(x, "columnId")) ? "1" : "0"));
            return a.page(r, l);
        });
        for (String p : new String[]{"Article/getPullArticleNewestList", "Article/getNextArticleNewestList"})
            a.on(1, p, this::articles);
        a.on(1, "Article/getArticleComments", r -> {
            int me = uid(r), id = num(r.p("id"));
            List<JsonObject> l = new ArrayList<>(), hot = new ArrayList<>();
            for (JsonObject c : a.all("comments", c -> i(c, "object") == id && i(c, "pid") == 0)) l.add(0, comment(c, me, true));
            for (JsonObject c : l) if (num(s(c, "likeCount")) > 0 && hot.size() < 3) hot.add(c);
            JsonObject d = a.page(r, l);
            d.add("hotCommentList", a.list(hot));
            return d;
        });
        // a short video's comments: one flat list, newest first, a reply quoting the comment it answers
        a.on(1, "Gejionce/getCommentGejiOnceList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : a.all("comments", c -> i(c, "object") == num(r.p("id")))) l.add(0, comment(c, uid(r), false));
            return a.page(r, l);
        });
        a.on(1, "Comment/reportComment", r -> {
            JsonObject u = a.me(r);
            if (a.find("comments", "id", num(r.p("commentId"))) == null) throw a.fail(r, "评论不存在");
            a.need(r, "请选择举报原因", "reason");
            a.arr("comment_reports").add(a.o("user", i(u, "id"), "comment", num(r.p("commentId")), "reason", r.p("reason")));
            return null;
        });
        a.on(1, "Article/callbackShareCount", r -> countOne(r, r.p("objectId"), "shares"));
        a.on(1, "PlayTicket/postVoteArticle", r -> { a.me(r); return countOne(r, r.p("id"), "tickets"); });
        a.on(1, "Gejionce/addGejiOnceViewCount", r -> countOne(r, r.p("id"), "views"));
        a.on(1, "Comment/addComments", r -> addComment(r, r.p("content"), 0, 0));
        a.on(1, "Comment/replyComments", r -> {
            JsonObject be = a.find("comments", "id", num(r.p("beId")));
            if (be == null) throw a.fail(r, "评论不存在");
            int pid = i(be, "pid") == 0 ? i(be, "id") : i(be, "pid");
            return addComment(r, r.p("beCommentContent").isEmpty() ? r.p("content") : r.p("beCommentContent"), pid, i(be, "id"));
        });
        a.on(1, "Comment/praiseComment", r -> {
            int me = i(a.me(r), "id");
            JsonObject c = a.find("comments", "id", num(r.p("pid")));
            if (c == null) throw a.fail(r, "评论不存在");
            JsonArray likes = c.getAsJsonArray("likes");
            likes.remove(new JsonPrimitive(me));
            if (!r.p("type").equals("1")) likes.add(me);
            return a.o("likeCount", likes.size());
        });
        a.on(1, "Collect/addCollect", r -> toggle(r, "collects", a.o("user", i(a.me(r), "id"), "objectId", num(r.p("objectId")),
                "objectType", r.p("objectType")), true, "已收藏", ""));
        a.on(1, "Collect/delCollect", r -> toggle(r, "collects", a.o("user", i(a.me(r), "id"), "objectId", num(r.p("objectId")),
                "objectType", r.p("objectType")), false, "", "未收藏"));
        a.on(1, "Collect/getMyCollect", r -> {
            int me = i(a.me(r), "id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : a.all("collects", c -> i(c, "user") == me)) {
                JsonObject x = a.find("articles", "id", i(c, "objectId"));
                if (x != null) l.add(0, article(x, me));
            }
            return a.page(r, l);
        });
        a.on(1, "UserFans/addUserFans", r -> {
            JsonObject u = a.me(r);
            String t = type(r);
            if (t.equals("1") && num(r.p("befollowed")) == i(u, "id")
                    || a.find(t.equals("2") ? "columns" : "users", t.equals("2") ? "columnId" : "id", num(r.p("befollowed"))) == null) throw a.fail(r, "无法关注");
            return toggle(r, "fans", a.o("user", i(u, "id"), "befollowed", num(r.p("befollowed")), "type", t), true, "已关注", "");
        });
        a.on(1, "UserFans/delUserFans", r -> toggle(r, "fans", a.o("user", i(a.me(r), "id"), "befollowed", num(r.p("befollowed")), "type", type(r)),
                false, "", "未关注"));
        a.on(1, "UserFans/getMyAttention", r -> {
            JsonObject u = a.me(r);
            String t = type(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : a.all("fans", f -> i(f, "user") == i(u, "id") && s(f, "type").equals(t)))
                l.add(0, t.equals("2") ? column(a.find("columns", "columnId", i(f, "befollowed")), i(u, "id")) : fan(u, i(f, "befollowed")));
            return a.page(r, l);
        });
        a.on(1, "UserFans/getAttentionMy", r -> {
            JsonObject u = a.me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : a.all("fans", f -> i(f, "befollowed") == i(u, "id") && !s(f, "type").equals("2"))) l.add(0, fan(u, i(f, "user")));
            return a.page(r, l);
        });
    }

    private JsonObject dynamic(String type, JsonObject x, String id, String des, String time) {
        return a.o("id", id, "type", type, "objectId", s(x, "id"), "objectType", s(x, "category").equals("1") ? "1" : "2", "createTime", time,
                "title", s(x, "title"), "des", des, "thumb", a.img("article" + s(x, "id") + ".png"), "viewCount", s(x, "views"),
                "number", String.valueOf(comments(i(x, "id"))));
    }

    /** Adds one to a count (shares, views) of an article or short video. */
    private JsonElement countOne(Req r, String id, String field) {
        JsonObject x = a.find("articles", "id", num(id));
        if (x == null) throw a.fail(r, "内容不存在");
        x.addProperty(field, i(x, field) + 1);
        return null;
    }

    private static String type(Req r) {
        return r.p("type").equals("2") ? "2" : "1";
    }
}
