/*
 * Drives the player character: each unpaused tick it picks an animation from the left/right input,
 * the grounded and wall flags and the vertical speed dy, and mirrors every sprite frame to match
 * the facing. It then runs the parent update. checkGround sets grounded, wallLeft and wallRight by
 * probing one pixel around the player, and the animation code reads those flags. Death reloads the
 * whole level and places a new Player at the stored spawn point, and the candie flag holds death
 * off during tile checks.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.Tiles.NPC;
import com.jalnetor.game.Tiles.Tile;

public class Player extends Creature implements Json.Serializable{
    /**
     * Frame grid cut from the shared texture; rows 0 to 8 feed idle, run, slow, up, down, wall,
     * top, land and interact. Flipping toggles every region here, so all animations turn together.
     */
    TextureRegion[][] spriteSheet;
    // one texture for every player, as each death and level load makes new ones
    static Texture sheet;

    Animation up, down, run, idle, wall, top, slow, land, interact;
    Vector2 spawn;
    /**
     * While false, kill() does nothing; checkGround and interact clear it during their tile checks
     * and set it again afterwards.
     */
    boolean candie;
    boolean previouslyGrounded;
    float time;
    public final int MAX_HEALTH = 20;
    public final float INVINCIBILITY_TIME = 1f;
    /**
     * Seconds of damage immunity left; negative means hurt() applies damage. updatePhysics lowers
     * it by 1/60 per unpaused tick while positive, so a 1 second window lasts about 60 ticks.
     */
    public float invincibility;
    /**
     * Whether the player counts as in water; Splash toggles it when the splash flag differs,
     * giving one sound on entering and one on leaving.
     */
    boolean wet=false;
    public boolean splash;

    /**
     * Used by World's constructor; unlike the positioned constructor it does not join
     * MainGame.world.moving and ends with width 60 instead of 64.
     */
    public Player() {
        super(64, 64, 64,64);
        candie = true;
        pauseTime = 0;
        invincibility = -1;
        spawn = new Vector2(64, 64);
        element = 1;
        grounded = true;
        flipped = false;
        wallLeft = false;
        wallRight = false;
        animEnd = .8f;
        time = reset;

        if (sheet == null)
            sheet = new Texture("Player Sprite Sheet.png");
        // Frame size is width and height as they stand after the super call; the reassignment at
        // the end does not change it.
        spriteSheet = new TextureRegion(sheet).split((int) width,(int) height);
        up = new Animation<TextureRegion>(.2f, spriteSheet[3]);
        down = new Animation<TextureRegion>(.2f, spriteSheet[4]);
        run = new Animation<TextureRegion>(.1f, spriteSheet[1]);
        idle = new Animation<TextureRegion>(.2f, spriteSheet[0]);
        wall = new Animation<TextureRegion>(.8f, spriteSheet[5]);
        top = new Animation<TextureRegion>(.2f, spriteSheet[6]);
        slow = new Animation<TextureRegion>(0.075f, spriteSheet[2]);
        land = new Animation<TextureRegion>(0.05f, spriteSheet[7]);
        interact = new Animation<TextureRegion>(.2f, spriteSheet[8]);
        health = MAX_HEALTH;


        animation = idle;
        animation.setPlayMode(Animation.PlayMode.LOOP);
        height = 64;
        width =  64 - 4;
    }

    public Player(float x, float y) {
        super(x, y, 64, 64);
        candie = true;
        pauseTime = 0;
        // Joins whichever world is current; in kill() MainGame.world has already been replaced, so
        // the new Player goes into the reloaded world.
        MainGame.world.moving.add(this);
        invincibility = -1;
        spawn = new Vector2(x, y);
        element = 1;
        grounded = true;
        flipped = false;
        wallLeft = false;
        wallRight = false;
        animEnd = .8f;
        time = reset;

        if (sheet == null)
            sheet = new Texture("Player Sprite Sheet.png");
        spriteSheet = new TextureRegion(sheet).split((int) width,(int) height);
        up = new Animation<TextureRegion>(.2f, spriteSheet[3]);
        down = new Animation<TextureRegion>(.2f, spriteSheet[4]);
        run = new Animation<TextureRegion>(.1f, spriteSheet[1]);
        idle = new Animation<TextureRegion>(.2f, spriteSheet[0]);
        wall = new Animation<TextureRegion>(.8f, spriteSheet[5]);
        top = new Animation<TextureRegion>(.2f, spriteSheet[6]);
        slow = new Animation<TextureRegion>(0.07f, spriteSheet[2]);
        land = new Animation<TextureRegion>(0.05f, spriteSheet[7]);
        interact = new Animation<TextureRegion>(.2f, spriteSheet[8]);
        health = MAX_HEALTH;


        animation = idle;
        animation.setPlayMode(Animation.PlayMode.LOOP);
        height = 64;
        width = 64;
    }

    @Override
    public void updatePhysics() {
        // While paused, input, animation and facing are skipped, but the parent physics update
        // below still runs.
        if(pauseTime <= 0) {
            splash=false;
            if (invincibility > 0)
                invincibility -= 1 / 60d;
            if(animationLock<0) {
                // Ends true only when exactly one of right and left is held: both held sets it
                // true and then flips it back to false.
                boolean moving = false;
                //Animations
                if (Gdx.input.isKeyPressed(MainGame.ops.right) || MainGame.controller.isPressed(22))
                    moving = true;

                if (Gdx.input.isKeyPressed(MainGame.ops.left) || MainGame.controller.isPressed(21))
                    moving = !moving;

                if (moving && grounded) {
                    animEnd = .8f;
                    if (animation != run)
                        time = reset;
                    if (time > animEnd)
                        time = reset;
                    animation = run;
                    MainGame.audioManager.addSound((int) x, (int) y, "snd_step", 10, false);
                } else if (grounded && dx != 0) {
                    animation = slow;
                    animEnd = 0.75f;
                    if (time > animEnd)
                        time = reset;
                } else if (grounded) {

                    animEnd = .8f;
                    if (time > animEnd)
                        time = reset;
                    animation = idle;
                }

                // reset becomes 0.6 here and nothing in this file sets it back, so later wraps
                // through time = reset restart from 0.6 seconds.
                if (dy > 0 && !grounded) {
                    if (time > animEnd) {
                        reset = .6f;
                        time = reset;
                    }
                    animEnd = .2f;

                    animation = up;
                }
                if (dy < 0 && !grounded && animation.equals(top)) {
                    animEnd = .2f;

                    animation = down;
                    if (time > animEnd)
                        time = reset;
                }
                // Near the apex, dy from -4 to 2, top plays and an animationLock of 0.8 seconds
                // keeps this whole block from running until the lock drops below zero.
                if (-4 <= dy && dy <= 2 && !grounded) {
                    animEnd = .8f;
                    if (animationLock < 0) {
                        animation = top;
                        animationLock = animEnd;
                        time = 0;
                    }
                    if (time > animEnd) {
                        animEnd = .2f;

                        animation = down;
                    }
                }
                if (!grounded && (wallLeft || wallRight)) {
                    animEnd = .3f;
                    animation = wall;
                    // Sliding down a wall cuts the fall to three quarters each tick, for example
                    // dy -8 becomes -6.
                    if (dy < 0)
                        dy = dy / 4 * 3;
                    if (time > animEnd)
                        time = reset;
                }
                // The animation is still wall from an earlier tick although no wall is touched
                // now, so the airborne checks are repeated to leave the wall pose.
                if (animation.equals(wall) && !wallLeft && !wallRight) {
                    if (dy > 0 && !grounded) {
                        if (time > animEnd) {
                            reset = .6f;
                            time = reset;
                        }
                        animEnd = .2f;

                        animation = up;
                    }
                    if (dy < 0 && !grounded && animation.equals(top)) {
                        animEnd = .2f;

                        animation = down;
                        if (time > animEnd)
                            time = reset;
                    }
                    if (-4 <= dy && dy <= 2 && !grounded) {
                        animEnd = .8f;
                        if (animationLock < 0) {
                            animation = top;
                            animationLock = animEnd;
                            time = 0;
                        }
                        if (time > animEnd) {
                            animEnd = .2f;

                            animation = down;
                        }
                    }
                }
                // A ground animation while airborne, as when walking off a ledge, is replaced by
                // top with a 0.8 second lock.
                if ((animation.equals(run) || animation.equals(slow) || animation.equals(idle)) && !grounded) {
                    animation = top;
                    animationLock = 0.8f;
                    time = 0;
                }
                if (animation.equals(land) && !grounded) {
                    animation = top;
                    animationLock = 0.8f;
                    time = 0;
                }
                if (animation.equals(up) && dy < 0) {
                    animation = top;
                    animationLock = 0.8f;
                    time = 0;
                }
            }
//flipping
            if (((Gdx.input.isKeyPressed(MainGame.ops.right) || MainGame.controller.isPressed(22)) && !(Gdx.input.isKeyPressed(MainGame.ops.left) || MainGame.controller.isPressed(21)) && flipped) || ((Gdx.input.isKeyPressed(MainGame.ops.left)||MainGame.controller.isPressed(21)) && !flipped)) {
                for (int i = 0; i < spriteSheet.length; i++) {
                    for (int j = 0; j < spriteSheet[i].length; j++) {
                        spriteSheet[i][j].flip(true, false);
                    }
                }
                flipped = !flipped;
            } else if (speed == 0 && !flipped && wallLeft && !wallRight && !grounded) {
                for (int i = 0; i < spriteSheet.length; i++) {
                    for (int j = 0; j < spriteSheet[i].length; j++) {
                        spriteSheet[i][j].flip(true, false);
                    }
                }
                flipped = true;
            } else if (speed == 0 && flipped && wallRight && !wallLeft && !grounded) {
                for (int i = 0; i < spriteSheet.length; i++) {
                    for (int j = 0; j < spriteSheet[i].length; j++) {
                        spriteSheet[i][j].flip(true, false);
                    }
                }
                flipped = false;
            }
        }

        // A rise beyond dy after the parent update counts as standing on something: oldY 100 and
        // dy -5, ending at y 100, gives 100 > 95, so grounded is set.
        float oldY = y;
        super.updatePhysics();
        if(y>oldY+dy){
            grounded=true;
            groundTime=MAX_GROUND_TIME;
        }
        Splash(splash);
    }

    /**
     * Does nothing while MainGame.locked is set. In the air against a wall with dy not zero, the
     * sprite turns away from that wall and up starts before the parent jump; the whoosh plays only
     * if dy equals JUMP afterwards.
     */
    @Override
    public void jump(float delta) {
        if(!MainGame.locked) {
            if (wallLeft && !grounded && dy != 0) {
                if (flipped) {
                    for (int i = 0; i < spriteSheet.length; i++) {
                        for (int j = 0; j < spriteSheet[i].length; j++) {
                            spriteSheet[i][j].flip(true, false);
                        }
                    }
                    flipped = false;
                }
                animEnd = .2f;
                animation = up;
                time = 0;
                grounded = false;
            } else if (wallRight && !grounded && dy != 0) {

                if (!flipped) {
                    for (int i = 0; i < spriteSheet.length; i++) {
                        for (int j = 0; j < spriteSheet[i].length; j++) {
                            spriteSheet[i][j].flip(true, false);
                        }
                    }
                    flipped = true;
                }
                animEnd = .2f;
                animation = up;
                time = 0;
                grounded = false;
            }
            super.jump(delta);
            if(dy==JUMP)
                MainGame.audioManager.addSound((int) x,(int) y, "snd_whoosh",100,false);
        }
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world) {
        super.render(batch,delta,world);

    }

    /**
     * Moves the player one pixel and asks each tile for overlap: down for ground, left for a left
     * wall while speed <= 0, then right for a right wall while speed >= 0, restoring x afterwards;
     * with x 100 the probes run at 99 and 101. Friction comes from the last tile found underneath.
     */
    @Override
    public void checkGround(Array<Tile> tiles) {
        candie = false;
        wallLeft= false;
        wallRight=false;
        grounded = false;
        if (!grounded) {
            // groundTime drops by 1/60 per call and is refilled to MAX_GROUND_TIME whenever ground
            // is found.
            if(groundTime>0)
                groundTime-=1/60f;
            y -= 1;
            for (Tile tile : tiles) {
                if (tile.collidey(this) != 0) {
                    friction = tile.friction;
                    grounded = true;
                    groundTime = MAX_GROUND_TIME;
                }
            }
            y += 1;
            x -= 1;
            for (Tile tile : tiles) {
                if (tile.collidex(this) != 0&&speed<=0) {
                    wallLeft = true;
                }
            }
            x += 2;
            for (Tile tile : tiles) {
                if (tile.collidex(this) != 0&&speed>=0) {
                    wallRight = true;
                }
            }
            // A new landing plays a sound chosen by element 1 to 4, none for other values, and
            // starts land with a 0.2 second lock.
            if(grounded&&!previouslyGrounded){
                switch(element){
                    case 1:

                        MainGame.audioManager.addSound((int) x,(int) y, "snd_land_lava",100,false);
                        break;
                    case 2:

                        MainGame.audioManager.addSound((int) x,(int) y, "snd_land_acid",100,false);
                        break;
                    case 3:

                        MainGame.audioManager.addSound((int) x,(int) y, "snd_land_snow",100,false);
                        break;
                    case 4:

                        MainGame.audioManager.addSound((int) x,(int) y, "snd_land_grass",100,false);
                        break;
                }
                animation = land;
               time = 0;
               animationLock = 0.2f;
               animEnd = .2f;
            }
            x-=1;
        }
        previouslyGrounded=grounded;
        candie = true;
    }

    @Override
    public void hurt(int dmg, boolean knockback) {
        if (invincibility < 0) {
            health -= dmg;
            invincibility = INVINCIBILITY_TIME;
        }
        if (health <= 0) {
            kill();
        }
    }

    @Override
    public void write(Json json) {
        System.out.println("saved");
        json.writeValue("element", element);
        super.write(json);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // getInt without a default, so JSON lacking element throws rather than loading.
        element = jsonData.getInt("element");
        super.read(json, jsonData);
    }

    /**
     * Grounded only. Each background tile overlapping horizontally is checked; only an element
     * button pauses the player, for 1.4 seconds, matching animEnd.
     */
    public void interact(World world) {
        if (grounded) {
            animation = interact;
            time = 0;
            animEnd = 1.4f;
            candie = false;
            for (Tile t : world.background) {
                if (t.collidex(this) != 0) {
                    if (t instanceof ElementButton) {
                        ((ElementButton) t).press(world);
                        pauseTime = 1.4f;

                        MainGame.audioManager.addSound((int) x,(int) y, "snd_element",100,false);
                    }
                    if (t instanceof Door) {
                        ((Door) t).interact();
                    }
                    if (t instanceof NPC) {
                        ((NPC) t).talk();
                    }
                }
            }
            candie = true;
        }
    }

    @Override
    public void kill() {
        if(candie){
            MainGame.audioManager.clear();
            MainGame.audioManager.addSound((int) x, (int) y, "snd_death", -1, false);
        if (MainGame.handler != null) {
            if(MainGame.handler.checkFile("Save1/"+MainGame.save.level))
            MainGame.world = MainGame.handler.load("Save1/"+MainGame.save.level, World.class);
            else{
                MainGame.world=MainGame.json.fromJson(World.class, MainGame.levelFile);
            }
        } else {
            if (MainGame.savedLevelFile.exists())
                MainGame.world = MainGame.json.fromJson(World.class,MainGame.savedLevelFile);
            else
                MainGame.world = MainGame.json.fromJson(World.class, MainGame.levelFile);
        }
        if (MainGame.world != null) {
            // The new Player adds itself to the new world's moving list and takes this spawn as
            // both position and spawn.
            MainGame.world.player = new Player(spawn.x, spawn.y);
            MainGame.world.moving.removeValue(this,false);
            MainGame.viewport.getCamera().position.x = spawn.x;
            MainGame.viewport.getCamera().position.y = spawn.y;
        }


        }
    }

    /**
     * Any Player equals any other, so equals-based searches such as Array.removeValue with
     * identity false match the first Player found.
     */
    @Override
    public boolean equals(Object o){
        return(o instanceof Player);
    }

    /**
     * Acts only when splash differs from wet, then toggles wet: a full splash in the air, a small
     * one on the ground.
     */
    public void Splash(boolean splash) {
        if((splash&&!wet)||(!splash&&wet)) {
            if(!grounded) {
                MainGame.audioManager.addSound((int)x,(int)y,"snd_splash",100,false);
            }else if(grounded){
                MainGame.audioManager.addSound((int)x,(int)y,"snd_smallSplash",100,false);

            }
            wet=!wet;
        }
    }
}
