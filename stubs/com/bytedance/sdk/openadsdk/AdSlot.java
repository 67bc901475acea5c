package com.bytedance.sdk.openadsdk;

/** Stand-in for the Toutiao (Pangle) ad SDK, which can't be had here: what a load asks for. */
public class AdSlot {
    private String codeId;
    private int adCount = 1;

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
