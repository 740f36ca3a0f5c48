/*
 * Wraps one SQLite file holding a single table of favourite videos. Rows are written from a
 * ModelVideo, removed by a column match and looked up by id. video_id is the primary key, so a
 * video appears at most once. Each call opens the database through the helper, which creates the
 * table on first use.
 */
package com.garvelor.playgamewala.activity.videostatus.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvelor.playgamewala.activity.videostatus.model.videoList.ModelVideo;

/**
 * Local store of the favourite videos: table Favorite_Video, one row per video_id.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "video_status.db";
    /**
     * Raising this runs onUpgrade, which drops the table with every stored favourite before
     * recreating it empty.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVORITE_VIDEO = "Favorite_Video";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE_VIDEO + " ("
                + "video_id INTEGER PRIMARY KEY, "
                + "title TEXT, "
                + "video_url TEXT, "
                + "thumb_url TEXT, "
                + "language_id INTEGER, "
                + "views INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE_VIDEO);
        onCreate(db);
    }

    /** Stores the video as a favourite; storing it again replaces its row. */
    public void Add_To_Fav_Video(ModelVideo video) {
        ContentValues values = new ContentValues();
        values.put("video_id", video.getId());
        values.put("title", video.getTitle());
        values.put("video_url", video.getVideoUrl());
        values.put("thumb_url", video.getThumbUrl());
        values.put("language_id", video.getLanguageId());
        values.put("views", video.getViews());
        // CONFLICT_REPLACE removes the existing row with the same video_id and inserts this one,
        // so a title or view count saved earlier is overwritten.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVORITE_VIDEO, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Deletes the rows of table whose column equals id. */
    public void deleteFav(String id, String table, String column) {
        // The id is passed as a bound argument, but table and column are pasted into the SQL text,
        // so they must be names from this schema, such as Favorite_Video and video_id.
        getWritableDatabase().delete(table, column + " = ?", new String[]{id});
    }

    public boolean isFav(int videoId) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE_VIDEO, new String[]{"video_id"},
                "video_id = ?", new String[]{String.valueOf(videoId)}, null, null, null)) {
            // moveToFirst is true only when a matching row exists; try-with-resources closes the
            // cursor on both outcomes.
            return cursor.moveToFirst();
        }
    }
}
