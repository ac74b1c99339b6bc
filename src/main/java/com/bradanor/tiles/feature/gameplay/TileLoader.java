/*
 * Turns a JSON song description into a vertical list of tiles for the gameplay screen, and owns
 * the textures, fonts and sounds those tiles draw and play. loadJson stores the text and, when it
 * changes, parseJsonMusic builds a start tile followed by one Rectangle or multi-row
 * RectangleSpecial per left-hand note token. Row counts and sound names come from each token
 * through computeScoreBaseString, parseSound and parseStringToSound. reload then creates the
 * textures and fonts, hands them to every tile through reset, and loads the game-over and success
 * sounds. dispose frees those resources and forgets the saved JSON, so the next non-empty loadJson
 * parses again.
 */
package com.bradanor.tiles.feature.gameplay;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.bradanor.tiles.R;
import com.bradanor.tiles.data.Constant.AssetImage;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.data.sound.Sound;
import com.bradanor.tiles.data.sound.SoundManager;
import com.bradanor.tiles.data.sound.SoundModel;
import com.bradanor.tiles.feature.gameplay.tile.Rectangle;
import com.bradanor.tiles.feature.gameplay.tile.RectangleSpecial;
import com.bradanor.tiles.feature.gameplay.tile.RectangleStart;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TileLoader {

    private final String TAG = TileLoader.class.getSimpleName();

    /**
     * Texture fields stay null until loadTextureAndFont runs, and each reload replaces them with
     * new objects.
     */
    private Texture mLineBg;
    private Texture mGradientBg;
    private Texture mBottomCircle;
    private Texture mBlueRect;
    private Texture mTransBlack;
    private Texture mTBlackRect;
    private Texture mOverlayRect;
    private Texture mCircle;

    /**
     * Maps the bracketed code of a note token to the number of rows its tile spans, for example K
     * to 2 and JJ to 8. computeScoreBaseString returns 1 for any code not listed here, including
     * the empty string.
     */
    private HashMap<String, Integer> mMapType = new HashMap<String, Integer>();

    /**
     * Start tile first, then every parsed tile in order. The list is only added to while parsing
     * and is cleared by loadJson when the JSON differs, and by dispose.
     */
    private Array<Rectangle> mListRec = new Array<Rectangle>();
    private float mDensity;

    /**
     * mFontRoboto is given to the start tile; the other two fonts are only handed out through
     * their getters.
     */
    private BitmapFont mFontRoboto;
    private BitmapFont mFontRobotoClone;
    private BitmapFont mFontScore;

    private Context mContext;

    private int mScreenWidth;
    private int mScreenHeight;

    private SoundManager mSoundManager;
    private SoundModel mSoundGameOver;
    private SoundModel mSoundSuccess;
    /**
     * Starts empty, so the first loadJson with non-empty text parses, while loadJson("") at first
     * does nothing.
     */
    private String mSavedJson = "";

    /**
     * Height of one row in pixels, fixed in the constructor. It is passed to every tile and used
     * in the desired-speed formula.
     */
    private final float mHeightPerCol;
    private final float mHeightRecOverlay;

    public TileLoader(Context context, float densityX) {
        this.mDensity = densityX;

        // Tablets get taller rows: with density 2 a tablet row is 500 and its overlay 600, while a
        // phone row is 300 and its overlay 400.
        final boolean tablet = context.getResources().getBoolean(R.bool.isTablet);
        if (tablet) {
            mHeightPerCol = 250 * densityX;
            mHeightRecOverlay = 300 * densityX;
        } else {
            mHeightPerCol = 150 * densityX;
            mHeightRecOverlay = 200 * densityX;
        }

        // Width and height are read once here and passed unchanged to every tile built later.
        int[] screenSize = getScreenSize(context);
        this.mScreenWidth = screenSize[0];
        this.mScreenHeight = screenSize[1];

        mSoundManager = SoundManager.getInstance();
        mMapType.put("L", 1);
        mMapType.put("M", 1);
        mMapType.put("K", 2);
        mMapType.put("J", 4);
        mMapType.put("JJ", 8);

        mMapType.put("LM", 1);


        mMapType.put("JK", 6);
        mMapType.put("JL", 5);

        mMapType.put("MK", 3);
        mMapType.put("KM", 3);
        mMapType.put("KL", 3);
        mContext = context;
    }

    /**
     * Each call creates a new set of textures and three fonts, and the fields point at the new
     * objects. Tiles only see them after reset. The plain-tile, overlay and long-tile paths are
     * read from GamePrefs at call time.
     */
    private void loadTextureAndFont() {
        mBlueRect = new Texture(Gdx.files.internal(AssetImage.RECTANGLE_LONG_CYAN));
        mTransBlack = new Texture(Gdx.files.internal(AssetImage.RECTANGLE_WHEN_TOUCH));
        mTBlackRect = new Texture(Gdx.files.internal(GamePrefs.getRectangleName(mContext)));
        mOverlayRect = new Texture(Gdx.files.internal(GamePrefs.getRectangleOverlay(mContext)));
        // Repeat wrap lets texture coordinates past 1 tile the overlay image instead of stretching
        // its edge.
        mOverlayRect.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mOverlayRect.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        mLineBg = new Texture(Gdx.files.internal(AssetImage.LINE));
        mCircle = new Texture(Gdx.files.internal(AssetImage.CIRCEL_FILL));
        mGradientBg = new Texture(Gdx.files.internal(GamePrefs.getLongRectangleName(mContext)));
        mBottomCircle = new Texture(Gdx.files.internal(AssetImage.CIRCEL_UNFILL));

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font/MagicWebfont.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The int cast truncates: density 2.75 gives 44 here, and 30 * 2.75 = 82.5 gives 82 for
        // the score font.
        parameter.size = (int) (16 * mDensity);
        parameter.shadowOffsetX = 3;
        parameter.shadowOffsetY = 3;
        parameter.shadowColor = Color.BROWN;
        parameter.color = Color.WHITE;
        mFontRoboto = generator.generateFont(parameter);
        // Two separate font objects are built from the same parameters. Disposing one leaves the
        // other usable, and the clone is what getFontRobotoClone returns.
        mFontRobotoClone = generator.generateFont(parameter);
        generator.dispose(); // don't forget to dispose to avoid memory leaks!

        // A second generator is needed because the first was disposed on the line above.
        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/MagicWebfont.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int) (30 * mDensity);
        parameter.shadowOffsetX = 3;
        parameter.shadowOffsetY = 3;
        parameter.shadowColor = Color.BROWN;
        parameter.color = Color.CORAL;
        mFontScore = generator.generateFont(parameter);
        generator.dispose(); // don't forget to dispose to avoid memory leaks!
    }

    /**
     * Points every tile at the current textures by its kind. Special tiles get the long-tile,
     * overlay, line and bottom-circle textures, the start tile gets the cyan texture and the small
     * font, and every other tile gets the plain texture. All tiles share the pressed texture.
     * Tiles parsed before loadTextureAndFont ran were built with null textures, so reload calls
     * this after loading.
     */
    public void reset() {
        final int size = mListRec.size;
        for (int i = 0; i < size; i++) {
            Rectangle rec = mListRec.get(i);
            if (rec instanceof RectangleSpecial) {
                ((RectangleSpecial) rec).mBottomCircle = mBottomCircle;
                ((RectangleSpecial) rec).mOverlay = mOverlayRect;
                ((RectangleSpecial) rec).mLineBg = mLineBg;
                ((RectangleSpecial) rec).mTextureNormal = mGradientBg;
            } else if (rec instanceof RectangleStart) {
                rec.mTextureNormal = mBlueRect;
                rec.setBitmapFont(mFontRoboto);
            } else {
                rec.mTextureNormal = mTBlackRect;
            }
            rec.mTexturePressed = mTransBlack;
            rec.reset();
        }
    }

    /**
     * Identical text is ignored, so passing the same JSON twice doesn't append a second set of
     * tiles. Other text replaces the tiles held before.
     */
    public void loadJson(String jsonData){
        // Compares with the saved text, so repeating the same JSON keeps the current tiles and
        // their state.
        boolean needUpdate = !mSavedJson.equals(jsonData);
        if(needUpdate){
            mSavedJson = jsonData;
            // Clearing first stops the new tiles from being appended after the old ones.
            mListRec.clear();
            parseJsonMusic();
        }
    }

    /**
     * Order matters: textures and fonts are created before reset hands them to the tiles. The two
     * sound models exist only after this runs.
     */
    public void reload() {
        if (mListRec.size == 0 && !TextUtils.isEmpty(mSavedJson)) {
            loadJson(mSavedJson);
        }
        loadTextureAndFont();
        reset();
        initGameOverSound();
        initSuccessSound();
    }

    public BitmapFont getFontScore() {
        return mFontScore;
    }

    public BitmapFont getFontRobotoClone() {
        return mFontRobotoClone;
    }

    /**
     * Wraps a single sound in a SoundModel; initSuccessSound does the same for its own file.
     */
    private void initGameOverSound() {
        String pathGameOverSound = "music/#D-1.mp3";
        Array<Sound> arr = new Array<Sound>();

        arr.add(mSoundManager.loadSound(mContext, pathGameOverSound));
        mSoundGameOver = new SoundModel(arr);
    }

    private void initSuccessSound() {
        String pathGameSuccessSound = "music/success.mp3";
        Array<Sound> arr = new Array<Sound>();

        arr.add(mSoundManager.loadSound(mContext, pathGameSuccessSound));
        mSoundSuccess = new SoundModel(arr);
    }

    /**
     * Needs reload to have run, since mSoundGameOver is only assigned there. The same holds for
     * playSoundSuccess.
     */
    public void playSoundGameOver() {
        mSoundGameOver.play();
    }

    public void playSoundSuccess() {
        mSoundSuccess.play();
    }

    /**
     * Expects an object whose musics array holds items with a two-string scores array and a
     * baseBeats number. Each score string is cut at semicolons into segments. Segment q of the
     * first string (left tokens) is read alongside segment q of the second (right tokens), both
     * cut at commas. Each left token adds exactly one tile, while right tokens are consumed at
     * their own pace through countBaseBeat. Only JSONException is caught: parsing then stops and
     * the tiles added so far stay in the list.
     */
    private void parseJsonMusic() {
        // Row index source for tiles, pre-decremented before each use. The start tile is passed 1,
        // the first parsed tile gets 0, and each later tile gets the previous index minus the
        // previous tile's row count.
        int count = 1;

        try {
            // Starts at 0, so the first parsed tile never gets the value 0.
            int typeOfImagePrevious = 0;
            long desireScore = 0;
            // Holds the four values 0 to 3. Each pick below removes the previous value, draws from
            // the three left and adds it back, so the set stays the same while its order changes.
            Array<Integer> checkArray = new Array<Integer>();
            checkArray.add(0);
            checkArray.add(1);
            checkArray.add(2);
            checkArray.add(3);

            // Built with whatever mBlueRect and mFontRoboto hold now, which is null before the
            // first reload; reset supplies them later.
            Rectangle recStart = new RectangleStart(mBlueRect, mTransBlack, mHeightPerCol, 1, 1, mScreenWidth, mScreenHeight, new Array<SoundModel>(), new Array<SoundModel>());
            recStart.setBitmapFont(mFontRoboto);
            mListRec.add(recStart);

            JSONObject jSONObject = new JSONObject(mSavedJson);
            JSONArray array = jSONObject.getJSONArray("musics");
            // Read once per parse and scaled into each baseBeats, e.g. baseBeats 0.5 at speed 1.2
            // gives 0.6.
            double currentGameSpeed = GamePrefs.getGameSpeed(mContext);
            for (int s = 0; s < array.length(); s++) {
                final JSONObject item = array.getJSONObject(s);
                final JSONArray tempArray = item.getJSONArray("scores");
                // A scores array with fewer than two entries throws JSONException here, which ends
                // the parse.
                final String content1 = tempArray.getString(0);
                final String content2 = tempArray.getString(1);
                final double oBeat = item.getDouble("baseBeats");
                double baseBeats = oBeat * currentGameSpeed;
                final String[] not1 = content1.split(";");
                final String[] not2 = content2.split(";");

                // Bounded by the left segments only, so the second string needs at least as many
                // segments, as not2[q] is read without a check.
                for (int q = 0; q < not1.length; q++) {
                    final String[] minimal = not1[q].split(",");
                    final String[] minimal2 = not2[q].split(",");

                    // Per-segment state. countBaseBeat indexes the right tokens, rowPerTile and
                    // additionalRow hold back right-token reading after a longer right token,
                    // totalRow and tempBaseBeat sum rows and beat time for the speed, and countT
                    // counts sightings of a non-bracket right token.
                    int countBaseBeat = 0;
                    int countMusic = 0;
                    final int sizeBeat = minimal2.length;
                    final int sizeMusic = minimal.length;
                    int rowPerTile = 1;
                    int additionalRow = 0;
                    int totalRow = 0;
                    Rectangle recFirstInMusic = null;
                    double tempBaseBeat = 0;
                    int countT = 1;

                    while (countMusic < sizeMusic) {
                        final String music = minimal[countMusic];
                        String content;
                        Array<SoundModel> arraySoundLeft = new Array<SoundModel>();
                        Array<SoundModel> arraySoundRight = new Array<SoundModel>();
                        int numberOfRow;
                        int typeOfImage;
                        boolean playSoundLeft = false;

                        if (music.length() > 1 && music.contains("[")) {
                            // Takes the code between the brackets, e.g. "x[K]" gives "K".
                            content = music.substring(music.indexOf("[") + 1, music.indexOf("]"));
                            numberOfRow = 1;
                            playSoundLeft = false;

                            if (countBaseBeat < sizeBeat) {
                                // After the shorter-left case sets additionalRow to N and
                                // rowPerTile to 1, this test fails until rowPerTile exceeds N.
                                // With N = 2, the next tile skips reading the right tokens.
                                if (rowPerTile > additionalRow) {
                                    String temp = minimal2[countBaseBeat];
                                    if (temp.length() > 2 && temp.contains("[") && temp.contains("]")) {
                                        String content2InMusic = temp.substring(temp.indexOf("[") + 1, temp.indexOf("]"));
                                        float baseMusic = computeScoreBaseString(content);
                                        float baseScore2 = computeScoreBaseString(content2InMusic);
                                        float subResult = baseMusic - baseScore2;
                                        if (subResult == 0) {
                                            // Equal row counts: the tile spans that many rows, and
                                            // its right sounds come from parseSound starting at
                                            // the current right token.
                                            numberOfRow = (int) baseMusic;
                                            arraySoundRight = parseSound(countBaseBeat, numberOfRow, minimal2, arraySoundRight);
                                            countBaseBeat++;
                                        } else if (subResult > 0) {
                                            // Left longer, e.g. left K (2) and right L (1):
                                            // subResult 1 becomes (int) 1.5 = 1, plus 1 gives 2.
                                            // countBaseBeat then advances by the number of sound
                                            // models gathered.
                                            numberOfRow = (int) (subResult + 0.5f);
                                            numberOfRow += 1;
                                            arraySoundRight = parseSound(countBaseBeat, numberOfRow, minimal2, arraySoundRight);
                                            countBaseBeat += arraySoundRight.size;
                                        } else if (subResult < 0) {
                                            // Left shorter, e.g. left L (1) and right K (2):
                                            // subResult -1 gives one row and additionalRow (int)
                                            // 1.5 + 1 = 2. Left sounds are gathered from the left
                                            // tokens, and playSoundLeft marks that they were.
                                            if (baseMusic <= 1) {
                                                numberOfRow = 1;
                                            } else {
                                                numberOfRow = (int) baseMusic;
                                            }
                                            additionalRow = (int) (-subResult + 0.5f) + 1;
                                            rowPerTile = 1;
                                            arraySoundLeft = parseSound(countMusic, numberOfRow, minimal, arraySoundLeft);
                                            arraySoundRight = parseSound(countBaseBeat, 1, minimal2, arraySoundRight);
                                            countBaseBeat++;
                                            playSoundLeft = true;
                                        }
                                    } else if (temp.equalsIgnoreCase("T") || countT != 1) {
                                        countT = 1;
                                        countBaseBeat++;
                                    } else {
                                        countT++;
                                    }
                                }
                            }
                            // Unless the shorter-left case already filled left sounds, numberOfRow
                            // is replaced by the left code's own row count. For example, left K
                            // gives 2 rows whatever the right token held.
                            if (!(arraySoundLeft.size != 0 || music.length() <= 2)) {
                                arraySoundLeft = parseStringToSound(music);
                                numberOfRow = (int)computeScoreBaseString(content);
                            }
                            if (music.length() < 2) {
                                arraySoundLeft = new Array<SoundModel>();
                            }
                            // pick a random column different from the previous one
                            checkArray.removeValue(typeOfImagePrevious, true);
                            // MathUtils.random(int, int) includes both ends, so any of the three
                            // remaining values can be drawn.
                            typeOfImage = checkArray.get(MathUtils.random(0, 2));
                            checkArray.add(typeOfImagePrevious);
                            typeOfImagePrevious = typeOfImage;

                            Rectangle rec;
                            // Multi-row tiles become RectangleSpecial and add numberOfRow full
                            // beats to the segment time.
                            if (numberOfRow > 1) {
                                rec = new RectangleSpecial(mGradientBg, mTransBlack, mBottomCircle, mLineBg, mOverlayRect, mHeightPerCol, mHeightRecOverlay, typeOfImage, --count, mScreenWidth, mScreenHeight, numberOfRow, arraySoundLeft, arraySoundRight);
                                rec.setPlaySoundLeft(playSoundLeft);
                                // count ends numberOfRow - 1 below the index just passed. With
                                // index -1 and 3 rows, the next tile gets -4.
                                count += -numberOfRow;
                                count += 1;
                                totalRow = totalRow + numberOfRow;
                                desireScore += numberOfRow;
                                tempBaseBeat = tempBaseBeat + numberOfRow * baseBeats;
                            } else {
                                rec = new Rectangle(mTBlackRect, mTransBlack, mHeightPerCol, typeOfImage, --count, mScreenWidth, mScreenHeight, arraySoundLeft, arraySoundRight);
                                // A single-row tile adds a full beat for code M and 7/8 of a beat
                                // otherwise, e.g. 0.525 for baseBeats 0.6.
                                if (content.equals("M")) {
                                    tempBaseBeat = tempBaseBeat + baseBeats;
                                } else {
                                    tempBaseBeat = tempBaseBeat + baseBeats * 7 / 8;
                                }
                                totalRow++;
                                desireScore++;
                            }
                            // The first tile of the segment carries the speed, which is set once
                            // its last token is built.
                            if (countMusic == 0) {
                                recFirstInMusic = rec;
                            }
                            if (countMusic == sizeMusic - 1) {
                                // With a row of 300, 10 rows and 5 beats: 300 * 10 / 59 ≈ 50.85,
                                // then / 5 ≈ 10.17, then / 0.017 ≈ 598.3. A zero beat total gives
                                // an infinite float rather than an exception.
                                float desireSpeed = mHeightPerCol * totalRow / 59 / (float) tempBaseBeat / 0.017f;
                                recFirstInMusic.mDesireSpeed = desireSpeed;
                            }

                            mListRec.add(rec);

                            countMusic++;
                            rowPerTile++;
                            // Skips the path below, which handles tokens without brackets.
                            continue;
                        }

                        // Reached for tokens with no bracket or only one character. Their code is
                        // empty, so it maps to one row.
                        content = "";
                        playSoundLeft = false;

                        String m;
                        //must check on next beat
                        if (countBaseBeat == minimal2.length) {
                            // Once every right token is used, the last one is read again rather
                            // than indexing past the end.
                            countBaseBeat--;
                        }
                        m = minimal2[countBaseBeat];
                        //check next beat following image
                        if (m.length() <= 2) {
                            // Right tokens of two characters or fewer are passed at once. Longer
                            // ones without brackets do not move countBaseBeat.
                            countT = 1;
                            countBaseBeat++;
                        } else if (m.contains("[") && m.contains("]")) {
                            String c = m.substring(m.indexOf("[") + 1, m.indexOf("]"));
                            // content is empty here, so baseMusic is always 1.
                            float baseMusic = computeScoreBaseString(content);
                            float baseScore2 = computeScoreBaseString(c);
                            float subResult = baseMusic - baseScore2;
                            if (subResult == 0) {
                                numberOfRow = (int) baseMusic;
                                arraySoundRight = parseSound(countBaseBeat, numberOfRow, minimal2, arraySoundRight);
                                countBaseBeat++;
                            } else if (subResult > 0) {
                                numberOfRow = (int) (subResult + 0.5f);
                                numberOfRow += 1;
                                arraySoundRight = parseSound(countBaseBeat, numberOfRow, minimal2, arraySoundRight);
                                countBaseBeat += arraySoundRight.size;
                            } else if (subResult < 0) {

                                if (baseMusic <= 1) {
                                    numberOfRow = 1;
                                } else {
                                    numberOfRow = (int) baseMusic;
                                }
                                additionalRow = (int) (-subResult + 0.5f) + 1;
                                rowPerTile = 1;
                                arraySoundLeft = parseSound(countMusic, numberOfRow, minimal, arraySoundLeft);
                                arraySoundRight = parseSound(countBaseBeat, 1, minimal2, arraySoundRight);
                                countBaseBeat++;
                                playSoundLeft = true;
                            }
                        }

                        // Left sounds and numberOfRow are reassigned whatever the branch above
                        // set. numberOfRow becomes 1, so this path builds a plain Rectangle and
                        // adds 7/8 of a beat; the branch above only moves countBaseBeat and fills
                        // arraySoundRight.
                        arraySoundLeft = parseStringToSound(music);
                        numberOfRow = (int)computeScoreBaseString(content);
                        if (music.length() < 2) {
                            arraySoundLeft = new Array<SoundModel>();
                        }
                        // Same pick as in the bracket path, so consecutive tiles never share a
                        // value.
                        checkArray.removeValue(typeOfImagePrevious, true);
                        typeOfImage = checkArray.get(MathUtils.random(0, 2));
                        checkArray.add(typeOfImagePrevious);
                        typeOfImagePrevious = typeOfImage;

                        Rectangle recNormal;
                        if (numberOfRow > 1) {
                            recNormal = new RectangleSpecial(mGradientBg, mTransBlack, mBottomCircle, mLineBg, mOverlayRect, mHeightPerCol, mHeightRecOverlay, typeOfImage, --count, mScreenWidth, mScreenHeight, numberOfRow, arraySoundLeft, arraySoundRight);
                            recNormal.setPlaySoundLeft(playSoundLeft);
                            count += -numberOfRow;
                            count += 1;
                            totalRow = totalRow + numberOfRow;
                            desireScore += numberOfRow;
                            tempBaseBeat = tempBaseBeat + numberOfRow * baseBeats;
                        } else {
                            recNormal = new Rectangle(mTBlackRect, mTransBlack, mHeightPerCol, typeOfImage, --count, mScreenWidth, mScreenHeight, arraySoundLeft, arraySoundRight);
                            if (content.equals("M")) {
                                tempBaseBeat = tempBaseBeat + baseBeats;
                            } else {
                                tempBaseBeat = tempBaseBeat + baseBeats * 7 / 8;
                            }
                            totalRow++;
                            desireScore++;
                        }
                        // Keeps the first tile of the segment so the speed can be stored on it
                        // after the last token.
                        if (countMusic == 0) {
                            recFirstInMusic = recNormal;
                        }
                        if (countMusic == sizeMusic - 1) {
                            float desireSpeed = mHeightPerCol * totalRow / 59 / (float) tempBaseBeat / 0.017f;
                            recFirstInMusic.mDesireSpeed = desireSpeed;
                        }
                        mListRec.add(recNormal);

                        countMusic++;
                        rowPerTile++;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example "JK" gives 6, while "" and "X" give 1.
     */
    private float computeScoreBaseString(String type) {
        if (mMapType.containsKey(type)) {
            return mMapType.get(type);
        }
        return 1;
    }

    /**
     * Returns a list of zero or one SoundModel. Empty or one-character input yields an empty list.
     * Otherwise the token form picks the branch: parentheses, "<", ">" or a name before "[". Every
     * file path is "music/" + name + ".mp3".
     */
    private Array<SoundModel> parseStringToSound(String type) {
        Array<SoundModel> array = new Array<SoundModel>();
        String content;
        if (TextUtils.isEmpty(type) || (type.length() < 2)) {
            return array;
        }
        if (type.contains("(")) {
            content = type.substring(type.indexOf('(') + 1, type.indexOf(')'));
            // "(a.b~c~d.e)" gives main sounds [a, b] and fast-play groups [[c], [d, e]]. The first
            // tilde part fills the main list, and each later part becomes its own group.
            if (content.contains("~")) {
                type = content;
                String[] sounds = type.split("\\~");

                Array<Sound> arrayTemp = new Array<Sound>();
                Array<Array<Sound>> arrayFastPlay = new Array<Array<Sound>>();

                int countRun = 0;

                for (String temp : sounds) {
                    Array<Sound> fastPlay = new Array<Sound>();
                    if (temp.contains(".")) {
                        String[] t = temp.split("\\.");
                        for (String temp2 : t) {
                            Sound temp3 = getSoundFromAsset("music/" + temp2 + ".mp3");
                            if (countRun == 0) {
                                arrayTemp.add(temp3);
                            } else {
                                fastPlay.add(temp3);
                            }
                        }
                    } else {
                        Sound temp3 = getSoundFromAsset("music/" + temp + ".mp3");
                        if (countRun == 0) {
                            arrayTemp.add(temp3);
                        } else {
                            fastPlay.add(temp3);
                        }
                    }
                    if (countRun >= 1) {
                        arrayFastPlay.add(fastPlay);
                    }
                    countRun++;
                }
                array.add(new SoundModel(arrayTemp, arrayFastPlay));
            } else {
                // Without a tilde, "(a)" or "(a.b)" puts every name in the main list and leaves
                // the fast-play list empty.
                Array<Sound> arrayTemp = new Array<Sound>();
                if (!content.contains(".")) {
                    final Sound temp3 = getSoundFromAsset("music/" + content + ".mp3");
                    arrayTemp.add(temp3);
                } else {
                    String[] t = content.split("\\.");
                    Array<Sound> fastPlay = new Array<Sound>();
                    for (String temp2 : t) {
                        final Sound temp3 = getSoundFromAsset("music/" + temp2 + ".mp3");
                        fastPlay.add(temp3);
                        arrayTemp.add(temp3);
                    }
                }
                array.add(new SoundModel(arrayTemp, new Array<Array<Sound>>()));
            }

        } else if (type.contains("<")) {
            // A "<" token yields a sound only if it has "["; its name runs from index 2 up to the
            // bracket.
            if (type.contains("[")) {
                Sound temp = getSoundFromAsset("music/" + type.substring(2, type.indexOf("[")) + ".mp3");
                Array<Sound> arrayTemp = new Array<Sound>();
                arrayTemp.add(temp);
                array.add(new SoundModel(arrayTemp));
            }
        } else if (type.contains(">")) {
            String content1;
            //check if here has image
            if (!type.contains("[")) {
                // The name is the text before ">", or before "[" when the token has one.
                content1 = type.substring(0, type.indexOf(">"));
            } else {
                content1 = type.substring(0, type.indexOf("["));
            }
            Sound temp = getSoundFromAsset("music/" + content1 + ".mp3");
            // Only this branch skips adding a model when the loaded sound is null.
            if (null != temp) {
                Array<Sound> arrayTemp = new Array<Sound>();
                arrayTemp.add(temp);
                array.add(new SoundModel(arrayTemp));
            }
        } else {
            // Remaining tokens take their name from the text before "[", and the token is logged
            // at error level.
            Log.e(TAG, "size array " + type);
            Sound temp = getSoundFromAsset("music/" + type.substring(0, type.indexOf("[")) + ".mp3");
            Array<Sound> arrayTemp = new Array<Sound>();
            arrayTemp.add(temp);
            array.add(new SoundModel(arrayTemp));
        }
        return array;
    }

    private Sound getSoundFromAsset(String pathSound) {
        // Spaces are removed, so "a b" loads "music/ab.mp3".
        pathSound = pathSound.replace(" ", "");
        return mSoundManager.loadSound(mContext, pathSound);
    }

    /**
     * Walks tokens from startPos, appending their sounds to arraySound and returning that same
     * list. It stops once the summed rows reach countNext, or at the end of the tokens. A token
     * shorter than two characters adds no sound but counts as one row. If startPos is at or past
     * the end, the list comes back unchanged.
     */
    private Array<SoundModel> parseSound(int startPos, int countNext, String[] minimal3, Array<SoundModel> arraySound) {

        final int size = minimal3.length;
        int countCompare = 0;
        for (int i = startPos; i < size; i++) {
            String temp = minimal3[i];
            if (temp.length() < 2) {
                countCompare++;
                continue;
            }
            String bra = "";

            if (temp.contains("[")) {
                bra = temp.substring(temp.indexOf("[") + 1, temp.indexOf("]"));
            }
            arraySound.addAll(parseStringToSound(temp));

            // The compound assignment truncates to int: from 0, a "[K]" token gives (int) (0 + 0.5
            // + 2) = 2, and a one-row token adds 1.
            countCompare += (0.5f + computeScoreBaseString(bra));
            if (countCompare >= countNext) {
                return arraySound;
            }
        }

        return arraySound;
    }

    /**
     * Returns {width, height} in pixels, using Display.getSize from API 13 and the older getWidth
     * and getHeight below that.
     */
    private int[] getScreenSize(Context context) {
        Point size = new Point();
        WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

        int[] screenSize;
        if (Build.VERSION.SDK_INT >= 13) {
            w.getDefaultDisplay().getSize(size);
            screenSize = new int[]{size.x, size.y};
        } else {
            Display display = w.getDefaultDisplay();
            screenSize = new int[]{display.getWidth(), display.getHeight()};
        }

        return screenSize;
    }

    public float getDensity() {
        return mDensity;
    }


    /**
     * Returns the field itself, so callers see later clears and reparses.
     */
    public Array<Rectangle> getArrayRec() {
        return mListRec;
    }

    /**
     * The null check on mBlueRect limits this to after loadTextureAndFont has run, and calling it
     * again after that disposes the same objects again.
     */
    public void dispose() {
        if (mBlueRect != null) {
            mBlueRect.dispose();
            mTransBlack.dispose();
            mTBlackRect.dispose();
            mOverlayRect.dispose();
            mBottomCircle.dispose();
            mLineBg.dispose();
            mCircle.dispose();
            mGradientBg.dispose();
            mFontRoboto.dispose();
            mFontRobotoClone.dispose();
            mFontScore.dispose();
            mSoundGameOver.dispose();
            mListRec.clear();
            // Clearing the saved text makes the next loadJson with any non-empty JSON, even the
            // same one, parse again.
            mSavedJson = "";
            mSoundManager.dispose();
        }
    }
}
