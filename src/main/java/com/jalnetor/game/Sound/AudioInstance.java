/*
 * Plays one sound effect tied to a world point, whose loudness falls with distance from the
 * player. The first play fetches the loaded Sound and starts a playback id, and later calls only
 * set that id's volume, so it can run every frame. stop clears isPlaying so the next play starts
 * anew, and dispose also removes the instance from the audio manager.
 */
package com.jalnetor.game.Sound;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.jalnetor.game.MainGame;

import java.util.HashMap;

public class AudioInstance {
    public String sound;
    public float range;
    float offset;
    public Sound s;
    /**
     * Playback id returned by Sound.play; it stays -1 until the first play, and the audio
     * manager's update uses that to start new instances.
     */
    long id;
    boolean isPlaying;
    int x,y;
    boolean looping;

    public AudioInstance(int x, int y, String s){
        this.x = x;
        this.y = y;
        sound = s;
        range = 100;
        offset = 0;
        looping = false;
        id = -1;
    }

    public AudioInstance(int x, int y, String s, float r, boolean l){
        this.x = x;
        this.y = y;
        sound = s;
        range = r;
        offset = 0;
        looping = l;
        isPlaying = false;
        id = -1;
    }

    int i = 0;
    public void play(AssetManager assets, float volume, float master){
        if (!isPlaying){
            s = assets.get("Sounds/"+sound+".mp3", Sound.class);
            float v = volume + offset;
            if(v < 0){
                v = 0;
            }else if(v > 1){
                v = 1;
            }
            id = s.play(v*master);
            isPlaying = true;
            if (looping){
                s.setLooping(id,looping);
            }
        }else{
            float v = volume + offset;
            if(v < 0){
                v = 0;
            }else if(v > 1){
                v = 1;
            }
            s.setVolume(id, v*master);
        }

    }

    /**
     * Volume is one minus distance over range: with range 100, a player 30 units away gives 0.7,
     * and 150 away gives -0.5, which play clamps to 0.
     */
    public void play(){
        play(MainGame.audioManager.assets,
                1-((float)Math.hypot(
                        MainGame.world.player.y - y,
                        MainGame.world.player.x - x))/range,
                MainGame.audioManager.master);
    }

    public void dispose(HashMap<String, Sound> sounds) {
        if(sounds.containsKey(sound)){
            sounds.get(sound).dispose();
            sounds.remove(sound);
        }
        isPlaying = false;
        MainGame.audioManager.instances.removeValue(this, true);
    }


    public void stop(){
        if(isPlaying){
            s.setVolume(id,0);
            s.stop(id);
        }
        isPlaying = false;
    }
}
