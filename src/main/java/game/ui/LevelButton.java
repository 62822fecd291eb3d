/*
 * Shows one level as a row. The row has a background tile holding either the level number or a
 * bonus coin count, three stars, a rank badge, a score tile, and glow and burst effects. All
 * figures are read from the LevelCounter given at construction; refresh() reads them again after
 * it changes. animateOut() starts the burst, and 0.5 s later a RunnableCallback runs the caller's
 * Runnable and stops the burst again. When the level's state is not 0, draw shows only the
 * background tile.
 */
package game.ui;

import com.valberia.jewelsmaniac.GameApp;

import javax.microedition.khronos.opengles.GL10;

import action.DelayAction;
import sprite.ActorSprite;
import sprite.TiledSprite;
import app.ads.SoundBank;
import app.ads.TextureBank;
import app.effects.Flare;
import app.effects.Ripple;
import texture.TiledTextureRegion;
import texture.TextureRegion;
import level.LevelCounter;
import mesh.VertexBuffer;
import scene.ShapeSprite;
import camera.Camera;
import app.sprite.AlphaSprite;
import text.Font;
import text.Label;
import text.TextLabel;

public class LevelButton extends ActorSprite
{
	private final LevelCounter level;
	private final AlphaSprite glow;
	/**
	 * This field is package-private so that RunnableCallback can stop the burst when the delayed
	 * callback fires.
	 */
	final AlphaSprite burst;

	private TiledSprite back;
	
	private Label counter;
	
	private ActorSprite badge;
	private TextLabel badgeText;
	
	private ActorSprite tile;
	private TextLabel tileText;
	
	private final TiledSprite[] stars;
	
	private ActorSprite coin;
	private TextLabel coinText;
	
