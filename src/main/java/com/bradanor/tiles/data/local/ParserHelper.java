/*
 * Loads one versioned JSON asset of songs and turns its songs array into SongModel objects.
 * loadSongJsonFromAsset maps a version number to a file name and reads the whole asset as UTF-8
 * text. getSongInfoFromJsonAsset parses that text, checks each entry's required fields and keeps
 * the full entry JSON alongside them. The database helper calls it once per upgrade step.
 */
package com.bradanor.tiles.data.local;

import android.content.Context;
import android.util.Log;

import com.bradanor.tiles.data.model.SongModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserHelper {

	//tags
	private static final String TAG_MUSICS = "musics";
	/**
	 * Keys read from each entry; baseBeats and scores are not read here, but when present they
	 * stay inside the stored entry JSON.
	 */
	private static final String TAG_SONGS = "songs";
	private static final String TAG_NAME = "name";
	private static final String TAG_COMPARE_SCORE = "compareScore";
	private static final String TAG_TYPE_UNLOCK = "typeUnlock";
	private static final String TAG_AMOUNT_NEED_UNLOCK = "amountNeedUnlock";
	private static final String TAG_BASEBPM = "baseBpm";
	private static final String TAG_BASEBEATS = "baseBeats";
	private static final String TAG_SCORES = "scores";

	// stores json assets name
	private static final String SONG_JSON_VERSION_FIRST = "songs_version_first.json";
	/**
	 * Version 0 maps to the first file and versions 1 to 13 to the numbered files; upgrade steps
	 * ask only for 1 to 13.
	 */
	private static final String SONG_JSON_VERSION_1 = "songs_version_1.json";
	private static final String SONG_JSON_VERSION_2 = "songs_version_2.json";
	private static final String SONG_JSON_VERSION_3 = "songs_version_3.json";
	private static final String SONG_JSON_VERSION_4 = "songs_version_4.json";
	private static final String SONG_JSON_VERSION_5 = "songs_version_5.json";
	private static final String SONG_JSON_VERSION_6 = "songs_version_6.json";
	private static final String SONG_JSON_VERSION_7 = "songs_version_7.json";
	private static final String SONG_JSON_VERSION_8 = "songs_version_8.json";
	private static final String SONG_JSON_VERSION_9 = "songs_version_9.json";
	private static final String SONG_JSON_VERSION_10 = "songs_version_10.json";
	private static final String SONG_JSON_VERSION_11 = "songs_version_11.json";
	private static final String SONG_JSON_VERSION_12 = "songs_version_12.json";
	private static final String SONG_JSON_VERSION_13 = "songs_version_13.json";

	private static String loadSongJsonFromAsset(Context context, int version) throws IOException {
		String songVersion = "";
		// Versions outside 0 to 13 match no case and keep the initial name.
		switch (version){
			case 0:
				songVersion = SONG_JSON_VERSION_FIRST;
				break;
			case 1:
				songVersion = SONG_JSON_VERSION_1;
				break;
			case 2:
				songVersion = SONG_JSON_VERSION_2;
				break;
			case 3:
				songVersion = SONG_JSON_VERSION_3;
				break;
			case 4:
				songVersion = SONG_JSON_VERSION_4;
				break;
			case 5:
				songVersion = SONG_JSON_VERSION_5;
				break;
			case 6:
				songVersion = SONG_JSON_VERSION_6;
				break;
			case 7:
				songVersion = SONG_JSON_VERSION_7;
				break;
			case 8:
				songVersion = SONG_JSON_VERSION_8;
				break;
			case 9:
				songVersion = SONG_JSON_VERSION_9;
				break;
			case 10:
				songVersion = SONG_JSON_VERSION_10;
				break;
			case 11:
				songVersion = SONG_JSON_VERSION_11;
				break;
			case 12:
				songVersion = SONG_JSON_VERSION_12;
				break;
			case 13:
				songVersion = SONG_JSON_VERSION_13;
				break;
		}
		Log.e("ParserHelper", "version json "+songVersion);
		InputStream is = context.getAssets().open(songVersion);
		// The buffer is sized from available() and filled by one read before being decoded as
		// UTF-8.
		int size = is.available();

		byte[] buffer = new byte[size];
		is.read(buffer);
		is.close();
		return new String(buffer, "UTF-8");
	}

	public static List<SongModel> getSongInfoFromJsonAsset(Context context, int version) throws JSONException, IOException {
		JSONObject jsonObject = new JSONObject(loadSongJsonFromAsset(context, version));
		// A missing songs array, or any entry without a name, compareScore, typeUnlock,
		// amountNeedUnlock or numeric baseBpm, throws JSONException and aborts the whole list, so
		// one bad entry drops every song of that version.
		JSONArray songJsonArray = jsonObject.getJSONArray(TAG_SONGS);
		List<SongModel> songDatas = new ArrayList<>();

		for(int i = 0; i < songJsonArray.length(); i++) {
			JSONObject songObject = songJsonArray.getJSONObject(i);
			String name = songObject.getString(TAG_NAME);
			long compareScore = songObject.getLong(TAG_COMPARE_SCORE);
			int typeUnlock = songObject.getInt(TAG_TYPE_UNLOCK);
			int amountNeedUnlock = songObject.getInt(TAG_AMOUNT_NEED_UNLOCK);
			// throws when a song has no numeric base tempo
			songObject.getDouble(TAG_BASEBPM);
			// The entire entry, including keys not parsed above, is kept as text and passed to the
			// model as its song JSON.
			String songJson = songObject.toString();

			SongModel songData = new SongModel(name, compareScore, 0, 0, songJson, typeUnlock, amountNeedUnlock);
			songDatas.add(songData);
		}

		return songDatas;
	}
}
