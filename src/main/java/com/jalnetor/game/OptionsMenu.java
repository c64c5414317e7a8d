/*
 * Draws the pause overlay each frame and handles its input, keeping state between frames in index,
 * options, rebinding, rebind and time. Each call draws fragment counts for the current area, then
 * one of three views: the four-entry main list, the nine-entry options list with a volume bar, or
 * a prompt for a new key. The jump key or controller button 0 selects the highlighted entry.
 * Settings are written as JSON through MainGame.handler when it is non-null, otherwise to the
 * local settings file. Continue and Exit to Main Menu set MainGame.options to null.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.jalnetor.game.Tiles.SpiritFragment;

/**
Pause overlay showing the options and fragment counts
*/
public class OptionsMenu {

    SpiritFragment fragment = new SpiritFragment();

    /**
Currently selected Settings option (ex. Fullscreen, Options, etc) 
*/
    int index = 0;

    /**
    Delay before a key press is accepted for a rebinding
    */
    float time = 0;

    /**
    Is the options menu currently on the sub option menu(Rebindings)
    */
    boolean options = false;

    /**
    Is the options menu currently taking input to create a rebinding
    */
    boolean rebinding;

    /**
    Which rebinding variable should be modified ("" means dont modify)
    */
    String rebind = "";
    /**
    Screen that this options menu overlays
    */

    Screen game;

    /**
    Creates the overlay for the given screen, which is disposed when exiting to the main menu
    */
    public OptionsMenu(final Screen game) {
        this.game = game;
    }

