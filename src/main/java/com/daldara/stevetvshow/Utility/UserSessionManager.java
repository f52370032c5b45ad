/*
 * Saves the favourites and watch-later lists as JSON strings in one private SharedPreferences
 * file. Each list has a boolean flag that is set the first time it is saved. Callers check the
 * flag, then read the string through a one-entry map keyed by the public KEY_ constant.
 */
package com.daldara.stevetvshow.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class UserSessionManager {
    private static final String PREF_NAME = "SteveTvShowPref";
    private static final String IS_FAVOURITES_ADDED = "IsFavouritesAdded";
    private static final String IS_WATCH_LATER_ADDED = "IsWatchLaterAdded";
    public static final String KEY_FAVOURITES = "favouritesJson";
    public static final String KEY_WATCH_LATER = "watchLaterJson";

    SharedPreferences pref;
    /**
     * One editor is created and reused, and each add commits it synchronously.
     */
    SharedPreferences.Editor editor;

    public UserSessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Replaces the whole stored string. The flag stays true afterwards even if the new array is
     * empty, which is why readers also check the length.
     */
    public void addFavourites(String favouritesJson) {
        editor.putBoolean(IS_FAVOURITES_ADDED, true);
        editor.putString(KEY_FAVOURITES, favouritesJson);
        editor.commit();
    }

    public HashMap<String, String> getFavourites() {
        HashMap<String, String> favourites = new HashMap<>();
        // The value is null when nothing has been saved yet.
        favourites.put(KEY_FAVOURITES, pref.getString(KEY_FAVOURITES, null));
        return favourites;
    }

    public boolean isFavouritesAdded() {
        return pref.getBoolean(IS_FAVOURITES_ADDED, false);
    }

    /**
     * Works the same way as addFavourites, using the watch-later keys.
     */
    public void addWatchLater(String watchLaterJson) {
        editor.putBoolean(IS_WATCH_LATER_ADDED, true);
        editor.putString(KEY_WATCH_LATER, watchLaterJson);
        editor.commit();
    }

    public HashMap<String, String> getWatchLater() {
        HashMap<String, String> watchLater = new HashMap<>();
        watchLater.put(KEY_WATCH_LATER, pref.getString(KEY_WATCH_LATER, null));
        return watchLater;
    }

    public boolean isWatchLaterAdded() {
        return pref.getBoolean(IS_WATCH_LATER_ADDED, false);
    }
}
