/*
 * Wraps one MediaPlayer, created with the object and reused for every track. setUrl resets it
 * before each new source so a source can be set again. setUrl logs any exception, while play logs
 * only an IllegalStateException and lets other exceptions propagate.
 */
package com.sybelia.teacher_eng.utils;

import android.media.MediaPlayer;

/** 音频播放：setUrl 设置音频，play 异步准备（准备好后由调用方 start），stop 停止 */
public class Player {
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public void setUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            LogUtil.showError(Player.class, "音频无法打开:" + url);
        }
    }

    public void play() {
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            LogUtil.showError(Player.class, "音频无法播放");
        }
    }

    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
