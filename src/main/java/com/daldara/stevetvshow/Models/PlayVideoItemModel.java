/*
 * Carries one player-list video's two ids, name, updated time and image URL as strings, with
 * getters and setters that store values as given. Its fields match NewVideosModelList, but the two
 * are distinct types.
 */
package com.daldara.stevetvshow.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the fields; changing them breaks
 * reading older serialized copies.
 */
public class PlayVideoItemModel implements Serializable {

    /**
     * Kept separate from VideoId; nothing here links or derives one id from the other.
     */
    String playVideoId;
    String VideoId;
    String VideoName;
    String UpdatedVideoTime;
    String VideoImageUrl;

    public String getPlayVideoId() {
        return playVideoId;
    }

    public void setPlayVideoId(String playVideoId) {
        this.playVideoId = playVideoId;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getUpdatedVideoTime() {
        return UpdatedVideoTime;
    }

    public void setUpdatedVideoTime(String updatedVideoTime) {
        UpdatedVideoTime = updatedVideoTime;
    }

    public String getVideoImageUrl() {
        return VideoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        VideoImageUrl = videoImageUrl;
    }
}
