/*
 * A command with no arguments, declared with String as its result type.
 */
package com.cyrarix.sdk.monitors.log.commands;

import com.cyrarix.sdk.monitors.commands.BaseCommand;
import com.cyrarix.sdk.monitors.commands.annotations.Command;

@Command(value = "Validate logcat access", category = "CyraRix")
public class ValidateLogcatCommand extends BaseCommand<String> {
}
