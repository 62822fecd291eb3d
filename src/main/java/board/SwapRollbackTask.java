package board;

class SwapRollbackTask implements Runnable
{
	private final Jewel first;
	private final Jewel second;
	private final Slot firstSprite;
	private final Slot secondSprite;
	final BlockController controller;
	
	SwapRollbackTask(BlockController controller,
			Jewel first, Jewel second, Slot firstSprite, Slot secondSprite)
	{
		this.controller = controller;
		this.first = first;
		this.second = second;
		this.firstSprite = firstSprite;
		this.secondSprite = secondSprite;
	}
	/**
	 * Runs when the second sprite's move completes; if the two cells form no link, both sprites
	 * move back to their own cells.
	 */
	@Override
	public void run()
	{
		// This task runs after one side of the swap animation completes
		if (!controller.hasLinks(first, second))
		{
			// No match formed, swap back
			firstSprite.animateMove(first, null);
			secondSprite.animateMove(second, null);
		}
	}
}
