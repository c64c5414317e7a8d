/*
 * Checks `Fish` and `Ghost` on a floor with one wall tile. The fish swims up to the wall and turns
 * back, and the ghost sinks toward the player and kills on contact. Both stay still while the
 * world's element is 1 instead of 4. Each scenario runs fixed frame counts and reads positions or
 * whether `MainGame.world` was replaced.
 */
package com.jalnetor.game;

import com.jalnetor.game.Tiles.Tile;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EnemyTest extends Headless {

    /** A floor from x 0 to 1280 with a wall tile at x 256 */
    World floorWithWall(MainGame game) {
        // 21 floor tiles at y 0 step by 64 from x 0. A 22nd tile at 256,64 stands on the floor as
        // the wall, and the player waits at x 1000, far from the fish.
        Tile[] tiles = new Tile[22];
        for (int i = 0; i < 21; i++)
            tiles[i] = new Tile(i * 64, 0, 0, 0, false, false);
        tiles[21] = new Tile(256, 64, 0, 0, false, false);
        World world = world(1000, 64, tiles);
        world.element = 4;
        return world;
    }

    @Test
    void fishTurnsBackAtAWall() {
        MainGame game = startGame();
        World world = floorWithWall(game);
        Fish fish = new Fish(128, 64, true, false, false, false, 4);
        world.moving.add(fish);
        frames(game, 30);
        float atWall = fish.x;
        // The wall's left face is at 256, so a 64-wide fish stopped against it has x at most 192
        // (256 - 64).
        assertTrue(atWall <= 192 && atWall > 150, "swam right up to the wall: " + atWall);
        frames(game, 10);
        assertTrue(fish.x < atWall - 20, "swims back: " + fish.x);
        assertEquals(64, fish.y);
    }

    @Test
    void ghostClosesInAndKillsOnTouch() {
        MainGame game = startGame();
        World world = floorWithWall(game);
        Ghost ghost = new Ghost(1000, 400, 4);
        world.moving.add(ghost);
        frames(game, 60);
        // The ghost starts 336 above the player at x 1000. After 60 frames it must be more than 60
        // lower, yet still above the floor top at 64.
        assertTrue(ghost.y < 400 - 60 && ghost.y > 64, "floated down toward the player: " + ghost.y);
        frames(game, 150);
        assertNotSame(world, MainGame.world, "touching the player killed it and the level reloaded");
    }

    @Test
    void fishAndGhostDoNothingOutsideTheirElement() {
        MainGame game = startGame();
        World world = floorWithWall(game);
        world.element = 1;
        Fish fish = new Fish(128, 64, true, false, false, false, 4);
        Ghost ghost = new Ghost(1000, 64, 4);
        world.moving.add(fish);
        world.moving.add(ghost);
        frames(game, 30);
        // Positions equal to the exact starting values show not one frame of movement in element
        // 1, even though the ghost sits right on the player.
        assertEquals(128, fish.x);
        assertEquals(1000, ghost.x);
        assertSame(world, MainGame.world, "the ghost on the player did not kill it");

        world.element = 4;
        // Two frames in element 4 are enough for the overlapping ghost to kill.
        frames(game, 2);
        assertNotSame(world, MainGame.world);
    }
}
