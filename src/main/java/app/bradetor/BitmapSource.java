/*
 * Wraps an Android Bitmap as a texture source and reads its width and height once, at
 * construction. copy, clone and getBitmap each work from a fresh immutable ARGB_8888 copy of the
 * bitmap. The wrapped bitmap itself is never returned.
 */
package app.bradetor;

import android.graphics.Bitmap;

import source.TextureSource;

public class BitmapSource implements TextureSource
{
	private final Bitmap bitmap;
	private final int width, height;

	public BitmapSource(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	public BitmapSource copy()
	{
		return new BitmapSource(bitmap.copy(Bitmap.Config.ARGB_8888, false));
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public Bitmap getBitmap()
	{
		// Each call allocates a new bitmap, and the caller owns it.
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	@Override
	public String toString()
	{
		return new StringBuilder(getClass().getSimpleName()).append("(")
				.append(width).append(" x ").append(height).append(")")
				.toString();
	}

}
