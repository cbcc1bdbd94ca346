/*
 * Pairs a TwitterSharePictureAdapter with a position, both fixed at construction. It holds a
 * reference to the adapter itself, so anything that keeps the event also keeps that adapter
 * reachable.
 */
package com.dornetix.sdcj.bean.event;

import com.dornetix.sdcj.adapter.twitter.TwitterSharePictureAdapter;

public class RemoveTwitterShareImageEvent {
    private TwitterSharePictureAdapter adapter;
    private int position;

    public RemoveTwitterShareImageEvent(TwitterSharePictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public TwitterSharePictureAdapter getAdapter() {
        return adapter;
    }

    public int getPosition() {
        return position;
    }
}
