/*
 * Part of the server stand-in (see StubServer): the calls that several parts of the app share, and
 * the state they keep in StubServer.data(): "users" (accounts with their passwords), "likes"
 * (target -> uids), "comments", "favourites" (uid + html_url or "video:" + id), "bookmarks",
 * "follows" (uid -> celebrity ids) and "push_bindings" (uid -> registration ids). The area route
 * files list these back in the shapes their screens read.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public class SharedRoutes {

    private final StubServer server;

    SharedRoutes(StubServer server) {
        this.server = server;
        JsonObject data = server.data();
        for (String key : new String[]{"likes", "follows", "push_bindings"}) {
            if (!data.has(key)) data.add(key, new JsonObject());
        }
        for (String key : new String[]{"users", "comments", "favourites", "bookmarks"}) {
            if (!data.has(key)) data.add(key, new JsonArray());
        }
        server.route("/api/deep/loginWithPhonePassword", this::login);
        server.route("/api/deep/userDetailInfo", p -> {
            JsonObject user = user(server, p.get("uid"));
            return user == null ? StubServer.result(113, "请重新登录", null) : StubServer.ok(publicUser(server, user));
        });
        server.route("/api/xmBindUserRegistrationIds", p -> bind(p, true));
        server.route("/api/xmUnbindUserRegistrationIds", p -> bind(p, false));
        server.route("/api/xmSendNewsPraise", this::like);
        server.route("/api/xmSendNewsComment", this::comment);
        server.route("/api/deepSetFavorite", p -> favour(p, p.get("html_url"), true));
        server.route("/api/deep_v2/deepSetVideoFavorite", p -> favour(p, "video:" + p.get("video_id"), true));
        server.route("/api/deepCancelFavorite", p -> favour(p,
                p.containsKey("video_id") ? "video:" + p.get("video_id") : p.get("html_url"), false));
        server.route("/api/deep_v2/deepSetFavoriteCitationNews", this::bookmark);
        server.route("/api/deepSetFollow", p -> follow(p, true));
        server.route("/api/deepCancelFollow", p -> follow(p, false));
        server.route("/api/deep_v2/deepSetFollowBatch", this::followBatch);
    }

    /** The stored account of a uid, or null. */
    public static JsonObject user(StubServer server, String uid) {
        for (JsonElement e : server.data().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** An account as the app receives it: all but the password, with its days of sign-in counted. */
    static JsonObject publicUser(StubServer server, JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.addProperty("sign_days", String.valueOf(ShareRoutes.signDays(server, user.get("user_id").getAsString())));
        return copy;
    }

    /** The uids that like a target: an html_url, a video id, or "comment:" + comment id. */
    public static JsonArray likes(StubServer server, String target) {
        JsonObject likes = server.data().getAsJsonObject("likes");
        if (!likes.has(target)) likes.add(target, new JsonArray());
        return likes.getAsJsonArray(target);
    }

    public static boolean likes(StubServer server, String uid, String target) {
        return uid != null && likes(server, target).contains(new JsonPrimitive(uid));
    }

    /** The celebrity ids that a uid follows. */
    public static JsonArray follows(StubServer server, String uid) {
        JsonObject follows = server.data().getAsJsonObject("follows");
        String key = uid == null ? "" : uid;
        if (!follows.has(key)) follows.add(key, new JsonArray());
        return follows.getAsJsonArray(key);
    }

    /** Whether a uid has favoured a target (an html_url, or "video:" + video id). */
    public static boolean favoured(StubServer server, String uid, String target) {
        for (JsonElement e : server.data().getAsJsonArray("favourites")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("uid").getAsString().equals(uid) && f.get("target").getAsString().equals(target)) return true;
        }
        return false;
    }

    private JsonElement login(Map<String, String> p) {
        for (JsonElement e : server.data().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("phone").getAsString().equals(p.get("phone"))
                    && user.get("password").getAsString().equals(p.get("password"))) {
                return StubServer.ok(publicUser(server, user));
            }
        }
        return StubServer.result(1, "账号或密码错误", null);
    }

    private JsonElement bind(Map<String, String> p, boolean bind) {
        JsonObject bindings = server.data().getAsJsonObject("push_bindings");
        String uid = p.getOrDefault("uid", "");
        if (!bindings.has(uid)) bindings.add(uid, new JsonArray());
        JsonArray ids = bindings.getAsJsonArray(uid);
        JsonPrimitive id = new JsonPrimitive(p.getOrDefault("registration_id", ""));
        ids.remove(id);
        if (bind) ids.add(id);
        return StubServer.ok(null);
    }

    /** Likes or un-likes (a toggle, as the app's buttons are) a comment, else the video or the page. */
    private JsonElement like(Map<String, String> p) {
        if (user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        String commentId = p.getOrDefault("comment_id", "");
        String target = !commentId.isEmpty() ? "comment:" + commentId
                : p.containsKey("video_id") ? p.get("video_id") : p.get("html_url");
        JsonArray uids = likes(server, target);
        JsonPrimitive uid = new JsonPrimitive(p.get("uid"));
        if (!uids.remove(uid)) uids.add(uid);
        return StubServer.ok(null);
    }

    /**
     * Stores a comment on a page (html_url) or a video (video_id); comment_id, when given, is the
     * comment replied to. Stored: comment_id, target, parent_id, uid, nickname, photo, content,
     * time_stamp (seconds), order (the n-th comment).
     */
    private JsonElement comment(Map<String, String> p) {
        return comment(server, p.get("uid"), p.containsKey("video_id") ? p.get("video_id") : p.get("html_url"),
                p.getOrDefault("comment_id", ""), p.getOrDefault("content", ""));
    }

    /** Stores a comment of a uid on a target, replying to parentId ("" = none), as described above. */
    static JsonElement comment(StubServer server, String uid, String target, String parentId, String text) {
        JsonObject user = user(server, uid);
        if (user == null) return StubServer.result(113, "请重新登录", null);
        String content = text.trim();
        if (content.isEmpty()) return StubServer.result(1, "评论内容不能为空", null);
        JsonArray comments = server.data().getAsJsonArray("comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", "c" + (comments.size() + 1));
        comment.addProperty("target", target);
        comment.addProperty("parent_id", parentId);
        comment.addProperty("uid", uid);
        comment.add("nickname", user.get("nickname"));
        comment.add("photo", user.get("photo"));
        comment.addProperty("content", content);
        comment.addProperty("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
        comment.addProperty("order", comments.size() + 1);
        comments.add(comment);
        return StubServer.ok(null);
    }

    private JsonElement favour(Map<String, String> p, String target, boolean favour) {
        if (user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        JsonArray favourites = server.data().getAsJsonArray("favourites");
        for (int i = favourites.size() - 1; i >= 0; i--) {
            JsonObject f = favourites.get(i).getAsJsonObject();
            if (f.get("uid").getAsString().equals(p.get("uid")) && f.get("target").getAsString().equals(target)) {
                favourites.remove(i);
            }
        }
        if (favour) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", p.get("uid"));
            f.addProperty("target", target);
            f.addProperty("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
            favourites.add(f);
        }
        return StubServer.ok(null);
    }

    /** Keeps a statement (citation_url) with the user's words on it. */
    private JsonElement bookmark(Map<String, String> p) {
        if (user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        JsonObject mark = new JsonObject();
        mark.addProperty("uid", p.get("uid"));
        mark.addProperty("citation_url", p.getOrDefault("citation_url", ""));
        mark.addProperty("comments", p.getOrDefault("comments", ""));
        mark.addProperty("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
        server.data().getAsJsonArray("bookmarks").add(mark);
        return StubServer.ok(null);
    }

    private JsonElement follow(Map<String, String> p, boolean follow) {
        if (user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        JsonArray ids = follows(server, p.get("uid"));
        JsonPrimitive id = new JsonPrimitive(p.getOrDefault("celebrity_id", ""));
        ids.remove(id);
        if (follow) ids.add(id);
        return StubServer.ok(null);
    }

    private JsonElement followBatch(Map<String, String> p) {
        if (user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        JsonArray ids = follows(server, p.get("uid"));
        for (String id : p.getOrDefault("celebrity_id_list[]", "").split(",")) {
            if (!id.isEmpty() && !ids.contains(new JsonPrimitive(id))) ids.add(id);
        }
        return StubServer.ok(null);
    }
}
