/*
 * Part of the server stand-in (see StubServer): the news calls. Seed data for them lives in
 * seed-news.json beside this file (its top-level keys are added to StubServer.data()):
 * "news_sections" (the columns), "news" (articles by get_news_url, shaped like HybridNews, with
 * the block reasons "topic_list"), "news_cells" (the other cells a page of a newsType starts with;
 * a type-2 cell without cell_data is filled from the flash news, a type-4 one from the 24 h list),
 * "flash_news" (ListFlashNews). Kept here: "news_section_order" (uid -> column ids),
 * "news_blocks" (uid, html_url, topic_list), "news_delivered" (uid -> urls the recommend feed has
 * given), "reading_history" (uid, html_url, time_stamp); comments and likes in SharedRoutes' keys.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewsRoutes {

    private static final String RECOMMEND = "1";
    private static final String FLASH = "4";
    private static final long DAY_SECONDS = 24 * 60 * 60;

    private final StubServer server;

    NewsRoutes(StubServer server) {
        this.server = server;
        JsonObject data = server.data();
        for (String key : new String[]{"news_section_order", "news_delivered"}) {
            if (!data.has(key)) data.add(key, new JsonObject());
        }
        for (String key : new String[]{"news_blocks", "reading_history"}) {
            if (!data.has(key)) data.add(key, new JsonArray());
        }
        server.route("/api/deepGetAllSectionByUserV2", this::sections);
        server.route("/api/deepUpdateUserSectionV2", this::updateSections);
        server.route("/api/deep_v2/deepGetNewsByType", this::cellPage);
        server.route("/api/deepGetRecommendNews", this::recommend);
        server.route("/api/deepGet24HotList", p -> StubServer.ok(page(hotList(), p.getOrDefault("page_no", "1"))));
        server.route("/api/xmGetNewsTargetByUrl", this::individual);
        server.route("/api/xmGetNewsCommentList", p -> {
            JsonArray comments = comments(p.get("html_url"), p.get("uid"));
            JsonObject info = new JsonObject();
            info.addProperty("comment_number", comments.size());
            info.add("comment_list", comments);
            return StubServer.ok(info);
        });
        server.route("/api/deepGetBlockNewsInfo", this::blockInfo);
        server.route("/api/deepScreenNews", this::block);
        server.route("/api/deep/getMessageNewsCommentsList", p -> {
            JsonObject info = new JsonObject();
            info.add("comments_list", comments(p.get("message_url"), p.get("uid")));
            return StubServer.ok(info);
        });
        server.route("/api/deep/addMessageNewsComment", this::flashComment);
        server.route("/api/deep/updateMessageNewsLike", p -> {
            if (SharedRoutes.user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
            JsonArray uids = SharedRoutes.likes(server, "comment:" + p.getOrDefault("message_comment_id", ""));
            if (!uids.remove(new JsonPrimitive(p.get("uid")))) uids.add(p.get("uid"));
            return StubServer.ok(null);
        });
    }

    /** The user's columns in the user's order (the seeded order for others), recommend and flash left out. */
    private JsonElement sections(Map<String, String> p) {
        JsonArray all = server.data().getAsJsonArray("news_sections");
        JsonObject orders = server.data().getAsJsonObject("news_section_order");
        String uid = p.getOrDefault("uid", "");
        JsonArray themes = new JsonArray();
        if (orders.has(uid)) {
            for (JsonElement id : orders.getAsJsonArray(uid)) {
                for (JsonElement section : all) {
                    if (section.getAsJsonObject().get("section_id").equals(id)) themes.add(section);
                }
            }
        } else {
            themes.addAll(all);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("all_theme", themes);
        return StubServer.ok(wrapper);
    }

    /** Stores the column order a logged-in user saved; every id must be a known column. */
    private JsonElement updateSections(Map<String, String> p) {
        if (SharedRoutes.user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        JsonArray order = new JsonArray();
        for (String id : p.getOrDefault("section_id_list[]", "").split(",")) {
            if (section(id) == null) return StubServer.result(1, "栏目不存在", null);
            order.add(id);
        }
        server.data().getAsJsonObject("news_section_order").add(p.get("uid"), order);
        return StubServer.ok(null);
    }

    private JsonObject section(String id) {
        for (JsonElement section : server.data().getAsJsonArray("news_sections")) {
            if (section.getAsJsonObject().get("section_id").getAsString().equals(id)) return section.getAsJsonObject();
        }
        return null;
    }

    /**
     * One page of a newsType: the flash news (type 3) or the articles (type 0) of a column, or of
     * all columns for recommend, newest first, older than endId (the last item's time_stamp; ""
     * = the newest, after the type's own cells). Articles the user blocked are left out.
     */
    private JsonElement cellPage(Map<String, String> p) {
        String type = p.getOrDefault("newsType", "");
        String endId = p.getOrDefault("endId", "");
        String uid = p.getOrDefault("uid", "");
        JsonArray cells = new JsonArray();
        if (endId.isEmpty()) {
            JsonObject own = server.data().getAsJsonObject("news_cells");
            if (own.has(type)) {
                for (JsonElement cell : own.getAsJsonArray(type)) cells.add(filled(cell.getAsJsonObject()));
            }
        }
        if (FLASH.equals(type)) {
            for (JsonObject item : flashNews()) {
                if (endId.isEmpty() || flashTime(item) < flashTime(endId)) cells.add(cell(3, item));
                if (cells.size() == StubServer.PAGE_SIZE) break;
            }
        } else {
            for (JsonObject article : articles(uid)) {
                boolean inColumn = RECOMMEND.equals(type) || type.equals(article.get("section_id").getAsString());
                if (inColumn && (endId.isEmpty() || seconds(article) < Long.parseLong(endId))) {
                    cells.add(cell(0, article));
                    if (RECOMMEND.equals(type)) delivered(uid).add(article.get("get_news_url"));
                }
                if (cells.size() == StubServer.PAGE_SIZE) break;
            }
        }
        return cellPage(cells);
    }

    /** A page of cells as the lists read it (NewsCellWrapper): [{cell_list: cells}]. */
    static JsonObject cellPage(JsonArray cells) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("cell_list", cells);
        JsonArray infos = new JsonArray();
        infos.add(wrapper);
        return StubServer.ok(infos);
    }

    /** The recommend feed's refresh: the newest flash titles and the articles not yet given to this user. */
    private JsonElement recommend(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        JsonArray cells = new JsonArray();
        JsonObject circle = new JsonObject();
        circle.addProperty("cell_type", 2);
        cells.add(filled(circle));
        for (JsonObject article : articles(uid)) {
            if (cells.size() > StubServer.PAGE_SIZE) break;
            if (delivered(uid).contains(article.get("get_news_url"))) continue;
            cells.add(cell(0, article));
            delivered(uid).add(article.get("get_news_url"));
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("cell_list", cells);
        return StubServer.ok(wrapper);
    }

    private JsonArray delivered(String uid) {
        JsonObject delivered = server.data().getAsJsonObject("news_delivered");
        if (!delivered.has(uid)) delivered.add(uid, new JsonArray());
        return delivered.getAsJsonArray(uid);
    }

    /**
     * A seeded cell; type 2 and 4 without cell_data get the newest flash titles / the 24 h list,
     * an ad's page (type 10) is on this server.
     */
    private JsonObject filled(JsonObject cell) {
        int type = cell.get("cell_type").getAsInt();
        if (type == 10) {
            JsonObject ad = cell.deepCopy();
            for (JsonElement e : ad.getAsJsonArray("cell_data")) {
                JsonObject item = e.getAsJsonObject();
                item.addProperty("ad_url", server.host() + item.get("ad_url").getAsString());
            }
            return ad;
        }
        if (cell.has("cell_data")) return cell;
        if (type == 2) {
            JsonArray messages = new JsonArray();
            for (JsonObject item : flashNews()) if (messages.size() < 5) messages.add(item);
            JsonObject wrapper = new JsonObject();
            wrapper.add("message_list", messages);
            return cell(2, wrapper);
        }
        return cell(type, page(hotList(), "1"));
    }

    private static JsonObject cell(int type, JsonElement data) {
        JsonObject cell = new JsonObject();
        cell.addProperty("cell_type", type);
        cell.add("cell_data", data);
        return cell;
    }

    /** The articles, newest first, without those the user blocked. */
    private List<JsonObject> articles(String uid) {
        List<JsonObject> articles = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : server.data().getAsJsonObject("news").entrySet()) {
            if (!blocked(uid, e.getKey())) articles.add(e.getValue().getAsJsonObject());
        }
        articles.sort(Comparator.comparingLong(NewsRoutes::seconds).reversed());
        return articles;
    }

    private static long seconds(JsonObject article) {
        return Long.parseLong(article.get("time_stamp").getAsString());
    }

    /** The articles of the 24 hours up to the newest one, most read first. */
    private List<JsonObject> hotList() {
        List<JsonObject> articles = articles("");
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject article : articles) {
            if (seconds(article) > seconds(articles.get(0)) - DAY_SECONDS) hot.add(article);
        }
        hot.sort(Comparator.comparingLong((JsonObject a) -> Long.parseLong(a.get("read_count").getAsString())).reversed());
        return hot;
    }

    private static JsonArray page(List<JsonObject> items, String pageNo) {
        JsonArray page = new JsonArray();
        int from = (Integer.parseInt(pageNo) - 1) * StubServer.PAGE_SIZE;
        for (int i = from; i < Math.min(items.size(), from + StubServer.PAGE_SIZE); i++) page.add(items.get(i));
        return page;
    }

    private List<JsonObject> flashNews() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("flash_news")) items.add(e.getAsJsonObject());
        items.sort(Comparator.comparingLong((JsonObject item) -> flashTime(item)).reversed());
        return items;
    }

    private static long flashTime(JsonObject item) {
        return flashTime(item.get("time_stamp").getAsString());
    }

    /** A flash stamp as the app sends and parses it: "yyyy-MM-dd HH:mm:ss Z". */
    private static long flashTime(String stamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).parse(stamp).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(stamp, e);
        }
    }

    /** An article's (or a flash item's) title and counts for a user; a known user's reading is recorded. */
    private JsonElement individual(Map<String, String> p) {
        String url = p.getOrDefault("html_url", "");
        String uid = p.getOrDefault("uid", "");
        JsonObject item = server.data().getAsJsonObject("news").getAsJsonObject(url);
        for (JsonObject flash : flashNews()) {
            if (url.equals(flash.get("url_path").getAsString()) || url.equals(flash.get("message_url").getAsString())) {
                item = flash;
            }
        }
        if (item == null) return StubServer.result(1, "资讯不存在", null);
        if (SharedRoutes.user(server, uid) != null) {
            JsonObject read = new JsonObject();
            read.addProperty("uid", uid);
            read.addProperty("html_url", url);
            read.addProperty("time_stamp", String.valueOf(System.currentTimeMillis() / 1000));
            server.data().getAsJsonArray("reading_history").add(read);
        }
        JsonObject info = new JsonObject();
        info.add("title", item.get("title"));
        info.addProperty("comment_count", comments(url, uid).size());
        info.addProperty("praise_status", SharedRoutes.likes(server, uid, url));
        info.addProperty("praise_number", SharedRoutes.likes(server, url).size());
        info.addProperty("is_favorite", SharedRoutes.favoured(server, uid, url));
        return StubServer.ok(info);
    }

    /** The comments on a target (html_url or message_url), newest first, as NewsComment. */
    private JsonArray comments(String target, String uid) {
        List<JsonObject> stored = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.get("target").getAsString().equals(target)) stored.add(0, comment);
        }
        JsonArray list = new JsonArray();
        for (JsonObject comment : stored) {
            String id = comment.get("comment_id").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("comment_id", id);
            row.add("user_photo", comment.get("photo"));
            row.add("nick_name", comment.get("nickname"));
            row.add("comment_time", comment.get("time_stamp"));
            row.add("content", comment.get("content"));
            for (JsonObject parent : stored) {
                if (parent.get("comment_id").equals(comment.get("parent_id"))) row.add("comment", parent.get("content"));
            }
            row.addProperty("praise_number", SharedRoutes.likes(server, "comment:" + id).size());
            row.addProperty("praise_status", SharedRoutes.likes(server, uid, "comment:" + id));
            list.add(row);
        }
        return list;
    }

    /** Stores a comment on a flash item (message_url), a reply when message_comment_id is given. */
    private JsonElement flashComment(Map<String, String> p) {
        return SharedRoutes.comment(server, p.get("uid"), p.getOrDefault("message_url", ""),
                p.getOrDefault("message_comment_id", ""), p.getOrDefault("content", ""));
    }

    private JsonElement blockInfo(Map<String, String> p) {
        JsonObject article = server.data().getAsJsonObject("news").getAsJsonObject(p.getOrDefault("html_url", ""));
        if (article == null) return StubServer.result(1, "资讯不存在", null);
        JsonObject info = new JsonObject();
        info.add("title", article.get("title"));
        info.add("get_cover_url", article.get("get_cover_url"));
        info.add("topic_list", article.get("topic_list"));
        return StubServer.ok(info);
    }

    /** Blocks an article for a logged-in user, for reasons among its own. */
    private JsonElement block(Map<String, String> p) {
        if (SharedRoutes.user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        JsonObject article = server.data().getAsJsonObject("news").getAsJsonObject(p.getOrDefault("html_url", ""));
        String reasons = p.getOrDefault("topic_list[]", "");
        if (article == null || reasons.isEmpty()) return StubServer.result(1, "请选择屏蔽理由", null);
        JsonArray topics = new JsonArray();
        for (String reason : reasons.split(",")) {
            if (!article.getAsJsonArray("topic_list").contains(new JsonPrimitive(reason))) {
                return StubServer.result(1, "请选择屏蔽理由", null);
            }
            topics.add(reason);
        }
        JsonObject block = new JsonObject();
        block.addProperty("uid", p.get("uid"));
        block.addProperty("html_url", p.get("html_url"));
        block.add("topic_list", topics);
        server.data().getAsJsonArray("news_blocks").add(block);
        return StubServer.result(StubServer.SUCCESS, "将减少此类内容推荐", null);
    }

    private boolean blocked(String uid, String url) {
        for (JsonElement e : server.data().getAsJsonArray("news_blocks")) {
            JsonObject block = e.getAsJsonObject();
            if (block.get("uid").getAsString().equals(uid) && block.get("html_url").getAsString().equals(url)) return true;
        }
        return false;
    }
}
