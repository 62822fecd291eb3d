/*
 * Counter text label that, after each update, calls its panel's layoutTitle whenever the displayed
 * value differs from the last one seen.
 */
package board;

import text.Font;
import text.TextLabel;

class SizeWatchLabel extends TextLabel
{
	private int prevCount = 0;
	final ControlPanel owner;
	
	SizeWatchLabel(ControlPanel owner, Font font, String string)
	{
		super(font, string);
		this.owner = owner;
	}
	@Override
	protected void update(float timeStep)
	{
		super.update(timeStep);
		if (prevCount != getDisplayedValue())
		{
			prevCount = getDisplayedValue();
			owner.layoutTitle();
		}
	}
}
