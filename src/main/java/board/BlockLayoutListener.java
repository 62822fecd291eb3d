package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

/**
 * Listener that stacks each column's occupants above the board and animates
 * them dropping into their cells.
 */
class BlockLayoutListener implements ActionCallback<IShape>
{
	final GameBoard board;
	
	BlockLayoutListener(GameBoard board)
	{
		this.board = board;
	}
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		int col, row;
		int topSlot, bottomSlot;
		Slot slot;
		Jewel tile;
		board.fillEmpty();
		
		// Columns are laid out independently; the bounds 4 and 15 rows match the board grid used
		// by the touch scan.
		for (col = 0; col < 4; ++col)
		{
			topSlot = 0;
			bottomSlot = 0;
			
			// Scanning bottom-up makes the lowest occupant get counter 1, so it starts closest
			// above the board and lands first.
			for (row = 14; row >= 0; --row)
			{
				tile = board.cells[row][col];
				
				if ((tile == null) || tile.isEmpty()) continue;
				
				slot = tile.getOccupant();
				
				// Even and odd rows stack separately; odd rows are offset by half a cell
				if (row % 2 == 0)
				{
					topSlot++;
					slot.setPosition(tile.getX() + (tile.getWidth() - slot.getWidth())/2.0f, 
							-tile.getHeight() * topSlot + (tile.getHeight() - slot.getHeight())/2.0f);
				}
				else
				{
					bottomSlot++;
					slot.setPosition(tile.getX() + (tile.getWidth() - slot.getWidth())/2.0f, 
							tile.getHeight()/2.0f - tile.getHeight() * bottomSlot + (tile.getHeight() - slot.getHeight())/2.0f);
				}
				
				tile.setOccupant(slot);
				slot.setOccupantTile(tile);
				slot.animateDrop(tile);
			}
		}
		// Set only after every column has been stacked and its drop started.
		board.refillPending = true;
	}
}
