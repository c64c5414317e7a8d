/*
 * Builds a tile whose height is halved after the superclass constructor sets it, in both
 * constructors.
 */
package com.jalnetor.game.Tiles;

public class HalfTile extends Tile {
    public HalfTile(int x, int y, int sx, int sy, boolean xflip, boolean yflip) {
        super(x, y, sx, sy, xflip, yflip);
        height /= 2;
    }

    public HalfTile() {
        super();
        height /= 2;
    }

    @Override
    public HalfTile clone(int x, int y, boolean fx, boolean fy) {
        return new HalfTile(x,y,sx,sy,fx,fy);
    }
}
