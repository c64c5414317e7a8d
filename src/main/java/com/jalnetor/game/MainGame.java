/*
 * Runs the game's play screen: it loads settings, the save and the current level (through a
 * SteamHandler when one exists, otherwise from local JSON files), then each frame runs fixed 1/60
 * s physics steps and draws into an offscreen framebuffer that is finally stretched onto the
 * camera view. Most state is static (world, save, ops, audioManager, editor, message fields), so
 * other classes read and change it directly, and it outlives a single show(). A level switch is
 * two-phase: load() disposes the world and starts a countdown, and render() reads the new world
 * once the countdown nearly runs out. ending() swaps normal play for the slideshow in
 * renderEnding, which finally hands control to the menu screen. Pressing C toggles a level editor
 * that replaces the player controls.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.codedisaster.steamworks.SteamAPI;
import com.jalnetor.game.Sound.AudioManager;
import com.jalnetor.game.Tiles.SpiritFragment;

public class MainGame implements Screen {

    public static final String pathToSave = "";
    /**
     * Where the player is placed once the level queued by load() has been read in render();
     * renderEnding also reuses them to queue the same level again.
     */
    private static int playerToX;
    private static int playerToY;

    /**
     * While true, render() draws renderEnding instead of the game; set by ending() and cleared
     * when the ending hands off to the menu.
     */
    private static boolean ending;
    /**
     * Built by ending() from endingArray at 1.1 s per frame, so its ten frames span 11 s.
     */
    private static Animation<Texture> endAnimation;
    /**
     * Holds the ending textures that ending() loads; cleared when the ending finishes.
     */
    private static AssetManager assets;
    /**
     * Seconds elapsed in the ending; only renderEnding advances it.
     */
    private float time;
    /**
     * Reset to false by show() and set to true when the ending hands off to the menu.
     */
    public static boolean credits;

    /**
     * Set by show() when no save file is found; the first frame of play then turns it into the
     * controls message and clears it.
     */
    boolean startMessage;
    /**
     * Decides whether show() tries to create the SteamHandler.
     */
    public static boolean steam;

    /**
     * Drawn only as a HUD icon; render() moves it to the top-left corner every frame, and to the
     * right edge while the pause menu is open.
     */
    SpiritFragment fragment;
    public static Options ops;
    SpriteBatch fboBatch;
    /**
     * Set to false in show(); while true, render() still runs physics but skips the world, HUD and
     * message box.
     */
    boolean stopRender;
    SpriteBatch batch;
    SpriteBatch fontBatch;

    /**
     * Size of the camera view in world pixels; the HUD, message box and camera dead zone are all
     * derived from these two values.
     */
    public static float WORLD_WIDTH = 1920;
    public static float WORLD_HEIGHT = 1080;
    /**
     * Pixels per second; the editor moves the camera EDITOR_CAMERA_SPEED/60, about 3.33 px, each
     * rendered frame a key is held, whatever the frame's delta.
     */
    public static final float EDITOR_CAMERA_SPEED = 200;
    // size of a single tile, in pixels
    public static final int TILE_SIZE = 64;

    /** the camera */
    OrthographicCamera camera;
    /**
     * ScreenViewport built on the same camera, so the editor's moves through viewport.getCamera()
     * move the player camera as well.
     */
    public static Viewport viewport;
    public static World world;
    public Texture worldSheet;
    /**
     * Ground sheet cut into 64 by 64 regions, indexed [row][column].
     */
    public static TextureRegion[][] splitSheet;
    public static TextureRegion[][] miscSheet;
    public static Json json;
    public static ShaderProgram shader;
    public static ShaderProgram shaderBack;

    /**
     * Colour palettes for the shader; render() binds them to texture units 0 to 4 each frame.
     */
    private Texture palette0;
    private Texture palette1;
    private Texture palette2;
    private Texture palette3;

    /**
     * Null during normal play; a non-null editor routes input to editing instead of the player.
     */
    public static Editor editor;
    private ShapeRenderer shapes;
    /**
     * Internal path of the current level; the editor's S key writes a local file with the same
     * path.
     */
    public static FileHandle levelFile;
    public static FileHandle savedLevelFile;
    public static String nextLevel;


    /**
     * Receives the text typed into the editor's L prompt.
     */
    public SwingBox swing;
    public static BitmapFont font;
    public static AudioManager audioManager;

    /**
     * Turned on by the physics loop once it has fed the editor a mouse position, and off again
     * when the editor closes.
     */
    private boolean renderEditor;
    private boolean thirty;
    public static ControllerHandle controller;
    /**
     * First controller connected when the first show() ran, or null if none was; render() only
     * polls controller when it is set.
     */
    public static Controller control;

    /**
     * Time not yet used by fixed physics steps; it carries the remainder from one frame to the
     * next.
     */
    private float physicsTime;
    public static Save save;
    public static boolean locked;

    /**
     * 1920 by 1080 RGB565 target that every frame is drawn into before it is copied to the screen.
     */
    public FrameBuffer fbo;
    public static String message;
    /**
     * While true, updatePhysics is skipped and the message box is drawn; messageTimer blocks
     * dismissal until it drops to zero.
     */
    public static boolean showMessage;
    public static float messageTimer;
    /**
     * Vertical offset added to the HUD: 0 shows it fully, 50 pushes it up past the top edge;
     * render() slides it at 100 px per second.
     */
    public float hideText;
    /**
     * Started at 10 by showFrag(); above 4 the HUD slides into view, below 4 it slides back out,
     * so it stays visible for about 6 s.
     */
    static float showTimer;
    /**
     * Non-null while the pause menu is open; render() then draws the menu instead of running the
     * game.
     */
    public static OptionsMenu options;
    @Override
    public void show() {
        // These textures are created on every show() because dispose() frees them when leaving for
        // the menu.
        catacombs = new Texture("loadscreens/catacombs.png");
        cistern = new Texture("loadscreens/cistern.png");
        caverns = new Texture("loadscreens/caverns.png");
        library = new Texture("loadscreens/library.png");
        summit = new Texture("loadscreens/summit.png");
        overworld = new Texture("loadscreens/overworld.png");

        ending = false;
        credits = false;
        try {
            // The handler is made once and reused by later shows; any exception while making it is
            // printed and the game falls back to local files.
            if (steam) {
                if (handler == null)
                    handler = new SteamHandler(this);
            } else {
                System.out.println("handler not initialized");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero keeps render() out of its loading branch until load() sets a countdown.
        loadTime = 0;
        // The camera is only null on the first show(), so this block builds everything once; later
        // shows keep all the state and only call world.player.kill().
        if (camera == null) {
            json = new Json();
            ops = new Options();
            hideText = 50;
            fboBatch = new SpriteBatch();
            stopRender = false;
            if (Controllers.getControllers().size != 0)
                control = Controllers.getControllers().first();
            controller = new ControllerHandle();
            messageTimer = 0;
            showMessage = false;
            message = "not set";
            locked = false;
            save = new Save();
            thirty = false;
            physicsTime = 0;
            fbo = new FrameBuffer(Pixmap.Format.RGB565, 1920, 1080, false);
            // Settings come from the Steam file when a handler exists, otherwise from ops.file; if
            // neither exists, the defaults from new Options() remain.
            if (handler != null) {
                if(handler.checkFile("settings.json"))
                    ops = handler.load("settings.json", Options.class);
            } else
                if (ops.file.exists())
                    ops = json.fromJson(Options.class, ops.file);
            font = new BitmapFont();
            font.getData().setScale(2);
            font.setColor(Color.WHITE);
            swing = new SwingBox();

            palette0 = new Texture("color palet_water.png");
            palette1 = new Texture("color palet_lava.png");
            palette2 = new Texture("color palet_acid.png");
            palette3 = new Texture("color palet_ice.png");

            // With pedantic off, libGDX ignores uniforms the shader does not use instead of
            // throwing, which matters for setShader's ten node slots.
            ShaderProgram.pedantic = false;
            // Create new Orthographic camera.
            camera = new OrthographicCamera(WORLD_WIDTH, WORLD_HEIGHT);
            batch = new SpriteBatch();
            fontBatch = new SpriteBatch();

            // Create new viewport.
            viewport = new ScreenViewport(camera);

            // Move camera 1/2 width and height. So the camera zero is on left bottom corner.
            camera.position.set(WORLD_WIDTH/2, WORLD_HEIGHT/2, 0);
            camera.update();

            // create new shape renderer
            shapes = new ShapeRenderer();

            worldSheet = new Texture("Ground Sprite Sheet.png");
            // Linear filtering when the tiles shrink and nearest when they grow, so enlarged tiles
            // stay sharp.
            worldSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);

            splitSheet = TextureRegion.split(worldSheet, TILE_SIZE, TILE_SIZE);
            Texture tex = new Texture("Misc Sprite Sheet.png");
            tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
            miscSheet = TextureRegion.split(tex, TILE_SIZE, TILE_SIZE);

            startMessage = false;
            // The save follows the same handler-or-local order as the settings; when no save
            // exists, the blank Save stays and the controls message is queued.
            if (handler != null) {
                if (handler.checkFile("Save1/save")){
                    save = handler.load("Save1/save", Save.class);
                } else
                    startMessage = true;
            } else if (save.file.exists())
                save = json.fromJson(Save.class, save.file);
            else
                startMessage = true;
            // The audio manager is static and survives a new screen, so it is reused with the
            // stored volume rather than created again.
            String tune = music(save.level);
            if (audioManager == null)
                audioManager = new AudioManager("Sounds/Music/" + tune);
            else {
                // Converts the 0 to 100 volume option to a 0 to 1 factor, so 80 gives 0.8.
                audioManager.master = ops.volume/100f;
                audioManager.setMusic("Sounds/Music/" + tune);
                audioManager.startMusic();
            }
            // A saved copy of the level under Save1/ is preferred over the unchanged level shipped
            // in StaticWorld/.
            levelFile = Gdx.files.internal("StaticWorld/" + save.level);
            if (handler != null) {
                if (handler.checkFile("Save1/" + save.level)) {
                    world = handler.load("Save1/" + save.level, World.class);
                } else
                    world = json.fromJson(World.class, levelFile);
            } else {
                savedLevelFile = Gdx.files.local("Save1/" + save.level);
                if (savedLevelFile.exists())
                    world = json.fromJson(World.class, savedLevelFile);
                else
                    world = json.fromJson(World.class, levelFile);
            }
            // Only the camera's x follows the saved position here; its y stays at the centre set
            // above until panCamera moves it.
            world.player.x = save.playerx;
            world.player.y = save.playery;
            camera.position.x = world.player.x;

            // Create all shared shader programs.
            shader = new ShaderProgram(Gdx.files.internal("vertex.vsh").readString(),
                    Gdx.files.internal("pixel.fsh").readString());
            // Print the shader compilation log.
            System.out.println(shader.getLog());
            // Uses the same vertex shader as shader, with a different fragment shader.
            shaderBack = new ShaderProgram(Gdx.files.internal("vertex.vsh").readString(),
                    Gdx.files.internal("pixelback.fsh").readString());
            System.out.println(shaderBack.getLog());

            fragment = new SpiritFragment(0,0, 0, 15, false, false);
        } else {
            // On a later show() the existing world is kept and only the player's kill() is called.
            world.player.kill();
        }
    }

    /**
     * Handles per-frame one-shot keys, then runs whole 1/60 s steps; with delta 0.04 the loop runs
     * twice (0.04 to 0.0233 to 0.0067) and carries 0.0067 into the next frame.
     */
    private void updatePhysics(float delta) {
        physicsTime += delta;
        if (Gdx.input.isKeyJustPressed(Input.Keys.M)) {
            audioManager.stopMusic();
            audioManager.setMusic("Sounds/Music/Cistern.mp3");
            audioManager.clear();
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.P)) {
        }
        // Start (button 7) or ESC opens the pause menu; render() resumes the music when it closes.
        if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE) || controller.isJustPressed(7)) {
            audioManager.stopMusic();
            options = new OptionsMenu(this);
        }

        // player controls while the editor is closed
        if (editor == null){
            if (Gdx.input.isKeyJustPressed(Input.Keys.C)) {
                editor = new Editor();
            }
                if (Gdx.input.isKeyJustPressed(ops.interact) || Gdx.input.isKeyJustPressed(ops.down) || controller.isJustPressed(2))
                    world.player.interact(world);
                if (Gdx.input.isKeyJustPressed(ops.jump) || Gdx.input.isKeyJustPressed(ops.up) || controller.isJustPressed(0)) {
                    if (world != null)
                        world.player.jump(1/60f);
                }
        }
        else {
            // close the editor when player presses C
            if (Gdx.input.isKeyJustPressed(Input.Keys.C)) {
                // Leaving the editor makes a fresh shape renderer and snaps the camera back onto
                // the player.
                editor = null;
                // replace the shape renderer
                shapes.dispose();
                shapes = new ShapeRenderer();

                camera.position.x = world.player.x;
                camera.position.y = world.player.y;
                camera.update();

                renderEditor = false;
            }
            // toggle grid size with E
            if (Gdx.input.isKeyJustPressed(Input.Keys.E)) {
                if (editor.gridSize == 32)
                    editor.gridSize = 64;
                else
                    editor.gridSize = 32;
            }
            if (Gdx.input.isKeyJustPressed(Input.Keys.L)) {
                // The typed text goes to the swing listener, not back to this method.
                Gdx.input.getTextInput(swing, "filename x y", "", "");
            }
            if (Gdx.input.isKeyJustPressed(Input.Keys.K)) {
                editor.setDoorLevel();
            }
            //clear a tile
            if (Gdx.input.isKeyJustPressed(Input.Keys.DEL)) {
                editor.clearTile();
            }
            // move the editor camera with the arrow keys
            if (Gdx.input.isKeyPressed(Input.Keys.UP)) {
                // The camera moves a fixed amount per frame instead of scaling with delta.
                viewport.getCamera().position.add(0,EDITOR_CAMERA_SPEED/60, 0);
                viewport.getCamera().update();
            }
            if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) {
                viewport.getCamera().position.add(0,-EDITOR_CAMERA_SPEED/60, 0);
                viewport.getCamera().update();
            }
            if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
                viewport.getCamera().position.add(-EDITOR_CAMERA_SPEED/60,0, 0);
                viewport.getCamera().update();
            }
            if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
                viewport.getCamera().position.add(EDITOR_CAMERA_SPEED/60,0, 0);
                viewport.getCamera().update();
            }
            // left mouse places currently selected tile
            if (Gdx.input.isButtonPressed(Input.Buttons.LEFT))
                editor.addForeground();
            if (Gdx.input.isKeyJustPressed(Input.Keys.V))
                editor.addForeground();
            // right mouse places currently selected tile in the background
            if (Gdx.input.isButtonPressed(Input.Buttons.RIGHT))
                editor.addBackground();
            if (Gdx.input.isKeyJustPressed(Input.Keys.RIGHT_BRACKET))
                editor.removeForeground();
            if (Gdx.input.isKeyJustPressed(Input.Keys.LEFT_BRACKET))
                editor.removeBackground();

            if (Gdx.input.isKeyJustPressed(Input.Keys.PERIOD)) {
                editor.scroll(1);
            }
            if (Gdx.input.isKeyJustPressed(Input.Keys.COMMA)) {
                editor.scroll(-1);
            }
            if (Gdx.input.isKeyJustPressed(Input.Keys.S)) {
                // Writes worldJson() to a local file at the same path as the internal levelFile,
                // replacing its contents.
                FileHandle savespot = Gdx.files.local(levelFile.path());
                savespot.writeString(worldJson(), false);
            }
            if (Gdx.input.isKeyJustPressed(Input.Keys.SHIFT_LEFT)) {
                editor.flipx();
            }
            if (Gdx.input.isKeyJustPressed(Input.Keys.CONTROL_LEFT)) {
                editor.flipy();
            }
        }

        // ops.fullscreen is flipped along with the window mode so the stored setting records the
        // change.
        if (Gdx.input.isKeyJustPressed(Input.Keys.F11)) {
            if(!Gdx.graphics.isFullscreen())
                Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
            else
                Gdx.graphics.setWindowedMode(1280, 720);
            ops.fullscreen = !ops.fullscreen;
        }
        if (world != null) {
            // Strictly greater than, so a frame carrying exactly 1/60 s runs no step until more
            // time arrives.
            while (physicsTime > 1/60f) {
                pollInput();
                world.updatePhysics();
                physicsTime -= 1/60f;
                // The editor's mouse position is only refreshed inside a physics step, so a frame
                // that runs no step keeps the old one.
                if (editor != null) {
                    Vector3 mousepos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
                    // get mouse coordinates as world coordinates
                    mousepos = viewport.getCamera().unproject(mousepos);
                    // shift negative coordinates by one grid cell
                    if (mousepos.x < 0)
                        mousepos.x -= editor.gridSize;
                    if (mousepos.y < 0)
                        mousepos.y -= editor.gridSize;
                    // update the editor's selected tile
                    editor.setMouse(mousepos);
                    renderEditor = true;
                }
            }
        }
    }
    /**
     * Ten ending slides: end1 to end3, then end4 to end7 in their good or bad variant, then the
     * three mountain images.
     */
    public static Texture[] endingArray;
    @Override
    public void render(float delta) {
        // Steam callbacks are pumped every frame, before any game logic.
        if (SteamAPI.isSteamRunning())
            SteamAPI.runCallbacks();
        // The camera follows the player even while a message or the pause menu is shown, but not
        // in the editor.
        if (editor == null && world != null)
            panCamera(0);
        // Counts down on every frame, so any positive value left by load() brings up the loading
        // branch below.
        loadTime -= delta;
        if (showTimer > 0) {
            if (showTimer > 4) {
                if (hideText > 0)
                    hideText -= 100 * delta;
            } else {
                if (hideText < 50)
                    hideText += 100 * delta;
            }
            showTimer -= delta;
        }
        if (control != null)
            controller.pollInputs(control);
        // Everything drawn up to fbo.end() goes into the framebuffer, not to the screen.
        fbo.begin();
        // clear the screen with black
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // set up our openGl drawing tools for the current viewing area
        batch.setProjectionMatrix(viewport.getCamera().combined);
        shapes.setProjectionMatrix(viewport.getCamera().combined);
        fboBatch.setProjectionMatrix(viewport.getCamera().combined);
        fontBatch.setProjectionMatrix(viewport.getCamera().combined);

        // Bind the palette textures to texture units 0 to 4.
        palette0.bind(4);
        palette3.bind(3);
        palette2.bind(2);
        palette1.bind(1);
        palette0.bind(0);
        // A non-positive loadTime means no level switch is pending.
        if (loadTime <= 0) {
            if (!ending) {

                if (options == null) {
                    if (!showMessage)
                        updatePhysics(delta);
                    if (!stopRender) {
                        if (world != null) {
                            // The batch is ended after the HUD icon, so world.render must leave it
                            // begun.
                            world.render(batch, delta);
                            fragment.x = camera.position.x - WORLD_WIDTH/2;
                            // With the icon's height h and hideText 0, the icon's top sits 10 px
                            // above the view's top edge (top - h + 10); hideText 50 lifts it
                            // another 50 px.
                            fragment.y = camera.position.y + WORLD_HEIGHT/2 - fragment.height + 10 + hideText;
                            fragment.render(batch, delta, world);
                            batch.end();
                        }
                        // end the session. this sends all our batched sprites to the GPU so
                        // they get drawn


                        fontBatch.begin();
                        // The fragment count is drawn just to the right of the icon, at the same
                        // hideText offset.
                        font.draw(fontBatch, save.fragments + "", camera.position.x - WORLD_WIDTH / 2 + fragment.width + 3, camera.position.y + WORLD_HEIGHT/2 - 10 + hideText);
                        fontBatch.end();
                        if (renderEditor) {
                            // render the editors selected tile at current mouse coords
                            editor.render(batch, shapes, viewport.getCamera().position.x - WORLD_WIDTH / 2, viewport.getCamera().position.y - WORLD_HEIGHT / 2);
                        }
                        // With 1920 by 1080 the box starts 240 px from the view's left and 108 px
                        // from its bottom, and is 1440 by 270 px.
                        if (showMessage) {
                            shapes.setAutoShapeType(true);
                            shapes.begin();
                            shapes.set(ShapeRenderer.ShapeType.Filled);
                            shapes.setColor(Color.BLACK);
                            // message box fill
                            shapes.rect(camera.position.x + WORLD_WIDTH / 8 - WORLD_WIDTH / 2, camera.position.y + WORLD_HEIGHT / 10 - WORLD_HEIGHT / 2, WORLD_WIDTH / 4 * 3, WORLD_HEIGHT / 4);
                            shapes.set(ShapeRenderer.ShapeType.Line);
                            shapes.setColor(Color.WHITE);
                            // message box border
                            shapes.rect(camera.position.x + WORLD_WIDTH / 8 - WORLD_WIDTH / 2, camera.position.y + WORLD_HEIGHT / 10 - WORLD_HEIGHT / 2, WORLD_WIDTH / 4 * 3, WORLD_HEIGHT / 4);
                            shapes.end();
                            // start new batch
                            fontBatch.begin();
                            // Text starts 38.4 px in from the box's left edge and 21.6 px below
                            // its top, wraps at 1324.8 px, and aligns left (8 is Align.left).
                            font.draw(fontBatch, message, camera.position.x + WORLD_WIDTH / 8 - WORLD_WIDTH / 2 + WORLD_WIDTH / 50, camera.position.y + WORLD_HEIGHT / 10 - WORLD_HEIGHT / 2 + WORLD_HEIGHT / 4 - WORLD_HEIGHT / 50, WORLD_WIDTH / 4 * 3 - 3 * WORLD_WIDTH / 50, 8, true);
                            fontBatch.end();
                            // messageTimer starts at 0.5, so a press during the first half second
                            // does not close the message.
                            if ((Gdx.input.isKeyJustPressed(ops.jump) || Gdx.input.isKeyJustPressed(ops.interact) || controller.isJustPressed(0)) && messageTimer <= 0)
                                showMessage = false;
                            messageTimer -= delta;
                        }
                    }
                    // Picks the controller or keyboard text, then resets the player to its idle
                    // animation so it stands still while the box is open.
                    if (startMessage) {
                        if (Controllers.getControllers().size != 0)
                            message = "dpad to move, A to jump or walljump, X to interact, start to pause, and F11 to fullscreen. \n\nYou'll be bounding off walls and soaring through the air in no time!";
                        else
                            message = "Arrow Keys to move, Z to jump or walljump, X to interact, ESC to exit, F11 to fullscreen\n\nYou'll be bounding off walls and soaring through the air in no time!";
                        showMessage = true;
                        messageTimer = .5f;
                        world.player.animation = world.player.idle;
                        world.player.time = 0;
                        world.player.animEnd = .8f;
                        startMessage = false;
                    }
                } else {
                    // While paused, three fragment icons are stacked 100 px apart near the right
                    // edge; only the first gets the real delta, and the icon's game position is
                    // restored afterwards.
                    options.render(shapes, fontBatch, font, camera.position.x, camera.position.y);
                    batch.begin();
                    float ox = fragment.x;
                    float oy = fragment.y;
                    fragment.x = camera.position.x + WORLD_WIDTH / 2 - 260;
                    fragment.y = camera.position.y + WORLD_HEIGHT / 2 - 145;
                    fragment.render(batch, delta, world);
                    fragment.y -= 100;
                    fragment.render(batch, 0, world);
                    fragment.y -= 100;
                    fragment.render(batch, 0, world);
                    batch.end();
                    fragment.x = ox;
                    fragment.y = oy;
                    // ESC or button 1 closes the menu; this is only reached on a later frame than
                    // the one that opened it, so the same ESC press cannot close it at once.
                    if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE) || controller.isJustPressed(1)) {
                        options = null;
                        audioManager.resumeMusic();
                    }
                }
            } else {
                renderEnding(delta, fontBatch);
            }
        } else {
            // Loading branch: load() sets loadTime to 4, so this screen shows for about 3.5 s
            // before the level is read.
            fontBatch.begin();
            font.draw(fontBatch, "Loading", camera.position.x - 20, camera.position.y);
            fontBatch.draw(loadImage, camera.position.x - 960, camera.position.y - 540, 1920, 1080);
            fontBatch.end();
            // When loadTime first drops below 0.5, it is set to 0 so the level is read once and
            // the next frame plays normally.
            if (loadTime < .5f) {
                loadTime = 0;
                audioManager.startMusic();
                audioManager.setSafe();
                // A name containing "/" is read from the shipped StaticWorld/ folder; a bare name
                // comes from the Save1/ save area, through Steam when the handler exists.
                if (toLoad.contains("/")) {
                    String prefix = "StaticWorld/";
                    world = json.fromJson(World.class, Gdx.files.internal(prefix + toLoad));
                } else {
                    String prefix = "Save1/";
                    if (handler != null)
                        world = handler.load(prefix + toLoad, World.class);
                    else
                        world = json.fromJson(World.class, Gdx.files.local(pathToSave + prefix + toLoad));
                }
                // A short pause is given to the player as the new level starts.
                world.player.pauseTime = .05f;
                world.player.x = playerToX;
                world.player.y = playerToY;
            }
        }
        fbo.end();
        fboBatch.begin();
        // Passing v=0 and v2=1, the reverse of the batch's usual order, flips the image vertically
        // to undo the framebuffer texture's bottom-up rows.
        fboBatch.draw(fbo.getColorBufferTexture(), camera.position.x - camera.viewportWidth/2, camera.position.y - camera.viewportHeight/2, camera.viewportWidth, camera.viewportHeight, 0, 0, 1, 1);
        fboBatch.end();
    }
    public static SteamHandler handler;
    /**
     * Ten seconds on showTimer: the HUD slides in during the first 6 s and back out during the
     * last 4 s.
     */
    public static void showFrag() {
        showTimer = 10f;
    }

    /**
     * Called once per physics step, so a held key moves the player 1/60 s for every step run that
     * frame.
     */
    public void pollInput() {
        if (editor == null) {
            // L only acts while the editor is closed; with the editor open, L opens the text
            // prompt instead.
            if (Gdx.input.isKeyJustPressed(Input.Keys.L))
                world.player.kill();
            if (Gdx.input.isKeyPressed(ops.right) || controller.isPressed(22)) {
                world.player.walk(1/60f);
            }
            if (Gdx.input.isKeyPressed(ops.left) || controller.isPressed(21)) {
                world.player.walk(-1/60f);
            }
            if (Gdx.input.isKeyPressed(ops.jump) || Gdx.input.isKeyPressed(ops.up) || controller.isPressed(0)) {
                world.player.floatUp(1/60f);
            }
        }
    }
    /**
     * Keeps the player inside a dead zone of plus or minus 384 px (WORLD_WIDTH/5) horizontally and
     * 135 px (WORLD_HEIGHT/8) vertically around the camera centre. With the camera at x 1000 and a
     * 64 px wide player at 1400, the right edge 1464 passes 1384, so the camera moves 80 px to
     * 1080; moves are truncated to whole pixels.
     */
    public void panCamera(float delta) {
        if (world.player.x + world.player.width >= camera.position.x + (WORLD_WIDTH / 5))
            camera.position.x += (int)(world.player.x + world.player.width - (camera.position.x + (WORLD_WIDTH / 5)));
        if (world.player.x <= camera.position.x - (WORLD_WIDTH / 5))
            camera.position.x += (int)(world.player.x - (camera.position.x - (WORLD_WIDTH / 5)));
        if (world.player.y + world.player.height > camera.position.y + (WORLD_HEIGHT / 8))
            camera.position.y += (int)(world.player.y + world.player.height - (camera.position.y + (WORLD_HEIGHT / 8)));
        if (world.player.y < camera.position.y - (WORLD_HEIGHT / 8))
            camera.position.y += (int)(world.player.y - (camera.position.y - (WORLD_HEIGHT / 8)));
        camera.update();
    }

    public static TextureRegion cloneTextureRegion(TextureRegion region) {
        // The copy shares the region's texture; only the region bounds are new.
        return new TextureRegion(region);
    }

    /**
     * Must be called while the shader is bound; all ten node slots are zeroed first, so slots left
     * over from a previous world read as zero.
     */
    public static void setShader(ShaderProgram shader) {
        shader.setUniformi("element", world.element);
        int i = 0;
        for (int j= 0; j < 10; j++)
            shader.setUniformf("nodes[" + j + "]", 0, 0, 0, 0);
        for (ElementNode n : world.nodes) {
            shader.setUniformf("nodes[" + i + "]", n.x, n.y, n.element, n.radius);
            i++;
        }
    }
    public static Texture catacombs;
    public static Texture cistern;
    public static Texture overworld;
    public static Texture caverns;
    public static Texture summit;
    public static Texture library;
    public static Texture loadImage;
    private static float loadTime;
    private static String toLoad;
    private static String tune;
    /**
     * Queues a level switch: the current world is disposed right away, so render() shows the
     * loading screen, and the new world is read about 3.5 s later.
     */
    public static void load(String toLoad, String tune, int x, int y) {
        loadTime = 4;
        MainGame.toLoad = toLoad;
        if (world != null) {
            world.dispose();
            world = null;
        }
        MainGame.tune = tune;
        audioManager.clear();
        audioManager.setMusic(tune);
        playerToX = x;
        playerToY = y;
    }

    /** the music of a level, picked from its name **/
    public static String music(String level) {
        String tune;
        if (level.contains("Catacombs")) {
            tune = "Catacombs.mp3";
        } else if (level.contains("Library")) {
            tune = "Library.mp3";
        } else if (level.contains("Summit/")) {
            tune = "Summit.mp3";
        } else if (level.contains("Cistern")) {
            tune = "Cistern.mp3";
        } else {
            tune = "Marimbrence.mp3";
        }
        return tune;
    }

    /** the world as the level editor's S writes it: nodes are left out and textures unset, so that
     torches and element blocks add their nodes again when it is loaded **/
    public static String worldJson() {
        world.texturesSet = false;
        // The nodes are copied aside before clearing, so the live world gets them back after its
        // clone is serialized.
        Array temp = new Array(world.nodes);
        world.nodes.clear();
        String text = json.toJson(world.clone());
        world.nodes = temp;
        world.texturesSet = true;
        return text;
    }

    /**
     * Loads all ten slides synchronously; the four middle slides use the good variant only when
     * bonusFragments equals BONUS exactly.
     */
    public static void ending() {
        loadTime = 0;
        ending = true;
        endingArray = new Texture[10];
        assets = new AssetManager();
        String good;
        if (save.bonusFragments == save.BONUS)
            good = "good";
        else
            good = "bad";
        // end1 to end3 fill indices 0 to 2, and end4 to end7 fill indices 3 to 6.
        for (int i = 1; i < 4; i++) {
            assets.load("loadscreens/ending/end" + i + ".png", Texture.class);
            assets.update();
            assets.finishLoading();
            endingArray[i-1] = assets.get("loadscreens/ending/end" + i + ".png");
        }
        for (int i = 4; i < 8; i++) {
            assets.load("loadscreens/ending/end" + i + "_" + good + ".png", Texture.class);
            assets.update();
            assets.finishLoading();
            endingArray[i-1] = assets.get("loadscreens/ending/end" + i + "_" + good + ".png");
        }
        assets.load("loadscreens/ending/mountain.png", Texture.class);
        assets.load("loadscreens/ending/mountainHalf.png", Texture.class);
        assets.load("loadscreens/ending/mountainGreen.png", Texture.class);
        assets.update();
        assets.finishLoading();
        endingArray[7] = assets.get("loadscreens/ending/mountain.png");
        endingArray[8] = assets.get("loadscreens/ending/mountainHalf.png");
        endingArray[9] = assets.get("loadscreens/ending/mountainGreen.png");
        endAnimation = new Animation<>(1.1f, endingArray);
    }

    /**
     * render() passes fontBatch as the batch here, so the end and begin calls on fontBatch below
     * close and reopen that same batch.
     */
    public void renderEnding(float delta, SpriteBatch batch) {
        // A frame longer than 0.4 s, such as one after loading, does not advance the slides, so
        // none is skipped.
        if (delta < .4f)
            time+=delta;
        batch.begin();
        // At 1.1 s per frame the tenth slide starts at 9.9 s; after 11 s the last frame is held.
        if (time <= 11)
            batch.draw(endAnimation.getKeyFrame(time), camera.position.x - WORLD_WIDTH / 2, camera.position.y - WORLD_HEIGHT / 2);
        else {
            batch.draw(endAnimation.getKeyFrame(11f), camera.position.x - WORLD_WIDTH/2 , camera.position.y - WORLD_HEIGHT/2);
        }
        fontBatch.end();
        if (showMessage) {
            shapes.setAutoShapeType(true);
            shapes.begin();
            shapes.set(ShapeRenderer.ShapeType.Filled);
            shapes.setColor(Color.BLACK);
            // message box fill
            shapes.rect(camera.position.x + WORLD_WIDTH / 8 - WORLD_WIDTH/2, camera.position.y + WORLD_HEIGHT / 10 - WORLD_HEIGHT/2, WORLD_WIDTH / 4 * 3, WORLD_HEIGHT / 4);
            shapes.set(ShapeRenderer.ShapeType.Line);
            shapes.setColor(Color.WHITE);
            // message box border
            shapes.rect(camera.position.x + WORLD_WIDTH / 8 - WORLD_WIDTH/2, camera.position.y + WORLD_HEIGHT / 10 - WORLD_HEIGHT/2, WORLD_WIDTH / 4 * 3, WORLD_HEIGHT / 4);
            shapes.end();
            // start new batch
            fontBatch.begin();
            font.draw(fontBatch, message, camera.position.x + WORLD_WIDTH / 8 - WORLD_WIDTH/2 + WORLD_WIDTH/50, camera.position.y + WORLD_HEIGHT / 10 - WORLD_HEIGHT/2 + WORLD_HEIGHT / 4 - WORLD_HEIGHT/50, WORLD_WIDTH / 4 * 3 - 3 * WORLD_WIDTH/50, 8, true);
            fontBatch.end();
            if ((Gdx.input.isKeyJustPressed(ops.jump) || Gdx.input.isKeyJustPressed(ops.interact) || controller.isJustPressed(0)) && messageTimer <= 0)
                showMessage = false;
            messageTimer -= delta;
        }

        fontBatch.begin();
        batch.end();
        // After 15.4 s, if bonus fragments are missing, the hint is shown again on every frame
        // until 16.5 s with messageTimer reset each time, so it cannot be closed before then.
        if (time > 15.400001f) {
            if (time < 16.5f && save.bonusFragments < save.BONUS) {
                message = "Your adventure isn't over yet! Try to find everything the mountain has to offer and come back.";
                showMessage = true;
                messageTimer = .5f;
                return;
            }
            // Once no message is open, the ending queues the level from the last load() again,
            // frees its textures, sets credits and switches to the menu screen.
            if (!showMessage){
                load(toLoad, tune, playerToX, playerToY);
                ending = false;
                assets.clear();
                credits = true;
                if (time < 16.5f && save.bonusFragments < save.BONUS) {
                    message = "Your adventure isn't over yet! Try to find everything the mountain has to offer and come back.";
                    showMessage = true;
                    messageTimer = .5f;
                }
                // Frees the loading screen textures; the next show() creates them again.
                dispose();
                ((Game)Gdx.app.getApplicationListener()).setScreen(JalneTorGame.menu);
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * Only the six loading screen textures are freed here.
     */
    @Override
    public void dispose() {
        // show() loads the loading screens again for the next game
        catacombs.dispose();
        cistern.dispose();
        caverns.dispose();
        library.dispose();
        summit.dispose();
        overworld.dispose();
    }
}
