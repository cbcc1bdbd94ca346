/*
 * Part of the server stand-in (see StubServer): the search calls. Seed data for them lives in
 * seed-search.json beside this file (its top-level keys are added to StubServer.data()):
 * "search_hot_terms", "search_hottest", "search_types" (the result types in tab order),
 * and "search_items" (searchable items by type; a report's document is made from its title).
 * Besides its own items, a search also looks through the keys other parts keep: "twitters" (the
 * bosses' statements), "statements" (those users publish), "news" (articles), "videos", in
 * whatever nesting they are stored, and "bosses" (the boss cards; "peers" lists a boss's circle).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchRoutes {

    private static final int STATEMENTS = 1;
    private static final int VIDEOS = 4;
    private static final int REPORTS = 6;

    private final StubServer server;

    SearchRoutes(StubServer server) {
        this.server = server;
        JsonObject data = server.data();
        server.route("/api/xmGetOperationName", p -> {
            JsonObject wrapper = new JsonObject();
            wrapper.add("info_list", data.get("search_hot_terms"));
            return StubServer.ok(wrapper);
        });
        server.route("/api/deepGetHottestSearch", p -> StubServer.ok(data.get("search_hottest")));
        server.route("/api/deepSearchNews", this::search);
        server.fileSource(this::document);
    }

    /** The document of the stored report whose doc_url names this path, or null. */
    private byte[] document(String path) {
        for (JsonElement e : server.data().getAsJsonObject("search_items").getAsJsonArray(String.valueOf(REPORTS))) {
            JsonObject report = e.getAsJsonObject();
            if (path.equals("/" + report.get("doc_url").getAsString())) {
                return ("%PDF-1.4\n% " + report.get("title").getAsString() + "\n").getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /**
     * deepSearchNews: the types that hold items matching the keywords (or, when none does, the
     * statements type alone, empty), the asked type flagged current (the first listed when type is
     * ""), and a page of that type's items, newest first: older than end_id, or for reports the
     * page_no-th page (0 and 1 both the first). A first page of statements leads with the boss
     * cards whose name matches.
     */
    private JsonElement search(Map<String, String> p) {
        String keywords = p.getOrDefault("keywords", "").toLowerCase();
        String uid = p.getOrDefault("uid", "");
        String asked = p.getOrDefault("type", "");
        String endId = p.getOrDefault("end_id", "");
        JsonArray typeList = new JsonArray();
        List<JsonObject> current = new ArrayList<>();
        int currentType = 0;
        for (JsonElement e : server.data().getAsJsonArray("search_types")) {
            int type = e.getAsJsonObject().get("type").getAsInt();
            List<JsonObject> found = matches(type, keywords);
            boolean isCurrent = asked.isEmpty() ? currentType == 0 && !found.isEmpty() : asked.equals(String.valueOf(type));
            if (found.isEmpty() && !isCurrent) continue;
            JsonObject listed = e.getAsJsonObject().deepCopy();
            listed.addProperty("is_current", isCurrent);
            typeList.add(listed);
            if (isCurrent) {
                currentType = type;
                current = found;
            }
        }
        if (typeList.size() == 0) {
            JsonObject statements = server.data().getAsJsonArray("search_types").get(0).getAsJsonObject().deepCopy();
            statements.addProperty("is_current", true);
            typeList.add(statements);
        }
        current.sort((a, b) -> Long.compare(timeStamp(b), timeStamp(a)));
        int from = 0;
        if (currentType == REPORTS) {
            from = (Math.max(1, Integer.parseInt(p.getOrDefault("page_no", "1"))) - 1) * StubServer.PAGE_SIZE;
        } else if (!endId.isEmpty()) {
            while (from < current.size() && timeStamp(current.get(from)) >= Long.parseLong(endId)) from++;
        }
        JsonArray page = new JsonArray();
        for (JsonObject item : current.subList(Math.min(from, current.size()),
                Math.min(from + StubServer.PAGE_SIZE, current.size()))) {
            page.add(currentType == STATEMENTS ? statement(item, uid) : report(item));
        }
        JsonObject result = new JsonObject();
        result.add("type_list", typeList);
        result.add("result_list", page);
        result.add("citation_infos", currentType == STATEMENTS && endId.isEmpty() ? bosses(keywords, uid) : new JsonArray());
        return StubServer.ok(result);
    }

    /** The stored items of a type (its own and, for statements, articles and videos, the shared ones) that match. */
    private List<JsonObject> matches(int type, String keywords) {
        String[] fields = type == STATEMENTS ? new String[]{"statement", "name"}
                : type == VIDEOS ? new String[]{"video_name", "video_keywords"} : new String[]{"title"};
        List<JsonObject> items = new ArrayList<>();
        collect(server.data().getAsJsonObject("search_items").get(String.valueOf(type)), fields[0], items);
        String[] shared = type == STATEMENTS ? new String[]{"twitters", "statements"} : type == 3 ? new String[]{"news"}
                : type == VIDEOS ? new String[]{"videos"} : new String[0];
        for (String key : shared) collect(server.data().get(key), fields[0], items);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            for (String field : fields) {
                if (item.has(field) && item.get(field).getAsString().toLowerCase().contains(keywords)) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }

    /** The items under an array or object, at any depth: objects that carry the field. */
    private static void collect(JsonElement element, String field, List<JsonObject> into) {
        if (element == null || element.isJsonPrimitive() || element.isJsonNull()) return;
        if (element.isJsonObject() && element.getAsJsonObject().has(field)) {
            into.add(element.getAsJsonObject());
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) collect(child, field, into);
        } else {
            for (Map.Entry<String, JsonElement> child : element.getAsJsonObject().entrySet()) {
                collect(child.getValue(), field, into);
            }
        }
    }

    private static long timeStamp(JsonObject item) {
        return item.has("time_stamp") ? Long.parseLong(item.get("time_stamp").getAsString()) : 0;
    }

    /** A statement as the asker sees it: likes, comments and the follow of its boss counted in. */
    private JsonObject statement(JsonObject stored, String uid) {
        JsonObject item = stored.deepCopy();
        String target = item.get("get_citation_url").getAsString();
        item.addProperty("praise_number", item.get("praise_number").getAsInt() + SharedRoutes.likes(server, target).size());
        item.addProperty("praise_status", SharedRoutes.likes(server, uid, target));
        int comments = 0;
        for (JsonElement e : server.data().getAsJsonArray("comments")) {
            if (target.equals(e.getAsJsonObject().get("target").getAsString())) comments++;
        }
        item.addProperty("comments_number", item.get("comments_number").getAsInt() + comments);
        item.addProperty("follow_status", following(uid, item.get("celebrity_id").getAsString()));
        return item;
    }

    /** A report with its document's address made absolute (on this server) where it is stored here. */
    private JsonObject report(JsonObject stored) {
        if (!stored.has("doc_url") || stored.get("doc_url").getAsString().startsWith("http")) return stored;
        JsonObject item = stored.deepCopy();
        item.addProperty("doc_url", server.host() + stored.get("doc_url").getAsString());
        return item;
    }

    /** The bosses (the one list that the twitter calls keep) whose name matches, each with his peers' pictures. */
    private JsonArray bosses(String keywords, String uid) {
        JsonArray all = server.data().getAsJsonArray("bosses");
        JsonArray bosses = new JsonArray();
        for (JsonElement e : all) {
            JsonObject stored = e.getAsJsonObject();
            if (!stored.get("name").getAsString().toLowerCase().contains(keywords)) continue;
            JsonObject boss = new JsonObject();
            for (String key : new String[]{"celebrity_id", "name", "photo_url", "introduction"}) boss.add(key, stored.get(key));
            JsonArray peers = new JsonArray();
            for (JsonElement peerId : stored.has("peers") ? stored.getAsJsonArray("peers") : new JsonArray()) {
                for (JsonElement other : all) {
                    if (!other.getAsJsonObject().get("celebrity_id").equals(peerId)) continue;
                    JsonObject peer = new JsonObject();
                    peer.add("celebrity_id", peerId);
                    peer.add("cover_url", other.getAsJsonObject().get("photo_url"));
                    peers.add(peer);
                }
            }
            boss.add("peer_list", peers);
            boss.addProperty("follow_status", following(uid, stored.get("celebrity_id").getAsString()));
            bosses.add(boss);
        }
        return bosses;
    }

    private boolean following(String uid, String celebrityId) {
        return !uid.isEmpty() && SharedRoutes.follows(server, uid).contains(new JsonPrimitive(celebrityId));
    }
}
