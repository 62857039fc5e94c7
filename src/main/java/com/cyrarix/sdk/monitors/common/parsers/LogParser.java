/*
 * Turns one logcat-style text line into a LogEvent built by the injected factory. The line holds a
 * month-day date, a time, two numeric ids, a level letter, a tag ending in a colon, and the
 * message. Every pattern runs through matchGroup with matches() against the whole line, so a part
 * that does not match becomes an empty string rather than an exception. The date and time become a
 * timestamp and the level letter becomes a LogLevel.
 */
package com.cyrarix.sdk.monitors.common.parsers;

import com.cyrarix.sdk.monitors.log.model.LogEvent;
import com.cyrarix.sdk.monitors.log.model.LogLevel;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogParser {

    public static Pattern datePattern = Pattern.compile("(\\d{2}-\\d{2})([\\s\\S]+)");
    public static Pattern timePattern = Pattern.compile("([\\s\\S]+)(\\s+\\d{2}:\\d{2}:\\d{2}.\\d{3})([\\s\\S]+)");
    public static Pattern processPattern = Pattern.compile("([\\s\\S]+)(\\s+\\d+[\\s-]+\\d+)([\\s\\S]+)");
    public static Pattern tagSlashPattern = Pattern.compile("([\\s\\S]+)(\\s+\\d+[\\s-]+\\d+)(/\\S+]?)([\\s\\S]+)");
    public static Pattern tagPattern = Pattern.compile("([\\s\\S]+)(\\s+\\d+[\\s-]+\\d+)(\\s+\\S[/\\s])([\\s\\S]+)");
    public static Pattern fullPattern = Pattern.compile("([\\s\\S]+)(\\s+\\d+[\\s-]+\\d+)(/\\S+]?)(\\s+\\S[/\\s])([\\s\\S]+)");
    public static Pattern tagOnlyPattern = Pattern.compile("(^[A-Z][/\\s])([\\s\\S]+)");
    public static Pattern tagMessagePattern = Pattern.compile("(^[A-Z][/\\s])(.*?):([\\s\\S]+)");
    public static Pattern tagMessageSplitPattern = Pattern.compile("([\\s\\S]+)(\\s+\\S[/\\s])(.*?):([\\s\\S]+)");

    public final LogEventFactory eventFactory;

    public LogParser(LogEventFactory eventFactory) {
        this.eventFactory = eventFactory;
    }

    /**
     * Worked example: for "03-15 10:20:30.456  1234  5678 D MyTag: hello" the date is "03-15", the
     * time "10:20:30.456" and the pid text "1234  5678", giving pid 1234. No slash follows the
     * ids, so tagPattern yields the level "D", the split gives the message "hello", and the tag is
     * "MyTag".
     */
    public LogEvent parse(String line) {
        String strDate = matchGroup(line, datePattern, 1);
        String strTime = matchGroup(line, timePattern, 2);
        long timestamp = parseTimestamp(strDate, strTime);

        String strPid = matchGroup(line, processPattern, 2);
        String strTag = matchGroup(line, tagSlashPattern, 3).replace("/", "");
        // Whether a slash tag was found decides the source of the level letter: group 4 of
        // fullPattern when it was, group 3 of tagPattern when it was not.
        strTag = matchGroup(line, strTag.isEmpty() ? tagPattern : fullPattern, strTag.isEmpty() ? 3 : 4);

        // Lines that begin directly with the level letter, without date and ids, fall back to
        // tagOnlyPattern.
        if (strTag.isEmpty()) strTag = matchGroup(line, tagOnlyPattern, 1);
        // Padding a lone letter with a space makes the startsWith check below treat the line as
        // level-first only when that letter is followed by a space.
        if (strTag.length() == 1) strTag = strTag + " ";

        String strLevel = strTag.trim().replace("/", "");

        // The split cuts out the level letter and the tag up to the first colon; if nothing was
        // split off, the level-first form at the start of the line is tried instead.
        String[] messageParts = line.split("(\\s+\\S[/\\s])(.*?):");
        if (messageParts.length == 1) {
            messageParts = line.split("(^[A-Z][/\\s])(.*?):");
        }

        String text = messageParts.length == 2 ? messageParts[1].trim() : "";
        // Drops a colon left over from a doubled separator, so "MyTag:: hi" gives "hi".
        String message = !text.isEmpty() && text.charAt(0) == ':' ? text.substring(1).trim() : text;

        LogLevel level = parseLevel(strLevel);

        String tag = line.startsWith(strTag)
                ? matchGroup(line, tagMessagePattern, 2).replace(":", "")
                : matchGroup(line, tagMessageSplitPattern, 3).replace(":", "");

        Integer pid = null;
        if (!strPid.isEmpty()) {
            try {
                // Only the first space-separated token is used as the pid; a parse failure leaves
                // pid null.
                pid = Integer.parseInt(strPid.split(" ")[0]);
            } catch (Throwable ignored) {
            }
        }
        LogEvent logEvent = eventFactory.createLogEvent(timestamp, level, pid, tag, message);
        // With no tag found, the whole raw line is kept as the message so its text is not lost.
        if (hasNoTag(logEvent)) {
            logEvent = logEvent.withMessage(line);
        }
        return logEvent;
    }

    private boolean hasNoTag(LogEvent logEvent) {
        return logEvent.tag == null || logEvent.tag.isEmpty();
    }

    private String matchGroup(String text, Pattern pattern, int group) {
        Matcher matcher = pattern.matcher(text);
        return matcher.matches() ? matcher.group(group).trim() : "";
    }

    private long parseTimestamp(String date, String time) {
        Calendar calendar = Calendar.getInstance();
        String[] dateParts = date.split("-");
        String[] timeParts = time.split("[:.]");

        if (!isValidTimestamp(dateParts, timeParts)) {
            return calendar.getTimeInMillis(); //invalid data, return current time
        }

        // Calendar months are zero-based, so "03" becomes 2; year and time zone stay those of the
        // current moment.
        calendar.set(Calendar.MONTH, Integer.parseInt(dateParts[0]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[1]));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(timeParts[1]));
        calendar.set(Calendar.SECOND, Integer.parseInt(timeParts[2]));
        calendar.set(Calendar.MILLISECOND, Integer.parseInt(timeParts[3]));

        return calendar.getTimeInMillis();
    }

    private boolean isValidTimestamp(String[] dateParts, String[] timeParts) {
        return dateParts.length == 2 && timeParts.length == 4;
    }

    private LogLevel parseLevel(String strLevel) {
        if (strLevel != null) {
            for (LogLevel level : LogLevel.values()) {
                // Matches by name prefix in declaration order, so "D" gives the first constant
                // starting with D, and an empty string matches the first constant.
                if (level.name().startsWith(strLevel)) {
                    return level;
                }
            }
        }
        return LogLevel.VERBOSE; // default level when it can't be parsed
    }

    public interface LogEventFactory {
        LogEvent createLogEvent(long timestamp, LogLevel level, Integer pid, String tag, String message);
    }
}
