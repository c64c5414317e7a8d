/*
 * Moves a flying enemy. Each physics step sets a fixed horizontal speed and puts y on a sine wave
 * around the spawn height, and sideways collisions reverse direction and mirror the sprite frames.
 * While element is 3 the moth stops moving, and a Tile it owns is added to the world's foreground
 * at its position and removed once element changes. Touching a Player kills it only while element
 * isn't 3.
 */
package com.jalnetor.game;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.game.Tiles.Tile;

/**
 * Flying enemy. Bobs up and down around its spawn height and turns around when it hits something sideways
 */
public class Moth extends Creature {
    /**
     * true moves right, false moves left; starts false.
     */
    private boolean direction;
    private float spawnY;
    private float spawnX;
    private float prevX;
    private float turnTime;
    /**
     * Advances 1/60 each step while element isn't 3, so one full bob takes about 126 steps.
     */
    private float altTime;
    private TextureRegion[] frames;
    /**
     * One Tile is reused for every freeze, so at most one copy is in the foreground; addIce
     * records whether it is there now.
     */
    Tile ice;
    boolean addIce;
    public Moth(float x, float y){
        super(x, y, 32, 32);
        grav = 0;
        TERMINAL_VELOCITY = -4;
        speed = 5;
        spawnY = y;
        spawnX = x;
        prevX = x;
        direction = false;
        turnTime = 0;
        frames = new TextureRegion[4];

        for(int i = 0; i < 4; i++) {
            //Loads the sprite frames
            frames[i] = new TextureRegion(MainGame.miscSheet[14][i]);
        }
        // Four frames of .2 s each, so animEnd matches the full .8 s cycle.
        animation = new Animation<>(.2f,  frames);
        animEnd = .8f;

        ice = new Tile(0,0,11, 1, false, false);
        addIce = false;

        //Smaller hitbox
        height = 16;
        width = 16;
    }

    /**
     * Updates movement, and places an ice tile at the moth while its element is 3
     */
    @Override
    public void updatePhysics(){
        updateAI();
        // When element is 3, move() is skipped and the moth keeps its last position.
        if(element != 3)
        move(MainGame.world.foreground);

        //Freezes the moth into an ice tile
        if(!addIce && element == 3){
            // The tile sits 10 units left of the moth's x.
            ice.x = x - 10;
            ice.y = y;
            MainGame.world.foreground.add(ice);
            addIce = true;
        }
        else if(element != 3 && addIce){
            MainGame.world.foreground.removeValue(ice, false);
            addIce = false;
        }
    }

    public void updateAI(){
        if(element != 3) {
            if (direction) {
                dx = speed;
            } else {
                dx = -speed;
            }

            // y is set directly rather than through dy, so collisions don't limit the bob; altTime
            // .5 gives spawnY + sin(1.5) * 100, about spawnY + 99.7.
            y = (float) (spawnY + Math.sin(altTime * 3) * 100);
            dy = 0;
            altTime += (1 / 60f);
        }
        else{
            dx = 0;
            dy = 0;
        }
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world){
        if(element != 3) {
            super.render(batch, delta, world);
        }
        else{
            // Draws the frame for the current time value, which this method does not advance.
            batch.draw(animation.getKeyFrame(time), x, y);
            checkElement(world);
        }
    }

    @Override
    public void reactCollisionX(){
        if(element != 3) {
            direction = !direction;
            // Flipping every frame keeps the sprite facing the new direction, and each later
            // collision flips it back.
            for (TextureRegion t : frames){
                t.flip(true, false);
            }
        }
    }

    @Override
    public boolean collides(MovingObject o){
        boolean col = super.collides(o);
        // The collision result is returned either way.
        if(col && element != 3) {
            if(o instanceof Player)
                o.kill();
        }
        System.out.println(element);
        return col;
    }
}
