package com.bradanor.tiles.feature.gameplay;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.bradanor.tiles.data.local.ParserHelper;
import com.bradanor.tiles.data.model.SongModel;
import com.bradanor.tiles.feature.gameplay.tile.Rectangle;
import com.bradanor.tiles.feature.gameplay.tile.RectangleSpecial;
import com.bradanor.tiles.feature.gameplay.tile.RectangleStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TileLoaderTest {

    /** The bundled song at this index, as TileLoader gets it from the database. */
    private static Array<Rectangle> tilesOf(int song) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TileLoader loader = new TileLoader(context, 1f);
        loader.loadJson(ParserHelper.getSongInfoFromJsonAsset(context, 0).get(song).getSongJson());
        return loader.getArrayRec();
    }

    @Test
    public void startTileFirstThenOneTilePerMelodyToken() throws Exception {
        // c1 c1 g1 g1 a1 a1 g1[K] ; f1 f1 e1 e1 d1 d1 c1[K]
        Array<Rectangle> tiles = tilesOf(0);
        assertEquals(1 + 14, tiles.size);
        assertTrue(tiles.get(0) instanceof RectangleStart);
        for (int i = 1; i <= 6; i++) {
            assertEquals(Rectangle.class, tiles.get(i).getClass());
            assertEquals(1, tiles.get(i).mSoundLeft.size);
            assertEquals(1, tiles.get(i).mSoundRight.size);
        }
        // each tile sits one row above the one before it
        assertEquals(tiles.get(1).getRect().top + 160, tiles.get(2).getRect().top, 0.01);
    }

    @Test
    public void anotherSongReplacesTheTilesOfTheSongBefore() throws Exception {
        // the game screen was left while Twinkle Star loaded, then Ode to Joy was opened
        Context context = RuntimeEnvironment.getApplication();
        List<SongModel> songs = ParserHelper.getSongInfoFromJsonAsset(context, 0);
        TileLoader loader = new TileLoader(context, 1f);
        loader.loadJson(songs.get(0).getSongJson());
        loader.loadJson(songs.get(1).getSongJson());
        assertEquals(1 + 14, loader.getArrayRec().size);
    }

    @Test
    public void heavierWeightMakesALongTileWithAnAccompanimentNotePerRow() throws Exception {
        Array<Rectangle> tiles = tilesOf(0);
        RectangleSpecial k = (RectangleSpecial) tiles.get(7);
        assertEquals(2 * 150f, k.heRect, 0.01);
        assertEquals(2, k.mSoundRight.size);
        assertEquals(1, k.mSoundLeft.size);
        // the tile after it starts above both its rows
        assertEquals(k.getRect().top + 2 * 160, tiles.get(8).getRect().top, 0.01);

        // Jingle Bells ends on a four-row chord played as a fast run: (c1~e1~g1)[J]
        Array<Rectangle> jingle = tilesOf(3);
        RectangleSpecial j = (RectangleSpecial) jingle.get(jingle.size - 1);
        assertEquals(4 * 150f, j.heRect, 0.01);
        assertEquals(4, j.mSoundRight.size);

        // a two-row note over a heavier four-row beat keeps its own two rows
        TileLoader loader = new TileLoader(RuntimeEnvironment.getApplication(), 1f);
        loader.loadJson("{\"musics\":[{\"baseBeats\":0.5,\"scores\":[\"c1[K],d1[L]\",\"c-1[J]\"]}]}");
        assertEquals(2 * 150f, loader.getArrayRec().get(1).heRect, 0.01);
    }
}
