/*
 * Runs the game's front end as one libGDX Screen. show() builds the assets and reads saved
 * options, either through the SteamHandler or from options.file, then picks fullscreen or a
 * half-size window. Each render() draws into an off-screen FrameBuffer at the fixed 1920x1080
 * world size and stretches that buffer over the camera view, so layout coordinates never depend on
 * the window size. While logo is true it shows two intro images on a timer, and swap() ends that
 * phase. After that, menu selects the page drawn and pollInput() moves index and changes the page,
 * the music or the screen.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.codedisaster.steamworks.SteamAPI;

/**
 * Main Menu screen. player can choose to start a new game, view the credits, clear save data or quit the game.
 */
public class MainMenu implements Screen{
    //Speed at which the credits scroll
    private final float creditsSpeed = 75;

    //Off-screen buffer the menu is drawn into
    public FrameBuffer fbo;
    
    //Logo textures
    public Texture vandaliaBlack;
    /**
     * Drawn centred above the start page options and again near the end of the credits scroll.
     */
    public Texture pLogo;
    public Texture proudMomBlack;
    //The game's main menu music
    public Music music;

    //Handler to interact with Steam
    public SteamHandler handler;
    //The menu's intro sound
    public Sound intro;
    //Determines whether or not the intro logos are shown
    public boolean logo;
    //Texture references
    public Texture tex;
    /**
     * Second intro image; render() swaps tex to it after 3.5 seconds, and the credits reuse it as
     * their opening image.
     */
    public Texture tex2;

    //Used for components that need to wait before flashing
    public float time;

    
    //Colors that will shift on the menu
    public Color lava;
    public Color water;
    public Color ice;
    public Color acid;
    /**
     * Always refers to one of the four colors above; render() cycles it every half second, and the
     * selection marker is drawn in it.
     */
    public Color iColor;
    
    //Camera and sprite, size of the world
    OrthographicCamera camera;
    SpriteBatch batch;
    public static final float WORLD_WIDTH = 1920;
    public static final float WORLD_HEIGHT = 1080;
    /**
     * Highlighted row; the marker is drawn at y = 360 - index * 50, so index 2 puts it at 260
     * beside the third option.
     */
    public int index;
    /**
     * Set true in show(); when false the selection marker is not drawn on any page.
     */
    public boolean drawIndex;
    //The current menu (0 is Start, 1 is credits, etc.)
    public int menu;
    //Used to determine menu rotation
    public float rotation;
    //Controller input
    ControllerHandle controller;
    /**
     * First connected gamepad found in show(); when it is null, render() skips polling it.
     */
    Controller control;
    Music m;
    /**
     * Player settings: volume (divided by 100 for music), key codes for interact, jump, up and
     * down, the fullscreen flag, and the file read when there is no SteamHandler.
     */
    Options options;
    /**
     * Seconds spent on the credits page; times 75 it gives the scroll distance in world units.
     */
    float creditsTime;
    /**
     * Size of the current intro image, cached so it stays centred; updated when tex becomes tex2.
     */
    float texWidth;
    float texHeight;
    public static Viewport viewport;
    boolean paused = false;
    public static Json json;
    public static BitmapFont font;
    /**
     * Default font scaled in show(), used for the small legal line at the bottom.
     */
    public BitmapFont font2;

