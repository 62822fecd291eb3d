/*
 * Turns a level map asset into a LevelMap. The asset stream goes through ZipTexCompressor's
 * decompressing stream, and the result is fed to a SAX reader driven by LevelParser, whose
 * finished map is returned.
 */
package com.valberia.jewelsmaniac.map;

import android.content.Context;

import com.valberia.appext.util.ZipTexCompressor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXProperties;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTile;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTileProperty;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.util.StreamUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LevelLoader {
	// ===========================================================
	// Methods
	// ===========================================================
	
	public LevelMap load(final Context pContext, final String pAssetPath) throws TMXLoadException {
		InputStream in_stream = null;
		InputStream in_decompressed_stream = null;
		LevelMap levelMap = null;
		try {			
			in_stream = pContext.getAssets().open(pAssetPath);
			in_decompressed_stream = ZipTexCompressor.getDecompressedStream(in_stream);

			final SAXParserFactory spf = SAXParserFactory.newInstance();
			final SAXParser sp = spf.newSAXParser();

			final XMLReader xr = sp.getXMLReader();
			// A fresh parser is made for each call, since LevelParser keeps element-tracking state
			// between callbacks.
			final LevelParser tmxParser = new LevelParser();
			xr.setContentHandler(tmxParser);
			xr.parse(new InputSource(new BufferedInputStream(in_decompressed_stream)));

			// LevelParser creates its map only when it meets a map element, so a document without
			// one yields null here.
			levelMap = tmxParser.getMap();
			return levelMap;
		} catch (final SAXException se) {
			// XML and I/O failures are both rethrown as TMXLoadException, so callers handle a
			// single checked type.
			throw new TMXLoadException(se);
		} catch (final ParserConfigurationException pe) {
			
		} catch (final IOException e) {
			throw new TMXLoadException(e);
		} finally {
			// Both streams are closed whether parsing succeeds or throws, the decompressing
			// wrapper first and then the raw asset stream.
			StreamUtils.closeStream(in_decompressed_stream);
			StreamUtils.closeStream(in_stream);
		}
		return levelMap;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public interface ITMXTilePropertiesListener {
		public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties);
	}
}
