package parser;

import org.xml.sax.SAXException;

/**
 * A level map whose elements or properties are not in the expected form; thrown from the SAX
 * handler, so the parse stops at the first one.
 */
public class LevelFormatException extends SAXException {
    /**
     * Since this is a SAXException, LevelLoader wraps it in LevelLoadException like any other
     * parse error.
     */
    public LevelFormatException(final String message) {
        super(message);
    }
}
