/*
 * Runs the start level's doors and element buttons through the whole game. Each test places the
 * player at a tile and presses X. It then checks the world's element, the save files, the loading
 * image, or the level and position loaded.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Json;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DoorTest extends Headless {

    /** Puts the player at x, y and presses interact there */
    void interactAt(MainGame game, float x, float y) {
        MainGame.world.player.x = x;
        MainGame.world.player.y = y;
        frames(game, 2);
        press(game, Keys.X);
    }

    /** The loading screen's frame in which the next level is loaded */
    void finishLoading(MainGame game) {
        assertNull(MainGame.world);
        // One frame with a long delta is enough for the loading screen to build the new world.
        game.render(3.6f);
        assertNotNull(MainGame.world);
    }

    @Test
    void elementButtonSwitchesTheWorldsElement() {
        MainGame game = startGame();
        // The start level begins in element 4; the button at 640 switches it to 1, and the one at
        // 1024 switches it back to 4.
        assertEquals(4, MainGame.world.element);
        interactAt(game, 640, 64);
        assertEquals(1, MainGame.world.element);
        interactAt(game, 1024, 64);
        assertEquals(4, MainGame.world.element);
    }

    @Test
    void doorSavesProgressAndTheLevelLeftAndLoadsTheTarget() {
        MainGame game = startGame();
        // The element is switched before leaving, so the return trip can show that the start level
        // kept it.
        interactAt(game, 640, 64);
        interactAt(game, 2304, 64);
        Save save = new Json().fromJson(Save.class, Gdx.files.local("Save1/save"));
        assertEquals("Cistern/level1.json", save.level);
        // The save now holds the door's target level and place, and Save1/level.json holds the
        // start level as it was left.
        assertEquals(128, save.playerx);
        assertTrue(Gdx.files.local("Save1/level.json").exists());
        assertSame(MainGame.cistern, MainGame.loadImage);
        finishLoading(game);
        assertNotNull(LevelTest.door(MainGame.world, "ending"));
        assertEquals(128, MainGame.world.player.x);
        assertEquals(64, MainGame.world.player.y);

        // The Cistern door at 64 leads back to level.json at 2304, read from the Save1 copy, so
        // element 1 is still in force.
        interactAt(game, 64, 64);
        finishLoading(game);
        assertEquals("level.json", MainGame.save.level);
        assertEquals(1, MainGame.world.element, "the start level comes back as it was left");
        assertEquals(2304, MainGame.world.player.x);
    }

    @Test
    void lockedDoorStaysShutUntilItsLockIsOpen() {
        MainGame game = startGame();
        // The door at 2240 has lock 5; while that lock is shut, it only shows the message, and the
        // save and the world stay as they were.
        interactAt(game, 2240, 64);
        assertNotNull(MainGame.world);
        assertTrue(MainGame.showMessage);
        assertEquals("level.json", MainGame.save.level);

        MainGame.showMessage = false;
        MainGame.save.lock5 = true;
        interactAt(game, 2240, 64);
        assertEquals("Cistern/level1.json", MainGame.save.level);
        assertNull(MainGame.world);
    }

    @Test
    void endingDoorPlaysTheEndingAndEndsInTheCreditsAfterAStartFromASave() {
        Gdx.files.local("Save1/save").writeString("{level:\"Cistern/level1.json\",playerx:1152,playery:64}", false);
        JalneTorGame.menu = new MainMenu();
        MainGame game = startGame();
        // 50 frames of .39 play out the ending, and the game screen stays up while its closing
        // message shows.
        interactAt(game, 1152, 64);
        for (int i = 0; i < 50; i++)
            game.render(.39f);
        assertTrue(MainGame.message.startsWith("Your adventure isn't over yet!"));
        assertSame(game, app.getScreen());
        MainGame.showMessage = false;
        game.render(.39f);
        assertSame(JalneTorGame.menu, app.getScreen());
        assertTrue(MainGame.credits);
        assertEquals(1, JalneTorGame.menu.menu);
        MainGame.credits = false;

        // The save still names the Cistern at 1152, since the ending door reloads the level the
        // player entered and writes nothing new.
        startGame();
        assertEquals("Cistern/level1.json", MainGame.save.level);
        assertEquals(1152, MainGame.world.player.x);
    }
}
