/*
 * Places up to four pickups on one tile and lets the caller test a point against them. Each slot
 * takes a position from a fixed table indexed by the activity's background type, the tile type and
 * the slot number. A slot becomes a gem one time in eight, otherwise an item. Sprites are tagged
 * by kind and kept in _items, which compareItemCollision searches and shrinks as pickups are
 * collected.
 */
package com.RENRIREX.PoliceWrongTurn.layer;

import com.RENRIREX.nodes.MyLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class PoliceItemLayer extends MyLayer {

	/**
	 * Pickups still on the tile; entries are only removed after construction, when hit.
	 */
	public List<CCSprite> _items;
	
	public PoliceItemLayer(int nType,boolean bFirstTile) {
		
		// Indexed [background type][tile type][slot] and sized 5 by 5 by 4, so g_nBgType and nType
		// must each be 0 to 4 or the lookup throws ArrayIndexOutOfBoundsException.
		CGPoint[][][] posItems = { 
				
				{ { CGPoint.ccp(160,900), CGPoint.ccp(80, 300),CGPoint.ccp(133, 75),CGPoint.ccp(100, 75)},
					{ CGPoint.ccp(60,790), CGPoint.ccp(120, 630),CGPoint.ccp(160, 270),CGPoint.ccp(210, 170) },
					{ CGPoint.ccp(175,768), CGPoint.ccp(171, 565),CGPoint.ccp(236,403),CGPoint.ccp(70,45) },
					{ CGPoint.ccp(194,766), CGPoint.ccp(154, 591),CGPoint.ccp(145,133),CGPoint.ccp(68,63) },
					{ CGPoint.ccp(165,756), CGPoint.ccp(165, 493),CGPoint.ccp(142,318),CGPoint.ccp(148,132) } },
				
				{ { CGPoint.ccp(125,840), CGPoint.ccp(174, 591),CGPoint.ccp(243, 314),CGPoint.ccp(151, 136)},
					{ CGPoint.ccp(273, 718), CGPoint.ccp(158, 507),CGPoint.ccp(136, 261),CGPoint.ccp(225, 64) },
					{ CGPoint.ccp(194,846), CGPoint.ccp(118, 589),CGPoint.ccp(176,378),CGPoint.ccp(162,64) },
					{ CGPoint.ccp(210,855), CGPoint.ccp(88, 605),CGPoint.ccp(177,331),CGPoint.ccp(170,84) },
					{ CGPoint.ccp(200,870), CGPoint.ccp(82, 472),CGPoint.ccp(183,300),CGPoint.ccp(162,84) } },
				
				{ { CGPoint.ccp(171,873), CGPoint.ccp(73, 589),CGPoint.ccp(164, 336),CGPoint.ccp(157, 115)},
					{ CGPoint.ccp(225, 798), CGPoint.ccp(249, 589),CGPoint.ccp(177, 322),CGPoint.ccp(161, 64) },
					{ CGPoint.ccp(228,800), CGPoint.ccp(73, 565),CGPoint.ccp(142,375),CGPoint.ccp(162,99) },
					{ CGPoint.ccp(189,762), CGPoint.ccp(112, 606),CGPoint.ccp(237,442),CGPoint.ccp(176,190) },
					{ CGPoint.ccp(212,819), CGPoint.ccp(119, 613),CGPoint.ccp(85,304),CGPoint.ccp(162,102) } },
				
				{ { CGPoint.ccp(133,873), CGPoint.ccp(200, 589),CGPoint.ccp(188, 336),CGPoint.ccp(209, 115)},
					{ CGPoint.ccp(204, 870), CGPoint.ccp(149, 616),CGPoint.ccp(263, 399),CGPoint.ccp(152, 66) },
					{ CGPoint.ccp(113,800), CGPoint.ccp(166, 565),CGPoint.ccp(252,375),CGPoint.ccp(158,60) },
					{ CGPoint.ccp(154,762), CGPoint.ccp(218, 606),CGPoint.ccp(88,442),CGPoint.ccp(237,190) },
					{ CGPoint.ccp(234,871), CGPoint.ccp(185, 591),CGPoint.ccp(64,354),CGPoint.ccp(139,123) } },
				
				{ { CGPoint.ccp(198,873), CGPoint.ccp(92, 589),CGPoint.ccp(230, 336),CGPoint.ccp(192, 115)},
					{ CGPoint.ccp(139, 880), CGPoint.ccp(291, 613),CGPoint.ccp(149, 397),CGPoint.ccp(233, 103) },
					{ CGPoint.ccp(160,891), CGPoint.ccp(254, 462),CGPoint.ccp(104,309),CGPoint.ccp(164,100) },
					{ CGPoint.ccp(255,816), CGPoint.ccp(118, 621),CGPoint.ccp(290,400),CGPoint.ccp(98,91) },
					{ CGPoint.ccp(170,865), CGPoint.ccp(137, 525),CGPoint.ccp(213,282),CGPoint.ccp(109,63) } } };

		_items = new ArrayList<CCSprite>();
		
		Random rnd = new Random();
		
		CCSprite spItem ;
		
		for (int i = 0; i<4; i++) {
			
			// With bFirstTile set, slot 0 is left empty.
			if( bFirstTile && i == 0)
				continue;
			
			// nextInt(8) gives 0 to 7, so p == 0 makes a gem with a 1-in-8 chance per slot.
			int p = rnd.nextInt(8);
			if( p == 0){
				// Add a gem
				spItem = CCSprite.sprite("common/gameover/gem-hd.png");
				// x is scaled directly and y is subtracted from 960 before scaling, e.g. the point
				// (160, 900) becomes (160 * scaleFactor, 60 * scaleFactor).
				spItem.setPosition(
						posItems[activity.g_nBgType][nType][i].x*scaleFactor,
						(960-posItems[activity.g_nBgType][nType][i].y )
						*scaleFactor);
				this.addChild(spItem);
				// compareItemCollision reads this tag to tell gems from items.
				spItem.setTag(1111);
				_items.add(spItem);
			}else{
				// Add an item
				spItem = CCSprite.sprite("common/game/item-hd.png");
				spItem.setPosition(
						posItems[activity.g_nBgType][nType][i].x*scaleFactor,
						(960-posItems[activity.g_nBgType][nType][i].y )
						*scaleFactor);
				this.addChild(spItem);
				spItem.setTag(2222);
				_items.add(spItem);
			}
		}
		
		
	}
	
	// Returns 2 for a gem hit, 1 for an item hit, 0 for none
	public int compareItemCollision(CGPoint ptTemp) {
		// Scans from the end and returns on the first hit, so at most one pickup is removed per
		// call; removing index i in place does no harm because the loop stops right after.
		for (int i = _items.size() - 1; i >= 0; i--) {
			CCSprite spTemp = _items.get(i);

			if (CGRect.containsPoint(spTemp.getBoundingBox(), ptTemp) ){
				// The sprite is detached before its tag is read; the local reference still holds
				// the tag.
				spTemp.removeFromParentAndCleanup(true);
				_items.remove(i);
				if(spTemp.getTag()==1111)
					return 2;
				else return 1;
			}
		}
		// Also returned when _items is empty, e.g. once every pickup on the tile has been
		// collected.
		return 0;
	}
}
