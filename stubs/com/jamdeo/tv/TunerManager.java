package com.jamdeo.tv;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the TV middleware stand-in (a device): what the DTV and ATV managers share. It keeps
 * what it is set; the current channel and the channel list are plain fields that a caller or test
 * fills. A scan tells the registered listeners that it started and that it completed.
 */
abstract class TunerManager<C, L> {
    /** The current channel number, -1 when there is none. */
    public int currentChannelNumber = -1;
    public List<C> channelList = new ArrayList<C>();
    private final List<L> listeners = new ArrayList<L>();
    private List<C> savedChannelList;

    abstract void notifyScanStarted(L listener);

    abstract void notifyScanCompleted(L listener);

    public int getCurrentChannelNumber() {
        return currentChannelNumber;
    }

    /** @return 0 on success */
    public int selectChannel(int channelNumber) {
        currentChannelNumber = channelNumber;
        return 0;
    }

    public void addListener(L listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(L listener) {
        listeners.remove(listener);
    }

    public List<L> getListeners() {
        return new ArrayList<L>(listeners);
    }

    boolean scan() {
        // Copies, since a listener may remove itself on completion.
        for (L listener : getListeners()) {
            notifyScanStarted(listener);
        }
        for (L listener : getListeners()) {
            notifyScanCompleted(listener);
        }
        return true;
    }

    /** The filter is ignored: the whole list is returned. */
    public List<C> getChannelList(Object filter) {
        return channelList;
    }

    public boolean saveChannelListToFile() {
        savedChannelList = new ArrayList<C>(channelList);
        return true;
    }

    /** @return false when no list was saved */
    public boolean loadChannelListFromFile() {
        if (savedChannelList == null) {
            return false;
        }
        channelList = new ArrayList<C>(savedChannelList);
        return true;
    }
}
