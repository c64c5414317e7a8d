/*
 * Collectible animated tile that records itself in the save data when a Player overlaps it. Its
 * key in fragmentMap lets each fragment count only once across visits. A new collection raises the
 * spendable and permanent totals and one area counter, chosen by a substring of the level name. It
 * unlocks an achievement when that counter reaches its target and shows a closing message at 60
 * permanent fragments. read marks recorded fragments as collected, so render hides them.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.MovingObject;
import com.jalnetor.game.Player;
import com.jalnetor.game.World;

public class SpiritFragment extends AnimatedNonTile
{
    /**
     * Set on every overlap by a Player, even when the key is already recorded; render skips
     * drawing while it is set.
     */
    protected boolean collected;
    
    public SpiritFragment()
    {
        collected = false;
        animEnd = 0.8f;
        animation.setFrameDuration(0.1f);
    }
    
    public SpiritFragment(int x, int y, int sx, int sy, boolean flipx, boolean flipy)
    {
        super(x, y, sx, sy, flipx, flipy);
        animEnd = 0.8f;
        animation.setFrameDuration(0.1f);
        collected = false;
    }
    
    public SpiritFragment clone(int x, int y, boolean flipx, boolean flipy)
    {
        return new SpiritFragment(x, y, sx, sy, flipx, flipy);
    }

    public float collidex(MovingObject o)
    {
        if (o instanceof Player && o.collides(this))
        {
            collected = true;
            // The key is the level name followed by x, a comma and y, so the same spot in two
            // levels counts twice, and an already-listed key skips all counting, sound and
            // display.
            if (!MainGame.save.fragmentMap.contains(MainGame.save.level + x + "," + y, false))
            {
                MainGame.save.fragmentMap.add(MainGame.save.level + x + "," + y);
                MainGame.save.fragments++;
                MainGame.save.permFragments++;
                // Checks run in this order, so a name containing both "Cistern" and "Catacombs"
                // counts only for the cistern, and a name matching none counts as overworld.
                if (MainGame.save.level.contains("Cistern"))
                {
                    MainGame.save.cistern++;
                    // Uses equality, so the unlock call happens only on the fragment that brings
                    // the count to exactly 15; the other areas work the same way.
                    if (MainGame.save.cistern == 15 && MainGame.handler != null)
                        MainGame.handler.unlockAchievement("Red_Plumber");
                }
                else if (MainGame.save.level.contains("Catacombs"))
                {
                    MainGame.save.catacombs++;
                    if (MainGame.save.catacombs == 12 && MainGame.handler != null)
                        MainGame.handler.unlockAchievement("Archeologist");
                }
                else if (MainGame.save.level.contains("Library"))
                {
                    MainGame.save.library++;
                    if (MainGame.save.library == 10 && MainGame.handler != null)
                        MainGame.handler.unlockAchievement("Librarian");
                }
                else if (MainGame.save.level.contains("CavernDungeon"))
                {
                    MainGame.save.caverns++;
                    if (MainGame.save.caverns == 3 && MainGame.handler != null)
                        MainGame.handler.unlockAchievement("Caverns_Enthusiast");
                }
                else
                {
                    MainGame.save.overworld++;
                    if (MainGame.save.overworld == 20 && MainGame.handler != null)
                        MainGame.handler.unlockAchievement("Collectathon");
                }
                // Only permFragments decides this, because fragments is the total that SpiritStone
                // spends.
                if (MainGame.save.permFragments == 60)
                {
                    MainGame.message = "You've managed to find all the spirit fragments!\n Now you can sense another mystery, memories hidden throughout the dungeons you've conquered.\n"+
                        "These are harder to find than the spirit fragments, and are only visible in one element. \nGood luck!";
                    MainGame.showMessage = true;
                    MainGame.messageTimer = 0.5f;
                }
                MainGame.audioManager.addSound((int)x, (int)y, "snd_whoo2", 100f, false);
                MainGame.showFrag();
            }
        }
        // The overlap returned is the parent's, unchanged by collection.
        return super.collidex(o);
    }
    
    @Override
    public void render(SpriteBatch batch, float delta, World world)
    {
        if (!collected)
            super.render(batch, delta, world);
    }
    
    @Override
    public void read(Json json, JsonValue jsonData)
    {
        super.read(json, jsonData);
        animation.setFrameDuration(0.1f);
        if (MainGame.save.fragmentMap.contains(MainGame.save.level + x + "," + y, false))
            collected = true;
    }
}
