package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.jalnetor.game.Tiles.Tile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import java.nio.IntBuffer;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

/** Base of the tests: one headless application for the run, a mock of GL20 and a mock of Input for the keys. */
public abstract class Headless {
    static Game app;
    Input input;

    @BeforeAll
    static void startApplication() {
        if (app != null)
            return;
        app = new Game() {
            public void create() {}
            public void pause() {}
            public void dispose() {}
        };
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(app, config);
        GL20 gl = mock(GL20.class);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(a -> ((IntBuffer) a.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(a -> ((IntBuffer) a.getArgument(2)).put(0, a.<Integer>getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
    }

    @BeforeEach
    void mockInput() {
        input = mock(Input.class);
        Gdx.input = input;
        clean();
    }

    @AfterEach
    void clean() {
        Gdx.files.local("Save1").deleteDirectory();
        Gdx.files.local("settings.json").delete();
        Gdx.files.local("StaticWorld").deleteDirectory();
    }

    /** Starts the game the way Start Game does, in the level of the save, and closes the first message */
    protected MainGame startGame() {
        MainGame.editor = null;
        MainGame.options = null;
        MainGame game = new MainGame();
        app.setScreen(game);
        game.render(0);
        MainGame.showMessage = false;
        return game;
    }

    /** One frame with the key just pressed */
    void press(MainGame game, int key) {
        when(input.isKeyJustPressed(key)).thenReturn(true);
        game.render(1 / 60f + .0001f);
        when(input.isKeyJustPressed(key)).thenReturn(false);
    }

    /** Frames of one physics step each */
    void frames(MainGame game, int n) {
        for (int i = 0; i < n; i++)
            game.render(1 / 60f + .0001f);
    }

    /** An empty world with these foreground tiles and the player at x, y */
    World world(float x, float y, Tile... tiles) {
        World world = new World();
        world.foreground.clear();
        world.foreground.addAll(tiles);
        world.player.x = x;
        world.player.y = y;
        MainGame.world = world;
        return world;
    }
}
