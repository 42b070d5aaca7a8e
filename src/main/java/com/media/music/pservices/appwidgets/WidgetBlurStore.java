/*
 * Stores per-widget blur settings, opacity and a round flag, as one JSON array of WidgetBlur in
 * shared preferences. saveBlur reads the array, updates the entry with the same id or appends a
 * new one, and writes the whole list back. getBlur looks up an id and falls back to defaults. The
 * singleton holds no data itself, so both methods read preferences again on every call.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;

import com.media.music.data.models.WidgetBlur;
import com.utility.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetBlurStore {

    private static WidgetBlurStore instance;

    public static WidgetBlurStore getInstance(){
        if(instance == null){
            instance = new WidgetBlurStore();
        }
        return instance;
    }


    public void saveBlur(Context context, WidgetBlur propWidgetBlur){
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
        List<WidgetBlur> widgetBlurs = new ArrayList<>();
        boolean isContain = false;
        try {
            // When nothing is stored yet, fromJson returns null and Arrays.asList throws. The
            // catch leaves the list empty, so the first save starts a new array.
            widgetBlurs.addAll(Arrays.asList(gson.fromJson(SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerNEW_WIDGET_SELECTED2",null), WidgetBlur[].class)));
            for(WidgetBlur widgetBlur:widgetBlurs){
                // Only opacity and isRound are copied. The first entry with a matching id is
                // updated and the loop stops.
                if(widgetBlur.id == propWidgetBlur.id){
                    widgetBlur.opacity = propWidgetBlur.opacity;
                    widgetBlur.isRound = propWidgetBlur.isRound;
                    isContain = true;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A missing id, or any read or parse failure, appends the new entry. After a parse
        // failure, the list written back holds only this entry.
        if(!isContain){
            widgetBlurs.add(propWidgetBlur);
        }
        SharedPreference.setString(context, "com.ultimate.music.mp3.musicplayerNEW_WIDGET_SELECTED2",gson.toJson(widgetBlurs));
    }

    public WidgetBlur getBlur(Context context, int id){
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
        try {
            // Uses the same key as saveBlur. A missing or unreadable value is caught and treated
            // like an unknown id.
            List<WidgetBlur> widgetBlurs = Arrays.asList(gson.fromJson(SharedPreference.getString(context, "com.ultimate.music.mp3.musicplayerNEW_WIDGET_SELECTED2",null), WidgetBlur[].class));
            for(WidgetBlur widgetBlur:widgetBlurs){
                if(widgetBlur.id == id){
                    return widgetBlur;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Defaults for an unknown id are opacity 1.0 and rounding off. This object is not saved.
        return new WidgetBlur(id, 1.0f, false);
    }
}
