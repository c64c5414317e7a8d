package com.jalnetor.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Floating enemy. Drifts through tiles toward the player at a slow steady speed, and acts only while
 * the element at it is the one it was placed in.
 */
public class Ghost extends Creature {
    static final float SPEED = 1.5f;
    private final int permenantElement;

    public Ghost(int x, int y, int element) {
        super(x, y, 64, 64);
        permenantElement = element;
        animation = new Animation<>(.2f, MainGame.miscSheet[17]);
        animEnd = .2f * MainGame.miscSheet[17].length;
    }

    @Override
    public void updatePhysics() {
        if (element != permenantElement)
            return;
        Player player = MainGame.world.player;
        Vector2 step = new Vector2(player.x - x, player.y - y).limit(SPEED);
        x += step.x;
        y += step.y;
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
