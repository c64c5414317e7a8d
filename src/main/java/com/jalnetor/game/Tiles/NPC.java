/*
 * Talkable tile with a two-frame animation from column sx of the misc sheet, a message and a voice
 * sound name. talk sets MainGame's message fields and plays the voice at the tile. On two level
 * files it also reports the first conversation to the handler. write and read persist the message,
 * the voice and the talked-to flag, and read rebuilds the animation from sx and the flip flags.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.World;

public class NPC extends Tile
{
    Animation<TextureRegion> animation;
    String message, voice;
    /**
     * With 0.3-second frames and a reset after 0.6 seconds, the two frames alternate in a loop.
     */
    float time = 0, maxTime = 0.6f;
    /**
     * Limits the handler's addNPC call to one per NPC, and is saved so the limit holds after
     * reloading.
     */
    boolean talkedTo = false;
    public NPC()
    {
        voice = "snd_ribbit1";
        message = "placeholder message";
    }
    
    public NPC(int x, int y, int sx, int sy, boolean fx, boolean fy)
    {
        super(x, y, sx, sy, fx, fy);
        TextureRegion frames[] = new TextureRegion[2];
        for (int i = 0; i < 2; i++)
        {
            frames[i] = new TextureRegion(MainGame.miscSheet[sx][i]);
            frames[i].flip(fx, fy);
        }
        animation = new Animation<>(0.3f, frames);
        voice = "snd_ribbit1";
        message = "placeholder message";
    }
    
    @Override
    public NPC clone(int x, int y, boolean fx, boolean fy)
    {
        return new NPC(x, y, sx, sy, fx, fy);
    }
    
    @Override
    public void render(SpriteBatch batch, float delta, World world)
    {
        time += delta;
        if (time > maxTime)
            time =0;
        texture = animation.getKeyFrame(time);
        super.render(batch, delta, world);
    }
    
    @Override
    public void write(Json json)
    {
        super.write(json);
        json.writeValue("message", message);
        json.writeValue("voice", voice);
        json.writeValue("talkedTo", talkedTo);
    }
    
    @Override
    public void read(Json json, JsonValue jsonData)
    {
        super.read(json, jsonData);
        message = jsonData.getString("message");
        // Data without this key keeps the default of false.
        if (jsonData.has("talkedTo"))
            talkedTo = jsonData.getBoolean("talkedTo");
        voice = jsonData.getString("voice");
        TextureRegion frames[] = new TextureRegion[2];
        for (int i = 0; i < 2; i++)
        {
            frames[i] = new TextureRegion(MainGame.miscSheet[sx][i]);
            frames[i].flip(flipx, flipy);
        }
        animation = new Animation<>(0.3f, frames);
    }
    
    public void talk()
    {
        MainGame.message = message;
        MainGame.showMessage = true;
        MainGame.messageTimer = 0.5f;
        // Talking elsewhere only shows the message and plays the voice.
        if (!talkedTo && (MainGame.save.level.contains("level6.json")  ||  MainGame.save.level.contains("townInterior.json")))
        {
            talkedTo = true;
            if (MainGame.handler != null)
                MainGame.handler.addNPC();
        }
        MainGame.audioManager.addSound((int)x, (int)y, voice, 100f, false);
    }
    
    public void setMessage(String v, String m)
    {
        voice = v;
        message = m;
    }
}
