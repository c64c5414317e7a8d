/*
 * Makes a solid tile that vanishes for good once its element is 2: dissolve zeroes its size and
 * clears visible, after which it neither draws nor collides. visible is saved, and read dissolves
 * a hidden tile again.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.MovingObject;
import com.jalnetor.game.World;

public class DissolvingTile extends Tile {
    private boolean visible;

    public DissolvingTile(int x, int y, int sx, int sy, boolean xflip, boolean yflip){
        super(x,y,sx,sy,xflip,yflip);
        visible = true;
    }

    /**
     * visible stays false until read loads it.
     */
    public DissolvingTile(){

    }

    public void dissolve(){
        width = 0;
        height = 0;
        visible = false;
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world) {
        if(visible) {
            super.render(batch, delta, world);
            if (element == 2) {
                dissolve();
            }
            checkElement(world);
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue("visible",visible);
        super.write(json);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        visible = jsonData.getBoolean("visible");
        // Reapplies the zero width and height so a loaded hidden tile stays out of collisions.
        if(!visible){
            dissolve();
        }
    }

    @Override
    public DissolvingTile clone(int x, int y, boolean fx, boolean fy) {
        return new DissolvingTile(x,y,sx,sy,fx,fy);
    }

    @Override
    public float collidex(MovingObject o) {
        if(!visible)return 0;
        return super.collidex(o);
    }

    @Override
    public float collidey(MovingObject o) {
        if(!visible)return 0;
        return super.collidey(o);
    }
}
