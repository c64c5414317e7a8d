/*
 * Checks pickups and talking. Spirit fragments raise the save's running, permanent and per-area
 * counts, with the area chosen by `save.level`. The sixtieth permanent fragment shows a message.
 * Bonus fragments count only in element 3 and only at sixty permanent. An NPC shows its message on
 * X, `Key` sets a lock flag per level, and the spirit stone consumes fragments toward thirteen.
 * `pickup` sets `save.level` before building the world, so the area depends only on that name.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnetor.game.Tiles.*;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.mock;

class PickupTest extends Headless {

    /** A world in the level of that name where the player stands on the floor inside the tile at 0, 64 */
    World pickup(MainGame game, String level, Tile tile) {
        MainGame.save.level = level;
        // Five floor tiles from -128 to 192. The tile at 0,64 overlaps the player standing at
        // 0,64, so it is touched on the first frames.
        World world = world(0, 64, PlayTest.floor(-128, 192));
        world.foreground.add(tile);
        return world;
    }

    @Test
    void fragmentsAreCountedOnceInTotalAndPerArea() {
        MainGame game = startGame();
        pickup(game, "Cistern/level1.json", new SpiritFragment(0, 64, 0, 15, false, false));
        frames(game, 5);
        // The level name begins "Cistern", so one fragment adds to `fragments`, `permFragments`
        // and `cistern`, but not to `overworld`.
        assertEquals(1, MainGame.save.fragments);
        assertEquals(1, MainGame.save.permFragments);
        assertEquals(1, MainGame.save.cistern);
        assertEquals(0, MainGame.save.overworld);
        assertFalse(MainGame.showMessage);

        // At 59 permanent fragments, the next pickup in level.json makes 60, counts toward
        // `overworld` and shows the all-found message.
        MainGame.save.permFragments = 59;
        pickup(game, "level.json", new SpiritFragment(0, 64, 0, 15, false, false));
        frames(game, 1);
        assertEquals(1, MainGame.save.overworld);
        assertEquals(60, MainGame.save.permFragments);
        assertTrue(MainGame.showMessage);
        assertTrue(MainGame.message.startsWith("You've managed to find all the spirit fragments!"));
    }

    @Test
    void bonusFragmentsAreFoundOnlyInTheirElementAndAfterSixty() {
        MainGame game = startGame();
        // The bonus fragment is built while the current world's element is 3. It is not found
        // while only 59 fragments are permanent.
        MainGame.world.element = 3;
        BonusSpiritFragment bonus = new BonusSpiritFragment(0, 64, 0, 15, false, false);
        MainGame.save.permFragments = 59;
        World world = pickup(game, "Catacombs/level2.json", bonus);
        world.element = 3;
        frames(game, 3);
        assertEquals(0, MainGame.save.bonusFragments);

        world.element = 1;
        frames(game, 1);
        // The count is raised to 60 only after switching to element 1. This shows that sixty alone
        // does not collect the fragment outside element 3.
        MainGame.save.permFragments = 60;
        frames(game, 3);
        assertEquals(0, MainGame.save.bonusFragments);

        world.element = 3;
        // Starting from 22, the pickup makes 23, sets `catacombsBonus` for the Catacombs level and
        // shows the closing message.
        MainGame.save.bonusFragments = 22;
        frames(game, 3);
        assertEquals(23, MainGame.save.bonusFragments);
        assertEquals(1, MainGame.save.catacombsBonus);
        assertTrue(MainGame.message.startsWith("You've finally done it."));
    }

    @Test
    void talkingToAnNpcShowsItsMessage() {
        MainGame game = startGame();
        // In the start level, x 1152 puts the player where X, pressed after two frames, reaches
        // the NPC whose message is checked.
        MainGame.world.player.x = 1152;
        frames(game, 2);
        press(game, Keys.X);
        assertTrue(MainGame.showMessage);
        assertTrue(MainGame.message.startsWith("Press the element buttons"));
    }

    @Test
    void keyOpensTheLockOfItsLevelOnceTheMarkIsFound() {
        startGame();
        Key key = new Key(0, 64, 19, 0, false, false);
        MainGame.world.background.add(key);
        MainGame.save.level = "level.json";
        // The first talk in level.json sets no lock and shows a hint. A talk in
        // CavernDungeon/cave.json sets `lock6` and removes that key from the background. After
        // that, a new key in level.json does set `lock1`.
        key.talk();
        assertFalse(MainGame.save.lock1);
        assertTrue(MainGame.message.startsWith("If you wish to find more spirit fragments"));

        MainGame.save.level = "CavernDungeon/cave.json";
        key.talk();
        assertTrue(MainGame.save.lock6);
        assertFalse(MainGame.world.background.contains(key, true));

        MainGame.save.level = "level.json";
        new Key(0, 64, 19, 0, false, false).talk();
        assertTrue(MainGame.save.lock1);
    }

    @Test
    void spiritStoneTakesThirteenFragmentsAndOpensTheSummitAtFourKeys() {
        startGame();
        // Starting with 20 fragments and 3 keys, the stone takes 13, leaving 7. It adds the fourth
        // key and sets `lock5`, and a second talk changes nothing.
        SpiritStone stone = new SpiritStone(0, 64, 25, 0, false, false);
        MainGame.save.fragments = 20;
        MainGame.save.keys = 3;
        stone.talk();
        assertEquals(7, MainGame.save.fragments);
        assertEquals(4, MainGame.save.keys);
        assertTrue(MainGame.save.lock5);
        assertTrue(MainGame.message.contains("advance to the Summit"));

        stone.talk();
        assertEquals(7, MainGame.save.fragments);
        assertEquals(4, MainGame.save.keys);
        assertEquals("You sense that the plant is satisfied.", MainGame.message);

        SpiritStone other = new SpiritStone(0, 64, 25, 0, false, false);
        MainGame.save.fragments = 5;
        // A different stone starts from its own zero. With only 5 fragments it takes all 5 and
        // reports 5/13 without adding a key.
        other.talk();
        assertEquals(0, MainGame.save.fragments);
        assertTrue(MainGame.message.endsWith("5/13"));
        assertEquals(4, MainGame.save.keys);

        SpiritStone loaded = MainGame.json.fromJson(SpiritStone.class, MainGame.json.toJson(other));
        SpriteBatch batch = mock(SpriteBatch.class);
        // Both the placed stone and its JSON round-trip copy are rendered twice with a mock batch
        // before their textures are compared.
        for (SpiritStone s : new SpiritStone[]{other, loaded}) {
            s.render(batch, 0, MainGame.world);
            s.render(batch, 0, MainGame.world);
        }
        assertSame(other.texture, loaded.texture, "a stone read from a level looks as a placed one");
    }
}
