/*
 * Wraps a single list of VideoComment under comment_list; the getter returns the stored list
 * itself, or null if never set.
 */
package com.dornetix.sdcj.bean.media;

import java.util.List;

public class VideoCommentWrapper {

    private List<VideoComment> comment_list;

    public List<VideoComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<VideoComment> comment_list) {
        this.comment_list = comment_list;
    }
}
