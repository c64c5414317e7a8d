/*
 * Tile that is drawn like any other but never blocks movement, because both collision checks
 * report zero overlap.
 */
package com.jalnetor.game.Tiles;

import com.jalnetor.game.MovingObject;

public class NonTile extends Tile 
{
    public NonTile(int x, int y, int sx, int sy, boolean flipx, boolean flipy)
    {
        super(x, y, sx, sy, flipx, flipy);
    }
    public NonTile()
    {
        
    }
    @Override
    public float collidex(MovingObject o)
    {
        return 0;
    }
    
    @Override
    public float collidey(MovingObject o)
    {
        return 0;
    }
    
    @Override
    public NonTile clone(int x, int y, boolean fx, boolean fy)
    {
        return new NonTile(x, y, sx, sy, fx, fy);
    }
}
