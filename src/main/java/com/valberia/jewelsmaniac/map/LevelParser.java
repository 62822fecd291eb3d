/*
 * Parses a level map in TMX-style XML into a LevelMap, acting as a SAX handler. startElement
 * creates the map at the map element, records each tileset's first global id, applies the
 * recognised map properties and notes which layer and data encoding are current. characters
 * buffers text, and endElement decodes a finished data element into the blocks or masks grid.
 * Tileset elements must come before layer data, because tile ids are offset by the recorded first
 * ids, and any element outside the handled set aborts the parse.
 */
package com.valberia.jewelsmaniac.map;

import com.valberia.jewelsmaniac.utils.ResConst;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.anddev.andengine.entity.layer.tiled.tmx.util.constants.TMXConstants;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXParseException;
import org.anddev.andengine.util.Base64InputStream;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.anddev.andengine.util.StreamUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelParser extends DefaultHandler implements TMXConstants, ResConst {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int LAYER_NONE = -1;
	private static final int LAYER_BLOCKS = 0;
	private static final int LAYER_MASKS = 1;
	
	// ===========================================================
	// Fields
	// ===========================================================

	private LevelMap mMap;
	private String mDataEncoding;
	private String mDataCompression;

	private boolean mInMap = false;
	private boolean mInImage = false;
	private boolean mInProperties = false;
	private boolean mInProperty = false;
	private boolean mInLayer = false;

	private final StringBuilder mStringBuilder = new StringBuilder();

	/**
	 * Chooses which grid the current data fills. It is not reset at a layer's end, but data is
	 * only decoded while mInLayer is set.
	 */
	private int mLayerID = LAYER_NONE;
	/**
	 * First global ids of the blocks and masks tilesets; each stays 0 if its tileset is absent.
	 */
	private int mBlocksGID = 0;
	private int mMasksGID = 0;

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public LevelMap getMap() {
		return this.mMap;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
		if (pLocalName.equals(TAG_MAP)) {
			this.mInMap = true;
			final int rowCount = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_MAP_ATTRIBUTE_HEIGHT);
			final int colCount = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_MAP_ATTRIBUTE_WIDTH);
			// Only a map of 15 rows by 8 columns is accepted, matching the fixed sizes in LevelMap
			// and in the data decoder.
			if(rowCount != 15 || colCount != 8){
				throw new TMXParseException("Unexpected map size!");
			}
			
			this.mMap = new LevelMap();
		} else if (pLocalName.equals(TAG_TILESET)) {
			final int firstgid = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_TILESET_ATTRIBUTE_FIRSTGID);
			final String name = pAttributes.getValue("", TAG_TILESET_ATTRIBUTE_NAME);

			// Tilesets with any other name leave both offsets unchanged.
			if(name.equals(LevelMap.TAG_LAYER_BLOCKS)){
				this.mBlocksGID = firstgid;
			}else if(name.equals(LevelMap.TAG_LAYER_MASKS)){
				this.mMasksGID = firstgid;
			}
		} else if (pLocalName.equals(TAG_IMAGE) || pLocalName.equals(TAG_TILESET_TILE) ) {
			//DO NOTHING
		} else if (pLocalName.equals(TAG_PROPERTIES)) {
			this.mInProperties = true;
		} else if (this.mInProperties && pLocalName.equals(TAG_PROPERTY)) {
			this.mInProperty = true;
			// mInMap stays true throughout the map, including inside tilesets and layers, so a
			// property with one of these names anywhere in the map is applied; the check ensures
			// mMap has been created.
			if (this.mInMap) {
				final String name = pAttributes.getValue("", TAG_PROPERTY_ATTRIBUTE_NAME);			
				if (name.equals(LevelMap.TAG_SCORE_THRESHOLD)) {
					final String value = pAttributes.getValue("", TAG_PROPERTY_ATTRIBUTE_VALUE);
					// Exactly three comma-separated integers are required; for example,
					// "1000,2000,3000" sets thresholds one to three in that order. A non-numeric
					// part makes parseInt throw NumberFormatException.
					String[] thresholds = value.split(",");
					if(thresholds.length != 3){
						throw new TMXParseException("Unexpected property format!");
					}
					
					int threshold1 = Integer.parseInt(thresholds[0]);
					int threshold2 = Integer.parseInt(thresholds[1]);
					int threshold3 = Integer.parseInt(thresholds[2]);
					mMap.setScoreThreshold1(threshold1);
					mMap.setScoreThreshold2(threshold2);
					mMap.setScoreThreshold3(threshold3);
				} else if (name.equals(LevelMap.TAG_TIME)) {
					final String value = pAttributes.getValue("", TAG_PROPERTY_ATTRIBUTE_VALUE);
					int time = Integer.parseInt(value);
					mMap.setTime(time);
				} else if (name.equals(LevelMap.TAG_COLOR_PROBABILITY)) {
					final String value = pAttributes.getValue("", TAG_PROPERTY_ATTRIBUTE_VALUE);
					String[] probabilities = value.split(",");
					// Exactly one weight per jewel color is required, 15 in all, stored in index
					// order.
					if(probabilities.length != 15){
						throw new TMXParseException("Unexpected property format!");
					}
					
					for(int i = 0; i < 15; i++){
						int probability = Integer.parseInt(probabilities[i]);
						mMap.setJewelProbability(i, probability);
					}
				} else if (name.equals(LevelMap.TAG_ITEM_BLAST_PROBABILITY)) {
					final String value = pAttributes.getValue("", TAG_PROPERTY_ATTRIBUTE_VALUE);
					String[] probabilities = value.split(",");
					// The four blast weights go to item slots 0 to 3.
					if(probabilities.length != LevelMap.ITEM_BLAST_TYPE_COUNT){
						throw new TMXParseException("Unexpected property format!");
					}
					
					for(int i = 0; i < LevelMap.ITEM_BLAST_TYPE_COUNT; i++){
						int probability = Integer.parseInt(probabilities[i]);
						mMap.setItemProbability(i, probability);
					}
				} else if (name.equals(LevelMap.TAG_ITEM_BOMB_PROBABILITY)) {
					final String value = pAttributes.getValue("", TAG_PROPERTY_ATTRIBUTE_VALUE);
					int probility = Integer.parseInt(value);
					mMap.setItemProbability(LevelMap.ITEM_BOMB_INDEX, probility);
				} else if (name.equals(LevelMap.TAG_ITEM_CLOCK_PROBABILITY)) {
					final String value = pAttributes.getValue("", TAG_PROPERTY_ATTRIBUTE_VALUE);
					int probility = Integer.parseInt(value);
					mMap.setItemProbability(LevelMap.ITEM_CLOCK_INDEX, probility);
				} else if (name.equals(LevelMap.TAG_ITEM_COIN_PROBABILITY)) {
					final String value = pAttributes.getValue("", TAG_PROPERTY_ATTRIBUTE_VALUE);
					int probility = Integer.parseInt(value);
					mMap.setItemProbability(LevelMap.ITEM_COIN_INDEX, probility);
				} else if (name.equals(LevelMap.TAG_ITEM_CHAIN_THUNDER_PROBABILITY)) {
					final String value = pAttributes.getValue("", TAG_PROPERTY_ATTRIBUTE_VALUE);
					int probility = Integer.parseInt(value);
					mMap.setItemProbability(LevelMap.ITEM_CHAIN_THUNDER_INDEX, probility);
				}
			}
		} else if (pLocalName.equals(TAG_LAYER)) {
			final String name = pAttributes.getValue("", TAG_LAYER_ATTRIBUTE_NAME);
			// Layers with other names leave mInLayer false, so endElement skips their data.
			if (name.equals(LevelMap.TAG_LAYER_BLOCKS)) {
				this.mInLayer = true;
				mLayerID = LAYER_BLOCKS;
			} else if (name.equals(LevelMap.TAG_LAYER_MASKS)) {
				this.mInLayer = true;
				mLayerID = LAYER_MASKS;
			}

		} else if (pLocalName.equals(TAG_DATA)) {
			// Either attribute is null when absent, which makes endElement skip the layer's data.
			this.mDataEncoding = pAttributes.getValue("", TAG_DATA_ATTRIBUTE_ENCODING);
			this.mDataCompression = pAttributes.getValue("", TAG_DATA_ATTRIBUTE_COMPRESSION);
		} else if (pLocalName.equals(TAG_OBJECTGROUP) || pLocalName.equals(TAG_OBJECT)) {
			//DO NOTHING
		} else {
			throw new TMXParseException("Unexpected start tag: '" + pLocalName + "'.");
		}
	}

	@Override
	public void characters(final char[] pCharacters, final int pStart, final int pLength) throws SAXException {
		// SAX may deliver one element's text over several calls, so text is accumulated until the
		// next end tag.
		this.mStringBuilder.append(pCharacters, pStart, pLength);
	}

	@Override
	public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) throws SAXException {
		if (pLocalName.equals(TAG_MAP)) {
			this.mInMap = false;
		} else if (pLocalName.equals(TAG_TILESET) || pLocalName.equals(TAG_IMAGE) || pLocalName.equals(TAG_TILESET_TILE)) {
			//DO NOTHING
		} else if (pLocalName.equals(TAG_PROPERTIES)) {
			this.mInProperties = false;
		} else if (pLocalName.equals(TAG_PROPERTY)) {
			this.mInProperty = false;
		} else if (pLocalName.equals(TAG_LAYER)) {
			this.mInLayer = false;
		} else if (pLocalName.equals(TAG_DATA)) {
			if (mInLayer) {
				// Data is decoded only when both an encoding and a compression are given; plain or
				// uncompressed layer data leaves the grid unchanged.
				final boolean hasDataEndcodingDefined = (this.mDataCompression != null && this.mDataEncoding != null);
				if (hasDataEndcodingDefined) {
					try {
						this.loadLayerDataFromDataString(this.mStringBuilder.toString().trim(), this.mDataEncoding, this.mDataCompression);
					} catch (final IOException e) {
						// A decoding I/O error is logged and parsing continues, with the grid
						// possibly only partly filled.
						Debug.e(e);
					}

					// Cleared so that a later data element must declare its own encoding and
					// compression.
					this.mDataCompression = null;
					this.mDataEncoding = null;
				} 
			}
		} else if (pLocalName.equals(TAG_OBJECTGROUP) || pLocalName.equals(TAG_OBJECT)) {
			//DO NOTHING
		} else {
			throw new TMXParseException("Unexpected end tag: '" + pLocalName + "'.");
		}

		// Because the buffer is cleared after every end tag, at a data end tag it holds only that
		// element's text.
		this.mStringBuilder.setLength(0);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	void loadLayerDataFromDataString(final String pDataString, final String pDataEncoding, final String pDataCompression) throws IOException, IllegalArgumentException {
		DataInputStream dataIn = null;
		try {
			InputStream in = new ByteArrayInputStream(pDataString.getBytes("UTF-8"));

			// Any encoding other than base64 leaves the bytes as they were read.
			if ((pDataEncoding != null) && pDataEncoding.equals(TMXConstants.TAG_DATA_ATTRIBUTE_ENCODING_VALUE_BASE64)) {
				in = new Base64InputStream(in, 0);
			}

			if (pDataCompression != null) {
				if (pDataCompression.equals(TMXConstants.TAG_DATA_ATTRIBUTE_COMPRESSION_VALUE_GZIP)) {
					in = new GZIPInputStream(in);
				} else {
					// endElement does not catch IllegalArgumentException, so an unknown
					// compression ends the parse.
					throw new IllegalArgumentException("Supplied compression '" + pDataCompression + "' is not supported yet.");
				}
			}

			dataIn = new DataInputStream(in);
			// The layer holds 15 rows of 8 tiles stored row by row, which are read here as 4 pairs
			// per row.
			for (int row = 0; row < 15; row++) {
				for (int h = 0; h < 4; h += 1) {
					int tileID = 0;
					// Both tiles of each pair are read to keep the stream aligned. For example, on
					// row 1 the pair h = 2 covers map columns 4 and 5, and column 5 is kept.
					final int tileID1 = readGlobalTileID(dataIn);
					final int tileID2 = readGlobalTileID(dataIn);
					
					//Half-hex layout: even rows use the first tile of each pair, odd rows the second
					if(row%2 == 0){
						tileID = tileID1;
					} else {
						tileID = tileID2;
					}
					
					switch(mLayerID){
					case LAYER_BLOCKS:
						// A nonzero global id becomes its one-based index in the tileset, which
						// setBlock then makes zero-based. For example, with first id 17, tile 19
						// passes 3 and stores 2, while 0 (no tile) stores -1.
						mMap.setBlock(row, h, (tileID > 0) ? (tileID-mBlocksGID+1) : 0);
						break;
					case LAYER_MASKS:
						mMap.setMask(row, h, (tileID > 0) ? (tileID-mMasksGID+1) : 0);
						break;
				
					}
				}
			}
		} finally {
			StreamUtils.closeStream(dataIn);
		}
	}

	/**
	 * Reads four bytes as a little-endian int, so bytes 5, 1, 0, 0 give 5 + 256 = 261. A -1 from
	 * read means the stream ended early and becomes IllegalArgumentException, which also escapes
	 * endElement.
	 */
	private int readGlobalTileID(final DataInputStream pDataIn) throws IOException {
		/* Read the Tile-ID. */
		final int ID_0 = pDataIn.read(); /* Least Significant Tile-ID Byte. */
		final int ID_1 = pDataIn.read();
		final int ID_2 = pDataIn.read();
		final int ID_3 = pDataIn.read(); /* Most Significant Tile-ID Byte. */

		if ((ID_0 < 0) || (ID_1 < 0) || (ID_2 < 0) || (ID_3 < 0)){
			throw new IllegalArgumentException("Couldn't read global Tile ID.");
		}

		/* Construct the Tile-ID. */
		return ((ID_3 << 24) | (ID_2 << 16) | (ID_1 << 8) | ID_0);
	}
}
