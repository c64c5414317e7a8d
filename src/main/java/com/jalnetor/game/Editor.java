package com.jalnetor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.game.Tiles.*;

/**
 * Level editor opened with C in play. Places copies of the selected palette tile in the foreground and
 * background of the world at the grid cell under the mouse, and removes them.
 */
public class Editor {
    public int gridSize = 64;
    private final Array<Tile> palette = new Array<>();
    private int selected;
    private boolean fx, fy;
    /** Lower left corner of the grid cell under the mouse, in world units **/
    private int mouseX, mouseY;

    public Editor() {
        for (int i = 0; i < MainGame.splitSheet.length; i++)
            for (int j = 0; j < MainGame.splitSheet[i].length; j++)
                palette.add(new Tile(0, 0, i, j, false, false));
        palette.add(new NonTile(0, 0, 0, 0, false, false));
        palette.add(new AnimatedNonTile(0, 0, 0, 3, false, false));
        palette.add(new HalfTile(0, 0, 0, 0, false, false));
        palette.add(new SlantedTile(0, 0, 0, 0, false, false));
        palette.add(new HalfSlantTile(0, 0, 0, 0, false, false));
        palette.add(new LowerSlope(0, 0, 0, 0, false, false));
        palette.add(new UpperSlope(0, 0, 0, 0, false, false));
        palette.add(new Platform(0, 0, 0, 0, false, false));
        palette.add(new WiltingTile(0, 0, 0, 0, false, false));
        palette.add(new DissolvingTile(0, 0, 0, 0, false, false));
        palette.add(new WaterTile(0, 0, 0, 1, false, false));
        palette.add(new StaticWaterTile(0, 0, 0, 2, false, false));
        palette.add(new SlantedWaterTile(0, 0, 0, 1, false, false));
        palette.add(new SpiritFragment(0, 0, 0, 15, false, false));
        palette.add(new BonusSpiritFragment(0, 0, 0, 15, false, false));
        palette.add(new Torch(0, 0, 0, 18, false, false));
        palette.add(new NPC(0, 0, 19, 0, false, false));
        palette.add(new Key(0, 0, 20, 0, false, false));
        palette.add(new SpiritStone(0, 0, 25, 0, false, false));
        palette.add(new MothSpawner(0, 0, 0, 0, false, false));
        palette.add(new FishSpawner(0, 0, 0, 0, false, false, true, false));
        palette.add(new FishSpawner(0, 0, 0, 0, false, false, false, true));
        palette.add(new GhostSpawner(0, 0, 0, 0, false, false));
        palette.add(new Door(0, 0, 0, 0, false, false));
        palette.add(new ElementButton(0, 0, 0, 0, false, false));
        // the no-arg constructors leave world.moving alone, where the full ones add a block
        for (Tile block : new Tile[]{new MovingBlock(), new ElementBlock()}) {
            block.setTexture();
            palette.add(block);
        }
    }

    public void setMouse(Vector3 mouse) {
        mouseX = (int) (mouse.x / gridSize) * gridSize;
        mouseY = (int) (mouse.y / gridSize) * gridSize;
    }

    /** Steps through the palette by the given amount, wrapping at its ends **/
    public void scroll(int step) {
        selected = ((selected + step) % palette.size + palette.size) % palette.size;
    }

    public void flipx() {
        fx = !fx;
    }

    public void flipy() {
        fy = !fy;
    }

    public void addForeground() {
        add(MainGame.world.foreground);
    }

    public void addBackground() {
        add(MainGame.world.background);
    }

    public void removeForeground() {
        MainGame.world.foreground.removeValue(find(MainGame.world.foreground), true);
    }

    public void removeBackground() {
        MainGame.world.background.removeValue(find(MainGame.world.background), true);
    }

    public void clearTile() {
        removeForeground();
        removeBackground();
    }

    /** Gives the target typed after L to the door at the cell **/
    public void setDoorLevel() {
        Tile t = find(MainGame.world.background);
        if (t == null)
            t = find(MainGame.world.foreground);
        if (t instanceof Door)
            ((Door) t).level = MainGame.nextLevel;
    }

    /** Draws the grid over the view and the selected tile at the cell; the batch has ended **/
    public void render(SpriteBatch batch, ShapeRenderer shapes, float left, float bottom) {
        shapes.begin(ShapeRenderer.ShapeType.Line);
        shapes.setColor(Color.GRAY);
        float startX = (int) (left / gridSize) * gridSize - gridSize;
        float startY = (int) (bottom / gridSize) * gridSize - gridSize;
        for (float x = startX; x < left + MainGame.WORLD_WIDTH + gridSize; x += gridSize)
            shapes.line(x, startY, x, bottom + MainGame.WORLD_HEIGHT + gridSize);
        for (float y = startY; y < bottom + MainGame.WORLD_HEIGHT + gridSize; y += gridSize)
            shapes.line(startX, y, left + MainGame.WORLD_WIDTH + gridSize, y);
        shapes.end();
        batch.begin();
        palette.get(selected).render(batch, mouseX, mouseY);
        batch.end();
    }

    /** Puts a copy of the selected tile at the cell unless the layer holds one there **/
    private void add(Array<Tile> layer) {
        if (find(layer) == null)
            layer.add(palette.get(selected).clone(mouseX, mouseY, fx, fy));
    }

    private Tile find(Array<Tile> layer) {
        for (Tile t : layer)
            if (t.x == mouseX && t.y == mouseY)
                return t;
        return null;
    }
}
