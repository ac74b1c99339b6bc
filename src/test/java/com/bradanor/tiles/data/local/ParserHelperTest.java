/*
 * Builds a throwaway APK holding a single songs asset and serves it through a wrapped context.
 * This lets ParserHelper's asset parsing run on chosen song lists instead of the bundled ones.
 */
package com.bradanor.tiles.data.local;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import org.json.JSONException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ParserHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A minimal song that parses. The broken cases below are made from it by replacing strings.
     */
    private static final String GOOD = "{\"name\":\"Good\",\"compareScore\":5,\"typeUnlock\":0,"
            + "\"amountNeedUnlock\":0,\"baseBpm\":100,\"musics\":[]}";

    /** A context whose assets hold only songs_version_1.json with the given songs. */
    private Context withAsset(String songs) throws Exception {
        // The entry sits under assets/ so the AssetManager built from this file can open it. Its
        // name carries version 1, matching the version argument the tests pass.
        File apk = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/songs_version_1.json"));
            zip.write(("{\"songs\":[" + songs + "]}").getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager.Builder()
                .addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        // Only getAssets is overridden; every other call goes to the application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void aSongWithoutARequiredFieldOrNumericTempoFailsItsWholeAsset() throws Exception {
        assertEquals(1, ParserHelper.getSongInfoFromJsonAsset(withAsset(GOOD), 1).size());
        // One copy drops the name field, and the other turns the numeric baseBpm of 100 into a
        // string.
        String[] broken = {GOOD.replace("\"name\":\"Good\",", ""), GOOD.replace("100", "\"fast\"")};
        for (String song : broken) {
            try {
                // The good song comes first, so a JSONException here shows that one bad entry
                // fails the whole call rather than being skipped.
                ParserHelper.getSongInfoFromJsonAsset(withAsset(GOOD + "," + song), 1);
                fail("parsed " + song);
            } catch (JSONException expected) {
            }
        }
    }
}
