/*
 * SAX handler that reads a level from a TMX map document into a LevelData. The map must be 15 rows
 * by 8 columns. Tileset firstgid values, map properties (star thresholds, time, and color and item
 * weights) and the blocks and masks layers are recorded as their elements open. Text between tags
 * builds up in textBuffer and is decoded when a data element closes. Any tag name not listed
 * raises LevelFormatException, and the result is read with getLevelData after parsing.
 */
package tilemap;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import android.util.Base64InputStream;
import parser.LevelFormatException;
import logging.Log2;
import util.IoUtils;
import util.XmlAttributes;

public class TmxLevelParser extends DefaultHandler {
    /**
     * Subtracted from raw tile IDs so each layer's first tile maps to type 0; it stays zero until
     * its tileset is seen.
     */
    private int blocksFirstGid;
    private String dataCompression;
    private String dataEncoding;
    /**
     * Set to −1 until a blocks or masks layer opens; a layer with any other name keeps the
     * previous value.
     */
    private int currentLayer;
    /**
     * Data is decoded only inside a blocks or masks layer; no other layer sets this.
     */
    private boolean inLayer;
    private boolean inMap;
    private boolean inProperties;
    private boolean inProperty;
    private int masksFirstGid;
    private LevelData levelData;
    /**
     * Emptied at each end tag, so it holds only the latest element's text.
     */
    private final StringBuilder textBuffer;

    public TmxLevelParser() {

        this.textBuffer = new StringBuilder();
        this.currentLayer = -1;
        this.blocksFirstGid = 0;
        this.masksFirstGid = 0;
    }

    /**
     * Little-endian. Example: bytes 5, 1, 0, 0 give 5 + 1×256 = 261. Running out of bytes throws
     * IllegalArgumentException, which endElement does not catch, unlike IOException.
     */
    private int readTileId(final DataInputStream dataInputStream) throws IOException {
        final int read = dataInputStream.read();
        final int read2 = dataInputStream.read();
        final int read3 = dataInputStream.read();
        final int read4 = dataInputStream.read();
        if (read < 0 || read2 < 0 || read3 < 0 || read4 < 0) {
            throw new IllegalArgumentException("Couldn't read global Tile ID.");
        }
        return read | read2 << 8 | read3 << 16 | read4 << 24;
    }

    public LevelData getLevelData() {
        return this.levelData;
    }

    /**
     * The text becomes UTF-8 bytes, is base64-decoded when the encoding is base64, and is unzipped
     * when the compression is gzip. It reads 15 rows of 4 tile pairs, 120 IDs or 480 bytes,
     * matching the 8-wide map, and keeps one tile of each pair.
     */
    void decodeLayer(final String s, final String s2, final String s3) throws IOException {
        DataInputStream dataInputStream = null;
        try {
            InputStream inputStream = new ByteArrayInputStream(s.getBytes("UTF-8"));
            if (s2 != null && s2.equals("base64")) {
                inputStream = new Base64InputStream(inputStream, 0);
            }
            if (s3 != null) {
                // Any compression other than gzip throws IllegalArgumentException, which
                // endElement does not catch.
                if (!s3.equals("gzip")) {
                    throw new IllegalArgumentException("Supplied compression '" + s3 + "' is not supported yet.");
                }
                inputStream = new GZIPInputStream(inputStream);
            }

            dataInputStream = new DataInputStream(inputStream);
            for (int i = 0; i < 15; ++i) {
                for (int j = 0; j < 4; ++j) {
                    int n = this.readTileId(dataInputStream);
                    final int tileId2 = this.readTileId(dataInputStream);

                    // odd rows take the second tile of each pair
                    if (i % 2 != 0) {
                        // Example: in row 1, pair 2 covers map columns 4 and 5 and keeps column
                        // 5's tile; row 0 keeps column 4's.
                        n = tileId2;
                    }
                    switch (this.currentLayer) {
                        case 0:
                            // Empty tiles (ID 0) pass 0 and are stored as −1; any other ID is
                            // stored minus firstgid. Example: firstgid 1 and ID 3 pass 3 and store
                            // 2.
                            this.levelData.setBlock(i, j, (n > 0) ? (n - this.blocksFirstGid + 1) : 0);
                            continue;
                        case 1:
                            this.levelData.setMask(i, j, (n > 0) ? (n - this.masksFirstGid + 1) : 0);
                            continue;
                        default:
                            continue;
                    }
                }
            }
        } finally {
            // Closing the outer stream closes the wrapped ones, even when decoding throws.
            IoUtils.closeQuietly(dataInputStream);
        }
    }

    @Override
    public void characters(final char[] array, final int n, final int n2) {
        this.textBuffer.append(array, n, n2);
    }

    @Override
    public void endElement(final String s, final String s2, final String s3) throws LevelFormatException {
        if (s2.equals("map")) {
            this.inMap = false;
        } else if (s2.equals("tileset") || s2.equals("image") || s2.equals("tile")) {
            // nothing to track for these elements
        } else if (s2.equals("properties")) {
            this.inProperties = false;
        } else if (s2.equals("property")) {
            this.inProperty = false;
        } else if (s2.equals("layer")) {
            this.inLayer = false;
        } else if (s2.equals("data")) {
            // Decoding needs both encoding and compression; other data text is dropped by the
            // setLength below.
            if (this.inLayer && this.dataCompression != null && this.dataEncoding != null) {
                try {
                    this.decodeLayer(this.textBuffer.toString().trim(), this.dataEncoding, this.dataCompression);
                } catch (IOException ex) {
                    Log2.error(ex);
                }
                this.dataCompression = null;
                this.dataEncoding = null;
            }
        } else if (s2.equals("objectgroup") || s2.equals("object")){
            // nothing to track for these elements
        } else {
            throw new LevelFormatException("Unexpected end tag: '" + s2 + "'.");
        }

        // Runs after every recognised end tag, so text from one element never carries into the
        // next.
        this.textBuffer.setLength(0);
    }

