/*
 * Stand-in for the ad SDK's ad request parameters (ad service, not served): built with Builder;
 * the stand-in serves no ad, whatever they say.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {

        /**
         * These setters drop their values, unlike the SDK's builder, which puts them into the
         * slot.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
