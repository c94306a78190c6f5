// Stand-in for com.aiming.mdt.sdk.bean.AdInfo (AdTiming SDK, which no registry serves): the texts of
// a loaded native ad. The stand-in never fills, so none is ever made.
package com.aiming.mdt.sdk.bean;

public class AdInfo {

    private String title;
    private String desc;
    private String callToActionText;

    private AdInfo() {
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCallToActionText() {
        return callToActionText;
    }
}