    @Override
    public void startElement(final String s, final String s2, final String s3, final Attributes attributes) throws LevelFormatException {
        if (s2.equals("map")) {
            this.inMap = true;
            final int int1 = XmlAttributes.getInt(attributes, "height");
            final int int2 = XmlAttributes.getInt(attributes, "width");
            if (int1 != 15 || int2 != 8) {
                throw new LevelFormatException("Unexpected map size!");
            }
            // A new LevelData is made for each map; the property handling below relies on this
            // having run.
            this.levelData = new LevelData();
        } else if (s2.equals("tileset")) {
            final int int3 = XmlAttributes.getInt(attributes, "firstgid");
            final String value = attributes.getValue("", "name");
            // Only tilesets named blocks or masks are recorded, and a later one with the same name
            // overwrites the earlier firstgid.
            if (value.equals("blocks")) {
                this.blocksFirstGid = int3;
            } else if (value.equals("masks")) {
                this.masksFirstGid = int3;
            }
        } else if (s2.equals("image") || s2.equals("tile")){
            // nothing to track for these elements
        } else if (s2.equals("properties")) {
            this.inProperties = true;
        } else if (this.inProperties && s2.equals("property")) {
            this.inProperty = true;
            // inMap stays true until the map closes, so properties nested in layers or tilesets
            // inside the map are read here too.
            if (this.inMap) {
                final String value2 = attributes.getValue("", "name");
                if (value2.equals("StarThreshold")) {
                    // Three comma-separated integers give the first, second and third star scores;
                    // a non-numeric part makes parseInt throw NumberFormatException.
                    final String[] split = attributes.getValue("", "value").split(",");
                    if (split.length != 3) {
                        throw new LevelFormatException("Unexpected property format!");
                    }
                    final int int4 = Integer.parseInt(split[0]);
                    final int int5 = Integer.parseInt(split[1]);
                    final int int6 = Integer.parseInt(split[2]);
                    this.levelData.setFirstStarScore(int4);
                    this.levelData.setSecondStarScore(int5);
                    this.levelData.setThirdStarScore(int6);
                } else if (value2.equals("Time")) {
                    final int int7 = Integer.parseInt(attributes.getValue("", "value"));
                    this.levelData.setTimeLimit(int7);
                }
                else {
                    if (value2.equals("ColorProbability")) {
                        final String[] split2 = attributes.getValue("", "value").split(",");
                        if (split2.length != 15) {
                            throw new LevelFormatException("Unexpected property format!");
                        }
                        for (int i = 0; i < 15; ++i) {
                            final int int8 = Integer.parseInt(split2[i]);
                            this.levelData.setColorProbability(i + 0, int8);
                        }
                    } else if (value2.equals("ItemBlast")) {
                        final String[] split3 = attributes.getValue("", "value").split(",");
                        // ItemBlast fills item weights 0–3; the single-value items below take 4 to
                        // 7.
                        if (split3.length != 4) {
                            throw new LevelFormatException("Unexpected property format!");
                        }
                        for (int j = 0; j < 4; ++j) {
                            final int int9 = Integer.parseInt(split3[j]);
                            this.levelData.setItemProbability(j, int9);
                        }
                    } else if (value2.equals("ItemBomb")) {
                        final int int10 = Integer.parseInt(attributes.getValue("", "value"));
                        this.levelData.setItemProbability(4, int10);
                    } else if (value2.equals("ItemClock")) {
                        final int int11 = Integer.parseInt(attributes.getValue("", "value"));
                        this.levelData.setItemProbability(5, int11);
                    } else if (value2.equals("ItemCoin")) {
                        final int int12 = Integer.parseInt(attributes.getValue("", "value"));
                        this.levelData.setItemProbability(6, int12);
                    } else if (value2.equals("ItemChainThunder")) {
                        final int int13 = Integer.parseInt(attributes.getValue("", "value"));
                        this.levelData.setItemProbability(7, int13);
                    }
                }
            }
        } else if (s2.equals("layer")) {
            final String value3 = attributes.getValue("", "name");
            // Layers with other names set neither field, so their data is skipped.
            if (value3.equals("blocks")) {
                this.inLayer = true;
                this.currentLayer = 0;
            } else if (value3.equals("masks")) {
                this.inLayer = true;
                this.currentLayer = 1;
            }
        } else if (s2.equals("data")) {
            // Either attribute may be absent and come back null, which stops decoding in
            // endElement.
            this.dataEncoding = attributes.getValue("", "encoding");
            this.dataCompression = attributes.getValue("", "compression");
        } else if (s2.equals("objectgroup") || s2.equals("object")){
            // nothing to track for these elements
        } else {
            throw new LevelFormatException("Unexpected start tag: '" + s2 + "'.");
        }
    }
}
