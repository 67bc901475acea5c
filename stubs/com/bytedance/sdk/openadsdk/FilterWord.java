package com.bytedance.sdk.openadsdk;

/** Stand-in for the Toutiao (Pangle) ad SDK, which can't be had here: a reason the user may give for disliking an ad. */
public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
