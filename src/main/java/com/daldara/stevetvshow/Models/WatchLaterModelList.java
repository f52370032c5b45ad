/*
 * Carries one watch-later video's image URL, id, name and time as strings, with getters and
 * setters that neither check nor convert values, so any field never set reads back as null.
 */
package com.daldara.stevetvshow.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the fields; changing them breaks
 * reading older serialized copies.
 */
public class WatchLaterModelList implements Serializable {
    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * accessors.
     */
    String watchLaterVideoImageUrl;
    String watchLaterVideoId;
    String watchLaterVideoName;
    String watchLaterVideoTime;

    public String getWatchLaterVideoImageUrl() {
        return watchLaterVideoImageUrl;
    }

    public void setWatchLaterVideoImageUrl(String watchLaterVideoImageUrl) {
        this.watchLaterVideoImageUrl = watchLaterVideoImageUrl;
    }

    public String getWatchLaterVideoId() {
        return watchLaterVideoId;
    }

    public void setWatchLaterVideoId(String watchLaterVideoId) {
        this.watchLaterVideoId = watchLaterVideoId;
    }

    public String getWatchLaterVideoName() {
        return watchLaterVideoName;
    }

    public void setWatchLaterVideoName(String watchLaterVideoName) {
        this.watchLaterVideoName = watchLaterVideoName;
    }

    public String getWatchLaterVideoTime() {
        return watchLaterVideoTime;
    }

    public void setWatchLaterVideoTime(String watchLaterVideoTime) {
        this.watchLaterVideoTime = watchLaterVideoTime;
    }
}
