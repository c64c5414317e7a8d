/*
 * Places an editor marker that, outside the editor, adds one Ghost at its position with the
 * element recorded when placed, the first time it renders; in the editor it is only drawn.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.Ghost;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.World;

public class GhostSpawner extends Tile {
    /**
     * Not saved, so each newly built or loaded spawner adds its ghost once.
     */
    boolean spawned;
    int permenantElement;

    public GhostSpawner(){
        super();
        spawned = false;
        permenantElement = 0;
    }

    public GhostSpawner(int x, int y, int sx, int sy, boolean flipx, boolean flipy){
        super(x,y,sx,sy,flipx,flipy);
        permenantElement = MainGame.world.element;
    }

    @Override
    public GhostSpawner clone(int x, int y, boolean fx, boolean fy) {
        // The copy takes the world's current element rather than this spawner's.
        return new GhostSpawner(x,y,sx,sy,fx,fy);
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world) {
        if(MainGame.editor != null){
            super.render(batch, delta, world);
        }else if(!spawned){
            spawned = true;
            world.moving.add(new Ghost((int) x, (int) y,permenantElement));
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue("ne", permenantElement);
        super.write(json);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        permenantElement = jsonData.getInt("ne");
    }
}
