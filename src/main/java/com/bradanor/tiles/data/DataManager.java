/*
 * Exposes song data and game progress as RxJava 1 Observables, combining song rows from
 * DataBaseHelper with counters and flags kept in GamePrefs. First-run seeding parses song info
 * from a JSON asset and inserts it before setting a flag. The unlock methods mark locked songs as
 * shown and write that change back row by row. Several methods read GamePrefs when called but
 * write in a map step that runs only on subscription, so a caller must subscribe for the writes to
 * happen.
 */
package com.bradanor.tiles.data;

import android.content.Context;
import android.util.Pair;

import com.bradanor.tiles.App;
import com.bradanor.tiles.data.local.DataBaseHelper;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.data.local.ParserHelper;
import com.bradanor.tiles.data.local.Type;
import com.bradanor.tiles.data.model.SongModel;
import com.bradanor.tiles.feature.gameplay.TileLoader;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DataManager {

  private final String TAG = DataManager.class.getSimpleName();

  private Context context;
  private DataBaseHelper dataBaseHelper;

  public DataManager(Context context) {
    this.context = context;
    dataBaseHelper = DataBaseHelper.getInstance(context);
  }

  /**
   * Reads the flag eagerly. If it is unset, parsing waits until subscription and a parse exception
   * becomes an error emission. A null or empty list is filtered out, so the stream completes
   * without a value and the flag stays unset, and the next call tries again.
   */
  public Observable<Boolean> isInitedFirstTime() {
    boolean isInited = GamePrefs.isInitedFirstTime(context);
    if (isInited) {
      return Observable.just(true);
    } else {
      return Observable
          .defer(() -> {
            Observable<List<SongModel>> observable;
            try {
              List<SongModel> songModels = ParserHelper.getSongInfoFromJsonAsset(context, 0);
              observable = Observable.fromCallable(() -> songModels);
            } catch (Exception e) {
              observable = Observable.error(e);
            }
            return observable;
          })
          .filter(songModels -> songModels != null && songModels.size() > 0)
          .map(songModels -> {
            // Every song is passed to insertSongInfo before doOnNext persists the flag, so the
            // flag is set only after the whole list has been handed over.
            for (SongModel song : songModels) {
              dataBaseHelper.insertSongInfo(song);
            }
            return true;
          })
          .doOnNext(isInit -> GamePrefs.setInitedFirstTime(context, isInit));
    }
  }

  public Observable<Boolean> isPremium() {
    // The premium flag defaults to false. When it is true, the result is doUnlockAllSong's stream,
    // which emits true.
    return Observable.just(GamePrefs.isPurchasePremium(context, false))
        .flatMap(new Func1<Boolean, Observable<Boolean>>() {
          @Override
          public Observable<Boolean> call(Boolean premium) {
            return premium ? doUnlockAllSong() : Observable.just(false);
          }
        });
  }

  public Observable<Boolean> doUnlockAllSong() {
    return getLockSongs()
        .map(songModels -> {

          // Emits true whether or not any locked songs existed; a null or empty list only skips
          // the database writes.
          boolean isNoUpdate = songModels == null || songModels.size() == 0;

          if (!isNoUpdate) {
            updateShowStateLockSongs(songModels);
          }

          return true;
        });
  }

  private void updateShowStateLockSongs(List<SongModel> songModels) {
    for (SongModel songModel : songModels) {
      songModel.setShowState(true);
      dataBaseHelper.updateShowFlag(songModel);
    }
  }

  public Observable<List<SongModel>> getSongsFromType(Type type) {
    Observable<List<SongModel>> observable;
    switch (type) {
      case ALL:
        observable = getAllSongs();
        break;
      case FREE:
        observable = getFreeSongs();
        break;
      case LOCK:
        observable = getLockSongs();
        break;
      default:
        observable = getAllSongs();
        break;
    }
    return observable;
  }

  private Observable<List<SongModel>> getAllSongs() {
    // fromCallable delays the query until subscription and reruns it for each subscriber.
    return Observable.fromCallable(() -> dataBaseHelper.getAllSong());
  }

  private Observable<List<SongModel>> getFreeSongs() {
    return Observable.fromCallable(() -> dataBaseHelper.getFreeSong());
  }

  private Observable<List<SongModel>> getLockSongs() {
    return Observable.fromCallable(() -> dataBaseHelper.getAllLockSong());
  }

  public Observable<Pair<Long, Boolean>> updateScore(SongModel song) {
    // The stored score is read when the method is called and is zeroed on subscription whatever
    // the outcome. Example: a stored 150 against a song score of 120 writes 150 to the song and
    // emits (150, true); a stored 100 emits (100, false) and leaves the song untouched.
    return Observable.just(GamePrefs.getScore(context))
        .map(score -> {
          // Reset the stored score
          GamePrefs.saveScore(context, 0L);

          boolean isNeedUpdateSong = false;
          if (score > song.getCurrentScore()) {
            song.setCurrentScore(score);
            dataBaseHelper.updateScoreAndStar(song);
            isNeedUpdateSong = true;
          }

          return new Pair<>(score, isNeedUpdateSong);
        });
  }

  public Observable<TileLoader> loadSongTiles(String json) {
    return Observable.just(json)
        .map(s -> App.get(context).loadResource(s));
  }

  public void saveScore(final long score) {
    GamePrefs.saveScore(context, score);
  }

  public Observable<Long> getScorePlayed(long lastScore) {
    // Emits the previously stored score, not lastScore. Example: with 40 stored and lastScore 70,
    // it stores 70 as the score, passes 40 to saveTotalScore and emits 40.
    return Observable.just(GamePrefs.getScore(context))
        .map(scorePlayed -> {
          if (scorePlayed < lastScore) {
            saveScore(lastScore);
          }
          GamePrefs.saveTotalScore(context, scorePlayed);
          return scorePlayed;
        });
  }

  public Observable<Pair<Integer, String>> checkSongUnlock() {
    long totalScore = GamePrefs.getTotalScore(context);
    long totalDiamond = GamePrefs.getTotalDiamond(context);
    return getLockSongs()
        .map(songModels -> getSongUnlock(songModels, (int) totalScore, (int) totalDiamond));
  }

  private Pair<Integer, String> getSongUnlock(List<SongModel> songModels,
                                              int totalScore,
                                              int totalDiamond) {
    int unlockCount = 0;
    String songTitleUnlock = "";

    // Each locked song that isUnLocked accepts is flagged as shown, persisted and counted, and its
    // title is appended with a trailing period and newline. Two songs titled A and B give (2,
    // "A.\nB.\n"); an empty list gives (0, "").
    for (SongModel info : songModels) {
      if (info.isUnLocked(totalScore, totalDiamond)) {
        info.setShowState(true);
        dataBaseHelper.updateShowFlag(info);
        unlockCount++;
        songTitleUnlock += info.getSongTitle() + ".\n";
      }
    }

    return new Pair<>(unlockCount, songTitleUnlock);
  }

  public Observable<Integer> getBackgroundPositionSelected() {
    return Observable.just(GamePrefs.getPositionBackgroundSelected(context));
  }
}
