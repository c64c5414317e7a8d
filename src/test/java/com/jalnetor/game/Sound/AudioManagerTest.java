/*
 * Checks `AudioManager` with `Gdx.audio` replaced by a mock. Every new sound is one shared mock
 * `Sound` and every new music is a fresh mock `Music`, so play volumes and stop calls can be
 * verified. `startGame` runs first so `MainGame.world` holds the player position that volumes
 * depend on. The real audio is restored after each test.
 */
package com.jalnetor.game.Sound;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.jalnetor.game.Headless;
import com.jalnetor.game.MainGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.*;

class AudioManagerTest extends Headless {
    /**
     * Captured when the test object is made, so `restoreAudio` can put it back.
     */
    Audio audio = Gdx.audio;
    Sound sound = mock(Sound.class);

    @AfterEach
    void restoreAudio() {
        Gdx.audio = audio;
    }

    AudioManager mockedAudio() {
        startGame();
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newSound(any())).thenReturn(sound);
        when(Gdx.audio.newMusic(any())).thenAnswer(a -> mock(Music.class));
        return new AudioManager();
    }

    @Test
    void soundsFallWithDistanceWithinTheirRange() {
        AudioManager manager = mockedAudio();
        MainGame.world.player.x = 0;
        MainGame.world.player.y = 0;
        // With the player at the origin, the step at 30,40 is 50 away within a range of 100, so it
        // plays at 0.5. The death at 0,150 is beyond 100 and plays at 0. Both calls land on the
        // one shared mock.
        manager.addSound(30, 40, "snd_step", 100, false);
        manager.addSound(0, 150, "snd_death", 100, false);
        manager.update();
        verify(sound).play(0.5f);
        verify(sound).play(0f);
    }

    @Test
    void aStoppedSoundIsNotStartedAgain() {
        AudioManager manager = mockedAudio();
        AudioInstance step = manager.addSound(0, 0, "snd_step", 100, true);
        manager.update();
        // After `stop`, a further update must not start the sound again, so `play` is seen only
        // once across both updates.
        step.stop();
        manager.update();
        verify(sound, times(1)).play(anyFloat());
    }

    @Test
    void setMusicChangesTheTrack() {
        AudioManager manager = mockedAudio();
        manager.setMusic("Sounds/Music/Library.mp3");
        Music library = manager.music;
        manager.setMusic("Sounds/Music/Cistern.mp3");
        // Changing the track stops the previous mock music. The new track is the one kept in
        // `manager.assets` under its path.
        verify(library).stop();
        assertSame(manager.assets.get("Sounds/Music/Cistern.mp3", Music.class), manager.music);
        assertNotSame(library, manager.music);
    }
}
