package com.elsaro.musicalmemory.data.bean;

/** One choice of the sleep-timer picker: a number of hours or minutes and its label. */
public class TimerData {
    private final int id;
    private final int time;
    private final String label;

    public TimerData(int id, int time, String label) {
        this.id = id;
        this.time = time;
        this.label = label;
    }

    public int getTime() {
        return time;
    }

    /** The text the picker shows. */
    @Override
    public String toString() {
        return label;
    }
}
