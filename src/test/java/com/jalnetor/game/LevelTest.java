/*
 * Checks level loading. The shipped level JSON files must read through `MainGame.json` into a
 * `World` with the expected tile counts and doors. A first start with no save must land in
 * `level.json` with the tutorial message. A start after writing settings and a save must restore
 * the jump key, the fragment count, and the saved level and position. Headless deletes Save1 and
 * settings.json before each test, so the first-start test sees no save.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.jalnetor.game.Tiles.*;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LevelTest extends Headless {

    /**
     * Counts by `isInstance`, so subclasses of `type` are counted too. An empty layer gives 0.
     */
    static int count(Array<Tile> layer, Class<?> type) {
        int n = 0;
        for (Tile t : layer)
            if (type.isInstance(t))
                n++;
        return n;
    }

    /**
     * Returns the first background `Door` whose `level` string equals `target`, or null if none
     * matches. That string carries the file and the spawn coordinates together, as in
     * "Cistern/level1.json 128 64", so all of it must match.
     */
    static Door door(World world, String target) {
        for (Tile t : world.background)
            if (t instanceof Door && target.equals(((Door) t).level))
                return (Door) t;
        return null;
    }

    @Test
    void shippedLevelsLoadIntoWorldWithTheirTiles() {
        startGame();
        // The level is read straight from the internal assets, apart from whatever world the game
        // currently holds.
        World start = MainGame.json.fromJson(World.class, Gdx.files.internal("StaticWorld/level.json"));
        assertEquals(4, start.element);
        assertEquals(4, count(start.foreground, WaterTile.class));
        assertEquals(4, count(start.foreground, SpiritFragment.class));
        assertEquals(4, count(start.background, ElementButton.class));
        assertEquals(1, count(start.background, SpiritStone.class));
        assertEquals(2, count(start.background, NPC.class));
        assertEquals(1, count(start.background, FishSpawner.class));
        assertEquals(1, count(start.background, GhostSpawner.class));
        assertEquals(5, door(start, "Cistern/level1.json 128 64").lock);

        World cistern = MainGame.json.fromJson(World.class, Gdx.files.internal("StaticWorld/Cistern/level1.json"));
        assertEquals(1, count(cistern.foreground, SpiritFragment.class));
        assertEquals(1, count(cistern.background, MothSpawner.class));
        assertNotNull(door(cistern, "level.json 2304 64"));
        assertNotNull(door(cistern, "ending"));
    }

    @Test
    void firstStartLoadsTheStartLevelAndShowsTheTutorial() {
        // No `startGame` here, so `showMessage` stays as the first render left it, instead of
        // being cleared.
        MainGame game = new MainGame();
        app.setScreen(game);
        game.render(0);
        assertEquals("level.json", MainGame.save.level);
        assertEquals(4, count(MainGame.world.background, ElementButton.class));
        assertEquals(64, MainGame.world.player.x);
        assertTrue(MainGame.showMessage);
        assertTrue(MainGame.message.startsWith("Arrow Keys to move"));
    }

    @Test
    void startReadsSettingsAndTheSaveAndLoadsItsLevelAtTheSavedPlace() {
        // Settings and a save are written to their own `file` locations before the game starts, so
        // the start has something to read.
        Options ops = new Options();
        ops.jump = Keys.A;
        new Json().toJson(ops, ops.file);
        Save save = new Save();
        save.level = "Cistern/level1.json";
        save.playerx = 128;
        save.playery = 64;
        save.fragments = 5;
        new Json().toJson(save, save.file);

        startGame();
        assertEquals(Keys.A, MainGame.ops.jump);
        assertEquals(5, MainGame.save.fragments);
        assertNotNull(door(MainGame.world, "ending"));
        assertEquals(128, MainGame.world.player.x);
        MainGame game = (MainGame) app.getScreen();
        // With a save present, the next frame raises no tutorial message again.
        game.render(0);
        assertFalse(MainGame.showMessage);
    }
}
