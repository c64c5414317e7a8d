package com.jalnetor.game;

import com.badlogic.gdx.Input;

/**
 Answers the level editor's text box (L): the "filename x y" line typed there is kept in
 MainGame.nextLevel until K gives it to a door.
 */
public class SwingBox implements Input.TextInputListener {
    @Override
    public void input(String text) {
        MainGame.nextLevel = text;
    }

    @Override
    public void canceled() {
    }
}
