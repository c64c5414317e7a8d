/*
 * Places an editor marker that, outside the editor, adds one Fish to the world's moving list on
 * its first render. The fish gets the marker's position, direction flags, flips and the element
 * recorded when it was placed. In the editor the marker is drawn and never spawns.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.Fish;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.World;

public class FishSpawner extends Tile {
    /**
     * Not saved, so every newly built or loaded spawner adds its fish once.
     */
    boolean spawned;
    boolean horizontal,vertical;
    /**
     * World element at placement; the no-argument constructor leaves it 0 until read loads ne.
     */
    int permenantElement;

    public FishSpawner(){
        super();
        spawned = false;
    }

    public FishSpawner(int x, int y, int sx, int sy, boolean flipx, boolean flipy, boolean horizontal, boolean vertical){
        super(x,y,sx,sy,flipx,flipy);
        this.vertical = vertical;
        this.horizontal = horizontal;
        permenantElement = MainGame.world.element;
    }

    @Override
    public FishSpawner clone(int x, int y, boolean fx, boolean fy) {
        // The copy records the current world element, not this spawner's.
        return new FishSpawner(x,y,sx,sy,fx,fy,horizontal,vertical);
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world) {
        if(MainGame.editor != null){
            super.render(batch, delta, world);
        }else if(!spawned){
            spawned = true;
            world.moving.add(new Fish((int) x, (int) y,horizontal,vertical,flipx,flipy,permenantElement));
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue("ne", permenantElement);
        json.writeValue("vertical", vertical);
        json.writeValue("horizontal", horizontal);
        super.write(json);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        permenantElement = jsonData.getInt("ne");
        horizontal = jsonData.getBoolean("horizontal");
        vertical = jsonData.getBoolean("vertical");
    }
}
