/*
 * Pairs a numeric resource id with the asset path it loads from.
 */
package app.resource;

public class ResourceKey
{
	public final int key;
	public final String path;

	public ResourceKey(int key, String file)
	{
		this.key = key;
		this.path = file;
	}

}
