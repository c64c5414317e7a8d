/*
 * Wraps Steam's remote storage and user stats for the game. load and save move whole files as
 * UTF-8 text, and load parses the text with libGDX Json into the asked type. The achievement and
 * NPC calls change a value and store it at once. Creating a handler requests the current stats
 * straight away. The many callbacks the two interfaces require have empty bodies, so no method
 * here waits on a result from Steam.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.codedisaster.steamworks.SteamAPICall;
import com.codedisaster.steamworks.SteamException;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamLeaderboardEntriesHandle;
import com.codedisaster.steamworks.SteamLeaderboardHandle;
import com.codedisaster.steamworks.SteamPublishedFileID;
import com.codedisaster.steamworks.SteamRemoteStorage;
import com.codedisaster.steamworks.SteamRemoteStorageCallback;
import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUGCHandle;
import com.codedisaster.steamworks.SteamUserStats;
import com.codedisaster.steamworks.SteamUserStatsCallback;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 Steam's cloud files, achievements and stats, made by the menu and the game only while Steam runs.
 The files hold the same text as the local settings.json and Save1/ files.
 */
public class SteamHandler implements SteamRemoteStorageCallback, SteamUserStatsCallback {
    public SteamRemoteStorage remoteStorage;
    SteamUserStats userStats;
    Json json = new Json();

    public SteamHandler(Screen screen) {
        // Each interface takes this object as its callback listener; both rely on the Steam API
        // having been started.
        remoteStorage = new SteamRemoteStorage(this);
        userStats = new SteamUserStats(this);
        // Steam accepts changes to achievements and stats only after the user's current stats have
        // been received, and this request starts that.
        userStats.requestCurrentStats();
    }

    /** Is the file in Steam's remote storage **/
    public boolean checkFile(String name) {
        return remoteStorage.fileExists(name);
    }

    /** Reads the file from remote storage and parses it **/
    public <T> T load(String name, Class<T> type) {
        // The buffer is sized to the whole file as Steam reports it, so one read takes all of it.
        ByteBuffer buffer = ByteBuffer.allocateDirect(remoteStorage.getFileSize(name));
        try {
            remoteStorage.fileRead(name, buffer);
        } catch (SteamException e) {
            throw new GdxRuntimeException("Could not read " + name, e);
        }
        // Copies out whatever lies between the buffer's position and limit, then decodes it as
        // UTF-8 for the parser.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return json.fromJson(type, new String(bytes, StandardCharsets.UTF_8));
    }

    /** Writes the text to the file in remote storage **/
    public void save(String name, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        // flip sets the limit to the text's length and the position back to zero, so the write
        // sends exactly these bytes; without it nothing would remain to send.
        buffer.put(bytes).flip();
        try {
            remoteStorage.fileWrite(name, buffer);
        } catch (SteamException e) {
            throw new GdxRuntimeException("Could not write " + name, e);
        }
    }

    public void unlockAchievement(String name) {
        // The achievement is set first; storeStats then sends it to Steam, along with any other
        // changed stats.
        userStats.setAchievement(name);
        userStats.storeStats();
    }

    /** Counts one more NPC talked to and stores the count as a stat **/
    public void addNPC() {
        // The save's count and the Steam stat stay equal: a count of 3 becomes 4, and 4 is stored
        // as NPCs.
        MainGame.save.npcs++;
        userStats.setStatI("NPCs", MainGame.save.npcs);
        userStats.storeStats();
    }

    /**
     * The remote-storage callbacks from here to onFileReadAsyncComplete do nothing, since the
     * reads and writes above are blocking calls.
     */
    @Override
    public void onFileShareResult(SteamUGCHandle fileHandle, String fileName, SteamResult result) {
    }

    @Override
    public void onDownloadUGCResult(SteamUGCHandle fileHandle, SteamResult result) {
    }

    @Override
    public void onPublishFileResult(SteamPublishedFileID publishedFileID, boolean needsToAcceptWLA, SteamResult result) {
    }

    @Override
    public void onUpdatePublishedFileResult(SteamPublishedFileID publishedFileID, boolean needsToAcceptWLA, SteamResult result) {
    }

    @Override
    public void onPublishedFileSubscribed(SteamPublishedFileID publishedFileID, int appID) {
    }

    @Override
    public void onPublishedFileUnsubscribed(SteamPublishedFileID publishedFileID, int appID) {
    }

    @Override
    public void onPublishedFileDeleted(SteamPublishedFileID publishedFileID, int appID) {
    }

    @Override
    public void onFileWriteAsyncComplete(SteamResult result) {
    }

    @Override
    public void onFileReadAsyncComplete(SteamAPICall fileReadAsync, SteamResult result, int offset, int read) {
    }

    /**
     * The user-stats callbacks from here on also do nothing, so stored stats and achievements are
     * not reported back to the game.
     */
    @Override
    public void onUserStatsReceived(long gameId, SteamID steamIDUser, SteamResult result) {
    }

    @Override
    public void onUserStatsStored(long gameId, SteamResult result) {
    }

    @Override
    public void onUserStatsUnloaded(SteamID steamIDUser) {
    }

    @Override
    public void onUserAchievementStored(long gameId, boolean isGroupAchievement, String achievementName, int curProgress, int maxProgress) {
    }

    @Override
    public void onLeaderboardFindResult(SteamLeaderboardHandle leaderboard, boolean found) {
    }

    @Override
    public void onLeaderboardScoresDownloaded(SteamLeaderboardHandle leaderboard, SteamLeaderboardEntriesHandle entries, int numEntries) {
    }

    @Override
    public void onLeaderboardScoreUploaded(boolean success, SteamLeaderboardHandle leaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious) {
    }

    @Override
    public void onNumberOfCurrentPlayersReceived(boolean success, int players) {
    }

    @Override
    public void onGlobalStatsReceived(long gameId, SteamResult result) {
    }
}
