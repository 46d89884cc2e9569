/*
 * Carries a single int progress value; the constructor stores it through setProgress, and
 * getProgress reads it back unchanged.
 */
package com.pridador.xian.benlaiapp.enty;

public class EventDownloadApk {
    private int progress;
    public EventDownloadApk(int progress){
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
