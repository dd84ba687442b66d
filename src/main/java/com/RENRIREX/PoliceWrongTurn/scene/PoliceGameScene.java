/*
 * Plays one round. The head sprite drifts sideways under acceleration while the background scrolls
 * by the vertical speed; touching steers left and releasing steers right. updateGame runs physics
 * in fixed 0.0025 s sub-steps through update, which records the head's path into the pos and len
 * history. It then tests three points of the rotated head against items and obstacles. Item 1
 * grows the tail and scores, item 2 adds a gem, and an obstacle hit calls gameOver, which shows
 * PoliceGameOverLayer after one second. draw places the tail segments along the recorded path.
 */
package com.RENRIREX.PoliceWrongTurn.scene;

import android.view.MotionEvent;

import com.RENRIREX.PoliceWrongTurn.SoundManager;
import com.RENRIREX.PoliceWrongTurn.layer.PoliceBGLayer;
import com.RENRIREX.PoliceWrongTurn.layer.PoliceGameOverLayer;
import com.RENRIREX.nodes.MyExplosion;
import com.RENRIREX.nodes.MyLayer;

import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PoliceGameScene extends MyLayer
{
	/**
	 * The selected skin index plus one, used in the sprite file names.
	 */
	int arrow_type;
	float accX, accY, speedX, speedY;
	/**
	 * Speeds and accelerations in units per second, scaled by scaleFactor only when turned into
	 * movement.
	 */
	private final int MAX_SPEED_Y = 200, ACC_X = 500, ACC_Y = 50;
	
	/**
	 * STEP_TAIL is the path distance between tail segments, STEP_TAIL_FIRST is the distance from
	 * the head to the first segment, and POS_LEN is how many path samples are kept.
	 */
	private final int STEP_TAIL = 50, STEP_TAIL_FIRST = 50, POS_LEN = 2000;
	
	CCSprite spArrow;
	CCSpriteFrame frameTail;
	CCLabel lblScore;
	CCSprite spTitleBG;
	PoliceBGLayer policeBgLayer;
	
	/**
	 * pos[0] is the newest head position. len[i] is the accumulated path length from the head back
	 * to pos[i].
	 */
	CGPoint pos[] = new CGPoint[POS_LEN];
	float len[] = new float[POS_LEN];
	
	/**
	 * The tail never grows past 20 segments.
	 */
	CCSprite arrayTail[] = new CCSprite[20];
	int tail_length;
	
	int score;
	
	public PoliceGameScene ( )
	{
		setIsTouchEnabled( true );
		
		initVariable ( );
		
		initBG  ( );
		
		initArrow ( );
		
		schedule ( "updateGame", 0.01f );
		
		SoundManager.sharedManager ().playBGM (SoundManager.BGM_ID.B_BGM, true);
	}
	
	public static CCScene scene ()
    {
        CCScene scene = CCScene.node ();
        CCLayer layer = new PoliceGameScene ();
        scene.addChild (layer);
        return scene;
    }

	private void initVariable ( )
	{
		arrow_type = activity.g_nChaType + 1;
		accY = ACC_Y; accX = ACC_X;
		score = 0;
		activity.g_nCurGem = 0;
		for ( int i = 0; i < POS_LEN; ++i )
		{
			pos[i] = CGPoint.zero();
			len[i] = 0.0f;
		}
		tail_length = 0;
		CCSprite sp = CCSprite.sprite(String.format(Locale.US,"common/cha_t/tail%d-hd.png", arrow_type));
		// The frame is cached so every new tail segment is built from the same image.
		frameTail = sp.displayedFrame();
	}
	
	private void exp ( CGPoint position, ccColor3B color )
	{
		MyExplosion exp = new MyExplosion(20, color);
		exp.setPoint(position);
		addChild(exp);
	}
	
	private void initArrow ( )
	{
		spArrow =  CCSprite.sprite(String.format("common/cha_h/header%d-hd.png", arrow_type));
		spArrow.setPosition(110*scaleFactor, 200*scaleFactor);
		addChild(spArrow);
		
		CCLabel lblTmp = CCLabel.makeLabel(" ", "Oswald.ttf", 36*scaleFactor);
		
		spTitleBG = CCSprite.sprite("common/gameover/score_bg-hd.png");
		spTitleBG.setPosition(winSize.width/2, winSize.height - lblTmp.getContentSize().height);
		spTitleBG.setAnchorPoint(0.5f, 1.0f);
		addChild(spTitleBG);
		
		lblScore = CCLabel.makeLabel("0","Oswald.ttf", scaleFactor*24);
		lblScore.setPosition(winSize.width/2, winSize.height - lblTmp.getContentSize().height
				- spTitleBG.getContentSize().height/2 );
		addChild(lblScore);
	}
	
	private void initBG ( )
	{
		policeBgLayer = new PoliceBGLayer ( );
		addChild(policeBgLayer);
		
	}
	
	@Override
	public boolean ccTouchesBegan (MotionEvent event)
	{
		// While the screen is held, sideways acceleration points left; ccTouchesEnded flips it
		// back right.
		accX = -ACC_X;
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesEnded ( MotionEvent event )
	{
		accX = ACC_X;
		return super.ccTouchesEnded(event);
	}
	
	public synchronized void updateGame ( float dt )
	{
		// advance the simulation in fixed sub-steps
		float time = 0.0025f;
		// A frame dt of 0.01 gives roughly four sub-steps, so the motion does not depend on the
		// frame rate.
		for ( float i = 0; i < dt; i+=time )
		{
			update ( );
		}
		
		CGPoint tmp = new CGPoint();
		CGSize arrowSize = spArrow.getContentSize();
		final float height = arrowSize.height / 2;
		final float width  = arrowSize.width  / 2;
		CGPoint zeroPoint = spArrow.getPosition();
		// atan2(speedX, speedY) measures the heading from vertical, which matches the head sprite
		// pointing up.
		final float angle_r = (float)Math.atan2(speedX, speedY);
		
		// The probe points are the tip above the centre plus the left and right edges at centre
		// height, each rotated to the current heading.
		tmp.x = zeroPoint.x;
		tmp.y = zeroPoint.y + height;
		CGPoint pos1 = CGPoint.ccpRotateByAngle(tmp, zeroPoint, -angle_r);
		tmp.x = zeroPoint.x - width;
		tmp.y = zeroPoint.y;
		CGPoint pos2 = CGPoint.ccpRotateByAngle(tmp, zeroPoint, -angle_r);
		tmp.x = zeroPoint.x + width;
		tmp.y = zeroPoint.y;
		CGPoint pos3 = CGPoint.ccpRotateByAngle(tmp, zeroPoint, -angle_r);
		
		// The first nonzero result among the three points wins; 0 means no item was touched.
		int rtnItem = policeBgLayer.compareItemCollision( pos1 );
		if ( rtnItem == 0 ) rtnItem = policeBgLayer.compareItemCollision( pos2 );
		if ( rtnItem == 0 ) rtnItem = policeBgLayer.compareItemCollision( pos3 );
		
		if ( rtnItem == 1 )
		{	
			// add new tail
			if ( tail_length < 20 )
			{
				// A new segment stays hidden until draw finds the recorded path long enough to
				// place it.
				CCSprite spTail = CCSprite.sprite(frameTail);
				spTail.setVisible(false);
				arrayTail[ tail_length++ ] = spTail;
				addChild(spTail);
			}
			score++;
			lblScore.setString(String.format("%d", score));
			SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_GET_TAIL);
		}
		if ( rtnItem == 2 )
		{
			activity.g_nCurGem++;
			activity.g_nTotalGem++;
			exp(spArrow.getPosition(), ccColor3B.ccc3(173, 0, 255));
			SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_GET_COIN);
			
		}
		
		// A hit at any of the three points ends the round.
		boolean rtn = policeBgLayer.compareCollision( pos1, arrowSize, 0.0f );
		if ( rtn == false ) rtn = policeBgLayer.compareCollision( pos2, arrowSize, 0.0f );
		if ( rtn == false ) rtn = policeBgLayer.compareCollision( pos3, arrowSize, 0.0f );
		if ( rtn )
		{
			gameOver ( );
			
		}
	}
	
	private void update ( )
	{
		float dt = 0.0025f;
		float speedY = this.speedY;
		float speedX = this.speedX;
		
		// speedY is capped at 200, and speedX is held within ±speedY so the heading stays within
		// 45° of vertical. For example, speedY 100 with speedX 130 becomes 100.
		speedY += accY * dt;
		if ( speedY > MAX_SPEED_Y ) speedY = MAX_SPEED_Y;
		speedX += accX * dt;
		if ( speedX > speedY ) speedX = speedY;
		if ( speedX < -speedY ) speedX = -speedY;
		this.speedX = speedX;
		this.speedY = speedY;
		
		float dX = ( speedX * dt ) * scaleFactor;
		float dY = ( speedY * dt ) * scaleFactor;
		// The head keeps a fixed y; the world scrolls down by dY instead.
		policeBgLayer._offset -= dY;
		
		float angle_r = (float)Math.atan2 (speedY, speedX);
		// Converts to the clockwise-from-up rotation the sprite uses: moving straight up gives
		// atan2 = π/2, which becomes 0°.
		float angle_d = -(float)(angle_r / Math.PI * 180) + 90;
		
		CCSprite spArrow = this.spArrow;
		spArrow.setRotation(angle_d);
		
		CGPoint[] pos = this.pos;
		int i;
		// The history is shifted back one slot, and each older point is moved down by dY so it
		// stays aligned with the scrolled world.
		for ( i = POS_LEN-1; i > 0; --i )
		{
			pos[i].x = pos[i-1].x;
			pos[i].y = pos[i-1].y - dY;
			len[i]   = len[i-1];
		}
		CGPoint tmp = spArrow.getPosition();
		float x = tmp.x + dX;
		float y = tmp.y;
		pos[0].x = x; pos[0].y = y;
		spArrow.setPosition(x, y);
		
		// Adding this step's distance to every entry keeps len[i] equal to the path length
		// travelled since sample i was the head.
		len[0] = 0.0f;
		float dis = CGPoint.ccpDistance(pos[0], pos[1]);
		for ( i = 0; i < POS_LEN; ++i )
			len[i] += dis;
	}
	
	private void gameOver()
	{
		ccColor3B[] colorHead = new ccColor3B[] {
			ccColor3B.ccc3(23, 120, 252),
			ccColor3B.ccc3(252, 23, 23),
			ccColor3B.ccc3(161, 13, 247),
			ccColor3B.ccc3(84, 222, 51),
			ccColor3B.ccc3(212, 181, 3),
			ccColor3B.ccc3(51, 79, 13),
			ccColor3B.ccc3(156, 15, 13),
			ccColor3B.ccc3(255, 130, 179),
			ccColor3B.ccc3(36, 69, 173),
			ccColor3B.ccc3(51, 79, 13),
			ccColor3B.ccc3(212, 181, 3),
			ccColor3B.ccc3(84, 222, 51)
		};
		
		ccColor3B[] colorTail = new ccColor3B[] {
			ccColor3B.ccc3(23, 120, 252),
			ccColor3B.ccc3(252, 23, 23),
			ccColor3B.ccc3(161, 13, 247),
			ccColor3B.ccc3(235, 204, 0),
			ccColor3B.ccc3(212, 181, 3),
			ccColor3B.ccc3(51, 79, 13),
			ccColor3B.ccc3(156, 15, 13),
			ccColor3B.ccc3(255, 130, 179),
			ccColor3B.ccc3(235, 143, 10),
			ccColor3B.ccc3(51, 79, 13),
			ccColor3B.ccc3(156, 15, 13),
			ccColor3B.ccc3(23, 120, 252)
		};
		
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_COLL);
		
		// Stops updateGame, so no further collisions or movement happen.
		unscheduleAllSelectors();
		
		spArrow.removeFromParentAndCleanup(true);
		// The colour tables are indexed by g_nChaType, one entry for each of the twelve skins.
		exp ( spArrow.getPosition(), colorHead[activity.g_nChaType] );
		for ( int i = 0; i < tail_length; ++i )
		{
			CCSprite spTail = arrayTail[ i ];
			if ( spTail == null ) break;
			spTail.removeFromParentAndCleanup(true);
			exp ( spTail.getPosition(), colorTail[activity.g_nChaType]);
		}
		
		// Schedules the gameOver(float) overload to run one second later.
		schedule ( "gameOver", 1.0f );
	}
	
	public void gameOver(float dt)
	{
		// Unscheduling first makes the game-over layer appear only once.
		unschedule ( "gameOver" );
		SoundManager.sharedManager().playEffect(SoundManager.EFFECT_ID.E_OVER);
		PoliceGameOverLayer layerOver = new PoliceGameOverLayer ( score );
		addChild(layerOver);
		
		spTitleBG.removeFromParentAndCleanup(true);
		lblScore.removeFromParentAndCleanup(true);
	}
	
	@Override
	public void draw(GL10 gl)
	{
		int i;
		int    index = 0;
		float[] len = this.len;
		CCSprite[] arrayTail = this.arrayTail;
		CGPoint pos1;
		float angle_r, angle_d;
		CCSprite spTail;
		CGPoint[] pos = this.pos;
		int tail_length = this.tail_length;
		float scale = scaleFactor;
		
		// place each tail segment along the recorded path at its distance behind the head
		for ( i = 0; i < POS_LEN && index < tail_length; ++i )
		{
			spTail = arrayTail[index];
			if ( spTail == null ) break;
			
			// Index 2 at scale 1 needs 2*50+50 = 150 units of path behind the head.
			float step = (index * STEP_TAIL + STEP_TAIL_FIRST)*scale;
			if ( len[i] > step )
			{
				// pos[i] is the first sample beyond the target distance, so the segment is moved
				// from it toward pos[i-1] by the excess, landing exactly step units back.
				float diff = len[i] - step;
				float x = pos[i-1].x - pos[i].x;
				float y = pos[i-1].y - pos[i].y; 
				if ( x == 0.0f && y == 0.0f )
				{
					pos1 = pos[i];
				}else{
					double angle = Math.atan2(y, x);
					x = pos[i].x + (float)Math.cos(angle) * diff;
					y = pos[i].y + (float)Math.sin(angle) * diff;
					pos1 = CGPoint.ccp(x, y);
				}
				spTail.setPosition(pos1);
				// The segment faces along the path from pos[i] toward pos[i-2], giving a smoother
				// direction than the neighbouring sample alone.
				pos1 = CGPoint.ccp(pos[i-2].x - pos[i].x, pos[i-2].y - pos[i].y);
				angle_r = (float)Math.atan2(pos1.y, pos1.x);
				angle_d = -(float)(180.0f * angle_r / Math.PI) + 90;
				spTail.setRotation(angle_d);
				spTail.setVisible(true);
				index++;
			}
		}
	}
}
