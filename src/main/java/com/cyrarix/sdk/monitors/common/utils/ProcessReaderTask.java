/*
 * Body of the background thread started by ProcessReader. It wraps the process's standard output
 * in a buffered reader using the default charset and hands each line to the listener. Any failure
 * is reported through onError, and the reader is closed in every case.
 */
package com.cyrarix.sdk.monitors.common.utils;

import com.cyrarix.sdk.core.util.CyrarixLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Helper class to perform read from process stream
 */
public class ProcessReaderTask implements Runnable {

    public final ProcessReader reader;
    public final Process process;
    public final ProcessReader.Listener listener;

    public ProcessReaderTask(ProcessReader reader, Process process, ProcessReader.Listener listener) {
        this.reader = reader;
        this.process = process;
        this.listener = listener;
    }

    @Override
    public void run() {

        BufferedReader in = null;

        try {
            InputStream inputStream = process.getInputStream();

            // A missing stream is turned into an IOException so it reaches the listener through
            // the same onError path.
            if (inputStream == null) {
                throw new IOException();
            }

            in = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));

            String line;

            // Blocks until the process closes its output; onRead runs on this background thread
            // once per line, until the reader is interrupted.
            while ((line = in.readLine()) != null && !Thread.currentThread().isInterrupted()) {
                listener.onRead(line);
            }
        } catch (Exception e) {
            // Exceptions thrown by listener.onRead also land here; they end the loop and are
            // reported back to the same listener.
            listener.onError(e);
        } finally {
            // in stays null when the failure happened before the reader was built, so only an
            // opened reader is closed; closing it also closes the process's input stream.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // A failure while closing is only logged and is not passed to the listener.
                    CyrarixLogger.e(e);
                }
            }
        }
    }
}
