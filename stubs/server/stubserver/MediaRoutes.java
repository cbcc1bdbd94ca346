/*
 * Part of the server stand-in (see StubServer): the media calls. Seed data for them lives in
 * seed-media.json beside this file (its top-level keys are added to StubServer.data()):
 * "video_sections" (the section tabs) and "videos" (VideoInfo-shaped, each with the section_id it
 * belongs to). Likes, favourites and comments are SharedRoutes' state; these routes read it back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MediaRoutes {

    private static final int RELATED_SIZE = 6;

    private final StubServer server;

    MediaRoutes(StubServer server) {
        this.server = server;
        server.route("/api/deepGetAllVideoType", p -> StubServer.ok(server.data().get("video_sections")));
        // The news lists (NewsApi) call this path too, with the same fields: only a newsType that
        // is a video section is answered here, the news types are NewsRoutes' part.
        server.route("/api/deep_v2/deepGetNewsByType", p -> isVideoSection(p.get("newsType")) ? videoList(p) : null);
        server.route("/api/deep_v2/deepGetVideoRelated", this::related);
        server.route("/api/deep_v2/deepGetVideoDetail", p -> {
            JsonObject video = video(p.get("video_id"));
            return video == null ? StubServer.result(1, "视频不存在", null) : StubServer.ok(forUser(video, p.get("uid")));
        });
        server.route("/api/deep_v2/deepGetVideoComments", this::comments);
    }

    /** Whether a newsType names one of the video sections. */
    public boolean isVideoSection(String newsType) {
        for (JsonElement e : server.data().getAsJsonArray("video_sections")) {
            if (e.getAsJsonObject().get("section_id").getAsString().equals(newsType)) return true;
        }
        return false;
    }

    /** The stored video of an id, or null. */
    private JsonObject video(String videoId) {
        for (JsonElement e : server.data().getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("video_id").getAsString().equals(videoId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A video as a user sees it: its like count and the user's like and favourite flags filled in. */
    private JsonObject forUser(JsonObject video, String uid) {
        String id = video.get("video_id").getAsString();
        JsonObject copy = video.deepCopy();
        copy.addProperty("praise_number", SharedRoutes.likes(server, id).size());
        copy.addProperty("praise_status", SharedRoutes.likes(server, uid, id));
        copy.addProperty("is_favorite", SharedRoutes.favoured(server, uid, "video:" + id));
        copy.addProperty("comments_number", comments(id, "").size());
        return copy;
    }

    /** The videos of a section, newest first, older than endId when one is given ("" = all). */
    private List<JsonObject> videos(String sectionId, String endId) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            boolean older = endId.isEmpty() || video.get("time_stamp").getAsLong() < Long.parseLong(endId);
            if (video.get("section_id").getAsString().equals(sectionId) && older) videos.add(video);
        }
        videos.sort((a, b) -> Long.compare(b.get("time_stamp").getAsLong(), a.get("time_stamp").getAsLong()));
        return videos;
    }

    /** A page of PAGE_SIZE videos of the section newsType, older than endId, as video cells. */
    private JsonElement videoList(Map<String, String> p) {
        List<JsonObject> videos = videos(p.get("newsType"), p.getOrDefault("endId", ""));
        JsonArray cells = new JsonArray();
        for (JsonObject video : videos.subList(0, Math.min(StubServer.PAGE_SIZE, videos.size()))) {
            JsonObject cell = new JsonObject();
            cell.addProperty("cell_type", 7);
            cell.add("cell_data", forUser(video, p.get("uid")));
            cells.add(cell);
        }
        return NewsRoutes.cellPage(cells);
    }

    /** The other videos of the video's section, newest first, at most RELATED_SIZE. */
    private JsonElement related(Map<String, String> p) {
        JsonObject video = video(p.get("video_id"));
        if (video == null) return StubServer.result(1, "视频不存在", null);
        JsonArray related = new JsonArray();
        for (JsonObject other : videos(video.get("section_id").getAsString(), "")) {
            if (other != video && related.size() < RELATED_SIZE) related.add(other);
        }
        return StubServer.ok(related);
    }

    /** The stored comments on a video whose parent is parentId ("" = the top-level ones), in order. */
    private List<JsonObject> comments(String videoId, String parentId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.get("target").getAsString().equals(videoId)
                    && comment.get("parent_id").getAsString().equals(parentId)) comments.add(comment);
        }
        return comments;
    }

    /** The top-level comments on a video, newest first, each with its replies, oldest first. */
    private JsonElement comments(Map<String, String> p) {
        String videoId = p.get("video_id");
        if (video(videoId) == null) return StubServer.result(1, "视频不存在", null);
        List<JsonObject> topLevel = comments(videoId, "");
        JsonArray list = new JsonArray();
        for (int i = topLevel.size() - 1; i >= 0; i--) {
            JsonObject row = commentRow(topLevel.get(i), p.get("uid"));
            JsonArray replies = new JsonArray();
            for (JsonObject reply : comments(videoId, topLevel.get(i).get("comment_id").getAsString())) {
                replies.add(commentRow(reply, p.get("uid")));
            }
            row.add("comments_list", replies);
            list.add(row);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("comment_list", list);
        return StubServer.ok(wrapper);
    }

    /** A stored comment in the shape of the app's VideoComment. */
    private JsonObject commentRow(JsonObject comment, String uid) {
        String likeTarget = "comment:" + comment.get("comment_id").getAsString();
        JsonObject row = new JsonObject();
        row.add("comment_id", comment.get("comment_id"));
        row.add("nick_name", comment.get("nickname"));
        row.add("user_photo", comment.get("photo"));
        Date time = new Date(comment.get("time_stamp").getAsLong() * 1000);
        row.addProperty("comment_time", new SimpleDateFormat("MM-dd HH:mm").format(time));
        row.add("content", comment.get("content"));
        row.addProperty("praise_number", SharedRoutes.likes(server, likeTarget).size());
        row.addProperty("praise_status", SharedRoutes.likes(server, uid, likeTarget));
        return row;
    }
}
