package board;

/**
 * Mutable touch-selection state for the two blocks that may swap.
 */
class SelectionState
{
	final BlockController controller;
	public Jewel firstBlock, secondBlock;

	SelectionState(BlockController controller)
	{
		this.controller = controller;
		this.firstBlock = this.secondBlock = null;
	}
}
