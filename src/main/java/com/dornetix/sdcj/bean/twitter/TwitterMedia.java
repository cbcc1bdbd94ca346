package com.dornetix.sdcj.bean.twitter;

/**
 * An uploaded picture; file_id goes into image_list when the statement is created.
 */
public class TwitterMedia {
    private String file_id;

    public String getFile_id() {
        return file_id;
    }
}
