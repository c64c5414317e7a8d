/*
 * One-way platform: it never blocks sideways, and it blocks vertically only when the object's dy
 * is not positive.
 */
package com.jalnetor.game.Tiles;

import com.jalnetor.game.MovingObject;

public class Platform extends Tile 
{
    public Platform(int x, int y, int sx, int sy, boolean flipx, boolean flipy)
    {
        super(x, y, sx, sy, flipx, flipy);
    }
    
    public Platform()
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
        // For example, an object with dy 5 passes through, while dy 0 or -3 gets the normal tile
        // collision.
        if (o.dy > 0)
            return 0;
        else
            return super.collidey(o);
    }
    
    @Override
    public float getHeight(MovingObject o)
    {
        // The surface height is a fixed 32, wherever the object stands.
        return 32f;
    }
    
    @Override
    public Platform clone(int x, int y, boolean fx, boolean fy)
    {   
        return new Platform(x, y, sx, sy, fx, fy);
    }
}
