/*
 * Checks that Tools.fixBleeding pulls each edge of a texture region inward by a small fraction of
 * a texel, using a 32 by 16 region at (32, 64) of a 256 by 128 texture.
 */
package com.badlogic.gdx.maps.tiled.renderers;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import jl.the.crazyeights.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void fixBleedingInsetsEachEdgeByAFractionOfATexel() {
        // The app is launched first so that libGDX's graphics are set up before a Texture is
        // created.
        App.launch();
        TextureRegion region = new TextureRegion(new Texture(256, 128, Pixmap.Format.RGBA8888), 32, 64, 32, 16);
        Tools.fixBleeding(region);
        // The edges move 0.08 texel inward: u goes from 32 to 32.08 texels, u2 from 64 to 63.92, v
        // from 64 to 64.08 and v2 from 80 to 79.92, each divided by the texture's width or height.
        assertEquals(32.08f / 256, region.getU(), 1e-6f);
        assertEquals(63.92f / 256, region.getU2(), 1e-6f);
        assertEquals(64.08f / 128, region.getV(), 1e-6f);
        assertEquals(79.92f / 128, region.getV2(), 1e-6f);
    }
}
