/*
 * Loads an mp3 from the internal Sounds folder when built; play only raises the stored volume to
 * the highest value requested and never starts playback.
 */
package com.jalnetor.game.Sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class MySound {
    Sound sound;
    boolean isPlaying = false;
    float volume;

    public MySound(String name){
        sound = Gdx.audio.newSound(Gdx.files.internal("Sounds/"+name+".mp3"));
        volume = 0;
    }

    public void play(float vol){
        if (vol > volume){
            volume = vol;
        }
    }
}
