/*
 * Starts one music track when run; ResourceManager posts it to the UI thread.
 */
package app.resource;

import music.Music;

class MusicPlayTask implements Runnable
{
	final ResourceManager owner;
	private final Music font;

	MusicPlayTask(ResourceManager owner, Music font)
	{
		this.owner = owner;
		this.font = font;
	}

	@Override
	public void run()
	{
		font.play();
	}

}
