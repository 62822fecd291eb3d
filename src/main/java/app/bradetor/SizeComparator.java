/*
 * Orders texture entries largest first, by picture width descending and then by height descending.
 * Pictures must already be loaded, because both sizes are read.
 */
package app.bradetor;

import java.util.Comparator;

class SizeComparator implements Comparator
{
	public int compareSize(TexEntry o1, TexEntry o2)
	{
		int rc = o2.picture.getWidth() - o1.picture.getWidth();
		return rc == 0 ? o2.picture.getHeight() - o1.picture.getHeight() : rc;
	}

	@Override
	public int compare(Object arg0, Object arg1)
	{
		return compareSize((TexEntry) arg0, (TexEntry) arg1);
	}

}
