/*
 * Opens the level editor in a running game and checks placing and removing tiles, door targets,
 * and saving a level that loads on the next start.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;
import com.jalnetor.game.Tiles.ElementBlock;
import com.jalnetor.game.Tiles.Tile;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EditorTest extends Headless {

    /**
     * Fails the test if a layer holds two tiles in one cell.
     */
    static Tile at(com.badlogic.gdx.utils.Array<Tile> layer, float x, float y) {
        Tile found = null;
        for (Tile t : layer)
            if (t.x == x && t.y == y) {
                assertNull(found, "one tile a cell");
                found = t;
            }
        return found;
    }

    @Test
    void editorPlacesOneTileACellInEachLayerAndRemovesThem() {
        MainGame game = startGame();
        int moving = MainGame.world.moving.size;
        press(game, Keys.C);
        Editor editor = MainGame.editor;
        assertNotNull(editor);
        // Building the palette's blocks must not add them to the world's moving objects.
        assertEquals(moving, MainGame.world.moving.size);

        int foreground = MainGame.world.foreground.size;
        // 200/64 rounds down to 3 and 140/64 to 2, giving the cell at 192,128.
        editor.setMouse(new Vector3(200, 140, 0));
        editor.addForeground();
        // The second add finds the cell filled and adds nothing.
        editor.addForeground();
        assertEquals(foreground + 1, MainGame.world.foreground.size);
        assertEquals(Tile.class, at(MainGame.world.foreground, 192, 128).getClass());
        // From the first entry, -1 wraps to the last one, the ElementBlock.
        editor.scroll(-1);
        editor.addBackground();
        assertInstanceOf(ElementBlock.class, at(MainGame.world.background, 192, 128));

        editor.removeForeground();
        assertNull(at(MainGame.world.foreground, 192, 128));
        assertNotNull(at(MainGame.world.background, 192, 128));
        editor.clearTile();
        assertNull(at(MainGame.world.background, 192, 128));
    }

    @Test
    void doorGetsItsTargetAndTheWrittenLevelLoadsOnTheNextStart() {
        MainGame game = startGame();
        press(game, Keys.C);
        Editor editor = MainGame.editor;
        // The mouse falls in cell 384,64, and -4 wraps to the fourth entry from the end, the Door.
        editor.setMouse(new Vector3(400, 70, 0));
        editor.scroll(-4);
        editor.addBackground();
        game.swing.input("Cistern/level1.json 128 64");
        editor.setDoorLevel();
        assertEquals("Cistern/level1.json 128 64", ((Door) at(MainGame.world.background, 384, 64)).level);
        // S writes the edited level to StaticWorld/level.json, and C then closes the editor.
        press(game, Keys.S);
        assertTrue(Gdx.files.local("StaticWorld/level.json").exists());
        press(game, Keys.C);
        assertNull(MainGame.editor);

        // A new start reads the written file, so the door is there with its target.
        startGame();
        Door door = (Door) at(MainGame.world.background, 384, 64);
        assertEquals("Cistern/level1.json 128 64", door.level);
        door.interact();
        assertEquals("Cistern/level1.json", MainGame.save.level);
    }
}
