package com.garvelor.playgamewala.Utils;

import java.util.Locale;

public class StopWatchUtils {

    /** Time left as zero-padded HH:MM:SS; hours are not wrapped at 24. */
    public static String formatMilliSecondsToTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
