package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.Tiles.Tile;

/**
 Background tile that takes the player to another level, "filename x y", or to the ending, "ending".
 A lock from 1 to 6 keeps it shut until the save's lock of that number is open.
 */
public class Door extends Tile {
    /** The target as the level editor gives it: "filename x y" or "ending" **/
    public String level;
    /** 0 for none, else the number of the save's lock that must be open **/
    public int lock;

    public Door(int x, int y, int sx, int sy, boolean flipx, boolean flipy) {
        super(x, y, sx, sy, flipx, flipy);
    }

    public Door() {
    }

    @Override
    public Door clone(int x, int y, boolean fx, boolean fy) {
        return new Door(x, y, sx, sy, fx, fy);
    }

    public void interact() {
        Save save = MainGame.save;
        boolean[] open = {true, save.lock1, save.lock2, save.lock3, save.lock4, save.lock5, save.lock6};
        if (!open[lock]) {
            MainGame.message = "The door is locked.";
            MainGame.showMessage = true;
            MainGame.messageTimer = 0.5f;
            return;
        }
        if (level == null)
            return;
        if (level.equals("ending")) {
            // the level to come back to after the credits: where the player came into this one
            MainGame.load(save.level, "Sounds/Music/" + MainGame.music(save.level), (int) save.playerx, (int) save.playery);
            MainGame.audioManager.startMusic();
            MainGame.ending();
            return;
        }
        String[] target = level.split(" ");
        int x = Integer.parseInt(target[1]);
        int y = Integer.parseInt(target[2]);
        String left = save.level;
        save.level = target[0];
        save.playerx = x;
        save.playery = y;
        if (MainGame.handler != null) {
            MainGame.handler.save("Save1/save", MainGame.json.toJson(save));
            MainGame.handler.save("Save1/" + left, MainGame.worldJson());
        } else {
            MainGame.json.toJson(save, save.file);
            Gdx.files.local("Save1/" + left).writeString(MainGame.worldJson(), false);
        }
        MainGame.levelFile = Gdx.files.internal("StaticWorld/" + target[0]);
        MainGame.savedLevelFile = Gdx.files.local("Save1/" + target[0]);
        if (target[0].contains("Catacombs"))
            MainGame.loadImage = MainGame.catacombs;
        else if (target[0].contains("Library"))
            MainGame.loadImage = MainGame.library;
        else if (target[0].contains("Summit/"))
            MainGame.loadImage = MainGame.summit;
        else if (target[0].contains("Cistern"))
            MainGame.loadImage = MainGame.cistern;
        else if (target[0].contains("CavernDungeon"))
            MainGame.loadImage = MainGame.caverns;
        else
            MainGame.loadImage = MainGame.overworld;
        MainGame.load(target[0], "Sounds/Music/" + MainGame.music(target[0]), x, y);
    }

    @Override
    public void write(Json json) {
        super.write(json);
        json.writeValue("level", level);
        json.writeValue("lock", lock);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        level = jsonData.getString("level", null);
        lock = jsonData.getInt("lock", 0);
    }
}
