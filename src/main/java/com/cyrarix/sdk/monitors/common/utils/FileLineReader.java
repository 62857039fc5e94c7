/*
 * Reads a whole text file into an unmodifiable list of lines, decoding with the platform default
 * charset through FileReader. readFile does the work, and read is a shortcut for the file given to
 * the constructor. FileContent holds the lines and can join them back into one string with the
 * platform line separator.
 */
package com.cyrarix.sdk.monitors.common.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileLineReader
{
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public final File file;

    public FileLineReader(String fileToRead)
    {
        this(new File(fileToRead));
    }

    public static String getLineSeparator()
    {
        return LINE_SEPARATOR;
    }

    public FileContent read()
    {
        return readFile(file);
    }

    public FileLineReader(File fileToRead)
    {
        this.file = fileToRead;
    }

    public static FileContent readFile(File readFile)
    {
        // try-with-resources closes the reader on both success and failure.
        try (BufferedReader input =  new BufferedReader(new FileReader(readFile)))
        {
            // FileReader always assumes default encoding is OK!
            List<String> content = new ArrayList<String>();

            String line = null;

            // readLine strips the line terminators, so the lines hold no separators and a final
            // empty line is not returned.
            while ( (line = input.readLine()) != null)
            {
                content.add(line);
            }

            return new FileContent(content);
        }
        catch (Throwable e)
        {
            // Any failure, including checked ones such as FileNotFoundException, propagates
            // unwrapped even though the method declares no exception; the throw keyword lets the
            // compiler treat this branch as exiting.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so it cannot fail and the original throwable is
        // thrown as is.
        throw (T) thrown;
    }

    public static final class FileContent
    {
        public final List<String> lines;

        public FileContent(List<String> lines)
        {
            this.lines = Collections.unmodifiableList(lines);
        }

        public List<String> getLines()
        {
            return lines;
        }

        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();

            for(String line : lines)
            {
                // Each line gets a separator, and the last character is trimmed off below: lines
                // ["a", "b"] with "\n" become "a\nb\n" and then "a\nb".
                sb.append(line).append(getLineSeparator());
            }

            // An empty list returns early, because substring(0, -1) would throw.
            if (sb.length() == 0)
            {
                return "";
            }

            return sb.substring(0, sb.length() - 1);
        }
    }

}
