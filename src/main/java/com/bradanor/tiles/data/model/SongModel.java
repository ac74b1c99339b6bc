/*
 * Holds one song's stored row and derives from it the star count and whether the song is unlocked.
 * The short constructor builds a row that is not yet stored, with id 0 and shouldShow false.
 * setCurrentScore keeps the star number in step with the current score, measured against
 * bestScore. equals and hashCode use every field, so two models match only when all their values
 * match.
 */
package com.bradanor.tiles.data.model;

import java.util.Objects;

/**
 * One song row. The best score column holds the song's compare score, which the star number is
 * measured against.
 */
public class SongModel {

    private long id;
    private String songTitle;
    private long bestScore;
    private long currentScore;
    private int starNumber;
    private String songJson;
    private int typeShow;
    private int conditionNeedUnlock;
    private boolean shouldShow;

    public SongModel(String songTitle, long bestScore, long currentScore, int starNumber,
                     String songJson, int typeShow, int conditionNeedUnlock) {
        this(0, songTitle, bestScore, currentScore, starNumber, songJson, typeShow,
                conditionNeedUnlock, false);
    }

    public SongModel(long id, String songTitle, long bestScore, long currentScore, int starNumber,
                     String songJson, int typeShow, int conditionNeedUnlock, boolean shouldShow) {
        this.id = id;
        this.songTitle = songTitle;
        this.bestScore = bestScore;
        this.currentScore = currentScore;
        this.starNumber = starNumber;
        this.songJson = songJson;
        this.typeShow = typeShow;
        this.conditionNeedUnlock = conditionNeedUnlock;
        this.shouldShow = shouldShow;
    }

    /**
     * Three stars at the compare score or above, two from two thirds of it, one from a third.
     */
    public static int computeStarNumber(long score, long compareScore) {
        // Example with a compare score of 300: any score of 300 or more gives 3.
        if (score >= compareScore) {
            return 3;
        } else if (score * 3 >= compareScore * 2) {
            return 2;
        } else if (score * 3 >= compareScore) {
            return 1;
        }
        return 0;
    }

    /**
     * Type 0 is always unlocked, type 1 needs the total score and type 2 the total diamonds to
     * reach the condition.
     */
    public boolean isUnLocked(long totalScore, long totalDiamond) {
        // Example: type 1 with a condition of 500 is unlocked once the total score reaches 500.
        switch (typeShow) {
            case 0:
                return true;
            case 1:
                return totalScore >= conditionNeedUnlock;
            case 2:
                return totalDiamond >= conditionNeedUnlock;
            // Any other type stays locked, whatever the totals.
            default:
                return false;
        }
    }

    public long getId() {
        return id;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public long getBestScore() {
        return bestScore;
    }

    public long getCurrentScore() {
        return currentScore;
    }

    /**
     * Also sets the star number for this score.
     */
    public void setCurrentScore(long currentScore) {
        this.currentScore = currentScore;
        // Recomputed on every set so the stars never lag the score; a score of 150 against a best
        // of 300 gives 450 >= 300 but not >= 600, so 1 star.
        this.starNumber = computeStarNumber(currentScore, bestScore);
    }

    public int getStarNumber() {
        return starNumber;
    }

    public String getSongJson() {
        return songJson;
    }

    public int getTypeShow() {
        return typeShow;
    }

    public int getConditionNeedUnlock() {
        return conditionNeedUnlock;
    }

    public boolean isShouldShow() {
        return shouldShow;
    }

    public void setShowState(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SongModel)) return false;
        SongModel that = (SongModel) o;
        // Includes the mutable score, stars and show flag, so a change through the setters also
        // changes equality and the hash.
        return id == that.id && bestScore == that.bestScore && currentScore == that.currentScore
                && starNumber == that.starNumber && typeShow == that.typeShow
                && conditionNeedUnlock == that.conditionNeedUnlock && shouldShow == that.shouldShow
                && Objects.equals(songTitle, that.songTitle) && Objects.equals(songJson, that.songJson);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal models hash alike.
        return Objects.hash(id, songTitle, bestScore, currentScore, starNumber, songJson, typeShow,
                conditionNeedUnlock, shouldShow);
    }
}
