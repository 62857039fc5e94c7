/*
 * A command typed on Void that carries a single optional tag argument.
 */
package com.cyrarix.sdk.monitors.log.commands;

import com.cyrarix.sdk.monitors.commands.BaseCommand;
import com.cyrarix.sdk.monitors.commands.annotations.Argument;
import com.cyrarix.sdk.monitors.commands.annotations.Command;

@Command(value = "Send test log", category = "CyraRix")
public class SendTestLogCommand extends BaseCommand<Void> {

    /**
     * When no tag is given, the annotation's default string is used.
     */
    @Argument(isRequired = false, defaultValue = "$CyraRix-DEBUG$")
    public String tag;
}
