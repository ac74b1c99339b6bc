/*
 * Keeps one shared SQLite connection to the song database and reads and writes song rows through
 * it. The outer class opens the database through the nested SQLiteOpenHelper. On a fresh install
 * that helper creates the Song table. On an upgrade it parses the song list of each skipped asset
 * version with ParserHelper and inserts it. Callers get the instance from getInstance, and its
 * public insert, update and query methods all work on mDb. A song's visible or locked state is the
 * show-flag column: rows with 1 come back from getFreeSong, rows with 0 from getAllLockSong.
 */
package com.bradanor.tiles.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bradanor.tiles.data.local.Tables.SongTable;
import com.bradanor.tiles.data.model.SongModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DataBaseHelper extends ContextWrapper{

	private static final String TAG = DataBaseHelper.class.getSimpleName();

	/**
	 * Raising this runs onUpgrade on existing installs; each new number needs a matching case
	 * there, or the songs of its asset are never inserted.
	 */
	public static final int DATABASE_VERSION = 14;
	public static final String DATABASE_NAME = "century.pianotiles.db";

	/**
	 * Opened once in the constructor and kept for the object's life; every public read and write
	 * goes through it.
	 */
	private SQLiteDatabase mDb;
	/**
	 * Process-wide instance handed out by getInstance.
	 */
	private static DataBaseHelper mDbHelper = null;

	public DataBaseHelper(Context base) {
		super(base);
        DatabaseHelper openHelper = new DatabaseHelper(this);
        // Getting the writable database is what makes SQLiteOpenHelper run onCreate or onUpgrade,
        // so table creation and upgrade seeding happen here, on the calling thread.
        mDb = openHelper.getWritableDatabase();
	}

	public static DataBaseHelper getInstance(Context context) {

        if (mDbHelper == null) {
            synchronized (DataBaseHelper.class) {
                // The application context is stored so the long-lived instance does not hold on to
                // whichever activity first asked for it.
                mDbHelper = new DataBaseHelper(context.getApplicationContext());
            }
        }
        return mDbHelper;
    }
	public SQLiteDatabase getDb() {
        return mDb;
    }

    /**
     * Owns the schema: it creates the table on a fresh install and adds songs from newer assets on
     * upgrade, writing through the database the framework passes in rather than mDb.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        Context mContext;

        public DatabaseHelper(Context context) {

            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A fresh install gets an empty table here; this method inserts no song rows.
            db.execSQL(Tables.SongTable.QUERY_CREATE_TABLE);
        }

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion
                             ) {
			// each database version step adds the songs of the matching asset version
			for(int version = (oldVersion + 1); version <= newVersion; version++) {
				// Database version v loads asset v-1: upgrading from 11 to 14 runs cases 12, 13
				// and 14 and inserts assets 11, 12 and 13 in that order. Versions outside 2 to 14
				// match no case and add nothing.
				switch (version){
					case 2:
						insertSongWhenUpgradeVersion(db, 1);
						break;
					case 3:
						insertSongWhenUpgradeVersion(db, 2);
						break;
					case 4:
						insertSongWhenUpgradeVersion(db, 3);
						break;
					case 5:
						insertSongWhenUpgradeVersion(db, 4);
						break;
					case 6:
						insertSongWhenUpgradeVersion(db, 5);
						break;
					case 7:
						insertSongWhenUpgradeVersion(db, 6);
						break;
					case 8:
						insertSongWhenUpgradeVersion(db, 7);
						break;
					case 9:
						insertSongWhenUpgradeVersion(db, 8);
						break;
					case 10:
						insertSongWhenUpgradeVersion(db, 9);
						break;
					case 11:
						insertSongWhenUpgradeVersion(db, 10);
						break;
					case 12:
						insertSongWhenUpgradeVersion(db, 11);
						break;
					case 13:
						insertSongWhenUpgradeVersion(db, 12);
						break;
					case 14:
						insertSongWhenUpgradeVersion(db, 13);
						break;
				}
			}
		}

		private void insertSongWhenUpgradeVersion(SQLiteDatabase db, int versionAsset) {
			// The -1 guard skips the step; the switch cases above pass only 1 to 13.
			if(versionAsset != -1) {
				try {
					// A read or parse failure is only printed, so that version adds no songs while
					// the loop goes on to later versions.
					List<SongModel> songInfos = ParserHelper.getSongInfoFromJsonAsset(mContext, versionAsset);
					if (songInfos != null) {
						insertSongInfo(db, songInfos);
						// Raised after every parsed version, even one with an empty list, and it
						// stays set in GamePrefs until something writes false.
						GamePrefs.setNeedShowDialogUpdate(mContext, true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		private void deleteSong(SQLiteDatabase db, String songName) {
			db.delete(SongTable.TABLE, SongTable.SONG_TITLE+" = ?", new String[]{songName});
		}

		private void insertSongInfo(SQLiteDatabase db, SongModel songInfo) {
			ContentValues args = new ContentValues();
			args.put(SongTable.SONG_TITLE, songInfo.getSongTitle());
			args.put(SongTable.SONG_BEST_SCORE, songInfo.getBestScore());
			args.put(SongTable.SONG_CURRENT_SCORE, songInfo.getCurrentScore());
			args.put(SongTable.SONG_JSON, songInfo.getSongJson());
			args.put(SongTable.SONG_STAR_NUMBER, songInfo.getStarNumber());
			args.put(SongTable.SONG_SHOW_TYPE, songInfo.getTypeShow());
			args.put(SongTable.SONG_CONDITION_SHOW, songInfo.getConditionNeedUnlock());
			int flag = 1;
			if(songInfo.getTypeShow() != 0){
				flag = 0;
			}
			args.put(SongTable.SONG_SHOW_FLAG, flag);
			db.insert(SongTable.TABLE, null, args);
		}

		/**
		 * Inserts one row per song with no duplicate check, since the title column has no unique
		 * constraint; replaying an asset version would add the same titles again.
		 */
		private void insertSongInfo(SQLiteDatabase db, List<SongModel> songInfos) {
			for (SongModel songInfo:songInfos) {
				Log.e(TAG, songInfo.getSongTitle());
				ContentValues args = new ContentValues();
				args.put(SongTable.SONG_TITLE, songInfo.getSongTitle());
				args.put(SongTable.SONG_BEST_SCORE, songInfo.getBestScore());
				args.put(SongTable.SONG_CURRENT_SCORE, songInfo.getCurrentScore());
				args.put(SongTable.SONG_JSON, songInfo.getSongJson());
				args.put(SongTable.SONG_STAR_NUMBER, songInfo.getStarNumber());
				args.put(SongTable.SONG_SHOW_TYPE, songInfo.getTypeShow());
				args.put(SongTable.SONG_CONDITION_SHOW, songInfo.getConditionNeedUnlock());
				// The show flag is 1 only when the show type is 0: type 0 gives a free row, and
				// any other type gives a locked row until updateShowFlag runs.
				int flag = 1;
				if(songInfo.getTypeShow() != 0){
					flag = 0;
				}
				args.put(SongTable.SONG_SHOW_FLAG, flag);
				db.insert(SongTable.TABLE, null, args);
			}

		}
	}

	/**
	 * Same column mapping as the upgrade insert, but through mDb; returns the new row id, or -1 if
	 * SQLite rejects the row.
	 */
	public long insertSongInfo(SongModel songInfo) {
		ContentValues args = new ContentValues();
		args.put(SongTable.SONG_TITLE, songInfo.getSongTitle());
		args.put(SongTable.SONG_BEST_SCORE, songInfo.getBestScore());
		args.put(SongTable.SONG_CURRENT_SCORE, songInfo.getCurrentScore());
		args.put(SongTable.SONG_JSON, songInfo.getSongJson());
		args.put(SongTable.SONG_STAR_NUMBER, songInfo.getStarNumber());
		args.put(SongTable.SONG_SHOW_TYPE, songInfo.getTypeShow());
		args.put(SongTable.SONG_CONDITION_SHOW, songInfo.getConditionNeedUnlock());
		int flag = 1;
		if(songInfo.getTypeShow() != 0){
			flag = 0;
		}
		args.put(SongTable.SONG_SHOW_FLAG, flag);
		return mDb.insert(SongTable.TABLE, null, args);
	}

	/**
	 * Writes only the current score and star count of the row whose _id equals the model's id,
	 * leaving the best-score column as it is; an id with no row updates nothing.
	 */
	public void updateScoreAndStar(SongModel songInfo) {
		ContentValues args = new ContentValues();
		args.put(SongTable.SONG_CURRENT_SCORE, songInfo.getCurrentScore());
		args.put(SongTable.SONG_STAR_NUMBER, songInfo.getStarNumber());

		mDb.update(SongTable.TABLE, args, SongTable._ID + " = " + songInfo.getId(), null);
	}

	/**
	 * Unlocks a song: flag 1 moves it from getAllLockSong's result to getFreeSong's, matching by
	 * id, not by title.
	 */
	public void updateShowFlag(SongModel songInfo) {
		Log.e(TAG, "update show song: "+songInfo.getSongTitle());
		ContentValues args = new ContentValues();
		args.put(SongTable.SONG_SHOW_FLAG, 1);
		mDb.update(SongTable.TABLE, args, SongTable._ID + " = " + songInfo.getId(), null);
	}

	public List<SongModel> getAllLockSong(){
		return querySongTable(SongTable.SONG_SHOW_FLAG + " = 0");
	}

	public List<SongModel> getFreeSong(){
		return querySongTable(SongTable.SONG_SHOW_FLAG + " = 1");
	}

	/**
	 * Takes a raw WHERE fragment, or null for every row, and maps rows in ascending _id order,
	 * which is insertion order.
	 */
	public List<SongModel> querySongTable(String selection) {
		List<SongModel> songs = new ArrayList<SongModel>();
		Cursor cursor = mDb.query(SongTable.TABLE, SongTable.PROJECT_ALL,
				selection, null, null, null, SongTable._ID + " asc");
		try {
			if(cursor != null) {
				if(cursor.moveToFirst()){
					do{
						// Indices follow PROJECT_ALL: 0 id, 1 title, 2 best score, 3 current
						// score, 4 json, 5 stars, 6 show type, 7 condition, 8 flag. The
						// constructor receives index 5 before index 4, and the flag becomes true
						// only for the value 1.
						SongModel songInfo = new SongModel(cursor.getLong(0),
								cursor.getString(1),
								cursor.getLong(2),
								cursor.getLong(3),
								cursor.getInt(5),
								cursor.getString(4),
								cursor.getInt(6),
								cursor.getInt(7),
								cursor.getInt(8) == 1);
						songs.add(songInfo);
					} while(cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			// Any mapping error is printed and the rows read so far are returned, so callers get a
			// partial or empty list instead of an exception.
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return songs;
	}

	/**
	 * Returns null when no row has that id: get(0) on the empty list throws, and the catch
	 * swallows it.
	 */
	public SongModel getSongById(long id) {
		SongModel songInfo = null;
		try {
			songInfo = querySongTable(SongTable._ID + " = "+id).get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return songInfo;
	}

	public List<SongModel> getAllSong() {
		return querySongTable(null);
	}
}
