/*
 * Loads short sound clips into a SoundPool, keyed by their resource id, and plays them when the
 * GameData sound flag is on. initSounds must run before playSound: it builds the pool and the id
 * map, loads every resource, then reads the volume from AudioManager. If sound is off, initSounds
 * releases instead, and playSound returns early while the pool or map is missing or the id was
 * never loaded.
 */
package com.ralrimex.game.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralrimex.game.GameData;

import java.util.HashMap;

/**
 * 游戏音效类
 */
public class SoundEffects {
    private SoundPool soundPool;
    private AudioManager audioManager;
    private HashMap soundIds;
    /**
     * Caps the pool at four sounds playing at once.
     */
    private int maxStreams = 4;
    /**
     * Stays 0.0F until initSounds reads the stream volume, so sounds played before that are
     * silent.
     */
    private float volume = 0.0F;

    private Context context;

    public SoundEffects(Context context) {
        this.context = context;
    }

    public float getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void playSound(int resId, int loop) {
        if (GameData.getInstance().isSoundOn()) {
            if (soundPool == null || soundIds == null)
                return;
            if (!soundIds.containsKey(resId))
                return;
            // The raw map holds resource id to the sample id returned by SoundPool.load, hence the
            // cast and unboxing.
            int soundId = ((Integer) soundIds.get(resId)).intValue();
            soundPool.play(soundId, volume, volume, 1, loop, 1.0F);
        }
    }

    public void initSounds(int res[]) {
        if (!GameData.getInstance().isSoundOn()) {
            release();
        } else {
            soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 100);
            soundIds = new HashMap();
            loadSounds(res);
            // audioManager has to be set before getVolume runs, because getVolume dereferences it.
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = getVolume();
        }
    }

    public void release() {
        if (soundPool == null) {
            return;
        } else {
            soundPool.release();
            if (soundIds != null) {
                soundIds.clear();
                soundIds = null;
            }
            return;
        }
    }

    public void loadSounds(int res[]) {
        for (int i = 0; i < res.length; i++) {
            int j = soundPool.load(context, res[i], 1);
            soundIds.put(res[i], Integer.valueOf(j));
        }

    }

}
