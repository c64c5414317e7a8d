/*
 * Adds a bonus fragment that is shown and collectable only when the world element equals the
 * element stored at placement and the save holds at least 60 permanent fragments. When the player
 * touches it, it records its level and position in the save's fragment map, so each fragment
 * counts once across visits. It then raises the bonus total and one area counter, shows a closing
 * message when the total reaches the save's BONUS count, and queues a one-shot sound.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.MovingObject;
import com.jalnetor.game.Player;
import com.jalnetor.game.World;

public class BonusSpiritFragment extends SpiritFragment {
    /**
     * Element in which the fragment appears; it is taken from the world when placed or cloned, and
     * saved as active.
     */
    int activeElement;

    public BonusSpiritFragment(){
        super();
        activeElement = 0;
        animation = new Animation<TextureRegion>(0.1f, MainGame.miscSheet[30]);
    }

    public BonusSpiritFragment(int x, int y, int sx, int sy, boolean flipx, boolean flipy){
        super(x,y,sx,sy,flipx,flipy);
        animation = new Animation<TextureRegion>(0.1f, MainGame.miscSheet[30]);
        activeElement = MainGame.world.element;
    }

    @Override
    public BonusSpiritFragment clone(int x, int y, boolean flipx, boolean flipy) {
        BonusSpiritFragment f = new BonusSpiritFragment(x,y,sx,sy,flipx,flipy);
        f.activeElement = MainGame.world.element;
        return f;
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world) {
        checkElement(world);
        // Skipping super.render hides the fragment entirely in other elements or below the
        // 60-fragment threshold.
        if(element == activeElement && MainGame.save.permFragments >= 60){
            super.render(batch, delta, world);
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        super.read(json, jsonData);
        activeElement = jsonData.getInt("active");
        animation = new Animation<TextureRegion>(0.1f, MainGame.miscSheet[30]);
    }

    @Override
    public void write(Json json) {
        super.write(json);
        json.writeValue("active", activeElement);
    }

    @Override
    public float collidex(MovingObject o) {
        if(activeElement == element && MainGame.save.permFragments >= 60){
            if(o instanceof Player){
                if(o.collides(this)){
                    collected = true;
                    // The key is the level name followed by x, a comma and y; collected is set on
                    // every touch, but the counters rise only the first time the key is seen.
                    if(!MainGame.save.fragmentMap.contains(MainGame.save.level + x + "," + y,false)){
                        MainGame.save.fragmentMap.add(MainGame.save.level + x + "," + y);
                        MainGame.save.bonusFragments++;
                        // Case-sensitive name checks in this order pick one area counter; a level
                        // matching none raises only the total.
                        if(MainGame.save.level.contains("Cistern")){
                            MainGame.save.cisternBonus++;
                        }else if(MainGame.save.level.contains("Catacombs")){
                            MainGame.save.catacombsBonus++;
                        }else if(MainGame.save.level.contains("Library")){
                            MainGame.save.libraryBonus++;
                        }else if(MainGame.save.level.contains("CavernDungeon")){
                            MainGame.save.cavernsBonus++;
                        }

                        // Exact equality, so the message appears only on the collection that
                        // brings the total to BONUS.
                        if(MainGame.save.bonusFragments == MainGame.save.BONUS){
                            MainGame.message = "You've finally done it. You have restored " +
                                    "yourself and recalled your place as spirit of the mountain.\n" +
                                    "\n" +
                                    "\n" +
                                    "\n" +
                                    " Now it's time to climb the Summit and save yourself.";
                            MainGame.showMessage = true;
                            MainGame.messageTimer = 0.5f;
                        }
                        MainGame.audioManager.addSound((int)x,(int)y,"snd_whoo2", 100,false);
                    }
                }
            }
        }
        // Always 0, so the fragment never pushes the player.
        return 0;
    }
}
