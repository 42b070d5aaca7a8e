/*
 * Measures elapsed milliseconds over one or more start/pause runs. Each pause folds the current
 * run into an accumulated total, and a read adds the live run only while running. All state
 * changes lock on the instance, so reads see a consistent total.
 */
package com.media.music.pservices.playback;

public class Stopwatch {
    private long startTime;
    private long accumulatedTime;
    private boolean running;

    /**
     * Example: start at 1000, pause at 1500 (500 accumulated), start at 2000 and read at 2300,
     * which gives 300 + 500 = 800.
     */
    public final long getElapsedMillis() {
        long elapsed = 0;
        synchronized (this) {
            if (this.running) {
                elapsed = System.currentTimeMillis() - this.startTime;
            }
            elapsed += this.accumulatedTime;
        }
        return elapsed;
    }

    public void pause() {
        synchronized (this) {
            if (this.running) {
                this.accumulatedTime += System.currentTimeMillis() - this.startTime;
            }
            this.running = false;
        }
    }

    public void reset() {
        synchronized (this) {
            this.startTime = 0;
            this.accumulatedTime = 0;
            this.running = false;
        }
    }

    public void start() {
        synchronized (this) {
            this.startTime = System.currentTimeMillis();
            this.running = true;
        }
    }

    @Override
    public String toString() {
        return String.format("%d millis", new Object[]{Long.valueOf(getElapsedMillis())});
    }
}
