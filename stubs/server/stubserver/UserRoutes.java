/*
 * Part of the server stand-in (see StubServer): the user calls. Seed data for them lives in
 * seed-user.json beside this file (its top-level keys are added to StubServer.data()).
 *
 * State kept in StubServer.data(): "users" (shared with SharedRoutes; accounts, with "oauth" =
 * source + ":" + id for third-party ones), "sms_codes" (phone -> the last code sent, which a test
 * reads), "reading_history" (uid, html_url, time_stamp in seconds; seeded, and added to by
 * NewsRoutes when a logged-in user opens an article), "like_messages" and "at_messages" (uid, id, head_photo, user_name, html_url, read: the
 * unread ones are the counts on the MINE tab), "products" (product_id, price: the membership
 * offers) and "orders" (order_id, uid, product_id, price, paid: never set true here). Articles are looked up by get_news_url in "news" (the news
 * part's, keyed by get_news_url) and "user_news" (the same, seeded here); "user_favourites" (seeded here) is added to the shared "favourites".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class UserRoutes {

    private final StubServer server;
    private final Random random = new Random();

    UserRoutes(StubServer server) {
        this.server = server;
        JsonObject data = server.data();
        if (!data.has("sms_codes")) data.add("sms_codes", new JsonObject());
        for (String key : new String[]{"like_messages", "at_messages", "reading_history", "products", "orders"}) {
            if (!data.has(key)) data.add(key, new JsonArray());
        }
        // This part's seeded favourites join the shared list that SharedRoutes keeps.
        if (data.has("user_favourites")) data.getAsJsonArray("favourites").addAll(data.getAsJsonArray("user_favourites"));
        server.route("/api/deep/sendVerifyCode", this::sendCode);
        server.route("/api/deep/loginWithSMSCode", this::loginWithCode);
        server.route("/api/deep/registerWithPhonePassword", this::register);
        server.route("/api/deep/resetPassword", this::resetPassword);
        server.route("/api/deep/loginWithThirdPartyAccount", this::loginWithThirdParty);
        server.route("/api/deep/updateUserInfos", this::updateUser);
        server.route("/api/deep/userFavoriteList", p -> articles(p, "favourites", "target", "favorite_list"));
        server.route("/api/deep/userViewList", p -> articles(p, "reading_history", "html_url", "view_list"));
        server.route("/api/deep/deleteUserFavoriteList", p -> forget(p, "favourites", "target"));
        server.route("/api/deep/deleteUserViewList", p -> forget(p, "reading_history", "html_url"));
        server.route("/api/deep_v2/productInfo", p -> {
            JsonObject wrapper = new JsonObject();
            wrapper.add("product_list", server.data().get("products"));
            return StubServer.ok(wrapper);
        });
        server.route("/api/deep_v2/createAlipayOrder", this::createOrder);
        server.route("/api/deepGetMessageCenter", this::messageCounts);
        server.route("/api/deepClearMessageCenter", this::readMessages);
        server.route("/api/deepGetCommentPraise", p -> messages(p, "like_messages"));
        server.route("/api/deepGetCommentReplies", p -> messages(p, "at_messages"));
        // The app reads this list as List<Void>, which Gson cannot fill: no follower is ever listed.
        server.route("/api/deepGetFollowedMeUsers", p -> SharedRoutes.user(server, p.get("uid")) == null
                ? StubServer.result(113, "请重新登录", null) : StubServer.ok(new JsonArray()));
    }

    /** The account with a given value in a field (phone, oauth), or null. */
    private JsonObject userBy(String field, String value) {
        for (JsonElement e : server.data().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has(field) && user.get(field).getAsString().equals(value)) return user;
        }
        return null;
    }

    /** Issues a 6-digit code to a phone; the last one issued is the one that counts. */
    private JsonElement sendCode(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (phone.length() != 11) return StubServer.result(1, "手机号格式不正确", null);
        String code = String.valueOf(100000 + random.nextInt(900000));
        server.data().getAsJsonObject("sms_codes").addProperty(phone, code);
        return StubServer.result(StubServer.SUCCESS, "验证码已发送", null);
    }

    /** Whether the code is the one last sent to the phone; a matching code is used up. */
    private boolean takeCode(String phone, String code) {
        JsonObject codes = server.data().getAsJsonObject("sms_codes");
        if (phone == null || code == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private JsonElement loginWithCode(Map<String, String> p) {
        if (!takeCode(p.get("phone"), p.get("sms_code"))) return StubServer.result(1, "验证码错误", null);
        JsonObject user = userBy("phone", p.get("phone"));
        if (user == null) return StubServer.result(1, "该手机号尚未注册", null);
        return StubServer.ok(SharedRoutes.publicUser(server, user));
    }

    private JsonElement register(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        String password = p.getOrDefault("password", "");
        if (userBy("phone", phone) != null) return StubServer.result(1, "该手机号已注册", null);
        if (password.isEmpty()) return StubServer.result(1, "密码不能为空", null);
        if (!takeCode(phone, p.get("sms_code"))) return StubServer.result(1, "验证码错误", null);
        JsonObject user = newUser(phone, "");
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        return StubServer.result(StubServer.SUCCESS, "注册成功", SharedRoutes.publicUser(server, user));
    }

    private JsonElement resetPassword(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        String password = p.getOrDefault("password", "");
        JsonObject user = userBy("phone", phone);
        if (user == null) return StubServer.result(1, "该手机号尚未注册", null);
        if (password.isEmpty()) return StubServer.result(1, "密码不能为空", null);
        if (!takeCode(phone, p.get("sms_code"))) return StubServer.result(1, "验证码错误", null);
        user.addProperty("password", password);
        return StubServer.result(StubServer.SUCCESS, "密码已重置", null);
    }

    /** Logs in the account bound to a third-party id, making one on its first sign-in. */
    private JsonElement loginWithThirdParty(Map<String, String> p) {
        String id = p.getOrDefault("OAuthID", "");
        if (id.isEmpty()) return StubServer.result(1, "授权失败", null);
        String oauth = p.getOrDefault("OAuthSource", "") + ":" + id;
        JsonObject user = userBy("oauth", oauth);
        if (user == null) {
            user = newUser("", p.getOrDefault("nickname", ""));
            user.addProperty("oauth", oauth);
        }
        return StubServer.ok(SharedRoutes.publicUser(server, user));
    }

    /**
     * Changes the given fields of an account: username, nickname, description, or photo (an upload,
     * stored as the address the app loads it from).
     */
    private JsonElement updateUser(Map<String, String> p) {
        JsonObject user = SharedRoutes.user(server, p.get("uid"));
        if (user == null) return StubServer.result(113, "请重新登录", null);
        for (String field : new String[]{"username", "nickname", "description"}) {
            if (p.containsKey(field)) user.addProperty(field, p.get(field));
        }
        if (p.containsKey("photo")) user.addProperty("photo", System.getProperty("sdcj.host", "/") + p.get("photo"));
        return StubServer.result(StubServer.SUCCESS, "修改成功", null);
    }

    /** An article by its get_news_url, from the news part's "news" or this part's "user_news"; or null. */
    private JsonObject article(String url) {
        for (String key : new String[]{"news", "user_news"}) {
            JsonObject articles = server.data().getAsJsonObject(key);
            if (articles != null && articles.has(url)) return articles.getAsJsonObject(url);
        }
        return null;
    }

    /**
     * A page (page_no from 1) of the articles a user kept in a list (favourites or reading history),
     * newest first, each with date_desc ("yyyy-MM-dd HH:mm") of when it was kept. Entries that are not
     * articles (favoured videos) are left out.
     */
    private JsonElement articles(Map<String, String> p, String key, String urlField, String listName) {
        String uid = p.get("uid");
        if (SharedRoutes.user(server, uid) == null) return StubServer.result(113, "请重新登录", null);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray(key)) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject news = article(entry.get(urlField).getAsString());
            if (entry.get("uid").getAsString().equals(uid) && news != null) {
                JsonObject item = news.deepCopy();
                item.addProperty("time_stamp", entry.get("time_stamp").getAsString());
                item.addProperty("date_desc", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        .format(new Date(entry.get("time_stamp").getAsLong() * 1000)));
                found.add(item);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("time_stamp").getAsLong(), a.get("time_stamp").getAsLong()));
        int from = (Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1"))) - 1) * StubServer.PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + StubServer.PAGE_SIZE, found.size()); i++) page.add(found.get(i));
        JsonObject wrapper = new JsonObject();
        wrapper.add(listName, page);
        return StubServer.ok(wrapper);
    }

    /** Takes an article (html_url) out of a user's list; an empty html_url clears all its articles. */
    private JsonElement forget(Map<String, String> p, String key, String urlField) {
        String uid = p.get("uid");
        if (SharedRoutes.user(server, uid) == null) return StubServer.result(113, "请重新登录", null);
        String url = p.getOrDefault("html_url", "");
        JsonArray entries = server.data().getAsJsonArray(key);
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            String target = entry.get(urlField).getAsString();
            boolean matches = url.isEmpty() ? article(target) != null : target.equals(url);
            if (entry.get("uid").getAsString().equals(uid) && matches) entries.remove(i);
        }
        return StubServer.result(StubServer.SUCCESS, url.isEmpty() ? "已清空" : "已删除", null);
    }

    /**
     * Stores an unpaid order of a product for a user and answers the order string for Alipay. Nothing
     * here marks an order paid or changes the user's vip_info.
     */
    private JsonElement createOrder(Map<String, String> p) {
        String uid = p.get("uid");
        if (SharedRoutes.user(server, uid) == null) return StubServer.result(113, "请重新登录", null);
        JsonObject product = null;
        for (JsonElement e : server.data().getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("product_id").getAsString().equals(p.get("product_id"))) product = e.getAsJsonObject();
        }
        if (product == null) return StubServer.result(1, "商品不存在", null);
        JsonArray orders = server.data().getAsJsonArray("orders");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "o" + (orders.size() + 1));
        order.addProperty("uid", uid);
        order.addProperty("product_id", product.get("product_id").getAsString());
        order.addProperty("price", product.get("price").getAsString());
        order.addProperty("paid", false);
        orders.add(order);
        JsonObject response = new JsonObject();
        response.addProperty("order_info", "out_trade_no=" + order.get("order_id").getAsString()
                + "&product_id=" + order.get("product_id").getAsString() + "&total_amount=" + order.get("price").getAsString());
        return StubServer.ok(response);
    }

    /** The unread likes and mentions of a user. */
    private JsonElement messageCounts(Map<String, String> p) {
        if (SharedRoutes.user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        JsonObject counts = new JsonObject();
        counts.addProperty("comment_like", unread(p.get("uid"), "like_messages"));
        counts.addProperty("mention", unread(p.get("uid"), "at_messages"));
        return StubServer.ok(counts);
    }

    private int unread(String uid, String key) {
        int count = 0;
        for (JsonElement e : server.data().getAsJsonArray(key)) {
            JsonObject message = e.getAsJsonObject();
            if (message.get("uid").getAsString().equals(uid) && !message.get("read").getAsBoolean()) count++;
        }
        return count;
    }

    /** Marks a user's likes ("like") or mentions ("mention") as read. */
    private JsonElement readMessages(Map<String, String> p) {
        String uid = p.get("uid");
        if (SharedRoutes.user(server, uid) == null) return StubServer.result(113, "请重新登录", null);
        String type = p.getOrDefault("message_type", "");
        String key = "like".equals(type) ? "like_messages" : "mention".equals(type) ? "at_messages" : null;
        if (key == null) return StubServer.result(1, "未知的消息类型", null);
        for (JsonElement e : server.data().getAsJsonArray(key)) {
            JsonObject message = e.getAsJsonObject();
            if (message.get("uid").getAsString().equals(uid)) message.addProperty("read", true);
        }
        return StubServer.ok(null);
    }

    /** A page of a user's messages, newest (highest id) first, below the id "lessthan" ("0" = the first page). */
    private JsonElement messages(Map<String, String> p, String key) {
        String uid = p.get("uid");
        if (SharedRoutes.user(server, uid) == null) return StubServer.result(113, "请重新登录", null);
        long below = Long.parseLong(p.getOrDefault("lessthan", "0"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray(key)) {
            JsonObject message = e.getAsJsonObject();
            long id = message.get("id").getAsLong();
            if (message.get("uid").getAsString().equals(uid) && (below == 0 || id < below)) found.add(message);
        }
        found.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray page = new JsonArray();
        for (JsonObject message : found.subList(0, Math.min(StubServer.PAGE_SIZE, found.size()))) page.add(message);
        return StubServer.ok(page);
    }

    /** Stores a new non-member account, with the fields the app reads. */
    private JsonObject newUser(String username, String nickname) {
        JsonArray users = server.data().getAsJsonArray("users");
        int n = users.size() + 1;
        while (SharedRoutes.user(server, "u" + n) != null) n++;
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "u" + n);
        user.addProperty("username", username);
        user.addProperty("nickname", nickname);
        user.addProperty("photo", "");
        user.addProperty("description", "");
        JsonObject vip = new JsonObject();
        vip.addProperty("vip_type", "0");
        vip.addProperty("expire_date", "");
        user.add("vip_info", vip);
        users.add(user);
        return user;
    }
}
