package app.resource;

/**
 * A sound to load: its id, its asset path and whether it loops.
 */
public class LoopedResourceKey extends ResourceKey
{
	/**
	 * Final, so a key's looping choice cannot change after construction.
	 */
	public final boolean looping;

	public LoopedResourceKey(int key, String file, boolean looping)
	{
		super(key, file);
		this.looping = looping;
	}

}
