// Stands in for the app's backend logic: the loan-side paths (users, orders, application form, money), over the in-memory data.
package com.zentetec.wharf.server;

import com.google.gson.*;

import java.io.Reader;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;

class Api {
    static class Req {
        final String method, host, path, token;
        final boolean https;
        final Map<String, String> p;
        final JsonObject top = new JsonObject();
        int ok;

        Req(String method, String host, String path, boolean https, Map<String, String> p, String token) {
            this.method = method; this.host = host; this.path = path; this.https = https; this.p = p; this.token = token;
        }

        String p(String k) {
            return p.getOrDefault(k, "").trim();
        }
    }

    static class Stop extends RuntimeException {
        final JsonObject answer;

        Stop(JsonObject answer) {
            super(null, null, false, false);
            this.answer = answer;
        }
    }

    final JsonObject db;
    private final News news;
    final Search search;
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    private final Map<String, Integer> okCodes = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    static final String OSS = "http://oss.backend.example";
    private static final String[] STEPS = {"身份认证", "工作信息", "联系人信息", "收款银行卡", "信用认证", "其他信息"};

    Api(Reader seed) {
        db = new JsonParser().parse(seed).getAsJsonObject();
        for (String k : new String[]{"feedback", "payments", "author_applications", "comment_reports"}) db.add(k, new JsonArray());
        loanRoutes();
        news = new News(this);
        news.routes();
        new Shorts(this, news).routes();
        search = new Search(this, news);
        search.routes();
    }

    void on(int ok, String path, Function<Req, JsonElement> f) {
        routes.put(path.toLowerCase(Locale.ROOT), f);
        okCodes.put(path.toLowerCase(Locale.ROOT), ok);
    }

    synchronized String handle(Req r) {
        String key = r.path.toLowerCase(Locale.ROOT);
        Function<Req, JsonElement> f = routes.get(key);
        if (f == null) return null;
        r.ok = okCodes.get(key);
        JsonObject a;
        try {
            JsonElement data = f.apply(r);
            a = o("status", r.ok, "msg", "", "data", data == null ? new JsonObject() : data);
            for (Map.Entry<String, JsonElement> e : r.top.entrySet()) a.add(e.getKey(), e.getValue());
        } catch (Stop s) {
            a = s.answer;
        }
        return gson.toJson(a);
    }

    // ---- helpers ----
    JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    JsonArray arr(String name) {
        return db.getAsJsonArray(name);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    List<JsonObject> all(String array, Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(array)) if (keep.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject find(String array, String key, Object value) {
        for (JsonObject x : all(array, x -> s(x, key).equals(String.valueOf(value)))) return x;
        return null;
    }

    int nextId(String array, String key) {
        int m = 0;
        for (JsonElement e : arr(array)) m = Math.max(m, i(e.getAsJsonObject(), key));
        return m + 1;
    }

    JsonArray list(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    String img(String name) {
        return s(db, "img") + name;
    }

    String html(String name) {
        return s(db, "html") + name;
    }

    Stop fail(Req r, String msg) {
        return new Stop(o("status", r.ok == 1 ? 0 : 400, "msg", msg, "data", new JsonObject()));
    }

    JsonObject user(Req r) {
        return r.token.isEmpty() ? null : find("users", "token", r.token);
    }

    JsonObject me(Req r) {
        JsonObject u = user(r);
        if (u == null) throw new Stop(o("status", 401, "msg", "登录已失效，请重新登录", "data", new JsonObject()));
        return u;
    }

    void need(Req r, String msg, String... keys) {
        for (String k : keys) if (r.p(k).isEmpty()) throw fail(r, msg);
    }

    void sendCode(String phone) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, c);
        System.out.println("[backend] sms code for " + phone + ": " + c);
    }

    void checkCode(Req r, String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw fail(r, "验证码错误");
        codes.remove(phone);
    }

    JsonObject login(JsonObject u) {
        String t = UUID.randomUUID().toString();
        u.addProperty("token", t);
        return o("user_token", t, "userId", i(u, "id"), "mobile", s(u, "mobile"), "nickname", s(u, "nickname"),
                "img", img("head" + i(u, "id") + ".png"), "head_img", img("head" + i(u, "id") + ".png"), "invitationCode", s(u, "invitation"));
    }

    JsonObject profile(JsonObject u) {
        return o("user_token", s(u, "token"), "userId", i(u, "id"), "id", i(u, "id"), "mobile", s(u, "mobile"), "nickname", s(u, "nickname"),
                "img", s(u, "img").isEmpty() ? img("head" + i(u, "id") + ".png") : OSS + "/" + s(u, "img"), "sex", s(u, "sex"), "birthday", s(u, "birthday"), "sign", s(u, "sign"),
                "invitationCode", s(u, "invitation"), "score", i(u, "score"));
    }

    boolean[] steps(JsonObject u) {
        return new boolean[]{b(u, "identity"), u.has("work"), u.has("contacts"), u.getAsJsonArray("cards").size() > 0, b(u, "credit"), u.has("other")};
    }

    List<JsonObject> coupons(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : all("coupons", c -> i(c, "user") == i(u, "id") && !b(c, "used")))
            l.add(o("coupon_id", i(c, "coupon_id"), "coupon_face_value", i(c, "value") + "元", "coupon_face_value_int", i(c, "value"),
                    "coupon_expire", s(c, "expire") + " 到期"));
        return l;
    }

