/*
 * Tile whose drawn position follows a MovingObject kept in the world's moving list, so a Player
 * pressing into it sideways shoves it. collidex turns the player's horizontal overlap into
 * velocity for that body, moves the body against the foreground and copies its x back. render
 * copies x and y from the body every frame. Only Player instances collide with it, and anything
 * else passes through.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.MovingObject;
import com.jalnetor.game.Player;
import com.jalnetor.game.World;

public class MovingBlock extends Tile
{
    private MovingObject block; 
    /**
     * Tracks whether block is already registered in the moving list; the no-argument path leaves
     * it false, so render registers the body later, after read has built it.
     */
    private boolean added;
    public MovingBlock() 
    {
        added = false;
    }
    
    public MovingBlock(int x, int y, int sx, int sy, boolean flipx, boolean flipy)
    {
        super(x, y, sx, sy, flipx, flipy);
        block = new MovingObject(x, y, height, width);
        MainGame.world.moving.add(block);
        added = true;
    }

    @Override
    public float collidex(MovingObject o)
    {
        if (!(o instanceof Player))
        {
            System.out.println("checking against " + o.toString());
            return 0f;
        }
        System.out.println(this);
        float col = super.collidex(o);
        if (o == block)
            col = 0f;
        // A third of the overlap becomes this step's push; for example, an overlap of 12 moves the
        // block 4 units.
        block.dx = col / 3f;
        block.dy = 0;
        block.move(MainGame.world.foreground);
        // Updates the tile's x at once so that checks later in this frame see the moved position.
        x = block.x; 
        return col;
    }
    
    @Override
    public float collidey(MovingObject o)
    {
        if (!(o instanceof Player))
        {
            return 0f;
        }
        float col = super.collidey(o);
        if (o.equals(block))
            col = 0f;
        return col;
    }
    
    @Override
    public MovingBlock clone(int x, int y, boolean fx, boolean fy)
    {
        return new MovingBlock(x, y, sx, sy, fx, fy);
    }
    
    @Override
    public void read(Json json, JsonValue jsonData)
    {
        super.read(json, jsonData);
        //rebuild the physics body from the loaded position
        block = new MovingObject(x, y, width, height);
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world)
    {
        if (!added)
        {
            MainGame.world.moving.add(block);
            added = true;
        }
        // Copies y as well, so any vertical movement the body gets elsewhere shows up when drawn.
        x = block.x;
        y = block.y;
        super.render(batch, delta, world);
    }
    
    public void updatePhysics()
    {
        
    }
}
