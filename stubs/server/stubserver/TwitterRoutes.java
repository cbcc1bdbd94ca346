/*
 * Part of the server stand-in (see StubServer): the twitter calls. Seed data for them lives in
 * seed-twitter.json beside this file (its top-level keys are added to StubServer.data()):
 * "bosses" (the public figures: celebrity_id, name, introduction, photo_url, section, ascend; the
 * search also lists "peers", the ids of a boss's circle),
 * "statements" (what users publish, stored as the Twitter shape the app reads, plus uid) and
 * "twitter_media" (uploaded file ids -> stored upload paths). Statements of bosses are the feed's
 * "twitters" (seed.json); follows, likes, comments and bookmarks are SharedRoutes' state.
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
import java.util.function.Predicate;

public class TwitterRoutes {

    /** Figures per page of the hot and followed boss pagers. */
    static final int BOSSES_PER_PAGE = 3;

    private final StubServer server;

    TwitterRoutes(StubServer server) {
        this.server = server;
        // replaces StubServer's feed: the same cards and paging, with the user's follows, likes
        // and comments, type 2 = followed bosses only, and the boss pagers on the first page
        server.route("/api/deep_v2/deepGetCitationNewsList", this::feed);
        server.route("/api/deepGetCitationNewsListByCelebrityId", this::bossPage);
        server.route("/api/deep_v2/deepGetTopicPeople", p -> StubServer.ok(hotBosses(p.get("uid"))));
        server.route("/dujin/SuggestedFollows.json", p -> StubServer.ok(hotBosses(null)));
        server.route("/api/deep_v2/deepGetPeopleListBySection", p -> StubServer.ok(
                figures(p.get("uid"), b -> b.get("section").getAsString().equals(p.get("section")))));
        server.route("/api/deep_v2/deepGetUserFollowList", p -> StubServer.ok(followedBosses(p.get("uid"))));
        server.route("/api/deepGetNewsCommentList", this::comments);
        server.route("/api/deep/life/upload", this::upload);
        server.route("/api/deep/life/create", this::create);
        server.route("/api/deep_v2/deepGetUserStatementList", this::userStatements);
        server.route("/api/deep/userDailyLifeList", this::dailyLife);
        server.route("/api/deepGet24HotCitationNews", this::dailyRank);
        server.route("/api/deepGetTopicPeople", p -> StubServer.ok(figures(null, b -> true)));
        server.route("/api/deepGetNewsByPeople", this::newsByPeople);
        server.route("/api/deepGetHeadCitationNews", this::head);
    }

    private JsonArray array(String key) {
        return server.data().getAsJsonArray(key);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A boss's card as one user sees it: follow and like flags, likes and comments counted. */
    private JsonObject card(JsonObject twitter, String uid) {
        JsonObject card = twitter.deepCopy();
        String url = text(card, "get_citation_url");
        card.addProperty("follow_status", SharedRoutes.follows(server, uid).contains(card.get("celebrity_id")));
        card.addProperty("praise_status", SharedRoutes.likes(server, uid, url));
        card.addProperty("praise_number", card.get("praise_number").getAsInt() + SharedRoutes.likes(server, url).size());
        card.addProperty("comments_number", card.get("comments_number").getAsInt() + commentsOn(url).size());
        return card;
    }

    /** Cards (type 1 cells) that pass the filter, newest first, a page older than end_id. */
    private List<JsonElement> cards(String uid, String endId, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array("twitters")) {
            JsonObject twitter = e.getAsJsonObject();
            boolean older = endId == null || endId.isEmpty()
                    || Long.parseLong(text(twitter, "time_stamp")) < Long.parseLong(endId);
            if (older && filter.test(twitter)) found.add(twitter);
        }
        found.sort((a, b) -> Long.compare(b.get("time_stamp").getAsLong(), a.get("time_stamp").getAsLong()));
        List<JsonElement> page = new ArrayList<>();
        for (JsonObject twitter : found.subList(0, Math.min(StubServer.PAGE_SIZE, found.size()))) {
            page.add(cell(1, card(twitter, uid)));
        }
        return page;
    }

    private static JsonObject cell(int type, JsonElement data) {
        JsonObject cell = new JsonObject();
        cell.addProperty("cell_type", type);
        cell.add("cell_data", data);
        return cell;
    }

    /** Pages of BOSSES_PER_PAGE items. */
    private static JsonArray pages(JsonArray items) {
        JsonArray pages = new JsonArray();
        for (int i = 0; i < items.size(); i += BOSSES_PER_PAGE) {
            JsonArray page = new JsonArray();
            for (int j = i; j < Math.min(i + BOSSES_PER_PAGE, items.size()); j++) page.add(items.get(j));
            pages.add(page);
        }
        return pages;
    }

    /**
     * The feed: type "2" = the cards of the followed bosses (with the followed-boss pager first,
     * empty when none is followed: MainActivity then syncs the guide's cached picks),
     * else the cards of a section ("" or "0" = all sections, with the hot-boss pager after the
     * second card); a page of PAGE_SIZE older than end_id.
     */
    private JsonElement feed(Map<String, String> p) {
        String uid = p.get("uid");
        String section = p.getOrDefault("section", "");
        boolean followed = "2".equals(p.get("type"));
        JsonArray followedIds = SharedRoutes.follows(server, uid);
        List<JsonElement> cells = cards(uid, p.get("end_id"), t -> followed ? followedIds.contains(t.get("celebrity_id"))
                : section.isEmpty() || section.equals("0") || section.equals(text(t, "section")));
        boolean firstPage = p.getOrDefault("end_id", "").isEmpty();
        if (firstPage && followed) {
            cells.add(0, cell(4, pages(followedBosses(uid))));
        } else if (firstPage && !followed && !cells.isEmpty()) {
            cells.add(Math.min(2, cells.size()), cell(2, pages(figures(uid, b -> true))));
        }
        JsonArray page = new JsonArray();
        cells.forEach(page::add);
        return StubServer.ok(page);
    }

    /** The bosses that pass the filter, as TopicFigures (with the user's follow flag). */
    private JsonArray figures(String uid, Predicate<JsonObject> filter) {
        JsonArray figures = new JsonArray();
        for (JsonElement e : array("bosses")) {
            JsonObject boss = e.getAsJsonObject();
            if (!filter.test(boss)) continue;
            JsonObject figure = new JsonObject();
            figure.add("celebrity_id", boss.get("celebrity_id"));
            figure.add("name", boss.get("name"));
            figure.add("introduction", boss.get("introduction"));
            figure.addProperty("intro", statementCount(boss.get("celebrity_id"), false) + "条观点");
            figure.add("cover_url", boss.get("photo_url"));
            figure.add("ascend", boss.get("ascend"));
            figure.addProperty("follow_status", SharedRoutes.follows(server, uid).contains(boss.get("celebrity_id")));
            figure.addProperty("choose_status", false);
            figures.add(figure);
        }
        return figures;
    }

    /** The hot boss ranking (also the guide's suggestions): the top 3, then each section's pages. */
    private JsonArray hotBosses(String uid) {
        JsonArray all = figures(uid, b -> true);
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(3, all.size()); i++) top.add(all.get(i));
        JsonArray cells = new JsonArray();
        cells.add(cell(0, top));
        for (JsonElement e : array("twitter_sections")) {
            JsonObject section = e.getAsJsonObject();
            JsonArray figures = figures(uid, b -> text(b, "section").equals(text(section, "section")));
            if (figures.size() == 0) continue;
            JsonObject data = new JsonObject();
            data.add("section", section.get("section"));
            data.add("title", section.get("section_name"));
            data.add("people_list", pages(figures));
            cells.add(cell(1, data));
        }
        return cells;
    }

    /** The bosses a user follows, each with the number of his statements of today. */
    private JsonArray followedBosses(String uid) {
        JsonArray ids = SharedRoutes.follows(server, uid);
        JsonArray list = new JsonArray();
        for (JsonElement e : array("bosses")) {
            JsonObject boss = e.getAsJsonObject();
            if (!ids.contains(boss.get("celebrity_id"))) continue;
            JsonObject followed = boss.deepCopy();
            followed.addProperty("message_count", statementCount(boss.get("celebrity_id"), true));
            list.add(followed);
        }
        return list;
    }

    /** How many statements of a boss are stored, in all or of today. */
    private int statementCount(JsonElement celebrityId, boolean today) {
        int count = 0;
        for (JsonElement e : array("twitters")) {
            JsonObject twitter = e.getAsJsonObject();
            if (twitter.get("celebrity_id").equals(celebrityId)
                    && (!today || StubServer.day(text(twitter, "time_stamp")).equals(java.time.LocalDate.now()))) count++;
        }
        return count;
    }

    /** The newest time stamp among a boss's statements, 0 when he has none. */
    private long newestStatement(JsonElement celebrityId) {
        long newest = 0;
        for (JsonElement e : array("twitters")) {
            JsonObject twitter = e.getAsJsonObject();
            if (twitter.get("celebrity_id").equals(celebrityId)) newest = Math.max(newest, twitter.get("time_stamp").getAsLong());
        }
        return newest;
    }

    /**
     * The twitter tab's head (HeadBossInfo) for the asked section ("" or "0" = all): the banner
     * holds the section's statements, the thumbnails its bosses, both newest first.
     */
    private JsonElement head(Map<String, String> p) {
        String section = p.getOrDefault("section", "");
        Predicate<JsonObject> inSection = o -> section.isEmpty() || section.equals("0") || section.equals(text(o, "section"));
        List<JsonObject> statements = new ArrayList<>();
        for (JsonElement e : array("twitters")) {
            if (inSection.test(e.getAsJsonObject())) statements.add(e.getAsJsonObject());
        }
        statements.sort((a, b) -> Long.compare(b.get("time_stamp").getAsLong(), a.get("time_stamp").getAsLong()));
        JsonArray banner = new JsonArray();
        for (JsonObject statement : statements) {
            JsonObject item = statement.deepCopy();
            item.addProperty("backcover_url", "");
            banner.add(item);
        }
        List<JsonObject> bosses = new ArrayList<>();
        for (JsonElement e : array("bosses")) {
            if (inSection.test(e.getAsJsonObject())) bosses.add(e.getAsJsonObject());
        }
        bosses.sort((a, b) -> Long.compare(newestStatement(b.get("celebrity_id")), newestStatement(a.get("celebrity_id"))));
        JsonArray thumbnails = new JsonArray();
        for (JsonObject boss : bosses) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.add("celebrity_id", boss.get("celebrity_id"));
            thumbnail.add("name", boss.get("name"));
            thumbnail.add("photo_url", boss.get("photo_url"));
            thumbnails.add(thumbnail);
        }
        JsonObject head = new JsonObject();
        head.add("citation_news_list", banner);
        head.add("citation_infos_list", thumbnails);
        return StubServer.ok(head);
    }

    /** A boss's page: his info and his cards, a page older than end_id; unknown boss = error. */
    private JsonElement bossPage(Map<String, String> p) {
        String id = p.getOrDefault("celebrity_id", "");
        String uid = p.get("uid");
        for (JsonElement e : array("bosses")) {
            JsonObject boss = e.getAsJsonObject();
            if (!text(boss, "celebrity_id").equals(id)) continue;
            JsonObject info = boss.deepCopy();
            info.addProperty("follow_status", SharedRoutes.follows(server, uid).contains(boss.get("celebrity_id")));
            info.addProperty("share_message", boss.get("name").getAsString() + "：" + boss.get("introduction").getAsString());
            JsonArray list = new JsonArray();
            cards(uid, p.get("end_id"), t -> text(t, "celebrity_id").equals(id)).forEach(list::add);
            JsonObject page = new JsonObject();
            page.add("citation_infos", info);
            page.add("citation_news_list", list);
            return StubServer.ok(page);
        }
        return StubServer.result(1, "未找到该人物", null);
    }

    private List<JsonObject> commentsOn(String target) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array("comments")) {
            if (text(e.getAsJsonObject(), "target").equals(target)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The comments on a statement, newest first; a reply carries the content it answers. */
    private JsonElement comments(Map<String, String> p) {
        List<JsonObject> stored = commentsOn(p.getOrDefault("html_url", ""));
        JsonArray list = new JsonArray();
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject c = stored.get(i);
            String id = text(c, "comment_id");
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", id);
            comment.add("nick_name", c.get("nickname"));
            comment.add("user_photo", c.get("photo"));
            comment.addProperty("comment_time", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(Long.parseLong(text(c, "time_stamp")) * 1000)));
            comment.add("content", c.get("content"));
            for (JsonObject parent : stored) {
                if (text(parent, "comment_id").equals(text(c, "parent_id"))) {
                    comment.addProperty("comment", text(parent, "nickname") + "：" + text(parent, "content"));
                }
            }
            comment.addProperty("praise_number", SharedRoutes.likes(server, "comment:" + id).size());
            comment.addProperty("praise_status", SharedRoutes.likes(server, p.get("uid"), "comment:" + id));
            list.add(comment);
        }
        JsonObject info = new JsonObject();
        info.addProperty("comment_number", list.size());
        info.add("comment_list", list);
        return StubServer.ok(info);
    }

    /** Keeps an uploaded picture (field "upload") under a new file id. */
    private JsonElement upload(Map<String, String> p) {
        if (SharedRoutes.user(server, p.get("uid")) == null) return StubServer.result(113, "请重新登录", null);
        if (!p.containsKey("upload")) return StubServer.result(1, "请选择图片", null);
        JsonObject media = server.data().getAsJsonObject("twitter_media");
        String fileId = "f" + (media.size() + 1);
        media.addProperty(fileId, p.get("upload"));
        JsonObject info = new JsonObject();
        info.addProperty("file_id", fileId);
        return StubServer.ok(info);
    }

    /**
     * Publishes a statement: content and pictures, either uploaded before (form, image_list =
     * "id1%%id2%%") or sent along (multipart image_list parts). Empty content is refused.
     */
    private JsonElement create(Map<String, String> p) {
        JsonObject user = SharedRoutes.user(server, p.get("uid"));
        if (user == null) return StubServer.result(113, "请重新登录", null);
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) return StubServer.result(1, "观点内容不能为空", null);
        JsonObject media = server.data().getAsJsonObject("twitter_media");
        JsonArray pictures = new JsonArray();
        for (String item : p.getOrDefault("image_list", "").split("%%|,")) {
            if (item.isEmpty()) continue;
            if (item.startsWith("uploads/")) pictures.add("/" + item);
            else if (media.has(item)) pictures.add("/" + media.get(item).getAsString());
            else return StubServer.result(1, "图片不存在", null);
        }
        JsonArray statements = array("statements");
        Date now = new Date();
        JsonObject statement = new JsonObject();
        statement.addProperty("uid", p.get("uid"));
        statement.addProperty("celebrity_id", "");
        statement.add("name", user.get("nickname"));
        statement.addProperty("intro", "");
        statement.add("get_cover_url", user.get("photo"));
        statement.addProperty("statement", content);
        statement.addProperty("get_citation_url", "life/" + (statements.size() + 1));
        statement.addProperty("get_news_url", "");
        statement.addProperty("time_desc", "刚刚");
        statement.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(now));
        statement.addProperty("time_stamp", String.valueOf(now.getTime() / 1000));
        statement.add("get_fig_url_list", pictures);
        statement.add("get_relative_list", new JsonArray());
        statement.addProperty("praise_number", 0);
        statement.addProperty("comments_number", 0);
        statement.addProperty("share_number", 0);
        statements.add(statement);
        return StubServer.result(StubServer.SUCCESS, "发布成功", null);
    }

    /** A user's statements, newest first. */
    private List<JsonObject> statementsOf(String uid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array("statements")) {
            if (text(e.getAsJsonObject(), "uid").equals(uid)) found.add(0, e.getAsJsonObject());
        }
        return found;
    }

    /** Mine's "我说": the user's statements (cell type 3), a page older than endID (a created_at). */
    private JsonElement userStatements(Map<String, String> p) {
        String endId = p.getOrDefault("endID", "");
        JsonArray page = new JsonArray();
        for (JsonObject statement : statementsOf(p.get("uid"))) {
            boolean older = endId.isEmpty() || text(statement, "created_at").compareTo(endId) < 0;
            if (older && page.size() < StubServer.PAGE_SIZE) page.add(cell(3, statement));
        }
        return StubServer.ok(page);
    }

    /** The user's statements, page_no from 1. */
    private JsonElement dailyLife(Map<String, String> p) {
        List<JsonObject> all = statementsOf(p.get("uid"));
        int from = (Integer.parseInt(p.getOrDefault("page_no", "1")) - 1) * StubServer.PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(from + StubServer.PAGE_SIZE, all.size()); i++) page.add(all.get(i));
        return StubServer.ok(page);
    }

    /** The 24-hour ranking: the most liked cards first, page_no from 1. */
    private JsonElement dailyRank(Map<String, String> p) {
        String uid = p.get("uid");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : array("twitters")) all.add(card(e.getAsJsonObject(), uid));
        all.sort((a, b) -> b.get("praise_number").getAsInt() - a.get("praise_number").getAsInt());
        int from = (Integer.parseInt(p.getOrDefault("page_no", "1")) - 1) * StubServer.PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(from + StubServer.PAGE_SIZE, all.size()); i++) page.add(cell(1, all.get(i)));
        return StubServer.ok(page);
    }

    /**
     * The news about a figure: the articles (data "news") his statements cite, newest first, a
     * page older than end_id (a time_stamp), as type 0 cells.
     */
    private JsonElement newsByPeople(Map<String, String> p) {
        String name = p.getOrDefault("people_name", "");
        String endId = p.getOrDefault("end_id", "");
        JsonObject news = server.data().getAsJsonObject("news");
        List<JsonObject> cited = new ArrayList<>();
        for (JsonElement e : array("twitters")) {
            JsonObject article = news.getAsJsonObject(text(e.getAsJsonObject(), "get_news_url"));
            boolean older = article != null && (endId.isEmpty()
                    || Long.parseLong(text(article, "time_stamp")) < Long.parseLong(endId));
            if (older && text(e.getAsJsonObject(), "name").equals(name) && !cited.contains(article)) cited.add(article);
        }
        cited.sort((a, b) -> Long.compare(b.get("time_stamp").getAsLong(), a.get("time_stamp").getAsLong()));
        JsonArray page = new JsonArray();
        cited.stream().limit(StubServer.PAGE_SIZE).forEach(article -> page.add(cell(0, article)));
        return StubServer.ok(page);
    }
}
