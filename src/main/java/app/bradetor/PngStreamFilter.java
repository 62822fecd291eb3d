/*
 * Filters each picture stream that BradeTor opens by passing it to
 * TextureStreamReader.wrapTextureStream and returning the wrapped stream.
 */
package app.bradetor;

import engine.effects.TextureStreamReader;
import source.StreamFilter;

import java.io.InputStream;

class PngStreamFilter implements StreamFilter
{
	final BradeTor owner;

	PngStreamFilter(BradeTor owner)
	{
		this.owner = owner;
	}

	@Override
	public InputStream filter(InputStream fi)
	{
		return TextureStreamReader
				.wrapTextureStream(fi);
	}

}
