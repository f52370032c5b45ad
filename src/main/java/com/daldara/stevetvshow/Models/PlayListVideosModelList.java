/*
 * Carries one playlist video's two ids, name, updated time and image URL as strings, with getters
 * and setters that store values as given, without checks. Any field never set reads back as null.
 */
package com.daldara.stevetvshow.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the fields; changing them breaks
 * reading older serialized copies.
 */
public class PlayListVideosModelList implements Serializable {

    /**
     * Kept separate from playListVideoId; nothing here links or derives one id from the other.
     */
    String playVideoId;
    String videoImageUrl;
    String playListVideoId;
    String playListVideoName;
    /**
     * Stored as text; no parsing or format check happens here.
     */
    String playListUpdatedVideoTime;

    public String getPlayVideoId() {
        return playVideoId;
    }

    public void setPlayVideoId(String playVideoId) {
        this.playVideoId = playVideoId;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public String getPlayListVideoId() {
        return playListVideoId;
    }

    public void setPlayListVideoId(String playListVideoId) {
        this.playListVideoId = playListVideoId;
    }

    public String getPlayListVideoName() {
        return playListVideoName;
    }

    public void setPlayListVideoName(String playListVideoName) {
        this.playListVideoName = playListVideoName;
    }

    public String getPlayListUpdatedVideoTime() {
        return playListUpdatedVideoTime;
    }

    public void setPlayListUpdatedVideoTime(String playListUpdatedVideoTime) {
        this.playListUpdatedVideoTime = playListUpdatedVideoTime;
    }
}
