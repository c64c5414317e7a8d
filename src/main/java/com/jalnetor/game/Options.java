package com.jalnetor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;

/**
 Data type for the main controls of the project.
 Modified in the Options Menu and held by the MainGame
 Written to the settings.json file
 */
public class Options {
	public int jump = Input.Keys.Z;
	public int interact = Input.Keys.X;
	public int left = Input.Keys.LEFT;
	public int right = Input.Keys.RIGHT;
	public int up = Input.Keys.UP;
	public int down = Input.Keys.DOWN;
	public FileHandle file = Gdx.files.local(
			"settings.json");
	public float volume = 100;
	public boolean fullscreen = true;
}
