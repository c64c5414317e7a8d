package com.jalnetor.game;

import com.badlogic.gdx.Game;

public class JalneTorGame extends Game {

	public static MainMenu menu;

	public static MainGame game;

	/**
	 *Shows the main menu on startup**/
	@Override
	public void create () {
		menu = new MainMenu();
		setScreen(menu);
	}
}
