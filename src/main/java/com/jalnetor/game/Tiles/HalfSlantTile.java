/*
 * Builds a slanted tile whose surface height for a moving object is half the slanted tile's, e.g.
 * 12 becomes 6.
 */
package com.jalnetor.game.Tiles;

import com.jalnetor.game.MovingObject;

public class HalfSlantTile extends SlantedTile {
    public HalfSlantTile(int x, int y, int sx, int sy, boolean xflip, boolean yflip) {
        super(x, y, sx, sy, xflip, yflip);
    }

    @Override
    public float getHeight(MovingObject o) {
        return super.getHeight(o)/2;
    }

    public HalfSlantTile(){}

    @Override
    public HalfSlantTile clone(int x, int y, boolean f, boolean s) {
        return new HalfSlantTile(x,y,sx,sy,f,s);
    }
}
