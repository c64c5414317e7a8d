/*
 * Draws a non-tile that loops through the frames of one miscSheet row, chosen by sy. The
 * constructors and read each build the frames from MainGame.cloneTextureRegion, apply the flip
 * flags to those regions and show the first frame. render then advances a timer and picks the
 * matching frame before the superclass draws.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.World;

public class AnimatedNonTile extends NonTile {
    Animation<TextureRegion> animation;
    /**
     * Timer wrap point in seconds; with 0.5 s frames a four-frame row fills exactly 2 s, and the
     * looping key-frame lookup covers rows of other lengths.
     */
    float animEnd = 2f;
    float time = 0;

    public AnimatedNonTile(int x, int y, int sx, int sy, boolean flipx, boolean flipy){
        super(x,y,sx,sy,flipx,flipy);
        if(sy < MainGame.miscSheet.length) {
            TextureRegion[] r = new TextureRegion[MainGame.miscSheet[sy].length];
            for (int i = 0; i < MainGame.miscSheet[sy].length; i++) {
                r[i] = MainGame.cloneTextureRegion(MainGame.miscSheet[sy][i]);
            }
            animation = new Animation<TextureRegion>(0.5f, r);
        }
        for (TextureRegion t:animation.getKeyFrames()) {
            t.flip(flipx, flipy);
        }
        texture = animation.getKeyFrame(0);
    }

    /**
     * Relies on sy and the flip flags as left by the superclass's no-argument constructor; read
     * builds the frames again once the saved values are loaded.
     */
    public AnimatedNonTile(){
        TextureRegion[] r = new TextureRegion[MainGame.miscSheet[sy].length];
        for (int i = 0; i < MainGame.miscSheet[sy].length; i++) {
            r[i] = MainGame.cloneTextureRegion(MainGame.miscSheet[sy][i]);
        }
        animation = new Animation<TextureRegion>(0.5f, r);
        for (TextureRegion t : animation.getKeyFrames()) {
            t.flip(flipx,flipy);
        }
        texture = animation.getKeyFrame(0);
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world) {
        time+=delta;
        if(time > animEnd){
            time = 0;
        }
        // Looping lookup at 0.5 s per frame: a time of 1.2 gives index 2, wrapped by the row
        // length.
        texture = animation.getKeyFrame(time,true);
        super.render(batch, delta, world);
    }

    @Override
    public AnimatedNonTile clone(int x, int y, boolean fx, boolean fy) {
        return new AnimatedNonTile(x,y,sx,sy,fx,fy);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        TextureRegion[] r = new TextureRegion[MainGame.miscSheet[sy].length];
        for (int i = 0; i < MainGame.miscSheet[sy].length; i++) {
            r[i] = MainGame.cloneTextureRegion(MainGame.miscSheet[sy][i]);
        }
        animation = new Animation<TextureRegion>(0.5f, r);
        for (TextureRegion t : animation.getKeyFrames()) {
            t.flip(flipx,flipy);
        }
        texture = animation.getKeyFrame(0);
    }
}
