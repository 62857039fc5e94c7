package com.cyrarix.sdk.monitors.commands;

/**
 * Marker class for commands
 *
 * @param <T> command result type
 */
public class BaseCommand<T> {

}
