/*
 * Full-gradient ramp tile. getHeight gives the surface height at a point two thirds across the
 * object, or one third when flipped, capped at the tile height. getY repeats that measure for
 * vertically flipped tiles so the solid part hangs from the top edge.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.utils.Json;
import com.jalnetor.game.MovingObject;

public class SlantedTile extends Tile implements Json.Serializable
{
    public SlantedTile(int x, int y, int sx, int sy, boolean flipx, boolean flipy) 
    {
        super(x, y, sx, sy, flipx, flipy);        
    }
    
    @Override
    public float getHeight(MovingObject o)
    {
        float h = height;
        if (!flipx)
        {
            // Not flipped, the height is the offset from getX(o). For example, on a 64-high tile
            // an offset of 20 gives 20.
            if (o.x + ((o.width * 2) / 3) - getX(o) < height)
                h = (o.x + ((o.width * 2) / 3) - getX(o));
        }

        else
        {
          // Flipped, the distance runs back from the right edge to one third into the object.
          if (x + width - (o.x + o.width / 3) <= height)
              h = (x + width - (o.x + o.width / 3));         
        }
        
        return h;
    }

    @Override
    public float getY(MovingObject o)
    {
        if (flipy)
        {
            float h = height;
            if (!flipx)
            {
                if (o.x + ((o.width * 2) / 3) - getX(o) < height)
                    h = (o.x + ((o.width * 2) / 3) - getX(o));
            }

            else
            {
              if (x + width - (o.x + o.width / 3) <= height)
                  h = (x + width - (o.x + o.width / 3));         
            }
            // For example, h of 20 on a 64-high tile puts the solid part 44 above y.
            return y + height - h;
        }
        return y;
    }
    
    public SlantedTile()
    {
        
    }

    @Override
    public SlantedTile clone(int x, int y, boolean fx, boolean fy)
    {
        return new SlantedTile(x, y, sx, sy, fx, fy);
    }
}
