/*
 * Tries to start Steam, recording in MainGame.steam whether it did, then opens the game in a 960
 * by 540 window either way.
 */
package com.jalnetor.game;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.codedisaster.steamworks.SteamAPI;

/**
 Starts the game in a desktop window, with Steam's cloud files and achievements where the Steam client runs.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        try {
            SteamAPI.loadLibraries();
            MainGame.steam = SteamAPI.init();
            if (!MainGame.steam)
                System.out.println("Steam did not start: settings and saves stay in local files");
        } catch (Throwable e) {
            // Throwable is caught, not only Exception, so errors from loading the native libraries
            // also let the window open.
            System.out.println("Steam can't start (" + e + "): settings and saves stay in local files");
        }
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "JalneTor";
        config.width = 960;
        config.height = 540;
        new LwjglApplication(new JalneTorGame(), config);
    }
}