    /**
    Renders the overlay for the options and fragment counts and handles its input.
	Updates the audio driver's master volume based on the volume slider and saves the settings when they change.
*/
    public void render(ShapeRenderer shapes, SpriteBatch batch, BitmapFont font, float x, float y) {

        // Volume is kept as 0 to 100 and the audio driver gets a 0 to 1 factor, so 75 becomes
        // 0.75. Music is stopped on every frame the overlay is shown and only restarted by
        // Continue.
        MainGame.audioManager.master = (MainGame.ops.volume / 100);
        MainGame.audioManager.stopMusic();

        // This batch stays open until the end call after input handling; the volume bar section
        // closes and reopens it around the ShapeRenderer drawing, so text and shapes are never
        // drawn in the same pass.
        batch.begin();
        // The counts column sits 200 units left of the right edge relative to x, y, and each row
        // is 50 units lower than the one above.
        font.draw(batch, "Total", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 50);
        font.draw(batch, MainGame.save.permFragments + "/60", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 100);

        font.draw(batch, "Current", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 250);
        font.draw(batch, MainGame.save.fragments + "", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 300);

			// The area is picked by substring match on the saved level path, with the first match
			// in this order winning and Overworld as the fallback. Each area's total is a fixed
			// number here (15, 12, 10, 3, 20), and Summit always shows 0/0.
			if (MainGame.save.level.contains("Summit/")) {
				font.draw(batch, "Summit", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 150);
				font.draw(batch, "0/0", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 200);
			} else if (MainGame.save.level.contains("Cistern")) {
				font.draw(batch, "Cistern", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 150);
				font.draw(batch, MainGame.save.cistern + "/" + 15, x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 200);
				// Bonus counts are only drawn once the permanent total shown above has reached 60,
				// and they go in a second column 100 units further right.
				if (MainGame.save.permFragments >= 60)
					font.draw(batch, "*" + MainGame.save.cisternBonus + "/" + MainGame.save.CISTERN_BONUS, x + MainGame.WORLD_WIDTH / 2 - 100, y + MainGame.WORLD_HEIGHT / 2 - 200);
			} else if (MainGame.save.level.contains("Catacombs")) {
				font.draw(batch, "Catacombs", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 150);
				font.draw(batch, MainGame.save.catacombs + "/" + 12, x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 200);
				if (MainGame.save.permFragments >= 60)
					font.draw(batch, "*" + MainGame.save.catacombsBonus + "/" + MainGame.save.CATACOMBS_BONUS,
							x + MainGame.WORLD_WIDTH / 2 - 100, y + MainGame.WORLD_HEIGHT / 2 - 200);
			} else if (MainGame.save.level.contains("Library")) {
				font.draw(batch, "Library", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 150);
				font.draw(batch, MainGame.save.library + "/" + 10, x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 200);
				if (MainGame.save.permFragments >= 60)
					font.draw(batch, "*" + MainGame.save.libraryBonus + "/" + MainGame.save.LIBRARY_BONUS, x + MainGame.WORLD_WIDTH / 2 - 100, y + MainGame.WORLD_HEIGHT / 2 - 200);
			} else if (MainGame.save.level.contains("CavernDungeon")) {
				font.draw(batch, "CavernDungeon", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 150);
				font.draw(batch, MainGame.save.caverns + "/" + 3, x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 200);
				if (MainGame.save.permFragments >= 60)
					font.draw(batch, "*" + MainGame.save.cavernsBonus + "/" + MainGame.save.CAVERNS_BONUS, x + MainGame.WORLD_WIDTH / 2 - 100, y + MainGame.WORLD_HEIGHT / 2 - 200);
			} else {
				font.draw(batch, "Overworld", x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 150);
				font.draw(batch, MainGame.save.overworld + "/" + 20, x + MainGame.WORLD_WIDTH / 2 - 200, y + MainGame.WORLD_HEIGHT / 2 - 200);
			}
        // The entry list and cursor are hidden while a key is being captured, and only the prompt
        // is drawn.
        if (!rebinding) {

            if (!options) {

                // Entries are 50 units apart starting 50 below the top, which is the same step the
                // cursor uses, so entry n lines up with index n.
                font.draw(batch, "Continue", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 50);
                font.draw(batch, "Options", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 100);
                font.draw(batch, "Exit to Main Menu", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 150);
                font.draw(batch, "Exit to Desktop", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 200);

            } else {

                // The trailing spaces leave room for the volume bar drawn to the right of this
                // label.
                font.draw(batch, "Master Volume:           ", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 50);
                font.draw(batch, "Change Binding for: Jump/Accept", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 100);
                font.draw(batch, "Change Binding for: Interact", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 150);
                font.draw(batch, "Change Binding for: Up", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 200);
                font.draw(batch, "Change Binding for: Down", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 250);
                font.draw(batch, "Change Binding for: Left", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 300);
                font.draw(batch, "Change Binding for: Right", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 350);
                font.draw(batch, "Fullscreen/Windowed", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 400);
                font.draw(batch, "Back", x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 450);


                		// Ending the batch here flushes the text drawn so far before the shape
                		// renderer starts.
                		batch.end();
                		shapes.begin(ShapeRenderer.ShapeType.Line);
				// The outline is 404 by 24 and the fill starts 2 units inside it; the fill is
				// volume * 4 wide, so 100 gives 400 and leaves a 2 unit margin on each side, while
				// 0 gives no fill.
				shapes.rect(x - MainGame.WORLD_WIDTH / 2 + 309, y + MainGame.WORLD_HEIGHT / 2 - 74, 404, 24);
				shapes.end();
				shapes.begin(ShapeRenderer.ShapeType.Filled);
				shapes.rect(x - MainGame.WORLD_WIDTH / 2 + 311, y + MainGame.WORLD_HEIGHT / 2 - 72, MainGame.ops.volume * 4, 20);
				shapes.end();
				batch.begin();


            }
            // The cursor sits 20 units left of the entries at 50 - index * 50 below the top; for
            // example, index 2 is drawn 150 below, next to the third entry.
            font.draw(batch, ">", x - MainGame.WORLD_WIDTH / 2 + 80, y + MainGame.WORLD_HEIGHT / 2 - 50 - index * 50);
        } else {

            font.draw(batch, "Please Press the New Key for: " + rebind, x - MainGame.WORLD_WIDTH / 2 + 100, y + MainGame.WORLD_HEIGHT / 2 - 50);

        }


        // Up and down wrap around: in the main list index cycles through 0 to 3, so up from 0
        // gives 3. Nothing moves while a key is being captured.
        if ((!options && !rebinding)) {
            if (Gdx.input.isKeyJustPressed(MainGame.ops.down) || MainGame.controller.isJustPressed(24)) {

                if (index < 3)
                    index++;
                else
                    index = 0;


            }
            if (Gdx.input.isKeyJustPressed(MainGame.ops.up) || MainGame.controller.isJustPressed(23)) {

                if (index > 0)
                    index--;
                else
                    index = 3;


            }
        } else if (!rebinding) {

            // The options list has nine entries, so index cycles through 0 to 8 here.
            if (Gdx.input.isKeyJustPressed(MainGame.ops.down) || MainGame.controller.isJustPressed(24)) {

                if (index < 8)
                    index++;
                else
                    index = 0;


            }
            if (Gdx.input.isKeyJustPressed(MainGame.ops.up) || MainGame.controller.isJustPressed(23)) {

                if (index > 0)
                    index--;
                else
                    index = 8;


            }
        }


        // This check also runs while capturing a key, but both branches below require rebinding to
        // be false, so the press does nothing then.
        if (Gdx.input.isKeyJustPressed(MainGame.ops.jump) || MainGame.controller.isJustPressed(0)) {

            if (!options && !rebinding) {

                if (index == 0) {

                    // Continue closes the overlay, resumes music and saves the settings, which
                    // keeps any volume change made with the bar.
                    MainGame.options = null;
                    MainGame.audioManager.startMusic();
                    if (MainGame.handler != null)
                        MainGame.handler.save("settings.json", MainGame.json.toJson(MainGame.ops));
                    else
                        MainGame.json.toJson(MainGame.ops,MainGame.ops.file);


                } else if (index == 1) {

                    // The cursor is reset to 0 so it starts on the volume entry, because the main
                    // list index has no meaning in this list.
                    options = true;
                    index = 0;

                } else if (index == 2) {
                    // Exit to Main Menu clears audio, saves settings and disposes the overlaid
                    // screen, then switches the running Game back to the shared menu instance.
                    MainGame.audioManager.clear();
                    MainGame.audioManager.stopMusic();
                    MainGame.options = null;
                    if (MainGame.handler != null)
                        MainGame.handler.save("settings.json", MainGame.json.toJson(MainGame.ops));
                    else
                        MainGame.json.toJson(MainGame.ops,MainGame.ops.file);
                    // The overlaid screen is disposed before the screen switch, so it must not be
                    // used again after this point.
                    game.dispose();


                    ((Game) Gdx.app.getApplicationListener()).setScreen(JalneTorGame.menu);

                } else if (index == 3) {
                    // Settings are saved before exiting so the last volume and fullscreen choice
                    // persist.
                    if (MainGame.handler != null)
                        MainGame.handler.save("settings.json", MainGame.json.toJson(MainGame.ops));
                    else
                        MainGame.json.toJson(MainGame.ops,MainGame.ops.file);
                    Gdx.app.exit();
                }

            } else if (!rebinding) {

                // Index 0 has no select action; the volume changes with left and right at the end
                // of this method instead.
                if (index == 1 ) {

                    rebinding = true;
                    // Starting the timer at -0.5 delays key capture by half a second; without it,
                    // the jump key still held from this selection would be captured at once as the
                    // new binding.
                    time = -0.5f;
                    rebind = "Jump";

                } else if (index == 2) {

                    rebinding = true;
                    time = -0.5f;
                    rebind = "Interact";

                } else if (index == 3) {

                    rebinding = true;
                    time = -0.5f;
                    rebind = "Up";

                } else if (index == 4) {

                    rebinding = true;
                    time = -0.5f;
                    rebind = "Down";

                } else if (index == 5) {

                    rebinding = true;
                    time = -0.5f;
                    rebind = "Left";

                } else if (index == 6) {

                    rebinding = true;
                    time = -0.5f;
                    rebind = "Right";

                } else if (index == 7) {
                    // Windowed mode is always 1280 by 720. The saved flag is toggled instead of
                    // read from the display, so it only matches the real mode if the two matched
                    // before.
                    if (!Gdx.graphics.isFullscreen())
                        Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
                    else
                        Gdx.graphics.setWindowedMode(1280, 720);
                    MainGame.ops.fullscreen = !MainGame.ops.fullscreen;
		} else if (index == 8) {
                    // Back returns to the main list with the cursor on Continue.
                    index = 0;
                    options = false;
                }
            }

        }

        batch.end();


        if (rebinding) {


            // Time counts up from -0.5, so capture begins after about half a second of frames.
            time += Gdx.graphics.getDeltaTime();

            if (time > 0) {

                // Every keycode from 0 to MAX_KEYCODE is checked for being held down, not just
                // pressed this frame. After the first match, rebind becomes "" and no branch
                // matches again, so if several keys are held the lowest keycode wins. Only
                // keyboard keys can be bound here.
                for (int i = 0; i <= Input.Keys.MAX_KEYCODE; i++)
                    if (Gdx.input.isKeyPressed(i)) {


                        // Each branch stores the key, leaves capture mode and saves the settings
                        // at once, so a new binding is kept even if the overlay is never closed
                        // through its menu.
                        if (rebind.equals("Jump")) {

                            MainGame.ops.jump = i;
                            rebind = "";
                            rebinding = false;
                            if (MainGame.handler != null)
                                MainGame.handler.save("settings.json", MainGame.json.toJson(MainGame.ops));
                            else
                                MainGame.json.toJson(MainGame.ops,MainGame.ops.file);
                        }
                        if (rebind.equals("Interact")) {

                            MainGame.ops.interact = i;
                            rebind = "";
                            rebinding = false;
                            if (MainGame.handler != null)
                                MainGame.handler.save("settings.json", MainGame.json.toJson(MainGame.ops));
                            else
                                MainGame.json.toJson(MainGame.ops,MainGame.ops.file);
                        }
                        if (rebind.equals("Up")) {

                            MainGame.ops.up = i;
                            rebind = "";
                            rebinding = false;
                            if (MainGame.handler != null)
                                MainGame.handler.save("settings.json", MainGame.json.toJson(MainGame.ops));
                            else
                                MainGame.json.toJson(MainGame.ops,MainGame.ops.file);
                        }
                        if (rebind.equals("Down")) {

                            MainGame.ops.down = i;
                            rebind = "";
                            rebinding = false;
                            if (MainGame.handler != null)
                                MainGame.handler.save("settings.json", MainGame.json.toJson(MainGame.ops));
                            else
                                MainGame.json.toJson(MainGame.ops,MainGame.ops.file);
                        }
                        if (rebind.equals("Left")) {

                            MainGame.ops.left = i;
                            rebind = "";
                            rebinding = false;
                            if (MainGame.handler != null)
                                MainGame.handler.save("settings.json", MainGame.json.toJson(MainGame.ops));
                            else
                                MainGame.json.toJson(MainGame.ops,MainGame.ops.file);
                        }
                        if (rebind.equals("Right")) {

                            MainGame.ops.right = i;
                            rebind = "";
                            rebinding = false;
                            if (MainGame.handler != null)
                                MainGame.handler.save("settings.json", MainGame.json.toJson(MainGame.ops));
                            else
                                MainGame.json.toJson(MainGame.ops,MainGame.ops.file);
                        }

                    }

            }


        }

        // Holding right or left changes the volume by 10 units per second, so at 60 frames per
        // second each frame adds about 0.17, and going from 0 to 100 takes 10 seconds. The value
        // is then clamped to 0 to 100, which keeps the bar fill at 400 units or less. These
        // changes are saved only when a later action writes the settings.
        if (options && !rebinding && index == 0) {
            if (Gdx.input.isKeyPressed(MainGame.ops.right) || MainGame.controller
                    .isPressed(22))
                MainGame.ops.volume += 10 * Gdx.graphics.getDeltaTime();
            if (Gdx.input.isKeyPressed(MainGame.ops.left) || MainGame.controller
                    .isPressed(21))
                MainGame.ops.volume -= 10 * Gdx.graphics.getDeltaTime();
            if (MainGame.ops.volume < 0)
                MainGame.ops.volume = 0;
            else if (MainGame.ops.volume > 100)
                MainGame.ops.volume = 100;
        }



    }

}
