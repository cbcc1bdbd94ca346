package com.dornetix.sdcj.bean.event;

/**
 * 快讯分享事件
 */
public class FlashNewsShareEvent {

}
