package com.jalnetor.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 A moving object that is alive: it is drawn from an animation and can be hurt.
 Base of the player and the creatures of the levels.
 */
public class Creature extends MovingObject {
    /** Frames drawn at the creature's position **/
    Animation<TextureRegion> animation;

    /** time is the clock of the animation; it goes back to reset once it passes animEnd **/
    float time, animEnd, reset;

    /** Time left before the animation may be changed again **/
    float animationLock;

    int health;

    public Creature(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    /**
     Advances the animation, draws its frame and takes the element in force at the creature
     */
    @Override
    public void render(SpriteBatch batch, float delta, World world) {
        time += delta;
        if (time > animEnd)
            time = reset;
        animationLock -= delta;
        batch.draw(animation.getKeyFrame(time), x, y);
        checkElement(world);
        super.render(batch, delta, world);
    }

    /** Takes dmg from health and kills the creature once none is left **/
    public void hurt(int dmg, boolean knockback) {
        health -= dmg;
        if (health <= 0)
            kill();
    }
}