	public LevelButton(float x, float y, TextureRegion sz, VertexBuffer r, Font figFont, int counterVal, LevelCounter level)
	{
		super(x,y,sz,r);
		// With the scale centre at the origin, screenScale grows the button right and down from
		// its position. LevelList stacks rows using this scaled height.
		setScaleCenter(0,0);
		setScale(GameApp.screenScale);
		
		this.level = level;
		glow = new Flare(getWidth()*0.45f, getHeight() * 0.25f, getWidth() *0.90f, getHeight()*0.7f, 5);
		burst = new Ripple(getWidth()*0.45f, getHeight() * 0.25f, getWidth() *0.90f, getHeight()*0.7f, 5);
		// The burst stays stopped until animateOut() starts it.
		burst.stop();
				
		TiledTextureRegion fnt3 = TextureBank.instance.getTiledTexture(273);
		VertexBuffer rr = TextureBank.instance.createRegion(fnt3.getTileWidth(), fnt3.getTileHeight());
				
		back = new TiledSprite(0, 0, fnt3, rr);
		// tile 1: closed, tile 2: open with bonus, tile 0: open
		back.setTileIndex(level.getState() == 0 ? (level.getBonusCount() > 0 ? 2:0) : 1);
		back.setPosition(back.getWidth()*0.3f, (getHeight() - back.getHeight()-back.getHeight()*0.08f)/2.0f);
		
		counter = new Label(figFont, String.format("%d", counterVal));
		counter.setScaleCenter(0, 0);
		counter.setScale(0.6f);
		// The scaled label size is used so the number sits centred inside the background tile.
		counter.setPosition(back.getX() + (back.getWidth()-counter.getWidthScaled())/2.0f, back.getY() + (back.getHeight() - counter.getHeightScaled())/2.0f);
		
		badge = new ActorSprite(0, 0,TextureBank.instance.getTexture(321), TextureBank.instance.createRegion(TextureBank.instance.getTexture(321).getWidth(), TextureBank.instance.getTexture(321).getHeight()));
		badge.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		badgeText = new TextLabel(SoundBank.instance.getEqualsFont(), "", 0.5f);
		badgeText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		badgeText.setScaleCenter(0, 0);
		badgeText.setScale(0.55f);
		// The badge shows "*" until updateCounts receives a positive rank.
		badgeText.setText("*");
		
		// The badge and the score tile share this x, so they form one column to the right of the
		// background. The tile sits 1.1 badge heights below the badge's y.
		float xPos = back.getX() + (back.getWidthScaled() * 1.05f);
		badge.setPosition(xPos, badge.getHeightScaled() * 0.75f);
		badgeText.setPosition(
			badge.getX() + badge.getWidthScaled(), 
			badge.getY() + badge.getHeightScaled() - badgeText.getHeightScaled() 
		);
		
		TextureRegion tileTexture = TextureBank.instance.getTexture(276);
		tile = new ActorSprite(0, 0, tileTexture, TextureBank.instance.createRegion(tileTexture.getWidth(), tileTexture.getHeight()));
		tile.setPosition(xPos, badge.getY() + badge.getHeightScaled() * 1.1f);
		
		tileText = new TextLabel(SoundBank.instance.getScoreFont(), "", 0.5f);
		tileText.setScaleCenter(0, 0);
		tileText.setScale(0.45f);
		tileText.setValue(level.getScore());
		tileText.setPosition(
			tile.getX() + tile.getWidthScaled(), 
			tile.getY() + tile.getHeightScaled() - tileText.getHeightScaled() 
		);
		
		stars = new TiledSprite[3];
		for(int i=0;i<stars.length;i++)
		{
			stars[i] = new TiledSprite(0, 0, TextureBank.instance.getTiledTexture(274));
			stars[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			stars[i].setScaleCenter(0, 0);
			stars[i].setScale(0.65f);
			// The stars are right-aligned. For example, with a width of 400 and stars 40 wide, i =
			// 0, 1, 2 give x = 256, 296, 336, each 0.6 of a star width in from the edge.
			stars[i].setPosition(
				getWidth() - (stars[i].getWidthScaled() * (3 - i)) - stars[i].getWidthScaled()*0.6f, 
				(getHeight() - stars[i].getHeightScaled() - back.getHeightScaled()*0.08f)/2.0f);
			// The first getStars() stars use tile 0 and the rest use tile 1; for example, 2 stars
			// give 0, 0, 1.
			stars[i].setTileIndex(i < level.getStars() ? 0 : 1);
		}
		
		TextureRegion t5 = TextureBank.instance.getTexture(272);
		coin = new ShapeSprite(0, 0, t5, TextureBank.instance.createRegion(t5.getWidth(), t5.getHeight()));
		coin.setScale(0.75f);
		coin.setPosition(back.getX() + 10, getHeight() - coin.getHeightScaled()-6);
		
		coinText = new TextLabel(SoundBank.instance.getEqualsFont(), "x");
		coinText.setScaleCenter(0, 0);
		coinText.setScale(0.5f);
		coinText.setValue(level.getBonusCount());
		coinText.setPosition(coin.getX() + coin.getWidthScaled()-2, coin.getY() + 5);
	}

	/**
	 * The rank and score labels change only when the rank is positive, but the stored score is
	 * updated in every case.
	 */
	public final void updateCounts(int rank, int score)
	{
		if(rank > 0)
		{
			badgeText.setValue(rank);
			tileText.setValue(score);
		}
		
		// The level is written only when the score differs from the stored one.
		if(score != level.getScore())
			level.setScore(score);
	}
	
	public final void animateOut(final Runnable onDone)
	{
		burst.start();
		// Calling this again before the delay ends queues a second delay, so onDone runs twice.
		addAction(new DelayAction(0.5f, new RunnableCallback(this, onDone)));
	}
	
	@Override
	protected void onUpdate(float dt)
	{
		super.onUpdate(dt);
		
		// The effects are not children of the button, so this method advances them and draw
		// renders them.
		burst.update(dt);
		glow.update(dt);
	}
	
	public final void refresh()
	{
		back.setTileIndex(level.getState() == 0 ? (level.getBonusCount() > 0 ? 2:0) : 1);
		tileText.setValue(level.getScore());
		
		for(int i=0;i<stars.length;i++)
			stars[i].setTileIndex(i < level.getStars() ? 0 : 1);
		
		// -1 means there is no last result. Any other value goes through updateCounts, which still
		// changes the labels only when the rank is positive.
		if(level.getLastResult() != -1)
			updateCounts(level.getLastResult(), level.getScore());
	}
	
	@Override
	protected void draw(GL10 gl, Camera set)
	{
		super.draw(gl, set);
		// After the parent draws the button, the button's transform is applied so every part is
		// placed in its local space; the pop undoes it.
		gl.glPushMatrix();
		applyTransformations(gl);
		back.render(gl, set);
		
		if(level.getState() == 0)
		{
			glow.render(gl, set);
			burst.render(gl, set);
			// When the bonus count is positive, the coin and its count replace the level number.
			if(level.getBonusCount() > 0)
			{
				coin.render(gl, set);
				coinText.render(gl, set);
			}
			else
			{
				counter.render(gl, set);
			}
			
			for(int i=0;i<stars.length;i++)
				stars[i].render(gl, set);
			
			badge.render(gl, set);
			badgeText.render(gl, set);
			
			tile.render(gl, set);
			tileText.render(gl, set);
		}
		
		
		gl.glPopMatrix();
	}
	
}
