/*
 * Marker tile that is drawn only while an editor exists. Otherwise, on its first render, it adds
 * one Moth at its own position to the world's moving list.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Moth;
import com.jalnetor.game.World;

public class MothSpawner extends Tile
{
    /**
     * Set once a moth has been added, so later frames add no more; the positioned constructor
     * leaves it at Java's default of false.
     */
    boolean spawned;
    public MothSpawner()
    {   
        spawned = false;
    }
    public MothSpawner(int x, int y, int sx, int sy, boolean flipx, boolean flipy)
    {
        super(x, y, sx, sy, flipx, flipy);
    }
    
    @Override
    public MothSpawner clone(int x, int y, boolean fx, boolean fy)
    {
        return new MothSpawner(x, y, sx, sy, fx, fy);
    }
    @Override
    public void render(SpriteBatch batch, float delta, World world)
    {
        if (MainGame.editor != null)
        {
            super.render(batch, delta, world);
        }
        else if (!spawned)
        {
            spawned = true;
            world.moving.add(new Moth(x, y));
        }
    }
}
