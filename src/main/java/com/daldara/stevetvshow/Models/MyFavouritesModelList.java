/*
 * Carries one favourite video's image URL, id, name and time as strings, with getters and setters
 * that neither check nor convert values, so any field never set reads back as null.
 */
package com.daldara.stevetvshow.Models;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so Java derives one from the class shape; adding,
 * removing or renaming fields stops older serialized copies from being read back.
 */
public class MyFavouritesModelList implements Serializable {
    String favVideoImageUrl;
    String favVideoId;
    String favVideoName;
    String favVideoTime;

    public String getFavVideoImageUrl() {
        return favVideoImageUrl;
    }

    public void setFavVideoImageUrl(String favVideoImageUrl) {
        this.favVideoImageUrl = favVideoImageUrl;
    }

    public String getFavVideoId() {
        return favVideoId;
    }

    public void setFavVideoId(String favVideoId) {
        this.favVideoId = favVideoId;
    }

    public String getFavVideoName() {
        return favVideoName;
    }

    public void setFavVideoName(String favVideoName) {
        this.favVideoName = favVideoName;
    }

    public String getFavVideoTime() {
        return favVideoTime;
    }

    public void setFavVideoTime(String favVideoTime) {
        this.favVideoTime = favVideoTime;
    }
}
