// Stand-in for the CSJ ad SDK's AdSlot: the builder calls CSJADProvider makes; nothing is kept.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setIsAutoPlay(boolean autoPlay) { return this; }

        public Builder setImageAcceptedSize(int width, int height) { return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }

        public Builder setAdCount(int count) { return this; }

        public Builder setRewardName(String name) { return this; }

        public Builder setRewardAmount(int amount) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        /**
         * The CSJ SDK's built AdSlot carries these settings into its ad loads.
         */
        public AdSlot build() { return new AdSlot(); }
    }
}
