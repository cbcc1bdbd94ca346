/*
 * Mutable pair of an int imageId and a recommendVisible flag. The only constructor takes both, and
 * each can be replaced through its setter. The boolean getter is named getRecommendVisible, not
 * isRecommendVisible.
 */
package com.dornetix.sdcj.bean;

public class MyTwitterMember {
    private int imageId;
    private boolean recommendVisible;

    public MyTwitterMember(int imageId, boolean recommendVisible) {
        this.imageId = imageId;
        this.recommendVisible = recommendVisible;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public boolean getRecommendVisible() {
        return recommendVisible;
    }

    public void setRecommendVisible(boolean recommendVisible) {
        this.recommendVisible = recommendVisible;
    }
}
