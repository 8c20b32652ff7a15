// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the local store of message
// tag caps and of message displays (SQLite), which the tag frequency check counts against.
package com.ad4screen.sdk.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ad4screen.sdk.service.modules.inapp.PressionEvent;
import com.ad4screen.sdk.service.modules.inapp.TagLimits;

import java.util.Date;
import java.util.List;

public class PressionDatabase extends SQLiteOpenHelper {
    public PressionDatabase(Context context) {
        super(context, "a4s_pression.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE counters (tag TEXT PRIMARY KEY, out_pressure INTEGER, out_period INTEGER,"
                + " out_total INTEGER, in_pressure INTEGER, in_period INTEGER)");
        db.execSQL("CREATE TABLE events (tag TEXT, time INTEGER, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertEvents(List<PressionEvent> events) {
        SQLiteDatabase db = getWritableDatabase();
        for (PressionEvent event : events) {
            for (String tag : event.getMessageTags()) {
                ContentValues row = new ContentValues();
                row.put("tag", tag);
                row.put("time", event.getDate().getTime());
                row.put("type", event.getType());
                db.insert("events", null, row);
            }
        }
    }

    public void saveCounter(TagLimits counter) {
        ContentValues row = new ContentValues();
        row.put("tag", counter.getName());
        row.put("out_pressure", counter.getOutAppMaxCount());
        row.put("out_period", counter.getOutAppPeriod());
        row.put("out_total", counter.getOutAppExtraCount());
        row.put("in_pressure", counter.getInAppMaxCount());
        row.put("in_period", counter.getInAppPeriod());
        getWritableDatabase().insertWithOnConflict("counters", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteEventsBefore(Date date, String type) {
        getWritableDatabase().delete("events", "time < ? AND type = ?", new String[]{String.valueOf(date.getTime()), type});
    }

    public int getTagCount(String tag) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "counters", "tag = ?", new String[]{tag});
    }

    public TagLimits getTagLimits(String tag) {
        TagLimits limits = new TagLimits(tag);
        try (Cursor c = getReadableDatabase().query("counters", null, "tag = ?", new String[]{tag}, null, null, null)) {
            if (c.moveToFirst()) {
                limits.setOutAppPressure(c.getLong(c.getColumnIndexOrThrow("out_pressure")));
                limits.setOutAppPressurePeriod(c.getLong(c.getColumnIndexOrThrow("out_period")));
                limits.setOutAppTotal(c.getLong(c.getColumnIndexOrThrow("out_total")));
                limits.setInAppPressure(c.getLong(c.getColumnIndexOrThrow("in_pressure")));
                limits.setInAppPressurePeriod(c.getLong(c.getColumnIndexOrThrow("in_period")));
            }
        }
        return limits;
    }

    public int countDisplays(Date from, Date to, String type, String tag) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "events", "time >= ? AND time <= ? AND type = ? AND tag = ?",
                new String[]{String.valueOf(from.getTime()), String.valueOf(to.getTime()), type, tag});
    }
}
