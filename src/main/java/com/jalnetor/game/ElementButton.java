package com.jalnetor.game;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.Tiles.Tile;

/**
 Background tile that switches the world's element to its own when the player interacts with it.
 */
public class ElementButton extends Tile {
    /** The element the button switches to, the world's element when it was placed **/
    public int permenantElement;

    public ElementButton(int x, int y, int sx, int sy, boolean flipx, boolean flipy) {
        super(x, y, sx, sy, flipx, flipy);
    }

    public ElementButton() {
    }

    @Override
    public ElementButton clone(int x, int y, boolean fx, boolean fy) {
        ElementButton c = new ElementButton(x, y, sx, sy, fx, fy);
        c.permenantElement = MainGame.world.element;
        return c;
    }

    public void press(World world) {
        world.element = permenantElement;
    }

    @Override
    public void write(Json json) {
        json.writeValue("ne", permenantElement);
        super.write(json);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        permenantElement = jsonData.getInt("ne");
        super.read(json, jsonData);
    }
}
