/*
 * Acts as an undrawn NPC: talking to it either gives a hint, or sets one lock flag chosen by the
 * level name and then removes it from the world's background list, so it is gone after one unlock.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.World;

public class Key extends NPC {
    public Key() {
        super();
    }

    public Key(int x, int y, int sx, int sy, boolean fx, boolean fy) {
        super(x, y, sx, sy, fx, fy);
    }

    @Override
    public void talk() {
        // The hint shows only while lock6 is unset and the level name contains neither level6 nor
        // CavernDungeon; the stored message is swapped out and then restored, so the NPC keeps it.
        if (!MainGame.save.lock6 && !MainGame.save.level.contains("level6") && !MainGame.save.level.contains("CavernDungeon")) {
            String savedMessage = message;
            message = "If you wish to find more spirit fragments, come back to me with the mark of the spirit.";
            super.talk();
            message = savedMessage;

        } else {
            super.talk();
            // Lowercase checks in this order; any level matching none of them sets lock1.
            if (MainGame.save.level.contains("library")) {
                MainGame.save.lock2 = true;
            } else if (MainGame.save.level.contains("cistern")) {
                MainGame.save.lock3 = true;
            } else if (MainGame.save.level.contains("catacombs")) {
                MainGame.save.lock4 = true;
            } else if(MainGame.save.level.contains("CavernDungeon")){
                MainGame.save.lock6 = true;
            } else {
                MainGame.save.lock1 = true;
            }

            MainGame.world.background.removeValue(this, true);
        }
    }

    @Override
    public void render(SpriteBatch batch, float delta, World world) {
    }

    @Override
    public Key clone(int x, int y, boolean fx, boolean fy) {
        return new Key(x, y, sx, sy, fx, fy);
    }
}
