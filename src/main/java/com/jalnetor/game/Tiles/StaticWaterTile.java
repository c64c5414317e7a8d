/*
 * WaterTile variant whose animation is always built by setTexture from cloned regions of misc
 * sheet row 2, in both constructors. It resets its animation time to zero before each render.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.World;

public class StaticWaterTile extends WaterTile
{
    public StaticWaterTile(int x, int y, int sx, int sy, boolean flipx, boolean flipy)
    {
        super(x, y, sx, sy, flipx, flipy);
        setTexture();
    }
    
    public StaticWaterTile()
    {
        setTexture();
    }
    
    @Override
    public void render(SpriteBatch batch, float delta, World world)
    {
        // Resetting before super.render means the parent always starts from time 0, and whatever
        // time the parent added last call is dropped.
        time = 0;
        super.render(batch, delta, world);
    }
    
    @Override
    public void setTexture()
    {
        TextureRegion[] r = new TextureRegion[MainGame.miscSheet[2].length];
        for (int i = 0; i < r.length; i++)
            r[i] = MainGame.cloneTextureRegion(MainGame.miscSheet[2][i]);
        animation = new Animation<>(0.2f,r);
    }

    public StaticWaterTile clone(int x, int y, boolean fx, boolean fy)
    {
        return new StaticWaterTile(x, y, sx, sy, fx, fy);
    }
}
