package com.dornetix.sdcj.bean.news;

import java.util.List;

/**
 * cell_data of a type-2 news cell: the flash news titles that scroll in the circle strip.
 */
public class CircleFlashNewsWrapper {
    private List<CircleFlashNews> message_list;

    public List<CircleFlashNews> getMessage_list() {
        return message_list;
    }
}
