package http;

import java.util.TimeZone;

/**
 * GMT, the zone of HTTP dates (ScratchLocal's date format).
 */
public final class GmtTimeZone {
    public static final TimeZone gmt = TimeZone.getTimeZone("GMT");
}
