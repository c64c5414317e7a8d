/*
 * Checks how the world's element number changes what water, dissolving, wilting and torch tiles
 * and a moth do to the player. Each check builds a small world with the Headless helpers, sets
 * `world.element` and runs a fixed number of frames. It then checks the player's height, its
 * health, or whether `MainGame.world` was replaced. A replaced world means a death, because a
 * death reloads the level into a new `World`. `drop` and `walkInto` each make their new world
 * current, so each call ends the previous scenario within the same game.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Input.Keys;
import com.jalnetor.game.Tiles.*;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.when;

class ElementTileTest extends Headless {

    /** The player dropped from 150 onto the tile at 0, 0 in the element; the world it ends in */
    World drop(MainGame game, int element, Tile tile) {
        // The second tile lies 256 below the first. If the tile under test gives way, the fall
        // ends on it with y below 0, which the dissolving and wilting checks rely on.
        World world = world(0, 150, tile, new Tile(0, -256, 0, 0, false, false));
        // The element goes on the returned world, because `world()` has just replaced
        // `MainGame.world` with this fresh `World`.
        world.element = element;
        frames(game, 60);
        return world;
    }

    @Test
    void waterIsSolidAsIceKillsAsLavaAndAcidAndSlowsAFallAsWater() {
        MainGame game = startGame();
        World ice = drop(game, 3, new WaterTile(0, 0, 0, 1, false, false));
        // The same world still being current means no death happened. A y of 64 means the player
        // stands on top of the 64-high tile at 0.
        assertSame(ice, MainGame.world);
        assertEquals(64, ice.player.y);

        World lava = drop(game, 1, new WaterTile(0, 0, 0, 1, false, false));
        assertNotSame(lava, MainGame.world, "burnt and the level reloaded");
        World acid = drop(game, 2, new WaterTile(0, 0, 0, 1, false, false));
        assertNotSame(acid, MainGame.world);

        // Both worlds start the player at y 100 and run 20 frames each. One has water tiles at 0
        // and -64 and the other has nothing, so a gap of more than 20 shows the fall was slowed.
        World water = world(0, 100, new WaterTile(0, 0, 0, 1, false, false), new WaterTile(0, -64, 0, 1, false, false));
        World air = world(0, 100);
        water.element = air.element = 4;
        // `world()` left the last world built, `air`, current, so each world is made current by
        // hand for its own 20 frames.
        MainGame.world = water;
        frames(game, 20);
        MainGame.world = air;
        frames(game, 20);
        assertTrue(water.player.y > air.player.y + 20, "slower in water: " + water.player.y + " " + air.player.y);

        // The water tile draws from the shared `miscSheet` region. A flipped tile must not flip
        // that region, or every other water tile would render mirrored.
        boolean face = MainGame.miscSheet[1][0].isFlipX();
        new WaterTile(0, 0, 0, 1, true, false);
        assertEquals(face, MainGame.miscSheet[1][0].isFlipX(), "a flipped water tile turns no other");
    }

    /** The player walks right on a floor into the tile at 128, 64 in the element; the world it ends in */
    World walkInto(MainGame game, int element, Tile tile) {
        // The floor runs from -128 to 512 at y 0. The tile at 128,64 stands in the player's path
        // at floor level, so 40 frames of holding RIGHT walk the player into it.
        World world = world(0, 64, PlayTest.floor(-128, 512));
        world.foreground.add(tile);
        world.element = element;
        when(input.isKeyPressed(Keys.RIGHT)).thenReturn(true);
        frames(game, 40);
        // RIGHT is released so the stub does not keep walking the player in later frames of the
        // same test.
        when(input.isKeyPressed(Keys.RIGHT)).thenReturn(false);
        return world;
    }

    @Test
    void acidWaterOnASlopeHurts() {
        MainGame game = startGame();
        // Plain water in element 2 killed the player in the drop test. The slanted one here only
        // costs one point of health and leaves the world in place.
        World world = walkInto(game, 2, new SlantedWaterTile(128, 64, 0, 1, false, false));
        assertEquals(world.player.MAX_HEALTH - 1, world.player.health);
        assertSame(world, MainGame.world);
    }

    @Test
    void dissolvingTilesGoInAcidAndWiltingTilesInLava() {
        MainGame game = startGame();
        // A drop ends at y 64 when the tile stays solid, or below 0 when the tile gives way onto
        // the catch tile at -256.
        assertEquals(64, drop(game, 4, new DissolvingTile(0, 0, 0, 0, false, false)).player.y);
        assertTrue(drop(game, 2, new DissolvingTile(0, 0, 0, 0, false, false)).player.y < 0);
        assertEquals(64, drop(game, 4, new WiltingTile(0, 0, 0, 0, false, false)).player.y);
        assertTrue(drop(game, 1, new WiltingTile(0, 0, 0, 0, false, false)).player.y < 0);

        World world = walkInto(game, 2, new WiltingTile(128, 64, 0, 0, false, false));
        assertNotSame(world, MainGame.world, "touching a wilting tile in acid kills");
    }

    @Test
    void torchKeepsItsElementAroundIt() {
        MainGame game = startGame();
        // The torch is built while the current world's element is 3, and the new world's element
        // is 1. The water staying solid shows the torch applies the element current at its
        // construction, not the world's.
        MainGame.world.element = 3;
        Torch torch = new Torch(0, 0, 0, 18, false, false);
        World world = world(0, 150, new WaterTile(0, 0, 0, 1, false, false), new Tile(0, -256, 0, 0, false, false));
        world.background.add(torch);
        world.element = 1;
        frames(game, 60);
        assertSame(world, MainGame.world);
        assertEquals(64, world.player.y, "the water by the torch is ice");

        // a water torch whose circle does not reach the side of the player
        MainGame.world.element = 4;
        Torch water = new Torch(-12, 32, 0, 18, false, false);
        // The player starts at x 100, over the water tile at 64 and away from the torch at -12. In
        // element 3 that tile must hold the player at 64.
        world = world(100, 150, new WaterTile(64, 0, 0, 1, false, false), new Tile(64, -256, 0, 0, false, false));
        world.background.add(water);
        world.element = 3;
        frames(game, 60);
        assertEquals(64, world.player.y, "the ice beside the torch's water holds");
    }

    @Test
    void mothFreezesIntoIceInIceAndThawsOutOfIt() {
        MainGame game = startGame();
        World world = world(0, 64, PlayTest.floor(-128, 192));
        world.element = 3;
        Moth moth = new Moth(600, 400);
        world.moving.add(moth);
        // `tiles` is counted before the moth acts, so `tiles + 1` means the moth added exactly one
        // foreground tile.
        int tiles = world.foreground.size;
        frames(game, 3);
        assertEquals(tiles + 1, world.foreground.size);
        float frozen = moth.x;
        frames(game, 3);
        assertEquals(frozen, moth.x);
        world.element = 4;
        frames(game, 3);
        assertEquals(tiles, world.foreground.size);
        // Switching to element 4 removes the added tile again, and the moth moves on to a smaller
        // x.
        assertTrue(moth.x < frozen);
    }
}
