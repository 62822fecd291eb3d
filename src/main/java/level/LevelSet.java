package level;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import logging.Log2;
import util.IoUtils;

/**
 * The level list read from its asset: one <level file=".." coin=".."/> row per level, in play
 * order, inside one root element.
 */
public class LevelSet extends LevelCounterList {
    /**
     * Replaces the levels with the rows of the list. Map files are under levels/. Every level
     * starts locked until build(). A list that cannot be read is only logged, which leaves the
     * levels read so far.
     */
    public void load(final Context context, final String assetPath) {
        // The list is cleared first, so a second load replaces it and does not append.
        levels.clear();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetPath);
            final SAXParserFactory factory = SAXParserFactory.newInstance();
            // Without namespace awareness localName may come empty, and getValue("", name) would
            // not find the attributes.
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(inputStream, new DefaultHandler() {
                @Override
                public void startElement(final String uri, final String localName, final String qName,
                        final Attributes attributes) {
                    // The root and any other element are skipped. The document order of the rows
                    // is the play order.
                    if (localName.equals("level")) {
                        // A missing or non-numeric coin attribute throws out of the load.
                        levels.add(new LevelCounter("levels/" + attributes.getValue("", "file"),
                                Integer.parseInt(attributes.getValue("", "coin"))));
                    }
                }
            });
        } catch (final SAXException | ParserConfigurationException | IOException e) {
            Log2.log(e);
        } finally {
            // The stream is closed on every path, including after a failed parse.
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Applies the kept results, as reload() does.
     */
    public final void build() {
        reload();
    }

    public final LevelCounter getLevel(final int index) {
        return get(index);
    }

    public final int getCount() {
        return size();
    }
}
