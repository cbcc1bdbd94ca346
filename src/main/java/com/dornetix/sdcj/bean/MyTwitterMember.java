package com.dornetix.sdcj.bean;

public class MyTwitterMember {
    private int iamgeId;
    private boolean recommendVisible;

    /**
     * This is the only constructor, so both fields are always given at creation; the setters can
     * change them afterwards.
     */
    public MyTwitterMember(int iamgeId, boolean recommendVisible) {
        this.iamgeId = iamgeId;
        this.recommendVisible = recommendVisible;
    }

    public int getIamgeId() {
        return iamgeId;
    }

    public void setIamgeId(int iamgeId) {
        this.iamgeId = iamgeId;
    }

    public boolean getRecommendVisible() {
        return recommendVisible;
    }

    public void setRecommendVisible(boolean recommendVisible) {
        this.recommendVisible = recommendVisible;
    }
}
