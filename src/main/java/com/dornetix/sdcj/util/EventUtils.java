package com.dornetix.sdcj.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers on the default EventBus. Both calls are safe to repeat: a second register
 * or an unregister of an unknown subscriber does nothing.
 */
public class EventUtils {

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
