/*
 * Places a looping positional sound in the level that is heard only while the world element is one
 * the tile allows. Each render compares element, after checkElement, with the water, lava, acid
 * and ice flags, and either plays or stops its AudioInstance. A stop followed by a later play
 * starts a new playback, since the audio manager's update does not restart stopped sounds. The
 * tile itself is drawn only in the editor.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Sound.AudioInstance;
import com.jalnetor.game.World;

public class AudioTile extends Tile {
    AudioInstance audio;

    boolean water,lava,ice,acid;

    public AudioTile(int x, int y, int sx, int sy, boolean xflip, boolean yflip) {
        super(x, y, sx, sy, xflip, yflip);
        acid = true;
        ice = true;
        lava = true;
        water = true;
    }

    public AudioTile(){

    }

    @Override
    public void render(SpriteBatch batch, float delta, World world) {
        if(MainGame.editor != null){
            batch.draw(texture, x, y);
        }
        checkElement(world);
        if(audio != null){
            try {
                // Element values 4, 1, 2 and 3 are paired with the water, lava, acid and ice
                // flags; any other value, or a false flag, stops the sound. Exceptions from
                // playback are swallowed.
                if (element == 4 && water) {
                    audio.play();
                }else if(element == 1 && lava){
                    audio.play();
                }else if(element == 2 && acid){
                    audio.play();
                }else if(element == 3 && ice){
                    audio.play();
                }else{
                    audio.stop();
                }
            }catch (Exception e){
            }
        }
    }

    @Override
    public void render(SpriteBatch batch, float x, float y){
        batch.draw(texture, x, y);
    }

    public void setAudio(String sound, float range, boolean water, boolean lava, boolean acid, boolean ice){
        this.ice = ice;
        this.lava = lava;
        this.acid = acid;
        this.water = water;
        audio = MainGame.audioManager.addSound((int)x,(int)y,sound, range,true);
    }

    @Override
    public AudioTile clone(int x, int y, boolean f, boolean s) {
        return new AudioTile(x,y,sx,sy,f,s);
    }

    @Override
    public void write(Json json) {
        super.write(json);

        // Needs setAudio to have run first, as audio is dereferenced here.
        json.writeValue("sound", audio.sound);
        json.writeValue("range", audio.range);
        json.writeValue("ice", ice);
        json.writeValue("lava", lava);
        json.writeValue("acid", acid);
        json.writeValue("water", water);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        setAudio(jsonData.getString("sound"), jsonData.getFloat("range"),
                jsonData.getBoolean("water"), jsonData.getBoolean("lava"),
                jsonData.getBoolean("acid"), jsonData.getBoolean("ice"));
    }
}
