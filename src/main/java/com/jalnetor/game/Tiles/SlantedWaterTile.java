/*
 * Slanted tile drawn as an animation from row sy of the misc sheet. Its collision depends on the
 * element value that checkElement refreshes in render: with element 3 it is solid like a ramp, and
 * otherwise objects pass through. Sideways contact kills the object when element is 1 and hurts a
 * Player by 1 when element is 2. The animation runs unless element is 3, which holds it at time
 * zero.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.MovingObject;
import com.jalnetor.game.Player;
import com.jalnetor.game.World;

public class SlantedWaterTile extends SlantedTile
{
    private Animation<TextureRegion> animation;
    private float time;
    /**
     * Draw insets set by the flip flags: render adds them to the position and subtracts twice each
     * from the 64-unit size.
     */
    private float yf, xf;
    
    public SlantedWaterTile(int x, int y, int sx, int sy, boolean flipx, boolean flipy) 
    {
        super(x, y, sx, sy, flipx, flipy);
        animation = new Animation<>(0.2f, MainGame.miscSheet[sy].clone());
        texture = animation.getKeyFrame(0f);
        time = 0f;
        xf = 0;
        yf = 0;
        if (flipx)
            xf = 64;
        if (flipy)
            yf = 6f;
    }
    
    public SlantedWaterTile()
    {
        time = 0f;
    }

    @Override
    public SlantedWaterTile clone(int x, int y, boolean fx, boolean fy)
    {
        return new SlantedWaterTile(x, y, sx, sy, fx, fy);
    }
    
    @Override
    public float collidex(MovingObject o)
    {
        float col = super.collidex(o);
        // The hazards use the raw overlap before it is cleared below, so they trigger even though
        // the object is then let through.
        if (element == 1 && col != 0)
            o.kill();
        if (element == 2 && col != 0 && o instanceof Player)
            ((Player)o).hurt(1, false);
        if (element != 3)
            col = 0;
        if (col != 0f && element == 1)
            o.friction = 30f;
        return col;
    }
    
    @Override
    public float collidey(MovingObject o)
    {
        float col = 0;
        if (element == 3)
            col = super.collidey(o);
        if (col != 0 && element == 1)
            o.friction = 30f;
        return col;
    }
    
    @Override
    public void render(SpriteBatch batch, float delta, World world)
    {
        // Instances made by the no-argument constructor have no animation yet, so it is built here
        // from cloneTextureRegion copies and then flipped.
        if (animation == null)
        {
            TextureRegion regions[] = new TextureRegion[MainGame.miscSheet[sy].length];
            for (int i = 0; i < MainGame.miscSheet[sy].length; i++)
                regions[i] = MainGame.cloneTextureRegion(MainGame.miscSheet[sy][i]);
            animation = new Animation<>(0.2f,regions);
            for (TextureRegion t: animation.getKeyFrames())
            {
                t.flip(flipx, flipy);
            }
        }
        batch.draw(animation.getKeyFrame(time), x + xf, y + yf, 64f - 2 * xf, 64f - 2 * yf);
        checkElement(world);
        if (element != 3)
            time += delta;
        else
            time = 0;
        // Wraps after 0.6 seconds, which is three 0.2-second frames.
        if (time > 0.6f)
            time =0;
    }
}
