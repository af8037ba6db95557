/*
 * Stand-in for the ad SDK's ad request parameters (ad service, not served): built with Builder;
 * the stand-in serves no ad, whatever they say.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    private int width;
    private int height;
    private int downloadType;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            slot.downloadType = downloadType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
