package com.jalnetor.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Swimming enemy. Swims at a steady speed along one axis, starting the way its flips face, and turns back
 * when a tile stops it. It acts only while the element at it is the one it was placed in.
 */
public class Fish extends Creature {
    static final float SPEED = 3;
    private final int permenantElement;
    private final TextureRegion[] frames;
    /** Steady motion per physics step; the sign of each is reversed when the fish turns **/
    private float swimX, swimY;

    public Fish(int x, int y, boolean horizontal, boolean vertical, boolean flipx, boolean flipy, int element) {
        super(x, y, 64, 64);
        permenantElement = element;
        TERMINAL_VELOCITY = -SPEED;
        frames = new TextureRegion[MainGame.miscSheet[16].length];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new TextureRegion(MainGame.miscSheet[16][i]);
            frames[i].flip(flipx, flipy);
        }
        animation = new Animation<>(.2f, frames);
        animEnd = .2f * frames.length;
        if (horizontal)
            swimX = flipx ? -SPEED : SPEED;
        if (vertical)
            swimY = flipy ? -SPEED : SPEED;
    }

    /** Swims one step, and turns back on each axis where a tile kept it from moving **/
    @Override
    public void updatePhysics() {
        if (element != permenantElement)
            return;
        float oldX = x, oldY = y;
        dx = swimX;
        dy = swimY;
        move(MainGame.world.foreground);
        boolean turnX = swimX != 0 && Math.abs(x - oldX) < SPEED / 2;
        boolean turnY = swimY != 0 && Math.abs(y - oldY) < SPEED / 2;
        if (turnX)
            swimX = -swimX;
        if (turnY)
            swimY = -swimY;
        for (TextureRegion t : frames)
            t.flip(turnX, turnY);
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world) {
        if (element == permenantElement)
            super.render(batch, delta, world);
        else
            checkElement(world);
    }

    @Override
    public boolean collides(MovingObject o) {
        boolean col = super.collides(o);
        if (col && element == permenantElement && o instanceof Player)
            o.kill();
        return col;
    }
}