    /**
     * Sets up Steam, settings, textures, fonts and music for the menu
     */
	@Override
	public void show(){
        System.out.println("show starts");
	    try{
			// A handler is made only when Steam is running and none exists yet, so later show()
			// calls reuse the first one; an exception leaves handler null and settings fall back
			// to local files.
			if(SteamAPI.isSteamRunning() && handler == null){
				handler = new SteamHandler(this);
			}
		}
		catch(Exception e){
			e.printStackTrace();
            System.out.println("wtf");
		}
        System.out.println("gets past handler");
		// The buffer is always full world size; RGB565 has no alpha channel, so what is drawn into
		// it comes out opaque.
		fbo = new FrameBuffer(Pixmap.Format.RGB565, (int) WORLD_WIDTH, (int) WORLD_HEIGHT, false);

		font2 = new BitmapFont();
        font2.getData().scale(.5f);
        font2.setColor(Color.WHITE);
        creditsTime = 0;
        // Defaults stay in place unless a saved settings file is found below.
        options = new Options();
        json = new Json();
		vandaliaBlack = new Texture("vandsoftlogo.png");
		MainGame.json = new Json();
        // Settings come from remote storage when a handler exists, otherwise from options.file on
        // disk; the default Options object supplies the file handle checked here.
        if(handler != null){
            if(handler.checkFile("settings.json")){
                options = handler.load("settings.json", Options.class);
            }
        }
        else{
            if(options.file.exists()){
                options = json.fromJson(Options.class, options.file);
            }
        }
        System.out.println("loads file");
        // Windowed mode is half the world size, 960x540; the frame buffer still renders at
        // 1920x1080 and is scaled down.
        if(options.fullscreen){
            Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
        }
        else{
            Gdx.graphics.setWindowedMode((int)WORLD_WIDTH/2, (int)WORLD_HEIGHT/2);
        }
        pLogo = new Texture("perspectrumlogofinal2.png");
        intro = Gdx.audio.newSound(Gdx.files.internal("Sounds/good job.mp3"));
        tex = new Texture("vandsoftwhite.jpg");
        texWidth = tex.getWidth();
        texHeight = tex.getHeight();
        tex2 = new Texture("pmglogo color.png");
        menu = 0;
        font = new BitmapFont(Gdx.files.internal("font/8-BIT_WONDER.fnt"), Gdx.files.internal("font/8-BIT_WONDER_0.png"), false);
        // Lets shaders compile even when a set uniform isn't found, instead of throwing.
        ShaderProgram.pedantic = false;
        camera = new OrthographicCamera(WORLD_WIDTH, WORLD_HEIGHT);
        batch = new SpriteBatch();
        // Centring the camera on the world puts (0,0) at the bottom-left corner, so every draw
        // coordinate below is in world units from there.
        camera.position.set(WORLD_WIDTH / 2, WORLD_HEIGHT / 2, 0f);
        camera.update();
        json = new Json();
        index = 0;
        drawIndex = true;
        // All four colors use alpha .3, so text drawn in them is translucent over the black
        // background.
        lava = new Color(255f / 255f, 132f / 255f, 2f / 255f, .3f);
        water = new Color(84f / 255f, 90f / 255f, 156f / 255f, .3f);
        ice = new Color(50f / 255f, 240f / 255f, 16f / 255f, .3f);
        acid = new Color(198f / 255f, 236f / 255f, 229f / 255f, .3f);
        iColor = lava;
        // An existing music object is kept when show() runs again; only its volume and looping are
        // reapplied.
        if(music == null) {
            music = Gdx.audio.newMusic(Gdx.files.internal("Sounds/Music/Menuette.mp3"));
        }
        music.setVolume(options.volume / 100f);
        music.setLooping(true);
        // The logo phase starts on every show(); render() ends it through swap().
        logo = true;

        if(Controllers.getControllers().size != 0){
            control = Controllers.getControllers().first();
        }
        controller = new ControllerHandle();

        //Opens the credits directly when the game asks for them
        if(MainGame.credits){
            // Skips the intro: page 1 with the second image opening the credits, and time already
            // past .5 so the color cycle starts on the first frame.
            tex = tex2;
            time = 10;
            menu = 1;
            creditsTime = 0;
            music.dispose();
            music = Gdx.audio.newMusic(Gdx.files.internal("Sounds/Music/Clay.mp3"));
            music.setLooping(true);
            music.setVolume(options.volume / 100f);
            music.play();
        }
		System.out.println("leaves constructor");
	}

    /**
     * Ends the intro logos and starts the menu music
     */
	public void swap(){
        music.setLooping(true);
        // Half the usual options.volume / 100, so volume 80 gives .4 here, while every later track
        // switch uses .8.
        music.setVolume(options.volume / 200f);
        // Rewinds so the menu track always starts from the beginning.
        music.setPosition(0);
        long id = intro.play();
        // The intro sound is stopped and disposed here, so this screen can't play it again until
        // show() loads a new one.
        intro.stop(id);
        intro.dispose();
        music.play();
        logo = false;
    }

