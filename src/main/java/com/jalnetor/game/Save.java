/*
 * Holds the player's progress: current level file name, fragments collected per area with bonus
 * counts, keys, six lock flags, an NPC count and a saved position. The constructor starts at
 * level.json and position 64,64 with all locks off, and points file at local Save1/save.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class Save {
    /**
     * Equals the four area bonuses added up: 6 + 7 + 4 + 6 = 23.
     */
    public final int BONUS=23;
    public final int CISTERN_BONUS=6;
    public final int CATACOMBS_BONUS=7;
    public final int CAVERNS_BONUS=4;
    public final int LIBRARY_BONUS=6;
    public String level;
    public int fragments;
    public Array<String> fragmentMap;
    public int keys;
    public FileHandle file;
    public int caverns=0;
    public int library=0;
    public int overworld=0;
    public int cistern=0;
    public int catacombs=0;
    public int permFragments=0;
    public int catacombsBonus=0;
    public int cisternBonus=0;
    public int cavernsBonus=0;
    public int libraryBonus=0;
    public int bonusFragments=0;
    public float playerx;
    public float playery;
    public boolean lock1;
    public boolean lock2;
    public boolean lock3;
    public boolean lock4;
    public boolean lock5;
    public boolean lock6;
    public int npcs=0;
    public Save(){
        level="level.json";
        fragmentMap=new Array<String>();
        keys=0;
        file = Gdx.files.local("Save1/save");
        playerx = 64;
        playery = 64;
        lock4=false;
        lock3=false;
        lock2=false;
        lock6=false;
        lock5=false;
        lock1=false;

    }
}
