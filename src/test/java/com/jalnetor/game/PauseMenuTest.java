/*
 * Checks the pause menu opened with ESCAPE during play. Z on the first item closes it and writes
 * settings.json. The options page clamps the volume to 0 to 100 and passes it to the audio
 * manager. Rebinding takes the next held key as the jump key, and the exit item shows the main
 * menu. `openOptions` replaces `Gdx.graphics` with a spy returning a fixed delta, so per-frame
 * volume changes are large and predictable.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Json;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class PauseMenuTest extends Headless {
    /**
     * Captured when the test object is made, so `restoreGraphics` can undo the spy after each
     * test.
     */
    Graphics graphics = Gdx.graphics;

    @AfterEach
    void restoreGraphics() {
        Gdx.graphics = graphics;
    }

    /**
     * Reads settings.json back with a plain `Json`, showing what reached the disk rather than what
     * is in memory.
     */
    Options written() {
        return new Json().fromJson(Options.class, Gdx.files.local("settings.json"));
    }

    /** The pause menu's options page, with frames of the given seconds */
    MainGame openOptions(float delta) {
        MainGame game = startGame();
        Gdx.graphics = spy(graphics);
        // With a delta of 20 seconds, one frame of LEFT or RIGHT pushes the volume past either
        // end, so the checks see the clamped 0 and 100.
        doReturn(delta).when(Gdx.graphics).getDeltaTime();
        press(game, Keys.ESCAPE);
        press(game, Keys.DOWN);
        press(game, Keys.Z);
        return game;
    }

    @Test
    void continueClosesThePauseMenuAndWritesTheSettings() {
        MainGame game = startGame();
        press(game, Keys.ESCAPE);
        assertNotNull(MainGame.options);
        press(game, Keys.Z);
        assertNull(MainGame.options);
        // No settings existed before, so the written jump key is the default Z.
        assertEquals(Keys.Z, written().jump);
    }

    @Test
    void volumeStaysWithinZeroToAHundred() {
        MainGame game = openOptions(20);
        when(input.isKeyPressed(Keys.LEFT)).thenReturn(true);
        frames(game, 1);
        assertEquals(0, MainGame.ops.volume);
        when(input.isKeyPressed(Keys.LEFT)).thenReturn(false);
        when(input.isKeyPressed(Keys.RIGHT)).thenReturn(true);
        frames(game, 1);
        assertEquals(100, MainGame.ops.volume);
        frames(game, 1);
        // At volume 100 the audio manager's `master` reads 1 one frame later.
        assertEquals(1, MainGame.audioManager.master, "the sounds follow the volume");
    }

    @Test
    void rebindingAKeyChangesTheControlsAndWritesTheSettings() {
        MainGame game = openOptions(1);
        // DOWN then Z on the options page starts rebinding. Holding A for one frame then becomes
        // the jump key and is written at once.
        press(game, Keys.DOWN);
        press(game, Keys.Z);
        assertTrue(MainGame.options.rebinding);
        when(input.isKeyPressed(Keys.A)).thenReturn(true);
        frames(game, 1);
        assertEquals(Keys.A, MainGame.ops.jump);
        assertEquals(Keys.A, written().jump);
    }

    @Test
    void exitToMainMenuShowsTheMenu() {
        // A fresh `MainMenu` is installed so the screen shown afterwards can be identified by
        // `assertSame`.
        JalneTorGame.menu = new MainMenu();
        MainGame game = startGame();
        press(game, Keys.ESCAPE);
        press(game, Keys.UP);
        press(game, Keys.UP);
        press(game, Keys.Z);
        assertSame(JalneTorGame.menu, app.getScreen());
        assertTrue(Gdx.files.local("settings.json").exists());
    }
}
