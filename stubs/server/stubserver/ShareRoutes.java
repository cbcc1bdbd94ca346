/*
 * Part of the server stand-in (see StubServer): the share calls. Seed data for them lives in
 * seed-share.json beside this file (its top-level keys are added to StubServer.data()): "share_marks"
 * (the share images a user kept: uid, citation_url, img_url, time_stamp) and the videos and flash
 * news the share tests count on. A completed share's sign-in is kept in "signs" (uid, time_stamp), and
 * a user's sign_days counts the days that they hold.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareRoutes {

    /** The field that names a shared item, by the share type the app reports (1 statement, 2 video, 3 flash news). */
    private static final String[] URL_FIELD_OF_TYPE = {null, "get_citation_url", "get_news_url", "message_url"};

    private final StubServer server;

    ShareRoutes(StubServer server) {
        this.server = server;
        JsonObject data = server.data();
        for (String key : new String[]{"share_marks", "signs"}) {
            if (!data.has(key)) data.add(key, new JsonArray());
        }
        server.route("/api/deepUpdateCitationNewShareNum", this::countShare);
        server.route("/api/deep_v2/sign", this::sign);
        server.route("/api/deepUploadShareMark", this::keepShareMark);
        server.route("/api/deepGetUserShareMarkList", this::shareMarks);
        server.route("/api/deep_v2/deepGetCitationTargetByUrl", this::statementByUrl);
    }

    /**
     * One more share of the stored item that html_url names: a statement, a video or a flash news,
     * wherever it is stored (its count is share_number, or share_num for a flash news).
     */
    private JsonElement countShare(Map<String, String> p) {
        int type;
        try {
            type = Integer.parseInt(p.getOrDefault("type", ""));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type >= URL_FIELD_OF_TYPE.length) return StubServer.result(1, "分享类型错误", null);
        List<JsonObject> items = new ArrayList<>();
        find(server.data(), URL_FIELD_OF_TYPE[type], p.getOrDefault("html_url", ""), items);
        for (JsonObject item : items) {
            String count = item.has("share_number") ? "share_number" : "share_num";
            item.addProperty(count, item.get(count).getAsInt() + 1);
        }
        return items.isEmpty() ? StubServer.result(1, "内容不存在", null) : StubServer.ok(null);
    }

    /** The stored objects under element whose field is url and that keep a share count. */
    private static void find(JsonElement element, String field, String url, List<JsonObject> into) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) find(e, field, url, into);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && url.equals(object.get(field).getAsString())
                    && (object.has("share_number") || object.has("share_num"))) {
                into.add(object);
            }
            for (Map.Entry<String, JsonElement> e : object.entrySet()) find(e.getValue(), field, url, into);
        }
    }

    /** The day's sign-in that a completed share earns; no membership comes of it. */
    private JsonElement sign(Map<String, String> p) {
        if (SharedRoutes.user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        JsonObject sign = new JsonObject();
        sign.addProperty("uid", p.get("uid"));
        sign.addProperty("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
        server.data().getAsJsonArray("signs").add(sign);
        return StubServer.ok(null);
    }

    /** On how many days a user signed in: the recorded sign-ins, one a day. */
    static int signDays(StubServer server, String uid) {
        java.util.Set<java.time.LocalDate> days = new java.util.HashSet<>();
        for (JsonElement e : server.data().getAsJsonArray("signs")) {
            JsonObject sign = e.getAsJsonObject();
            if (sign.get("uid").getAsString().equals(uid)) days.add(StubServer.day(sign.get("time_stamp").getAsString()));
        }
        return days.size();
    }

    /** Keeps a share image (the multipart file part "upload") of a statement for the user. */
    private JsonElement keepShareMark(Map<String, String> p) {
        if (SharedRoutes.user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        String upload = p.getOrDefault("upload", "");
        if (upload.isEmpty()) return StubServer.result(1, "图片上传失败", null);
        JsonObject mark = new JsonObject();
        mark.addProperty("uid", p.get("uid"));
        mark.addProperty("citation_url", p.getOrDefault("citation_url", ""));
        mark.addProperty("img_url", server.host() + upload);
        mark.addProperty("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
        server.data().getAsJsonArray("share_marks").add(mark);
        return StubServer.ok(null);
    }

    /** The user's kept share images, newest first. */
    private JsonElement shareMarks(Map<String, String> p) {
        if (SharedRoutes.user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        List<JsonObject> marks = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("share_marks")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(p.get("uid"))) marks.add(e.getAsJsonObject());
        }
        marks.sort((a, b) -> Long.compare(b.get("time_stamp").getAsLong(), a.get("time_stamp").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject mark : marks) {
            JsonObject item = new JsonObject();
            item.add("img_url", mark.get("img_url"));
            list.add(item);
        }
        return StubServer.ok(list);
    }

    /** The statement a push names by its page (get_news_url), with the asking user's like and follow. */
    private JsonElement statementByUrl(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        for (JsonElement e : server.data().getAsJsonArray("twitters")) {
            JsonObject twitter = e.getAsJsonObject();
            if (twitter.get("get_news_url").getAsString().equals(p.getOrDefault("html_url", ""))) {
                JsonObject copy = twitter.deepCopy();
                copy.addProperty("praise_status", SharedRoutes.likes(server, uid, twitter.get("get_citation_url").getAsString()));
                copy.addProperty("follow_status",
                        SharedRoutes.follows(server, uid).contains(twitter.get("celebrity_id")));
                return StubServer.ok(copy);
            }
        }
        return StubServer.result(1, "观点不存在", null);
    }
}
