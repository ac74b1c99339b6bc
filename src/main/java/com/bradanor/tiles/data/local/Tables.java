/*
 * Holds the column names and SQL for the single Song table used by the database helper. SongTable
 * takes _ID from BaseColumns, and the cursor reads in the helper depend on its projection order.
 */
package com.bradanor.tiles.data.local;

import android.provider.BaseColumns;

public class Tables {

    public static final class SongTable implements BaseColumns {

        public static final String TABLE = "Song";
        public static final String SONG_TITLE = "_title";
        public static final String SONG_BEST_SCORE = "_song_best_score";
        public static final String SONG_CURRENT_SCORE = "_song_current_score";
        public static final String SONG_STAR_NUMBER = "_song_star_number";
        public static final String SONG_JSON = "_song_json";
        public static final String SONG_SHOW_TYPE = "_song_type";
        public static final String SONG_CONDITION_SHOW = "_song_condition_show";
        public static final String SONG_SHOW_FLAG = "_song_show_flag";

        /**
         * Cursor indices 0 to 8 in querySongTable follow this order, not the CREATE order, where
         * the JSON column comes last; inserting or moving an entry here shifts every later index.
         */
        public static final String[] PROJECT_ALL = {
                SongTable._ID,
                SongTable.SONG_TITLE,
                SongTable.SONG_BEST_SCORE,
                SongTable.SONG_CURRENT_SCORE,
                SongTable.SONG_JSON,
                SongTable.SONG_STAR_NUMBER,
                SongTable.SONG_SHOW_TYPE,
                SongTable.SONG_CONDITION_SHOW,
                SongTable.SONG_SHOW_FLAG
        };

        /**
         * IF NOT EXISTS makes a repeated create harmless, and AUTOINCREMENT never reuses deleted
         * ids, so _id order is insertion order.
         */
        public static final String QUERY_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
                +TABLE+" ("+_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +SONG_TITLE+" TEXT, "
                +SONG_BEST_SCORE+" INTEGER, "
                +SONG_CURRENT_SCORE+" INTEGER, "
                +SONG_STAR_NUMBER+" INTEGER, "
                +SONG_SHOW_TYPE+" INTEGER, "
                +SONG_CONDITION_SHOW+" INTEGER, "
                +SONG_SHOW_FLAG+" INTEGER, "
                +SONG_JSON+" TEXT )";

        public static final String QUERY_DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE;
    }
}
