/*
 * Holds one playlist's id, name and image URL with plain getters and setters. It is Serializable,
 * so a whole instance can be written into a Bundle or an object stream.
 */
package com.daldara.stevetvshow.Models;

import java.io.Serializable;

public class PlayListsModelList implements Serializable {

    String playListId;
    String playListName;
    String imageUrl;

    public String getPlayListId() {
        return playListId;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
