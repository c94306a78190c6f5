/*
 * A greenDAO property converter: Gson turns a playlist's track list into a JSON string when
 * writing, and parses that string back into LocalMusic objects when reading.
 */
package com.elsaro.musicalmemory.localplayer.db;

import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a playlist's tracks in one text column, as JSON.
 */
public class LocalMusicConverter implements PropertyConverter<List<LocalMusic>, String> {
    private static final Gson GSON = new Gson();

    @Override
    public List<LocalMusic> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the generic element type, so Gson builds LocalMusic objects rather
        // than maps.
        return GSON.fromJson(databaseValue, new TypeToken<List<LocalMusic>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<LocalMusic> entityProperty) {
        return GSON.toJson(entityProperty);
    }
}
