/*
 * NPC that takes spirit fragments from the save when talked to, until its charge reaches 13, and
 * changes animation as the charge grows. talk moves fragments into charge one at a time and sets
 * message to progress or status text. It calls activate when the charge fills, then passes to
 * NPC.talk, which shows the message and plays the voice. activate adds a key, and the fourth key
 * sets lock5. charge is written and read alongside the NPC fields.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.World;

public class SpiritStone extends NPC
{
    int charge = 0;
    final int max = 13;
    /**
     * Growth stages taken from misc sheet rows 25 to 28; render chooses one by charge.
     */
    Animation<TextureRegion> first, second, third, fourth;
    public SpiritStone()
    {
        first = new Animation<>(0.1f, MainGame.miscSheet[25]);
        second = new Animation<>(0.1f, MainGame.miscSheet[26]);
        third = new Animation<>(0.1f, MainGame.miscSheet[27]);
        fourth = new Animation<>(0.1f, MainGame.miscSheet[28]);
        animation = first;
    }
    
    public SpiritStone(int x, int y, int sx, int sy, boolean flipx, boolean flipy)
    {
        super(x, y, sx, sy, flipx, flipy);
        first = new Animation<>(0.1f, MainGame.miscSheet[25]);
        second = new Animation<>(0.1f, MainGame.miscSheet[26]);
        third = new Animation<>(0.1f, MainGame.miscSheet[27]);
        fourth = new Animation<>(0.1f, MainGame.miscSheet[28]);
        animation = first;
    }
    
    @Override
    public void talk()
    {
        // For example, charge 10 with 5 fragments takes 3, leaving 2 fragments and charge 13,
        // which calls activate.
        if (charge < max && MainGame.save.fragments > 0)
        {
            while (MainGame.save.fragments> 0 && charge < max)
            {
               MainGame.save.fragments--;
               charge++; 
            }
            message = "You feel the plant take some of your Spirit Fragments. You feel like some part of you is restored. \n\n\n\n\n" + charge + "/" + max;
            // activate runs only on the talk that fills the charge; later talks take the satisfied
            // branch, so each stone adds at most one key.
            if (charge == max)
                activate();
        }
        else if (charge == max)
        {
            message = "You sense that the plant is satisfied.";
        }
        else if (charge < max)
        {
            message = "You sense the plant's thirst for spirit. \n\n\n\n\n" + charge + "/" + max;
        }   
        super.talk();
    }
    
    public void activate()
    {
        MainGame.save.keys++;
        if (MainGame.save.keys == 4)
        {
            MainGame.save.lock5 = true;
            // Replaces the progress message set in talk before super.talk displays it.
            message = "You feel the magic holding the lock fade. It's time to advance to the Summit.";
        }
    }

    public SpiritStone clone(int x, int y, boolean fx, boolean fy)
    {
        return new SpiritStone(x, y, sx, sy, fx, fy);
    }
    
    @Override
    public void write(Json json)
    {
        super.write(json);
        json.writeValue("charge", charge);
    }
    
    @Override
    public void read(Json json, JsonValue jsonData)
    {
        super.read(json, jsonData);
        if (jsonData.has("charge"))
            charge = jsonData.getInt("charge");
        else
            charge = 0;
    }
    
    @Override
    public void render(SpriteBatch batch, float delta, World world)
    {
        super.render(batch, delta, world);
        // The swap happens after drawing, so it shows next frame. Charge 0 picks first, 5 to 8
        // second, 9 to 12 third and 13 fourth, while 1 to 4 keeps the current animation.
        if (charge == 0)
            animation = first;
        if (charge > 4)
            animation = second;
        if (charge > 8)
            animation = third;
        if (charge >= max)
            animation = fourth;
    }
}
