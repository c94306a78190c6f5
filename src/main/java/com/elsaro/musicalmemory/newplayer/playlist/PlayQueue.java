package com.elsaro.musicalmemory.newplayer.playlist;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

/**
 * The songs the player plays, in order, and the position of the one playing. Shuffled, the next
 * and previous songs are picked at random.
 */
public class PlayQueue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<PlayQueueItem> items;
    private int index;
    private boolean shuffled;

    public PlayQueue(List<PlayQueueItem> items, int index) {
        this.items = items;
        this.index = index;
    }

    public List<PlayQueueItem> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public PlayQueueItem getItem() {
        return items.get(index);
    }

    public boolean isShuffled() {
        return shuffled;
    }

    public void setShuffled(boolean shuffled) {
        this.shuffled = shuffled;
    }

    /** The position after the current one, the first after the last. */
    public int nextIndex() {
        return shuffled ? randomIndex() : (index + 1) % items.size();
    }

    /** The position before the current one, the last before the first. */
    public int previousIndex() {
        return shuffled ? randomIndex() : (index - 1 + items.size()) % items.size();
    }

    private int randomIndex() {
        return items.size() < 2 ? index : (index + 1 + new Random().nextInt(items.size() - 1)) % items.size();
    }
}
