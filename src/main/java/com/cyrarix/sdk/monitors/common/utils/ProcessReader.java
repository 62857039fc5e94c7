package com.cyrarix.sdk.monitors.common.utils;

/**
 * Class for reading result stream from process
 *
 * Class provides a common API for following lines in process result stream
 */
public class ProcessReader {

    /**
     * Callback to receive read lines
     */
    public interface Listener {
        /**
         * Called each time a new line was read
         *
         * @param line Read line
         */
        void onRead(String line);

        /**
         * Called when an exception happened while reading process result stream
         *
         * @param e Occurred exception
         */
        void onError(Throwable e);
    }

    /**
     * Latest reader thread; null before the first start.
     */
    public Thread thread;

    /**
     * Starts reading process result stream in background thread
     *
     * @param process  {@link Process} to read from
     * @param listener listens read process, receives read lines
     */
    public void start(Process process, Listener listener) {
        // The previous reader is interrupted before the field is replaced, so at most one thread
        // is referenced.
        interruptReader();
        thread = new Thread(createReaderTask(process, listener));
        thread.start();
    }

    /**
     * Stops to read lines
     */
    public void interruptReader() {
        // Local copy so the null check and interrupt use the same thread even if start() swaps the
        // field meanwhile.
        Thread thread = this.thread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private Runnable createReaderTask(Process process, Listener listener) {
        return new ProcessReaderTask(this, process, listener);
    }


}
