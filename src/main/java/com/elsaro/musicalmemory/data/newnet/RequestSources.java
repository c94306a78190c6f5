package com.elsaro.musicalmemory.data.newnet;

import com.elsaro.musicalmemory.data.bean.CommonBeans;
import com.elsaro.musicalmemory.data.bean.ShareDescBean;
import com.elsaro.musicalmemory.data.bean.VideoFavListBean;

import io.reactivex.Flowable;

/**
 * The backend calls that callers subscribe to with an ApiCallback2. Each Flowable makes its
 * request when subscribed and emits the answer once.
 */
public class RequestSources {

    /** The share text and link for a share of the given type ("app"). */
    public static Flowable<ShareDescBean> getShareInterface(String type, String resolution) {
        return ApiClient.get().shareDesc(type, resolution);
    }

    /** feedbackType 1 likes the video, 2 reports it with the reason at index tag. */
    public static Flowable<CommonBeans> postFeedBack(int videoId, int feedbackType, int tag) {
        return ApiClient.get().videoFeedback(videoId, feedbackType, tag);
    }

    /** The logged-in user's favourite videos. */
    public static Flowable<VideoFavListBean> videoFavList() {
        return ApiClient.get().videoFavList();
    }

    /** op 1 adds the video to the logged-in user's favourites, 0 removes it. */
    public static Flowable<CommonBeans> videoFavOperation(int videoId, int op) {
        return ApiClient.get().videoFavOperation(videoId, op);
    }
}
