/*
 * Wraps a moving block that carries an ElementNode at its centre with a stored element. The node
 * joins MainGame.world's node list on the first render after construction, loading or saving.
 * Until then the block neither draws nor collides along x. updatePhysics is empty, so the block's
 * own physics step does nothing.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.ElementNode;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.MovingObject;
import com.jalnetor.game.World;

public class ElementBlock extends MovingBlock {
    ElementNode node;

    boolean nodeAdded;

    public ElementBlock(){
        super();
        node = new ElementNode(x+width/2,y+height/2,0,128);
        nodeAdded = false;
    }

    public ElementBlock(int x, int y, int sx, int sy, boolean flipx, boolean flipy){
        super(x,y,sx,sy,flipx,flipy);
        node = new ElementNode(x+width/2,y+height/2,0,128);
        nodeAdded = false;
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world) {
        // Recentres the node every frame so it follows the block's current position.
        node.x = x + width/2;
        node.y = y + height/2;
        if(!nodeAdded){
            MainGame.world.nodes.add(node);
            nodeAdded = true;
        }
        if(nodeAdded)super.render(batch, delta, world);
    }

    @Override
    public ElementBlock clone(int x, int y, boolean fx, boolean fy) {
        ElementBlock c =  new ElementBlock(x,y,sx,sy,fx,fy);
        // The clone's node takes the world's current element.
        c.node.element = MainGame.world.element;
        return c;
    }

    @Override
    public void write(Json json) {
        // Clearing nodeAdded here makes the next render add the node to the list again.
        nodeAdded = false;
        json.writeValue("ne", node.element);
        super.write(json);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        node = new ElementNode(x+width/2,y+height/2,0,128);
        node.element = jsonData.getInt("ne");
        nodeAdded = false;
    }

    @Override
    public void updatePhysics(){

    }

    @Override
    public float collidex(MovingObject o) {
        if(nodeAdded){
            return super.collidex(o);
        }
        return 0;
    }

}
