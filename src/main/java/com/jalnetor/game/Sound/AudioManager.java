/*
 * Owns the asset manager, the looping background music and the list of positional sound instances.
 * Sounds are loaded synchronously when added, then started and re-volumed on each update from the
 * player's distance, scaled by master. Changing music clears all instances first. The static safe
 * flag is set only by setSafe and is cleared by the constructors, clear, setMusic and stopMusic.
 */
package com.jalnetor.game.Sound;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.game.MainGame;

public class AudioManager {
    public float master;
    Array<AudioInstance> instances;

    Music music;
    AssetManager assets;
    public static boolean safe;

    public AudioManager(String startMusic){
        master = MainGame.ops.volume/100;
        instances = new Array<>();

        assets = new AssetManager();
        assets.load(startMusic, Music.class);
        assets.update();
        assets.finishLoading();
        music = assets.get(startMusic, Music.class);
        music.setVolume(master);
        music.play();
        music.setLooping(true);

        safe = false;
    }

    public AudioManager(){
        master = 1.0f;
        instances = new Array<>();

        assets = new AssetManager();
        safe = false;
    }

    /**
     * Blocks in finishLoading until the mp3 under Sounds is ready, so the returned instance can be
     * played at once; it starts on the next update because its id is still -1.
     */
    public AudioInstance addSound(int x, int y, String s, float range, boolean looping){
        if(!assets.isLoaded(s,Sound.class)){
            assets.load("Sounds/" + s + ".mp3", Sound.class);
            assets.update();
            assets.finishLoading();
        }
        AudioInstance audio = new AudioInstance(x,y,s,range,looping);
        instances.add(audio);
        return audio;
    }

    public AudioInstance addSound(int x, int y, String s){
        return addSound(x,y,s,100,false);
    }

    /**
     * Master is capped at 1 but not floored, and music plays at half of it; each instance's volume
     * is one minus distance over range, e.g. 0.4 at 60 units with range 100.
     */
    public void update(){
        if(master > 1.0f){
            master = 1.0f;
        }
        assets.update();
        if(music != null)music.setVolume(master/2);
        for (AudioInstance a: instances) {
            // a sound that was stopped stays stopped until its owner plays it again
            if (a.isPlaying || a.id == -1)
            a.play(assets,
            1-((float)Math.hypot(
                    MainGame.world.player.y - a.y,
                    MainGame.world.player.x - a.x))/a.range,
                    master);
        }
    }

    public void clear(){
        safe = false;
        for (AudioInstance a : instances) {
            a.stop();
        }
        instances.clear();
    }

    /**
     * Unloads the old music file before loading the new one, and leaves the new track stopped, so
     * startMusic or resumeMusic has to follow.
     */
    public void setMusic(String m){
        safe = false;
        if(music != null)music.stop();
        clear();
        if(music != null)assets.unload(assets.getAssetFileName(music));
        assets.load(m, Music.class);
        assets.update();
        assets.finishLoading();
        music = assets.get(m, Music.class);
        music.setVolume(master);
        music.setLooping(true);
    }

    /**
     * Pauses rather than stops, so resumeMusic continues from the same point; instances that had
     * started stay listed, but update skips them because their id is no longer -1.
     */
    public void stopMusic(){
        if(music != null)music.pause();
        for (AudioInstance i : instances) {
            i.stop();
        }
        safe = false;
    }

    public void startMusic(){
        if(music != null) {
            music.setPosition(0);
            try {
                music.play();
            }catch (Exception e){
                System.out.println(e.getMessage());
            }
        }
    }

    public void resumeMusic(){
        if(music != null) {
            music.play();
        }
    }

    public void setSafe(){
        safe = true;
    }
}
