package com.badlogic.gdx.maps.tiled.renderers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

class Tools {

    /**
     * Inset in texels applied to every edge of the region, so that sampling never reaches the
     * neighbouring texels.
     */
    static final float OFFSET = 0.08f;


    /** Prevents bleeding effects by trimming the limits of the region
     *
     * @param region The texture region to be processed */
    static final void fixBleeding (TextureRegion region) {

        float regionX      = region.getRegionX();
        float regionY      = region.getRegionY();
        float regionWidth  = region.getRegionWidth();
        float regionHeight = region.getRegionHeight();
        float divisorU     = 1f / region.getTexture().getWidth();
        float divisorV     = 1f / region.getTexture().getHeight();
        // Example: regionX 32, width 32, texture width 256 gives u = 32.08/256 and u2 = 63.92/256.
        region.setRegion(
            (regionX + OFFSET) * divisorU,
            (regionY + OFFSET) * divisorV,
            (regionX + regionWidth  - OFFSET) * divisorU,
            (regionY + regionHeight - OFFSET) * divisorV);

    }

}
