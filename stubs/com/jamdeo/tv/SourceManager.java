package com.jamdeo.tv;

/**
 * Stand-in for the TV middleware's input source manager (a device): it keeps the current and
 * start-up sources it is set and hands them back.
 */
public class SourceManager {
    private int currentInputSource;
    private int startupInputSource;

    public int getCurrentInputSource() {
        return currentInputSource;
    }

    public boolean setCurrentInputSource(int source) {
        currentInputSource = source;
        return true;
    }

    public int getStartupInputSource() {
        return startupInputSource;
    }

    public boolean setStartupInputSource(int source) {
        startupInputSource = source;
        return true;
    }
}
