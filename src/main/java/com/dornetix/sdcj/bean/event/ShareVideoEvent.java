/*
 * Immutable pair of a platForm string and an int videoPosition, both set only by the constructor.
 * Neither is validated, so a null platForm passes.
 */
package com.dornetix.sdcj.bean.event;

public class ShareVideoEvent {
    private String platForm;
    private int videoPosition;

    public ShareVideoEvent(String platForm, int videoPosition) {
        this.platForm = platForm;
        this.videoPosition = videoPosition;
    }

    public String getPlatForm() {
        return platForm;
    }

    public int getVideoPosition() {
        return videoPosition;
    }
}
