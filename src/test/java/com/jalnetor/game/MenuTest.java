/*
 * Checks the main menu. `JalneTorGame` is created, and its menu is rendered once with delta 8 to
 * get past the logo. Single key presses are then fed through `pollInput`. `menu.menu` holds the
 * shown page: 0 after returning, 1 for the credits and 3 for the clear-save question. `menu.index`
 * holds the selected row of four.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Array;
import com.codedisaster.steamworks.SteamRemoteStorage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class MenuTest extends Headless {
    MainMenu menu;

    @BeforeEach
    void showMenu() {
        // `MainGame.credits` is static, so it is reset so no earlier test affects the menu.
        MainGame.credits = false;
        JalneTorGame start = new JalneTorGame();
        start.create();
        assertSame(JalneTorGame.menu, start.getScreen());
        menu = JalneTorGame.menu;
        menu.render(8);
        assertFalse(menu.logo);
    }

    /**
     * The key reads as just pressed for exactly one `pollInput` call, so each call acts as one
     * press.
     */
    void press(int key) {
        when(input.isKeyJustPressed(key)).thenReturn(true);
        menu.pollInput();
        when(input.isKeyJustPressed(key)).thenReturn(false);
    }

    @Test
    void rowsWrapOverFour() {
        // UP from row 0 wraps to row 3, and DOWN from row 3 wraps back to 0.
        press(Keys.UP);
        assertEquals(3, menu.index);
        press(Keys.DOWN);
        assertEquals(0, menu.index);
    }

    @Test
    void startGameShowsTheGame() {
        press(Keys.ENTER);
        assertInstanceOf(MainGame.class, app.getScreen());
        assertSame(JalneTorGame.game, app.getScreen());
    }

    @Test
    void creditsReturnToTheMenuAtTheirEnd() {
        press(Keys.DOWN);
        press(Keys.ENTER);
        assertEquals(1, menu.menu);
        // A render with delta 10 still shows the credits, while one with 1000 reaches their end
        // and returns to page 0.
        menu.render(10);
        assertEquals(1, menu.menu);
        menu.render(1000);
        assertEquals(0, menu.menu);
    }

    @Test
    void clearSaveDataAsksAndEmptiesSave1OnYes() {
        Gdx.files.local("Save1/save").writeString("{}", false);
        // UP wraps to row 3, the clear-save item. The first ENTER opens the question, and ENTER on
        // its first choice returns without deleting. DOWN then ENTER takes the other choice, which
        // deletes Save1.
        press(Keys.UP);
        press(Keys.ENTER);
        assertEquals(3, menu.menu);
        press(Keys.ENTER);
        assertEquals(0, menu.menu);
        assertTrue(Gdx.files.local("Save1/save").exists());
        press(Keys.UP);
        press(Keys.ENTER);
        press(Keys.DOWN);
        press(Keys.ENTER);
        assertEquals(0, menu.menu);
        assertFalse(Gdx.files.local("Save1/save").exists());
    }

    @Test
    void clearSaveDataWithSteamDeletesEachCloudFileButSave() {
        // The mocked storage lists names from `files` and removes them on `fileDelete`. The count
        // is answered live, so it shrinks as files go, and only "save" at the root may remain.
        Array<String> files = Array.with("settings.json", "save", "Save1/save", "Save1/level.json");
        SteamRemoteStorage storage = mock(SteamRemoteStorage.class);
        when(storage.getFileCount()).thenAnswer(a -> files.size);
        when(storage.getFileNameAndSize(anyInt(), any())).thenAnswer(a -> files.get(a.getArgument(0)));
        when(storage.fileDelete(anyString())).thenAnswer(a -> files.removeValue(a.getArgument(0), false));
        menu.handler = mock(SteamHandler.class);
        menu.handler.remoteStorage = storage;
        press(Keys.UP);
        press(Keys.ENTER);
        press(Keys.DOWN);
        press(Keys.ENTER);
        assertEquals(Array.with("save"), files);
    }
}
