package com.jamdeo.tv;

import android.content.Context;

/**
 * Stand-in for the TV middleware's entry point (the TV is a device that is not here). It hands out
 * one shared instance of each manager, so every caller sees one TV.
 */
public class TvManager {
    private static final TvManager INSTANCE = new TvManager();

    private final SystemManager systemManager = new SystemManager();
    private final AudioManager audioManager = new AudioManager();
    private final SourceManager sourceManager = new SourceManager();
    private final PictureManager pictureManager = new PictureManager();
    private final DtvManager dtvManager = new DtvManager();
    private final AtvManager atvManager = new AtvManager();

    public static TvManager getInstance() {
        return INSTANCE;
    }

    public SystemManager getSystemManager(Context context) {
        return systemManager;
    }

    public AudioManager getAudioManager(Context context) {
        return audioManager;
    }

    public SourceManager getSourceManager(Context context) {
        return sourceManager;
    }

    public PictureManager getPictureManager(Context context) {
        return pictureManager;
    }

    public DtvManager getDtvManager(Context context) {
        return dtvManager;
    }

    public AtvManager getAtvManager(Context context) {
        return atvManager;
    }
}
