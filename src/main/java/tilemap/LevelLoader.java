package tilemap;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import errors.LevelLoadException;
import util.IoUtils;

/**
 * Reads one level map from the assets through TmxLevelParser.
 */
public class LevelLoader {
    /**
     * The map is plain XML. A missing asset, broken XML or a LevelFormatException from the parser
     * all come out as LevelLoadException.
     */
    public LevelData load(final Context context, final String assetPath) throws LevelLoadException {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetPath);
            final SAXParserFactory factory = SAXParserFactory.newInstance();
            // The parser matches local element names and reads attributes by namespace and name.
            factory.setNamespaceAware(true);
            final XMLReader reader = factory.newSAXParser().getXMLReader();
            final TmxLevelParser parser = new TmxLevelParser();
            reader.setContentHandler(parser);
            // The buffer saves the parser many small reads from the asset stream.
            reader.parse(new InputSource(new BufferedInputStream(inputStream)));
            // Null if the document had no map element.
            return parser.getLevelData();
        } catch (final SAXException | ParserConfigurationException | IOException e) {
            // The original error is kept as the cause.
            throw new LevelLoadException(e);
        } finally {
            // The stream is closed on every path, including when parsing throws.
            IoUtils.closeQuietly(inputStream);
        }
    }
}