    /**
     * Renders the main menu
     * @param delta The time is seconds since the last frame
     */
	@Override
	public void render(float delta){
		// time drives both the logo timer and the color cycle; rotation only ever grows.
		time += delta;
		rotation += delta;

		// Everything until fbo.end() goes into the off-screen buffer, not the window.
		fbo.begin();
		batch.setProjectionMatrix(camera.combined);
		// Controller state is polled before drawing, so pollInput() at the end of the frame sees
		// this frame's presses.
		if(control != null){
            controller.pollInputs(control);
        }
        // The credits flag skips the logo phase even while logo is still true.
        if(logo && !MainGame.credits){
            //Renders the logos
            Gdx.gl.glClearColor(1, 1, 1, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.begin();
            batch.draw(tex, WORLD_WIDTH / 2 - (texWidth / 2), WORLD_HEIGHT / 2 - (texHeight / 2));
            batch.end();
            // At 3.5 s the second image replaces the first; the tex != tex2 check plays the intro
            // sound only on the first frame past 3.5 s, at volume / 200.
            if(time > 3.5){
                if(tex != tex2) {
                    intro.play(options.volume / 200f);
                }
                tex = tex2;
                texWidth = tex2.getWidth();
                texHeight = tex2.getHeight();
            }
            // At 7 s the logo phase ends; time isn't reset, so the color cycle below fires on the
            // next frame.
            if(time > 7){
                swap();
            }
        }
        else{
            // Every half second the marker color goes lava, water, ice, acid and back; equals()
            // compares values, and any color that matches none falls through to lava.
            if(time > .5){
                time = 0;
                if(iColor.equals(lava)){
                    iColor = water;
                }
                else if(iColor.equals(water)){
                    iColor = ice;
                }
                else if(iColor.equals(ice)){
                    iColor = acid;
                }
                else{
                    iColor = lava;
                }
            }

            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.begin();
            if(menu == 0){
                font.setColor(Color.WHITE);
                // Subtracting half the height centres the logo on y = 720, two thirds of the way
                // up.
                batch.draw(pLogo, WORLD_WIDTH / 2 - pLogo.getWidth() / 2, 720 - pLogo.getHeight() / 2);
                // Rows sit 50 units apart from y 360 down, in index order: 0 Start, 1 Credits, 2
                // Quit, 3 Clear Save Data; pollInput() relies on this order.
                font.draw(batch, "Start Game", 768, 360);
                font.draw(batch, "Credits", 768, 310);
                font.draw(batch, "Quit", 768, 260);
                font.draw(batch, "Clear Save Data", 768, 210);
                font2.draw(batch, "(C) 2018 Example Studio Inc. Published and distributed by Sample " +
                        "Publishing Co.  All other trademarks and trade names are the property of their respective owners.", 150, 50);
                font.setColor(iColor);
                if(drawIndex){
                    font.draw(batch, "o", 718, 360 - index * 50);
                }
            }
            else if(menu == 1){
                // Each item sits at creditsTime * creditsSpeed - offset, so everything rises 75 units per
                // second; offset grows down the list so later items start further below the
                // screen. The first image starts at y -275 and reaches y 475 after 10 s.
                creditsTime += delta;
                float offset = 275;
                batch.draw(tex, WORLD_WIDTH / 2 - tex.getWidth() / 2, creditsTime * creditsSpeed - offset);
                offset += 100;
                font.setColor(lava);
                // A colored copy of each name circles its white original, 30 units sideways and 20
                // up and down, with one loop every 2π/1.5, about 4.2 s; it is drawn first so the
                // white text sits on top.
                font.draw(batch, "Morgan Tillery", 480 + 30 * (float)Math.cos(rotation * 1.5), creditsTime * creditsSpeed - offset + 20 * (float)Math.sin(rotation * 1.5));
                font.setColor(Color.WHITE);
                font.draw(batch, "Morgan Tillery", 480, creditsTime * creditsSpeed - offset);
                // The name used offset 375; dropping to 275 puts the roles at 375 (level with the
                // name), 475 and 575, stacked downward beside it.
                offset -= 100;
                font.draw(batch, "Programmer", 1440, creditsTime * creditsSpeed - offset - 300);
                font.draw(batch, "Designer", 1440, creditsTime * creditsSpeed - offset - 200);
                font.draw(batch, "Director", 1440, creditsTime * creditsSpeed - offset - 100);
                // Adding 500 leaves room for the three role lines before the next name.
                offset += 500;

                font.setColor(ice);
                font.draw(batch, "Rosa Kendrick", 480 + 30 * (float)Math.cos(rotation * 1.5), creditsTime * creditsSpeed - offset + 20 * (float)Math.sin(rotation * 1.5));
                font.setColor(Color.WHITE);
                font.draw(batch, "Rosa Kendrick", 480, creditsTime * creditsSpeed - offset);
                offset -= 100;
                font.draw(batch, "Audio Engineer", 1440, creditsTime * creditsSpeed - offset - 300);
                font.draw(batch, "Designer", 1440, creditsTime * creditsSpeed - offset - 200);
                font.draw(batch, "Artist", 1440, creditsTime * creditsSpeed - offset - 100);
                offset += 500;

                font.setColor(acid);
                font.draw(batch, "Nell Ashby", 480 + 30 * (float)Math.cos(rotation * 1.5), creditsTime * creditsSpeed - offset + 20 * (float)Math.sin(rotation * 1.5));
                font.setColor(Color.WHITE);
                font.draw(batch, "Nell Ashby", 480, creditsTime * creditsSpeed - offset);
                offset -= 100;
                font.draw(batch, "Designer", 1440, creditsTime * creditsSpeed - offset - 100);
                // Entries with one role only add 300.
                offset += 300;

                font.setColor(water);
                font.draw(batch, "Victor Lang", 480 + 30 * (float)Math.cos(rotation * 1.5), creditsTime * creditsSpeed - offset + 20 * (float)Math.sin(rotation * 1.5));
                font.setColor(Color.WHITE);
                font.draw(batch, "Victor Lang", 480, creditsTime * creditsSpeed - offset);
                offset -= 100;
                font.draw(batch, "Composer", 1440, creditsTime * creditsSpeed - offset - 100);
                offset += 300;

                font.setColor(lava);
                font.draw(batch, "Oscar Quill", 480 + 30 * (float)Math.cos(rotation * 1.5), creditsTime * creditsSpeed - offset + 20 * (float)Math.sin(rotation * 1.5));
                font.setColor(Color.WHITE);
                font.draw(batch, "Oscar Quill", 480, creditsTime * creditsSpeed - offset);
                offset -= 100;
                font.draw(batch, "Concept", 1440, creditsTime * creditsSpeed - offset - 100);
                offset += 300;
                font.draw(batch, "Special thanks to Howard Tillery for Audio Engineering", 240, creditsTime * creditsSpeed - offset);
                offset += 600;
                // The image's left edge sits on the screen's centre line.
                batch.draw(vandaliaBlack, WORLD_WIDTH / 2, creditsTime * creditsSpeed - offset);
                offset += 100;
                font.setColor(acid);
                font.draw(batch, "Casey Wren", 480 + 30 * (float)Math.cos(rotation * 1.5), creditsTime * creditsSpeed - offset + 20 * (float)Math.sin(rotation * 1.5));
                font.setColor(Color.WHITE);
                font.draw(batch, "Casey Wren", 480, creditsTime * creditsSpeed - offset);
                offset -= 100;
                font.draw(batch, "Business", 1440, creditsTime * creditsSpeed - offset - 100);
                font.draw(batch, "Marketing", 1440, creditsTime * creditsSpeed - offset - 200);
                offset += 400;
                font.draw(batch, "Our Loyal Playtesters!", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Iris Pell", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Mara Voss", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Lydia Crane", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Dean Wren", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Toby Marsh", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Felix Orr", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Hugo Stark", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Omar Reyes", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Clara Finch", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Ned Burrows", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Paula Grant", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Wade Hollis", 480, creditsTime * creditsSpeed - offset + 20);
                offset += 100;
                font.draw(batch, "Ruben Castell", 480, creditsTime * creditsSpeed - offset + 20);
                // The logo's height is added first because images are placed by their bottom edge,
                // so its top ends 100 below the line above.
                offset += 100 + pLogo.getHeight();
                batch.draw(pLogo, WORLD_WIDTH / 2 - pLogo.getWidth() / 2, creditsTime * creditsSpeed - offset);
                offset += 100;
                font2.draw(batch, "(C) 2018 Example Studio Inc. Published and distributed by Sample " +
                        "Publishing Co.  All other trademarks and trade names are the property of their respective owners.", 150, creditsTime * creditsSpeed - offset + 20);
                // Once the scroll distance passes the final offset plus a screen height plus 100,
                // the last line has left the top and the page returns to the start menu and its music.
                if(creditsTime * creditsSpeed > offset + WORLD_HEIGHT + 100){
                    menu = 0;
                    music.stop();
                    music.dispose();
                    music = Gdx.audio.newMusic(Gdx.files.internal("Sounds/Music/Menuette.mp3"));
                    music.setLooping(true);
                    music.setVolume(options.volume / 100f);
                    music.play();
                }
            }
            else if(menu == 2){
                //Alternate title menu
                font.setColor(lava);
                // Four colored copies circle the title at one to four times the rate of rotation
                // before the white title is drawn over them.
                font.draw(batch, "Perspectrum", 768 + 30 * (float)Math.cos(rotation), 720 + 20 * (float)Math.sin(rotation));
                font.setColor(water);
                font.draw(batch, "Perspectrum", 768 + 30 * (float)Math.cos(rotation * 2), 720 + 20 * (float)Math.sin(rotation * 2));
                font.setColor(ice);
                font.draw(batch, "Perspectrum", 768 + 30 * (float)Math.cos(rotation * 3), 720 + 20 * (float)Math.sin(rotation * 3));
                font.setColor(acid);
                font.draw(batch, "Perspectrum", 768 + 30 * (float)Math.cos(rotation * 4), 720 + 20 * (float)Math.sin(rotation * 4));
                font.setColor(Color.WHITE);

                font.draw(batch, "Perspectrum" , 768, 720);
                // pollInput() ignores confirm presses on this page; only Escape leaves it.
                font.draw(batch, "New Game", 768, 360);
                font.draw(batch, "New Game", 768, 310);
                font.draw(batch, "New Game", 768, 260);
                font.setColor(iColor);
                if(drawIndex){
                    font.draw(batch, "o", 718, 360 - index * 50);
                }
            }
            else if(menu == 3){
                //The "Clear Save Data" option
                font.draw(batch, "Are you sure you want to delete your progress?", 384, 720);
                // Row 0 is No and row 1 is Yes; pollInput() wraps index within 0 and 1 on every
                // page except the start menu.
                font.draw(batch, "No, I changed my mind", 768, 360);
                font.draw(batch, "Yes, I want to start over", 768, 310);
                font.setColor(iColor);
                if(drawIndex){
                    font.draw(batch, "o", 718, 360 - index * 50);
                }
                font.setColor(Color.WHITE);

            }

            batch.end();
            batch.setProjectionMatrix(camera.combined);
            // Input is read only after the logo phase, so keys pressed during the logos do
            // nothing.
            pollInput();
        }
        fbo.end();
        //Draws the buffer to the screen
        batch.begin();
        // Stretches the buffer over the whole camera view; passing v from 0 to 1 reverses the
        // usual order and turns the frame buffer texture, which is stored upside down, the right
        // way up.
        batch.draw(fbo.getColorBufferTexture(), camera.position.x - camera.viewportWidth/2f, camera.position.y - camera.viewportHeight/2, camera.viewportWidth, camera.viewportHeight, 0, 0, 1, 1);
        batch.end();
	}

    /**
     * Checks for input from the player
     */
	public void pollInput(){
        // Escape or controller button 1 leaves any page except the start menu and restarts the
        // menu track from the beginning.
        if((Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE) || controller.isJustPressed(1))
                && menu != 0){
            menu = 0;
            //Returns to the main menu
            music.stop();
            music.dispose();
            music = Gdx.audio.newMusic(Gdx.files.internal("Sounds/Music/Menuette.mp3"));
            music.setLooping(true);
            music.setVolume(options.volume / 100f);
            music.play();
        }
        // Enter, the player's interact or jump key, or controller button 0 confirms the
        // highlighted row.
        if((Gdx.input.isKeyJustPressed(Input.Keys.ENTER) || Gdx.input.isKeyJustPressed(options.interact)
                || Gdx.input.isKeyJustPressed(options.jump) || controller.isJustPressed(0))){
            if(menu == 0){
                // Row numbers match the draw order in render(); row 2, and any other value, quits.
                if(this.index == 0){
                    //Starts the game
                    music.stop();
                    // Any earlier MainGame is disposed before the static JalneTorGame.game is
                    // replaced.
                    if(JalneTorGame.game != null){
                        JalneTorGame.game.dispose();
                    }
                    JalneTorGame.game = new MainGame();
                    ((Game)Gdx.app.getApplicationListener()).setScreen(JalneTorGame.game);
                    pause();

                }
                else if(this.index == 1){
                    //Brings up the credits
                    menu = 1;
                    music.stop();
                    music.dispose();
                    music = Gdx.audio.newMusic(Gdx.files.internal("Sounds/Music/Clay.mp3"));
                    music.setLooping(true);
                    music.setVolume(options.volume / 100f);
                    music.play();
                    // Credits opened here start at creditsTime 1, already 75 units up, while
                    // show() starts them at 0.
                    creditsTime = 1;
                }
                else if(this.index == 3){
                    //Asks before clearing the player's save data
                    index = 0;
                    menu = 3;
                }
                else{
                    //Quits the game
                    Gdx.app.exit();
                }
            }
            else if(menu != 2){
                if(menu == 3){
                    if(this.index == 0){
                        menu = 0;
                    }
                    else{
                        //Erases player's save data
                        FileHandle h = Gdx.files.local("Save1");
                        // With a handler, remote storage files not named "save" are deleted;
                        // without one, the local Save1 directory is emptied.
                        if(handler != null){
                            int max = handler.remoteStorage.getFileCount();
                            int index = 0;
                            // A deleted file moves the later ones down, so index only passes a kept one.
                            for (int i = 0; i < max; i++){
                                String s = handler.remoteStorage.getFileNameAndSize(index, new int[1]);

                                if (!s.equals("save")){
                                    System.out.println(s  + " deleted");
                                    handler.remoteStorage.fileDelete(s);
                                }
                                else
                                    index++;
                            }
                        }
                        else{
                            if(h.exists())
                            h.emptyDirectory();
                        }
                        // This is the field again, so the start menu reopens with Start Game
                        // highlighted.
                        index = 0;
                        menu = 0;
                    }
                }
                else{
                    //Returns to main menu from credits
                    menu = 0;
                    music.stop();
                    music.dispose();
                    music = Gdx.audio.newMusic(Gdx.files.internal("Sounds/Music/Menuette.mp3"));
                    music.setLooping(true);
                    music.setVolume(options.volume / 100f);
                    music.play();
                }
            }
        }
        // Up and down move index by one; wrapping happens below, after the page may already have
        // changed.
        if(Gdx.input.isKeyJustPressed(options.up) || controller.isJustPressed(23)) {
            index--;
        }
        if(Gdx.input.isKeyJustPressed(options.down) || controller.isJustPressed(24)) {
            index++;
        }
        // F11 switches between fullscreen and the 960x540 window and flips options.fullscreen to
        // match.
        if(Gdx.input.isKeyJustPressed(Input.Keys.F11)){
            if(!Gdx.graphics.isFullscreen()){
                Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
            }
            else{
                Gdx.graphics.setWindowedMode((int) WORLD_WIDTH / 2, (int) WORLD_HEIGHT / 2);
            }
            options.fullscreen = !options.fullscreen;
        }
        // The start menu has four rows, so index wraps from 4 to 0 and from -1 to 3; every other
        // page wraps within two rows.
        if(menu == 0){
            if(index > 3){
                index = 0;
            }
            if(index < 0){
                index = 3;
            }
        }
        else{
            if(index < 0){
                index = 1;
            }
            else if(index > 1){
                index = 0;
            }
        }

    }

    @Override
    public void resize(int width, int height){
    }

    @Override
    public void pause(){

    }

    @Override
    public void resume(){

    }

    @Override
    public void hide(){
        // Pauses the current track rather than releasing it, since show() keeps an existing music
        // object.
        music.pause();
        paused = true;
    }

    @Override
    public void dispose(){

    }
}
