/*
 * Checks the player's movement through keys on floors of plain tiles. Covered are walking,
 * jumping, floating while jump is held, jumping off a wall, and resting heights on full, half,
 * slanted and platform tiles. Also covered are jumping up through a platform, and deaths with L
 * reloading the level from the assets or from Save1. `floor` is shared with the other tests as
 * their standard ground.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.jalnetor.game.Tiles.*;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.when;

class PlayTest extends Headless {

    static Tile[] floor(int from, int to) {
        // Integer division drops any remainder short of 64. For example, `floor(-128, 192)` gives
        // 5 tiles at x -128 to 128.
        Tile[] tiles = new Tile[(to - from) / 64];
        for (int i = 0; i < tiles.length; i++)
            tiles[i] = new Tile(from + i * 64, 0, 0, 0, false, false);
        return tiles;
    }

    @Test
    void playerWalksJumpsAndFloats() {
        MainGame game = startGame();
        World world = world(0, 64, floor(-640, 1280));
        frames(game, 5);
        when(input.isKeyPressed(Keys.RIGHT)).thenReturn(true);
        frames(game, 30);
        assertTrue(world.player.x > 100, "walked right: " + world.player.x);
        when(input.isKeyPressed(Keys.RIGHT)).thenReturn(false);

        // `press` makes Z just pressed for one frame, while `isKeyPressed(Z)` stays false. That
        // gives a plain jump, and the later held Z must float higher than it.
        press(game, Keys.Z);
        frames(game, 10);
        float jumped = world.player.y;
        assertTrue(jumped > 120, "jumped: " + jumped);
        frames(game, 60);
        assertEquals(64, world.player.y);

        press(game, Keys.Z);
        when(input.isKeyPressed(Keys.Z)).thenReturn(true);
        frames(game, 10);
        assertTrue(world.player.y > jumped + 20, "floated higher while jump is held: " + world.player.y);
    }

    @Test
    void playerJumpsOffAWallAwayFromIt() {
        MainGame game = startGame();
        Tile[] tiles = new Tile[12];
        // This copies 12 floor tiles covering -640 to 128. The first six are then replaced by a
        // column at x 128 from y 64 to 384, so the floor left runs from -256 to 128.
        System.arraycopy(floor(-640, 128), 0, tiles, 0, 12);
        for (int i = 0; i < 6; i++)
            tiles[i] = new Tile(128, 64 + 64 * i, 0, 0, false, false);
        World world = world(68, 250, tiles);
        frames(game, 3);
        // Starting at x 68 in the air beside the column, the player must already be falling before
        // the jump is pressed.
        assertTrue(world.player.y < 250);
        press(game, Keys.Z);
        frames(game, 5);
        assertTrue(world.player.x < 40, "pushed off the wall: " + world.player.x);
        assertTrue(world.player.y > 250, "and up: " + world.player.y);
    }

    /** Where the player comes to rest when dropped at x onto the tile */
    float restingHeight(MainGame game, float x, Tile tile) {
        World world = world(x, 150, tile);
        frames(game, 60);
        return world.player.y;
    }

    @Test
    void playerStandsOnTheShapesOfTiles() {
        MainGame game = startGame();
        assertEquals(64, restingHeight(game, 0, new Tile(0, 0, 0, 0, false, false)));
        assertEquals(32, restingHeight(game, 0, new HalfTile(0, 0, 0, 0, false, false)));
        // Drop points 20 apart give heights 20 apart, so this slant rises one unit of height per
        // unit of x.
        float low = restingHeight(game, -20, new SlantedTile(0, 0, 0, 0, false, false));
        float high = restingHeight(game, 0, new SlantedTile(0, 0, 0, 0, false, false));
        assertEquals(20, low, 1);
        assertEquals(40, high, 1);
        assertEquals(32, restingHeight(game, 0, new Platform(0, 0, 0, 0, false, false)));
    }

    @Test
    void jumpGoesUpThroughAPlatformAndLandsOnIt() {
        MainGame game = startGame();
        Tile[] tiles = floor(-128, 192);
        Tile[] all = new Tile[tiles.length + 1];
        System.arraycopy(tiles, 0, all, 0, tiles.length);
        // The platform sits at 0,128 above the floor. Holding jump carries the player up through
        // it, and after 90 frames the player stands on its top at 160 (128 + 32).
        all[tiles.length] = new Platform(0, 128, 0, 0, false, false);
        World world = world(0, 64, all);
        frames(game, 3);
        press(game, Keys.Z);
        when(input.isKeyPressed(Keys.Z)).thenReturn(true);
        frames(game, 90);
        assertEquals(160, world.player.y);
    }

    @Test
    void deathReloadsTheLevelAndRespawnsThePlayer() {
        MainGame game = startGame();
        World before = MainGame.world;
        before.player.x = 900;
        // The managed texture count is compared across the death to show that reloading creates no
        // textures.
        int textures = Texture.getNumManagedTextures();
        press(game, Keys.L);
        assertEquals(textures, Texture.getNumManagedTextures(), "a death loads no texture");
        assertNotSame(before, MainGame.world);
        assertEquals(64, MainGame.world.player.x);
        assertEquals(4, MainGame.world.element);

        MainGame.world.element = 2;
        // A copy of the world with element 2 is written to Save1/level.json. Setting 4 back in
        // memory means a 2 after the next death can only have come from that file.
        Gdx.files.local("Save1/level.json").writeString(MainGame.worldJson(), false);
        MainGame.world.element = 4;
        press(game, Keys.L);
        assertEquals(2, MainGame.world.element, "reloaded from Save1");
    }
}
