package parser;

/** The stream holds no readable EXIF block (no JPEG, no APP1 "Exif" segment, or a bad TIFF header). */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
