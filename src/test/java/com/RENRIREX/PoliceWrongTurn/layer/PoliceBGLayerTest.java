/*
 * Tests of PoliceBGLayer's collisions and tile wrapping, and of PoliceItemLayer's items. Each test
 * first launches the game through Play, so the layers are built against a running game and its
 * g_nBgType. Points are given in the layer's coordinates, with _offset set by hand where the test
 * needs the road moved.
 */
package com.RENRIREX.PoliceWrongTurn.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.RENRIREX.PoliceWrongTurn.PoliceWrongTurn;
import com.RENRIREX.PoliceWrongTurn.host.Play;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The road's rules, on layers built as the game scene builds them (scale 2: a tile is 1920 high). */
@RunWith(RobolectricTestRunner.class)
public class PoliceBGLayerTest {
	PoliceWrongTurn game;

	@Before
	public void start() throws Exception {
		Play.device();
		game = (PoliceWrongTurn) Play.launch();
	}

	/** A point of the 320x960 table of the upper tile, in the layer's coordinates at offset 0. */
	static CGPoint upper(float x, float y) {
		// The table's y runs down and the layer's y runs up, so y is flipped, doubled, then raised
		// by one tile. For example, (233, 608) becomes (466, 704 + 1920 = 2624).
		return CGPoint.ccp(x * 2, (960 - y) * 2 + 1920);
	}

	@Test
	public void wallsAndRocksOfTheTileUnderThePointAreHit() {
		game.g_nBgType = 1;
		PoliceBGLayer road = new PoliceBGLayer(); // upper tile: type 1, with a rock
		assertTrue("left wall", road.compareCollision(upper(40, 845), null, 0));
		assertTrue("rock", road.compareCollision(upper(233, 608), null, 0));
		assertFalse("road", road.compareCollision(upper(150, 608), null, 0));
		// An offset of -100 moves the tiles down by 100, so the rock's point has to move down by
		// the same amount to hit again.
		road._offset = -100;
		CGPoint rock = upper(233, 608);
		rock.y -= 100;
		assertTrue("the offset moves the tiles", road.compareCollision(rock, null, 0));
		// (40, -200) lies under the lower tile, whose bottom is at 0.
		assertFalse("below the tiles", road.compareCollision(CGPoint.ccp(40, -200), null, 0));
	}

	@Test
	public void theOpenRoadAtTheBottomOfEachTileIsNoHit() {
		game.g_nBgType = 0;
		PoliceBGLayer road = new PoliceBGLayer();
		assertFalse("lower tile", road.compareCollision(CGPoint.ccp(320, 20), null, 0));
		assertFalse("upper tile", road.compareCollision(CGPoint.ccp(320, 1940), null, 0));
	}

	@Test
	public void aTileScrolledPastWrapsAboveTheOther() {
		PoliceBGLayer road = new PoliceBGLayer();
		// This is 10 past one tile height of 1920, so one visit wraps it to -1930 + 1920 = -10.
		// The second visit shows that an offset within a tile is left unchanged.
		road._offset = -1930;
		road.visit(null);
		assertEquals(-10, road._offset, 0.01);
		road.visit(null);
		assertEquals(-10, road._offset, 0.01);
	}

	@Test
	public void itemsGrowTheTailGemsCountAndEachIsPickedOnce() {
		// PoliceItemLayer(0, true) holds three items and PoliceItemLayer(2, false) holds four.
		assertEquals("the first slot is left for the start", 3, new PoliceItemLayer(0, true)._items.size());
		PoliceItemLayer items = new PoliceItemLayer(2, false);
		assertEquals(4, items._items.size());
		// Iterates over a copy because compareItemCollision removes a picked item from _items,
		// which would break iteration over the live list.
		for (CCSprite item : new java.util.ArrayList<CCSprite>(items._items)) {
			CGPoint at = item.getPosition();
			// An item tagged 1111 answers 2 and any other answers 1. The second call at the same
			// point answers 0, so each item is picked once.
			assertEquals(item.getTag() == 1111 ? 2 : 1, items.compareItemCollision(at));
			assertFalse(items.getChildren().contains((CCNode) item));
			assertEquals(0, items.compareItemCollision(at));
		}
		assertTrue(items._items.isEmpty());
	}
}
