/*
 * Wraps one Android MediaPlayer that plays a music file from the app's assets, gated by the music
 * flag in GameData. play() first tears down any previous player through stop(), then builds and
 * prepares a new one and records its asset path for getCurrentPath(). play() only prepares; within
 * this class, playback starts only when resume() starts a player that is not already playing.
 * pause() and stop() ignore the music flag, so existing playback can still be halted after music
 * is switched off.
 */
package com.ralrimex.game.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ralrimex.game.GameData;
import com.ralrimex.tools.MiscUtil;

import java.io.IOException;

public class MusicPlayer {
    private MediaPlayer mediaPlayer;
    private Context con;

    private String path;

    public MusicPlayer(Context con) {
        this.con = con;
    }

    public void resume() {
        if (GameData.getInstance().isMusicOn()) {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        }
    }

    public void play(String file) {

        // Releasing first means at most one MediaPlayer is held, so calling play twice in a row
        // does not leave the first player running.
        this.stop();

        if (GameData.getInstance().isMusicOn()) {
            mediaPlayer = new MediaPlayer();
            try {
                MiscUtil.logInfo(this.getClass(), file);
                AssetFileDescriptor afd = con.getAssets().openFd(file);
                path = file;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getDeclaredLength());
                mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void setLooping(boolean id) {
        if (GameData.getInstance().isMusicOn()) {
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(id);
            }
        }

    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing path here is what makes getCurrentPath return null once no track is held.
            path = null;
            mediaPlayer = null;
        }
    }

    public String getCurrentPath() {
        return path;
    }
}