    int couponValue(JsonObject u, String id) {
        JsonObject c = find("coupons", "coupon_id", num(id));
        return c == null || i(c, "user") != i(u, "id") || b(c, "used") ? 0 : i(c, "value");
    }

    JsonObject page(Req r, List<JsonObject> l) {
        int size = num(r.p("psize")) > 0 ? num(r.p("psize")) : 10, from = 0;
        String last = r.p("lastId");
        if (!last.isEmpty() && !last.equals("0")) {
            for (int k = 0; k < l.size(); k++) if (s(l.get(k), "id").equals(last)) from = k + 1;
        } else if (num(r.p("p")) > 1 || num(r.p("page")) > 1) {
            from = (Math.max(num(r.p("p")), num(r.p("page"))) - 1) * size;
        }
        int to = Math.min(l.size(), from + size);
        return o("list", list(l.subList(Math.min(from, to), to)), "isfinal", to < l.size() ? "1" : "0");
    }

    private String text(String group, String key) {
        for (JsonElement e : db.getAsJsonObject("consts").getAsJsonArray(group))
            if (s(e.getAsJsonObject(), "key").equals(key)) return s(e.getAsJsonObject(), "value");
        return "";
    }

    private JsonObject channels() {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr("pay_channels")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("icon", img("pay_" + s(c, "channel_id") + ".png"));
            c.addProperty("is_check", false);
            if (!c.has("need_sms")) c.addProperty("need_sms", false);
            a.add(c);
        }
        return o("pay_channel", a);
    }

    private JsonObject newPayment(JsonObject u, int amount, String coupon, int product) {
        JsonObject pay = o("order_id", 9000 + nextId("payments", "n"), "n", nextId("payments", "n"), "user", i(u, "id"), "amount", amount,
                "coupon", num(coupon), "product", product, "paid", false);
        arr("payments").add(pay);
        JsonObject d = channels();
        d.addProperty("order_id", s(pay, "order_id"));
        d.addProperty("amount", amount);
        if (amount == 0) settle(pay);
        return d;
    }

    private JsonObject payment(Req r, JsonObject u, String id) {
        JsonObject pay = find("payments", "order_id", id);
        if (pay == null || i(pay, "user") != i(u, "id")) throw fail(r, "支付订单不存在");
        return pay;
    }

    private void settle(JsonObject pay) {
        pay.addProperty("paid", true);
        JsonObject c = find("coupons", "coupon_id", i(pay, "coupon"));
        if (c != null) c.addProperty("used", true);
        JsonObject u = find("users", "id", i(pay, "user"));
        JsonObject prod = find("products", "product_id", i(pay, "product"));
        if (prod == null) {
            u.addProperty("credit", true);
            return;
        }
        arr("orders").add(o("order_id", nextId("orders", "order_id"), "user", i(u, "id"), "title", s(prod, "title"), "desc", s(prod, "desc"),
                "date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()), "status_message", "审核中", "product", i(prod, "product_id")));
    }

    private JsonElement paidOrNot(Req r, JsonObject u, boolean paid) {
        List<JsonObject> open = all("payments", x -> i(x, "user") == i(u, "id") && !b(x, "paid"));
        if (!paid || open.isEmpty()) throw fail(r, "支付未完成");
        settle(open.get(open.size() - 1));
        return o("order_id", s(open.get(open.size() - 1), "order_id"));
    }

    private void loanRoutes() {
        on(200, "user/login", r -> {
            need(r, "请输入手机号和密码", "mobile", "password");
            JsonObject u = find("users", "mobile", r.p("mobile"));
            if (u == null) throw fail(r, "该手机号未注册");
            if (!s(u, "password").equals(r.p("password"))) throw fail(r, "密码错误");
            return login(u);
        });
        on(200, "user/code", r -> {
            String phone = r.p("mobile").isEmpty() ? r.p("phone") : r.p("mobile");
            if (!r.p("phone").isEmpty()) r.ok = 1;
            if (!phone.matches("1\\d{10}")) throw fail(r, "手机号码格式不正确");
            boolean known = find("users", "mobile", phone) != null;
            if (r.p("scenario").equals("register") && known) throw fail(r, "该手机号已注册");
            if (r.p("scenario").equals("reset") && !known) throw fail(r, "该手机号未注册");
            sendCode(phone);
            return null;
        });
        on(200, "user/register", r -> {
            need(r, "请填写完整", "mobile", "password", "code");
            if (find("users", "mobile", r.p("mobile")) != null) throw fail(r, "该手机号已注册");
            if (r.p("password").length() < 6) throw fail(r, "密码应为6-16个任意字符");
            checkCode(r, r.p("mobile"), r.p("code"));
            int id = nextId("users", "id");
            JsonObject u = o("id", id, "mobile", r.p("mobile"), "password", r.p("password"), "nickname", "用户" + r.p("mobile").substring(7),
                    "invitation", String.format("WHF%03d", id), "score", 0, "sex", "0", "birthday", "", "sign", "", "identity", false,
                    "credit", false, "cards", new JsonArray(), "ref", r.p("ref"));
            arr("users").add(u);
            return login(u);
        });
        on(200, "user/verify-code", r -> {
            if (find("users", "mobile", r.p("mobile")) == null) throw fail(r, "该手机号未注册");
            checkCode(r, r.p("mobile"), r.p("code"));
            String t = UUID.randomUUID().toString();
            find("users", "mobile", r.p("mobile")).addProperty("reset_token", t);
            return o("reset_token", t);
        });
        on(200, "user/reset-password", r -> {
            JsonObject u = find("users", "mobile", r.p("mobile"));
            String t = r.p("reset_token");
            if (u == null || t.isEmpty() || !(t.equals(s(u, "reset_token")) || t.equals(s(u, "token")))) throw fail(r, "重置凭证无效，请重新获取验证码");
            if (r.p("password").length() < 6) throw fail(r, "密码应为6-16个任意字符");
            u.addProperty("password", r.p("password"));
            u.remove("reset_token");
            u.addProperty("token", "");
            return null;
        });
        on(200, "user/logout", r -> {
            JsonObject u = user(r);
            if (u != null) u.addProperty("token", "");
            return null;
        });
        on(200, "user/index", r -> {
            JsonObject u = user(r);
            if (!r.p("id").isEmpty()) {
                r.ok = 1;
                return news.other(r);
            }
            if (!r.https || r.method.equals("POST")) {
                r.ok = 1;
                return profile(me(r));
            }
            boolean[] st = u == null ? new boolean[6] : steps(u);
            boolean info = st[0] && st[1] && st[2] && st[3];
            return o("user", o("is_login", u != null, "mobile", u == null ? "" : s(u, "mobile"), "head_img", u == null ? "" : img("head" + i(u, "id") + ".png")),
                    "middle", list(Arrays.asList(
                            o("icon", img("coupon.png"), "desc", u == null ? "0" : String.valueOf(coupons(u).size()), "type_desc", "coupon"),
                            o("icon", img("credit.png"), "desc", st[4] ? (40 + 10 * count(st)) + "分" : "查看",
                                    "type_desc", !info ? "user-info" : st[4] ? "credit" : "evaluate"))));
        });
        on(200, "home/index", r -> {
            JsonObject h = db.getAsJsonObject("home");
            List<JsonObject> banner = new ArrayList<>();
            for (JsonElement e : h.getAsJsonArray("banner"))
                banner.add(o("image", img(s(e.getAsJsonObject(), "image")), "link", html(s(e.getAsJsonObject(), "link"))));
            JsonObject ad = h.getAsJsonObject("ad");
            return o("info", o("banner", list(banner), "ad", o("image", img(s(ad, "image")), "link", html(s(ad, "link"))),
                    "news", list(Collections.singletonList(o("list", h.get("news"))))));
        });
        on(200, "integral/home", r -> o("url", html(s(db, "activity_url"))));
        on(200, "agreement/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : arr("agreements")) l.add(o("title", s(e.getAsJsonObject(), "title"), "link", html(s(e.getAsJsonObject(), "link"))));
            return o("list", list(l));
        });
        on(200, "feedback/save", r -> {
            need(r, "请留下需要我们帮助的内容", "content");
            JsonObject u = user(r);
            arr("feedback").add(o("user", u == null ? 0 : i(u, "id"), "title", r.p("title"), "content", r.p("content"), "time", new Date().toString()));
            System.out.println("[backend] feedback: " + r.p("title") + ": " + r.p("content"));
            return null;
        });
        on(200, "order/get-list", r -> {
            JsonObject u = me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : all("orders", x -> i(x, "user") == i(u, "id")))
                l.add(0, o("id", i(x, "order_id"), "order_id", i(x, "order_id"), "title", s(x, "title"), "desc", s(x, "desc"),
                        "date", s(x, "date"), "status_message", s(x, "status_message")));
            return page(r, l);
        });
        on(200, "order/get-detail", r -> {
            JsonObject u = me(r), x = find("orders", "order_id", num(r.p("order_id")));
            if (x == null || i(x, "user") != i(u, "id")) throw fail(r, "订单不存在");
            String link = html("order/" + i(x, "order_id") + ".html");
            List<JsonObject> steps = Arrays.asList(
                    o("name", "申请", "icon", img("step_apply.png"), "title", "提交申请", "desc", s(x, "date"), "status_message", "已完成", "link", link),
                    o("name", "进度", "icon", img("step_state.png"), "title", s(x, "title"), "desc", s(x, "desc"), "status_message", s(x, "status_message"), "link", link));
            List<JsonObject> more = new ArrayList<>();
            for (JsonObject p : all("products", p -> i(p, "product_id") != i(x, "product")))
                more.add(o("icon", img("product" + i(p, "product_id") + ".png"), "title", s(p, "title"), "desc", s(p, "desc"),
                        "status_message", "去看看", "link", html("product/" + i(p, "product_id") + ".html")));
            return o("header", o("image", img("order" + i(x, "order_id") + ".png"), "title", s(x, "title")), "content",
                    s(x, "desc") + "（" + s(x, "status_message") + "）", "list", list(steps), "more", list(more));
        });
        on(200, "individual/index", r -> {
            boolean[] st = steps(me(r));
            List<JsonObject> body = new ArrayList<>();
            for (int k = 0; k < st.length; k++) body.add(o("title", STEPS[k], "desc", st[k] ? "已完成" : "未完成", "complete", st[k]));
            return o("header", o("percent_int", count(st) * 100 / st.length), "body", list(body),
                    "button", o("can_click", st[0] && st[1] && st[2] && st[3]));
        });
        on(200, "individual/get-consts", r -> db.get("consts"));
        on(200, "individual/user-base-info", r -> {
            JsonObject u = me(r), id = find("identities", "user", i(u, "id"));
            return b(u, "identity") ? o("real_name", s(id, "real_name"), "id_card", s(id, "id_card"), "mobile", s(u, "mobile")) : new JsonArray();
        });
        on(200, "individual/save-user-base-info", r -> {
            JsonObject u = me(r);
            need(r, "请填写姓名和身份证号", "real_name", "id_card");
            if (!r.p("id_card").matches("\\d{17}[\\dXx]")) throw fail(r, "身份证号格式不正确");
            arr("identities").remove(find("identities", "user", i(u, "id")));
            arr("identities").add(o("user", i(u, "id"), "real_name", r.p("real_name"), "id_card", r.p("id_card")));
            u.addProperty("identity", true);
            return null;
        });
        on(200, "individual/save-mobile-auth", r -> {
            JsonObject u = me(r);
            need(r, "请输入手机号和服务密码", "mobile", "password");
            u.addProperty("credit", true);
            return null;
        });
        on(200, "individual/get-user-contacts", r -> info(r, "contacts", "暂无联系人信息"));
        on(200, "individual/get-work-info", r -> info(r, "work", "暂无工作信息"));
        on(200, "individual/save-user-contacts", r -> {
            JsonObject u = me(r);
            need(r, "请完善联系人信息", "relation1", "username1", "mobile1", "relation2", "username2", "mobile2");
            if (text("relation", r.p("relation1")).isEmpty() || text("relation", r.p("relation2")).isEmpty()) throw fail(r, "请选择联系人关系");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"relation1", "username1", "mobile1", "relation2", "username2", "mobile2"}) c.addProperty(k, r.p(k));
            c.addProperty("relation1_text", text("relation", r.p("relation1")));
            c.addProperty("relation2_text", text("relation", r.p("relation2")));
            u.add("contacts", c);
            return null;
        });
        on(200, "individual/save-work-info", r -> {
            JsonObject u = me(r);
            String[] keys = {"job", "company_name", "company_city", "company_addres", "company_phone", "position", "income"};
            need(r, "请完善工作信息", keys);
            JsonObject w = new JsonObject();
            for (String k : keys) w.addProperty(k, r.p(k));
            for (String g : new String[]{"job", "position", "income"}) w.addProperty(g + "_text", text(g, r.p(g)));
            u.add("work", w);
            return null;
        });
        on(200, "individual/save-other-info", r -> {
            JsonObject u = me(r), x = new JsonObject();
            for (String k : new String[]{"mail", "qq", "wechart", "taobao", "zhima"}) if (!r.p(k).isEmpty()) x.addProperty(k, r.p(k));
            if (x.size() == 0) throw fail(r, "请输入信息");
            u.add("other", x);
            return null;
        });
        on(200, "bankcard/bankcard-list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : me(r).getAsJsonArray("cards")) {
                JsonObject c = e.getAsJsonObject();
                String no = s(c, "card_no");
                l.add(b(c, "is_default") ? 0 : l.size(), o("card_id", s(c, "card_id"), "card_num", "**** **** **** " + no.substring(no.length() - 4), "bank_icon", img("bank.png"),
                        "is_default", b(c, "is_default")));
            }
            return o("list", list(l), "need_sms", true);
        });
        on(200, "bankcard/set-default-card", r -> {
            JsonArray cards = me(r).getAsJsonArray("cards");
            boolean found = false;
            for (JsonElement e : cards) found |= s(e.getAsJsonObject(), "card_id").equals(r.p("card_id"));
            if (!found) throw fail(r, "银行卡不存在");
            for (JsonElement e : cards) e.getAsJsonObject().addProperty("is_default", s(e.getAsJsonObject(), "card_id").equals(r.p("card_id")));
            return null;
        });
        on(200, "bankcard/bind-sms", r -> {
            me(r);
            need(r, "请输入银行卡号和预留手机号", "card_no", "mobile");
            sendCode(r.p("mobile"));
            return null;
        });
        on(200, "bankcard/bind-card", r -> {
            JsonArray cards = me(r).getAsJsonArray("cards");
            if (!r.p("card_no").matches("\\d{12,19}")) throw fail(r, "银行卡号有误，仅支持储蓄卡");
            for (JsonElement e : cards) if (s(e.getAsJsonObject(), "card_no").equals(r.p("card_no"))) throw fail(r, "该银行卡已绑定");
            checkCode(r, r.p("mobile"), r.p("code"));
            int id = 1;
            for (JsonElement e : cards) id = Math.max(id, i(e.getAsJsonObject(), "card_id") + 1);
            cards.add(o("card_id", id, "card_no", r.p("card_no"), "mobile", r.p("mobile"), "is_default", cards.size() == 0));
            return null;
        });
        on(200, "coupon/get-my-coupon-list", r -> page(r, coupons(me(r))));
        on(200, "pay/evaluate", r -> {
            JsonObject u = me(r), ev = db.getAsJsonObject("evaluate");
            List<JsonObject> c = coupons(u);
            return o("info", o("head_image", img("evaluate_head.png"), "price_image", img("evaluate_price.png"), "price", "原价 ¥" + i(ev, "price"),
                    "real_price", "¥" + i(ev, "real_price"), "real_price_int", i(ev, "real_price"), "detail_desc", s(ev, "detail_desc"),
                    "coupon_show", o("show", !c.isEmpty(), "desc", "可用现金券 " + c.size() + " 张"), "coupons", list(c)));
        });
        on(200, "evaluate/get-score", r -> {
            boolean[] st = steps(me(r));
            int score = 40 + 10 * count(st);
            StringBuilder todo = new StringBuilder();
            for (int k = 0; k < st.length; k++) if (!st[k]) todo.append(todo.length() == 0 ? "完善" : "、").append(STEPS[k]);
            return o("score", String.valueOf(score), "title", score >= 80 ? "信用良好" : "信用一般",
                    "suggest", o("desc", todo.length() == 0 ? "保持按时还款可继续提升额度" : todo + "可提升评分"),
                    "evaluate_report", o("url", html("report/index.html")));
        });
        on(200, "recommend/get-list", r -> {
            JsonObject u = me(r);
            List<JsonObject> c = coupons(u), l = new ArrayList<>();
            for (JsonObject p : all("products", p -> true))
                l.add(o("product_id", i(p, "product_id"), "icon", img("product" + i(p, "product_id") + ".png"), "title", s(p, "title"),
                        "desc", s(p, "desc"), "price", "服务费 ¥" + i(p, "price"), "price_int", i(p, "price"), "real_price", "到账 ¥" + i(p, "real_price"), "is_check", false));
            return o("coupon_show", o("show", !c.isEmpty(), "desc", "可用现金券 " + c.size() + " 张"), "coupons", list(c),
                    "detail_desc", s(db.getAsJsonObject("evaluate"), "detail_desc"), "recommend", list(l));
        });
        on(200, "pay/confirm-pay", r -> {
            JsonObject u = me(r);
            int amount = Math.max(0, i(db.getAsJsonObject("evaluate"), "real_price") - couponValue(u, r.p("coupon_id")));
            return newPayment(u, amount, r.p("coupon_id"), 0);
        });
        on(200, "pay/recommend-pay", r -> {
            JsonObject u = me(r), p = find("products", "product_id", num(r.p("product_id")));
            if (p == null) throw fail(r, "请选择放款金额");
            String coupon = r.p("coupon_id").isEmpty() ? r.p("coupod_id") : r.p("coupon_id");
            return newPayment(u, Math.max(0, i(p, "price") - couponValue(u, coupon)), coupon, i(p, "product_id"));
        });
        on(200, "pay/pay-with-ali", r -> {
            JsonObject pay = payment(r, me(r), r.p("order_id"));
            return new JsonPrimitive("out_trade_no=" + s(pay, "order_id") + "&total_amount=" + i(pay, "amount") + "&subject=wharf");
        });
        on(200, "pay/pay-with-lianlian", r -> {
            JsonObject pay = payment(r, me(r), r.p("order_id"));
            return new JsonPrimitive(o("no_order", s(pay, "order_id"), "money_order", i(pay, "amount")).toString());
        });
        on(200, "pay/pay-with-wechart", r -> o("order_id", s(payment(r, me(r), r.p("order_id")), "order_id")));
        on(200, "pay/pay-sms", r -> {
            JsonObject u = me(r), pay = payment(r, u, r.p("order_id"));
            sendCode(s(u, "mobile"));
            r.top.addProperty("trans_id", s(pay, "order_id"));
            return o("trans_id", s(pay, "order_id"));
        });
        on(200, "pay/pay-with-union", r -> {
            JsonObject u = me(r), pay = payment(r, u, r.p("order_id"));
            if (!r.p("code").isEmpty()) checkCode(r, s(u, "mobile"), r.p("code"));
            if (!b(pay, "paid")) pay.addProperty("pay_status", "PROCESSING");
            return o("order_id", s(pay, "order_id"));
        });
        on(200, "pay/get-pay-result", r -> {
            JsonObject pay = payment(r, me(r), r.p("order_id"));
            return o("order_id", s(pay, "order_id"), "amount", i(pay, "amount"),
                    "pay_status", b(pay, "paid") ? "SUCCESS" : pay.has("pay_status") ? s(pay, "pay_status") : "FAILURE");
        });
        on(200, "pay/sync-pay-result", r -> paidOrNot(r, me(r), s(obj(r.p("result")), "resultStatus").equals("9000")));
        on(200, "pay/lianlian-sync-pay-result", r -> paidOrNot(r, me(r), s(obj(r.p("result")), "ret_code").equals("0000")));
    }

    private JsonObject obj(String json) {
        try {
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private JsonElement info(Req r, String key, String none) {
        JsonObject u = me(r);
        if (!u.has(key)) throw fail(r, none);
        return o("info", u.get(key));
    }

    static int count(boolean[] st) {
        int n = 0;
        for (boolean x : st) if (x) n++;
        return n;
    }
}
