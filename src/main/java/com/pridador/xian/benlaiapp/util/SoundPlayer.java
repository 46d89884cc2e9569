/*
 * Plays short sounds through a SoundPool of up to six simultaneous streams on the given stream
 * type. loadSound maps a caller's key to the pool's sample id, and playSound looks up that key and
 * plays the sample at full volume and normal rate.
 */
package com.pridador.xian.benlaiapp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class SoundPlayer {

  private Context context;
  private SoundPool soundPool;
  private HashMap<Integer, Integer> soundIds;
  private int streamType = AudioManager.STREAM_MUSIC;

  public SoundPlayer(Context context, int streamType) {
    this.context = context;
    this.streamType = streamType;
    this.soundPool = new SoundPool(6, streamType, 0);
    soundIds = new HashMap<>();
  }

  /**
   * 载入音频
   *
   * @param key 音频标识
   * @param id 音频
   */
  public void loadSound(int key, int id) {
    // SoundPool loads asynchronously, so a play that comes right after loading may be silent until
    // the sample is ready.
    soundIds.put(key, soundPool.load(context, id, 1));
  }

  /**
   * 播放音频
   *
   * @param key 音频标识
   * @param loop 循环播放次数-1为一直循环
   */
  public void playSound(int key, int loop) {
    // An unknown key returns null from the map, and unboxing it throws NullPointerException.
    soundPool.play(soundIds.get(key), 1, 1, 1, loop, 1);
  }
}
