package com.dornetix.sdcj.bean.event;

/**
 * 显示视频评论输入框
 */
public class ShowVideoCommentInputEvent {

}
