package board;

import text.Font;
import text.TextLabel;

/**
 * Keeps the owner's score area right-aligned as the shown value changes width.
 */
class SizeWatchButton extends TextLabel
{
	private int lastValue = 0;
	final ControlPanel owner;
	
	SizeWatchButton(ControlPanel owner, Font font)
	{
		super(font);
		this.owner = owner;
	}
	@Override
	protected void update(float timeStep)
	{
		super.update(timeStep);
		
		if (lastValue != getDisplayedValue())
		{
			lastValue = getDisplayedValue();
			owner.layoutScore();
		}
	}
}
