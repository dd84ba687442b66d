/*
 * Draws an endless vertical scrolling background from two stacked tiles, each one of five images
 * from a single theme, and answers collision queries against wall and rock outlines drawn on those
 * images. The constructor turns hard-coded outline tables into Android Path objects, one set per
 * tile type, and creates the first two tiles with their item layers. Each draw places the lower
 * tile at _offset and the upper tile one tile height above it. Once the lower tile has scrolled a
 * full tile height below zero, the tiles shift down and a random new upper tile is picked. The two
 * compare methods read the same type1, type2 and _offset fields that draw updates, map a point
 * into the tile it lies over, and test it against that tile's paths or item layer.
 */
package com.RENRIREX.PoliceWrongTurn.layer;

import android.graphics.Path;
import android.graphics.Region;

import com.RENRIREX.nodes.MyLayer;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PoliceBGLayer extends MyLayer {
	/**
	 * Closed left-wall outline for each tile type 0..4, in scaled and vertically mirrored
	 * coordinates; built once in the constructor and only read afterwards.
	 */
	private Path[] left_path = new Path[5];
	private Path[] right_path = new Path[5];
	/**
	 * Rock outline per tile type, or null when that tile type has no rock for the current theme;
	 * compareCollision checks for null before using it.
	 */
	private Path[] rock_path = new Path[5];
	/**
	 * Display frames of the five tile images, so a new tile sprite can be made on each swap
	 * without naming the file again.
	 */
	private CCSpriteFrame[] frames = new CCSpriteFrame[5];
	/**
	 * Theme index, read once when the field is initialised; it selects the first index of every
	 * outline table and the image file names, so it must lie in 0..4.
	 */
	private int bg_type = activity.g_nBgType;
	/**
	 * type1 is the tile type drawn at _offset (lower), type2 the one drawn a tile height above it;
	 * both index frames and the path arrays.
	 */
	private int type1 = 0;
	private int type2 = 1;
	private CCSprite spBG1;
	private CCSprite spBG2;
	/**
	 * Vertical scroll position of the lower tile in scaled pixels, set from outside; draw keeps it
	 * within one tile height by wrapping once it passes -960*scale.
	 */
	public float _offset;
	private PoliceItemLayer policeItemLayer1;
	private PoliceItemLayer policeItemLayer2;
	/**
	 * Loads the five tile frames, builds wall and rock paths for the theme bg_type, and sets up
	 * tiles 0 (lower) and 1 (upper) with their item layers.
	 */
	public PoliceBGLayer()
	{
		for (int i = 0; i < 5; i++)
		{
			// The file name takes the theme and then the tile index, e.g. theme 2, tile 3 gives
			// common/bg/bg23-hd.jpg.
			CCSprite bgSprite = CCSprite.sprite(String.format("common/bg/bg%d%d-hd.jpg", bg_type, i));
			frames[i] = bgSprite.displayedFrame();
		}
		// Wall outlines indexed [theme][tile][point] in a 320x960 design space; each list runs
		// from y 960 down to y 0 along the wall's inner edge.
		CGPoint left_wall[][][] = {
				{
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,950),
						CGPoint.ccp(104,840),
						CGPoint.ccp(0,612),
						CGPoint.ccp(0,579),
						CGPoint.ccp(70,426),
						CGPoint.ccp(17,315),
						CGPoint.ccp(120,140),
						CGPoint.ccp(0,13),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,0),
						CGPoint.ccp(0,950),
						CGPoint.ccp(75,869),
						CGPoint.ccp(11,725),
						CGPoint.ccp(150,563),
						CGPoint.ccp(69,426),
						CGPoint.ccp(125,326),
						CGPoint.ccp(125,145),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,950),
						CGPoint.ccp(75,868),
						CGPoint.ccp(11,724),
						CGPoint.ccp(150,563),
						CGPoint.ccp(69,425),
						CGPoint.ccp(121,325),
						CGPoint.ccp(36,244),
						CGPoint.ccp(38,54),
						CGPoint.ccp(0,13),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,948),
						CGPoint.ccp(21,926),
						CGPoint.ccp(25,706),
						CGPoint.ccp(126,591),
						CGPoint.ccp(125,463),
						CGPoint.ccp(0,463),
						CGPoint.ccp(0,434),
						CGPoint.ccp(124,434),
						CGPoint.ccp(124,321),
						CGPoint.ccp(0,208),
						CGPoint.ccp(0,115),
						CGPoint.ccp(38,57),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,948),
						CGPoint.ccp(15,930),
						CGPoint.ccp(11,413),
						CGPoint.ccp(116,315),
						CGPoint.ccp(0,208),
						CGPoint.ccp(0,109),
						CGPoint.ccp(38,54),
						CGPoint.ccp(0,10),
						CGPoint.ccp(0,0)
					}
				},
				{
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,950),
						CGPoint.ccp(103,839),
						CGPoint.ccp(0,610),
						CGPoint.ccp(0,579),
						CGPoint.ccp(69,425),
						CGPoint.ccp(15,315),
						CGPoint.ccp(118,140),
						CGPoint.ccp(0,11),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,950),
						CGPoint.ccp(104,840),
						CGPoint.ccp(91,811),
						CGPoint.ccp(0,732),
						CGPoint.ccp(0,526),
						CGPoint.ccp(117,425),
						CGPoint.ccp(59,294),
						CGPoint.ccp(61,78),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,950),
						CGPoint.ccp(86,858),
						CGPoint.ccp(0,600),
						CGPoint.ccp(0,518),
						CGPoint.ccp(74,463),
						CGPoint.ccp(9,362),
						CGPoint.ccp(60,75),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,950),
						CGPoint.ccp(103,839),
						CGPoint.ccp(90,810),
						CGPoint.ccp(0,733),
						CGPoint.ccp(0,526),
						CGPoint.ccp(117,427),
						CGPoint.ccp(59,295),
						CGPoint.ccp(61,78),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,950),
						CGPoint.ccp(67,878),
						CGPoint.ccp(0,814),
						CGPoint.ccp(0,379),
						CGPoint.ccp(59,296),
						CGPoint.ccp(61,78),
						CGPoint.ccp(0,13),
						CGPoint.ccp(0,0)
					},
				},
				{
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,950),
						CGPoint.ccp(67,878),
						CGPoint.ccp(0,813),
						CGPoint.ccp(0,379),
						CGPoint.ccp(59,296),
						CGPoint.ccp(61,78),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,945),
						CGPoint.ccp(139,808),
						CGPoint.ccp(0,739),
						CGPoint.ccp(0,492),
						CGPoint.ccp(50,439),
						CGPoint.ccp(92,421),
						CGPoint.ccp(144,426),
						CGPoint.ccp(58,328),
						CGPoint.ccp(61,78),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,945),
						CGPoint.ccp(111,835),
						CGPoint.ccp(0,705),
						CGPoint.ccp(0,397),
						CGPoint.ccp(59,279),
						CGPoint.ccp(61,78),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,944),
						CGPoint.ccp(120,826),
						CGPoint.ccp(0,670),
						CGPoint.ccp(0,544),
						CGPoint.ccp(51,488),
						CGPoint.ccp(9,433),
						CGPoint.ccp(0,441),
						CGPoint.ccp(0,266),
						CGPoint.ccp(25,300),
						CGPoint.ccp(82,260),
						CGPoint.ccp(59,228),
						CGPoint.ccp(60,78),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,945),
						CGPoint.ccp(104,842),
						CGPoint.ccp(102,804),
						CGPoint.ccp(0,675),
						CGPoint.ccp(0,266),
						CGPoint.ccp(103,187),
						CGPoint.ccp(61,78),
						CGPoint.ccp(0,11),
						CGPoint.ccp(0,0)
					},
				},
				{
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,941),
						CGPoint.ccp(31,909),
						CGPoint.ccp(31,627),
						CGPoint.ccp(139,524),
						CGPoint.ccp(138,403),
						CGPoint.ccp(45,318),
						CGPoint.ccp(50,71),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,941),
						CGPoint.ccp(156,778),
						CGPoint.ccp(0,581),
						CGPoint.ccp(0,362),
						CGPoint.ccp(44,318),
						CGPoint.ccp(50,72),
						CGPoint.ccp(0,13),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,942),
						CGPoint.ccp(29,910),
						CGPoint.ccp(27,628),
						CGPoint.ccp(42,615),
						CGPoint.ccp(43,587),
						CGPoint.ccp(84,553),
						CGPoint.ccp(80,394),
						CGPoint.ccp(0,348),
						CGPoint.ccp(0,47),
						CGPoint.ccp(15,31),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,941),
						CGPoint.ccp(57,879),
						CGPoint.ccp(15,831),
						CGPoint.ccp(57,751),
						CGPoint.ccp(53,427),
						CGPoint.ccp(65,406),
						CGPoint.ccp(23,405),
						CGPoint.ccp(25,391),
						CGPoint.ccp(17,375),
						CGPoint.ccp(0,370),
						CGPoint.ccp(0,108),
						CGPoint.ccp(62,106),
						CGPoint.ccp(0,13),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,939),
						CGPoint.ccp(143,816),
						CGPoint.ccp(145,742),
						CGPoint.ccp(94,698),
						CGPoint.ccp(145,698),
						CGPoint.ccp(147,637),
						CGPoint.ccp(52,508),
						CGPoint.ccp(0,299),
						CGPoint.ccp(0,161),
						CGPoint.ccp(54,95),
						CGPoint.ccp(0,13),
						CGPoint.ccp(0,0)
					},
				},
				{
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,940),
						CGPoint.ccp(75,861),
						CGPoint.ccp(73,410),
						CGPoint.ccp(0,341),
						CGPoint.ccp(0,159),
						CGPoint.ccp(68,97),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,941),
						CGPoint.ccp(122,814),
						CGPoint.ccp(121,454),
						CGPoint.ccp(0,340),
						CGPoint.ccp(0,245),
						CGPoint.ccp(102,139),
						CGPoint.ccp(0,11),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,940),
						CGPoint.ccp(26,917),
						CGPoint.ccp(23,390),
						CGPoint.ccp(0,364),
						CGPoint.ccp(0,281),
						CGPoint.ccp(65,225),
						CGPoint.ccp(64,91),
						CGPoint.ccp(0,11),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,940),
						CGPoint.ccp(138,822),
						CGPoint.ccp(9,606),
						CGPoint.ccp(133,467),
						CGPoint.ccp(135,343),
						CGPoint.ccp(63,276),
						CGPoint.ccp(64,90),
						CGPoint.ccp(0,11),
						CGPoint.ccp(0,0)
					},
					{
						CGPoint.ccp(0,960),
						CGPoint.ccp(0,940),
						CGPoint.ccp(57,890),
						CGPoint.ccp(61,518),
						CGPoint.ccp(132,424),
						CGPoint.ccp(0,344),
						CGPoint.ccp(0,231),
						CGPoint.ccp(62,88),
						CGPoint.ccp(0,12),
						CGPoint.ccp(0,0)
					},
				},
			};
		// Number of points read from each left_wall entry; every value must not exceed that
		// entry's length, or the loop below throws.
		int leftPosCount[][] = {
				{10,10,11,14,10},	
				{10,11,10,11,9},
				{9,12,9,15,10},
				{10,9,12,15,13},
				{9,9,10,10,10},
			};
		// Right-wall outlines in the same layout, running down the right edge at x 320.
		CGPoint right_wall[][][] = {
				{
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,935),
						CGPoint.ccp(296,903),
						CGPoint.ccp(320,869),
						CGPoint.ccp(320,668),
						CGPoint.ccp(272,760),
						CGPoint.ccp(197,588),
						CGPoint.ccp(275,430),
						CGPoint.ccp(320,523),
						CGPoint.ccp(320,386),
						CGPoint.ccp(272,313),
						CGPoint.ccp(320,235),
						CGPoint.ccp(320,104),
						CGPoint.ccp(277,31),
						CGPoint.ccp(320,5),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,923),
						CGPoint.ccp(221,767),
						CGPoint.ccp(320,662),
						CGPoint.ccp(320,502),
						CGPoint.ccp(253,401),
						CGPoint.ccp(251,134),
						CGPoint.ccp(320,4),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,924),
						CGPoint.ccp(220,766),
						CGPoint.ccp(320,661),
						CGPoint.ccp(320,503),
						CGPoint.ccp(250,400),
						CGPoint.ccp(309,292),
						CGPoint.ccp(193,191),
						CGPoint.ccp(191,95),
						CGPoint.ccp(320,11),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,923),
						CGPoint.ccp(220,766),
						CGPoint.ccp(303,675),
						CGPoint.ccp(298,254),
						CGPoint.ccp(177,130),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,920),
						CGPoint.ccp(191,749),
						CGPoint.ccp(189,507),
						CGPoint.ccp(318,371),
						CGPoint.ccp(320,276),
						CGPoint.ccp(177,130),
						CGPoint.ccp(320,8),
						CGPoint.ccp(320,0)
					},
				},
				{
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,880),
						CGPoint.ccp(197,586),
						CGPoint.ccp(305,365),
						CGPoint.ccp(273,312),
						CGPoint.ccp(320,235),
						CGPoint.ccp(320,104),
						CGPoint.ccp(277,32),
						CGPoint.ccp(320,5),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,882),
						CGPoint.ccp(292,784),
						CGPoint.ccp(320,750),
						CGPoint.ccp(320,386),
						CGPoint.ccp(243,268),
						CGPoint.ccp(252,70),
						CGPoint.ccp(320,5),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,883),
						CGPoint.ccp(232,588),
						CGPoint.ccp(320,515),
						CGPoint.ccp(317,455),
						CGPoint.ccp(226,312),
						CGPoint.ccp(253,69),
						CGPoint.ccp(320,5),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,882),
						CGPoint.ccp(301,786),
						CGPoint.ccp(252,700),
						CGPoint.ccp(256,526),
						CGPoint.ccp(320,461),
						CGPoint.ccp(320,385),
						CGPoint.ccp(243,269),
						CGPoint.ccp(252,69),
						CGPoint.ccp(320,4),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,735),
						CGPoint.ccp(249,784),
						CGPoint.ccp(173,719),
						CGPoint.ccp(177,455),
						CGPoint.ccp(320,570),
						CGPoint.ccp(320,337),
						CGPoint.ccp(248,275),
						CGPoint.ccp(243,268),
						CGPoint.ccp(252,70),
						CGPoint.ccp(320,5),
						CGPoint.ccp(320,0)
					},
				},
				{
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,735),
						CGPoint.ccp(249,785),
						CGPoint.ccp(173,718),
						CGPoint.ccp(177,456),
						CGPoint.ccp(319,571),
						CGPoint.ccp(320,337),
						CGPoint.ccp(244,271),
						CGPoint.ccp(252,70),
						CGPoint.ccp(320,5),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,334),
						CGPoint.ccp(244,272),
						CGPoint.ccp(252,70),
						CGPoint.ccp(320,5),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,732),
						CGPoint.ccp(189,577),
						CGPoint.ccp(189,497),
						CGPoint.ccp(243,411),
						CGPoint.ccp(244,77),
						CGPoint.ccp(320,5),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,732),
						CGPoint.ccp(228,618),
						CGPoint.ccp(320,508),
						CGPoint.ccp(320,226),
						CGPoint.ccp(241,81),
						CGPoint.ccp(320,5),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,730),
						CGPoint.ccp(283,685),
						CGPoint.ccp(284,256),
						CGPoint.ccp(318,224),
						CGPoint.ccp(244,87),
						CGPoint.ccp(244,78),
						CGPoint.ccp(320,5),
						CGPoint.ccp(320,0)
					},
				},
				{
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(318,933),
						CGPoint.ccp(250,892),
						CGPoint.ccp(249,645),
						CGPoint.ccp(320,577),
						CGPoint.ccp(320,539),
						CGPoint.ccp(295,539),
						CGPoint.ccp(295,408),
						CGPoint.ccp(320,409),
						CGPoint.ccp(320,357),
						CGPoint.ccp(262,301),
						CGPoint.ccp(266,66),
						CGPoint.ccp(320,14),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,920),
						CGPoint.ccp(298,875),
						CGPoint.ccp(320,838),
						CGPoint.ccp(320,688),
						CGPoint.ccp(275,630),
						CGPoint.ccp(320,585),
						CGPoint.ccp(320,357),
						CGPoint.ccp(262,300),
						CGPoint.ccp(266,54),
						CGPoint.ccp(320,3),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,934),
						CGPoint.ccp(199,868),
						CGPoint.ccp(199,742),
						CGPoint.ccp(253,696),
						CGPoint.ccp(254,393),
						CGPoint.ccp(320,356),
						CGPoint.ccp(320,39),
						CGPoint.ccp(306,30),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,932),
						CGPoint.ccp(222,832),
						CGPoint.ccp(254,740),
						CGPoint.ccp(253,469),
						CGPoint.ccp(320,336),
						CGPoint.ccp(320,162),
						CGPoint.ccp(266,83),
						CGPoint.ccp(320,14),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,543),
						CGPoint.ccp(248,477),
						CGPoint.ccp(182,196),
						CGPoint.ccp(320,14),
						CGPoint.ccp(320,0)
					},
				},
				{
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,920),
						CGPoint.ccp(284,854),
						CGPoint.ccp(320,807),
						CGPoint.ccp(320,770),
						CGPoint.ccp(251,667),
						CGPoint.ccp(253,281),
						CGPoint.ccp(320,215),
						CGPoint.ccp(320,124),
						CGPoint.ccp(273,68),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,916),
						CGPoint.ccp(299,878),
						CGPoint.ccp(320,838),
						CGPoint.ccp(320,352),
						CGPoint.ccp(243,289),
						CGPoint.ccp(320,216),
						CGPoint.ccp(320,123),
						CGPoint.ccp(273,68),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,452),
						CGPoint.ccp(270,400),
						CGPoint.ccp(320,365),
						CGPoint.ccp(320,269),
						CGPoint.ccp(248,212),
						CGPoint.ccp(250,102),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,715),
						CGPoint.ccp(241,600),
						CGPoint.ccp(320,513),
						CGPoint.ccp(320,268),
						CGPoint.ccp(248,213),
						CGPoint.ccp(251,100),
						CGPoint.ccp(320,0)
					},
					{
						CGPoint.ccp(320,960),
						CGPoint.ccp(320,881),
						CGPoint.ccp(287,852),
						CGPoint.ccp(285,566),
						CGPoint.ccp(320,512),
						CGPoint.ccp(320,287),
						CGPoint.ccp(226,234),
						CGPoint.ccp(320,6),
						CGPoint.ccp(320,0)
					},
				},
			};
		// Points read per right_wall entry, same rule as leftPosCount.
		int rightPosCount[][] = {
				{16,9,11,7,9},	
				{10,9,9,11,12},
				{11,6,8,8,9},
				{14,12,10,10,6},
				{11,10,8,8,9},
			};
		// Rock polygons per [theme][tile]; theme 0 and several tiles have empty lists, which is
		// only allowed because their rockPointCount entry is 0 and the arrays are then never
		// indexed.
		CGPoint rock[][][] = {
				{	},
				{
					{	},
					{	
						CGPoint.ccp(289,598),
						CGPoint.ccp(226,661),
						CGPoint.ccp(176,621),
						CGPoint.ccp(240,552)
					},
					{	},
					{	
						CGPoint.ccp(230,664),
						CGPoint.ccp(167,616),
						CGPoint.ccp(232,551)
					},
					{	}
				},
				{
					{	},
					{	
						CGPoint.ccp(64,712),
						CGPoint.ccp(64,535),
						CGPoint.ccp(145,535),
						CGPoint.ccp(145,714)
					},
					{	},
					{	
						CGPoint.ccp(77,457),
						CGPoint.ccp(40,406),
						CGPoint.ccp(76,369),
						CGPoint.ccp(49,331),
						CGPoint.ccp(104,291),
						CGPoint.ccp(160,372)
					},
					{	
						CGPoint.ccp(221,607),
						CGPoint.ccp(170,549),
						CGPoint.ccp(165,367),
						CGPoint.ccp(221,315)
					}
				},
				{
					{	},{	},
					{	
						CGPoint.ccp(186,241),
						CGPoint.ccp(134,241),
						CGPoint.ccp(134,123),
						CGPoint.ccp(186,123)
					},
					{	
						CGPoint.ccp(60,297),
						CGPoint.ccp(57,207),
						CGPoint.ccp(129,207),
						CGPoint.ccp(158,250),
						CGPoint.ccp(130,298)
					},
					{	}
				},
				{
					{	},{	},
					{	
						CGPoint.ccp(94,858),
						CGPoint.ccp(87,462),
						CGPoint.ccp(160,539),
						CGPoint.ccp(159,803)
					},
					{	},
					{	}
				},
			};
		// Points read per rock entry; 0 means no rock path for that tile, and it must be 0
		// wherever the rock table has no matching entry.
		int rockPointCount[][] = {
				{0,0,0,0,0},	
				{0,4,0,3,0},
				{0,4,0,6,4},
				{0,0,4,5,0},
				{0,0,4,0,0},
			};
		// Every design coordinate is multiplied by scaleFactor so paths match the scaled screen
		// pixels used by draw and the collision tests.
		float scale = scaleFactor;
		for(int i = 0;i < 5;i++)
		{
			left_path[i] = new Path();
			right_path[i] = new Path();
			// Only the current theme's entries are converted and turned into paths; the other
			// themes' table data is left untouched.
			for(int j = 0;j < leftPosCount[bg_type][i];j++)
			{
				// The point is mirrored about 960 and scaled in place; e.g. (104,840) with scale 2
				// becomes (208,240). The first point goes through setLastPoint to start the path
				// and the rest through lineTo.
				left_wall[bg_type][i][j].y = (960-left_wall[bg_type][i][j].y)*scale;
				left_wall[bg_type][i][j].x = left_wall[bg_type][i][j].x*scale;
				if (j == 0)
				{
					left_path[i].setLastPoint(left_wall[bg_type][i][j].x, left_wall[bg_type][i][j].y);
				}
				else
				{
					left_path[i].lineTo(left_wall[bg_type][i][j].x, left_wall[bg_type][i][j].y);
				}
			}
			// The path is closed with a 10 pixel strip outside the screen edge: it goes from the
			// last point to x-10, up to the first point's x-10, then back to the start. This makes
			// the wall a filled area reaching past x 0 that the clip in compareCollision still
			// includes from -50*scale.
			left_path[i].lineTo(left_wall[bg_type][i][leftPosCount[bg_type][i]-1].x-10, left_wall[bg_type][i][leftPosCount[bg_type][i]-1].y);
			left_path[i].lineTo(left_wall[bg_type][i][0].x-10, left_wall[bg_type][i][0].y);
			left_path[i].lineTo(left_wall[bg_type][i][0].x, left_wall[bg_type][i][0].y);
			right_path[i] = new Path();
			for(int j = 0;j < rightPosCount[bg_type][i];j++)
			{
				right_wall[bg_type][i][j].y = (960-right_wall[bg_type][i][j].y)*scale;
				right_wall[bg_type][i][j].x = right_wall[bg_type][i][j].x*scale;
				if (j == 0)
				{
					right_path[i].setLastPoint(right_wall[bg_type][i][j].x, right_wall[bg_type][i][j].y);
				}
				else
				{
					right_path[i].lineTo(right_wall[bg_type][i][j].x, right_wall[bg_type][i][j].y);
				}
			}
			// Same closure on the right side, 10 pixels past the last and first points, inside the
			// clip that compareCollision extends to 370*scale.
			right_path[i].lineTo(right_wall[bg_type][i][rightPosCount[bg_type][i]-1].x+10, right_wall[bg_type][i][rightPosCount[bg_type][i]-1].y);
			right_path[i].lineTo(right_wall[bg_type][i][0].x+10, right_wall[bg_type][i][0].y);
			right_path[i].lineTo(right_wall[bg_type][i][0].x, right_wall[bg_type][i][0].y);
			// Rock polygons are closed by a line back to their first point; tiles without rock
			// points keep a null entry.
			if (rockPointCount[bg_type][i] > 0)
			{
				rock_path[i] = new Path();
				for(int j = 0;j < rockPointCount[bg_type][i];j++)
				{
					rock[bg_type][i][j].y = (960-rock[bg_type][i][j].y)*scale;
					rock[bg_type][i][j].x = rock[bg_type][i][j].x*scale;
					if (j == 0)
					{
						rock_path[i].setLastPoint(rock[bg_type][i][j].x, rock[bg_type][i][j].y);
					}
					else
					{
						rock_path[i].lineTo(rock[bg_type][i][j].x, rock[bg_type][i][j].y);
					}
				}
				rock_path[i].lineTo(rock[bg_type][i][0].x, rock[bg_type][i][0].y);
			}
			else
			{
				rock_path[i] = null;
			}
		}		
		// Anchor (0,0) makes setPosition place each sprite's bottom-left corner, which the tile
		// stacking in draw depends on.
		spBG1 = CCSprite.sprite(frames[type1]);
		spBG2 = CCSprite.sprite(frames[type2]);
		spBG1.setAnchorPoint(CGPoint.ccp(0,0));
		spBG2.setAnchorPoint(CGPoint.ccp(0,0));
		// Item layer i follows tile sprite i and is swapped together with it in draw.
		policeItemLayer1 = new PoliceItemLayer(type1,true);
		policeItemLayer2 = new PoliceItemLayer(type2,false);
	}
	/**
	 * After the layer's own drawing, this method wraps the scroll, positions both tiles and their
	 * item layers, and draws them through explicit visit calls, backgrounds first so items appear
	 * on top.
	 */
	@Override
	public void draw(GL10 gl)
	{
		super.draw(gl);
		float scale = scaleFactor;
		// When the lower tile is fully below the screen, _offset goes up by one tile height and
		// the upper tile becomes the lower one. With scale 1 and _offset -965, _offset becomes -5,
		// so tiles sit at -5 and 955. Only one wrap happens per call.
		if (_offset < -960*scale)
		{
			_offset += 960*scale;
			type1 = type2;
			Random r = new Random();
			// The new upper tile type is uniform in 0..4 and can repeat the current lower type.
			type2 = r.nextInt(5);
			spBG1 = spBG2;
			// A fresh sprite is made for the new upper tile from the cached frame, with the same
			// bottom-left anchor as in the constructor.
			spBG2 = CCSprite.sprite(frames[type2]);
			spBG2.setAnchorPoint(0,0);
			policeItemLayer1 = policeItemLayer2;
			policeItemLayer2 = new PoliceItemLayer(type2,false);
		}
		// The upper tile sits exactly 960*scale above the lower one, matching the tile height that
		// the collision methods use to split points between type1 and type2.
		spBG1.setPosition(0, _offset);
		spBG2.setPosition(0, _offset+960*scale);
		policeItemLayer1.setPosition(0,_offset);
		policeItemLayer2.setPosition(0,_offset+960*scale);
		spBG1.visit(gl);
		spBG2.visit(gl);
		policeItemLayer1.visit(gl);
		policeItemLayer2.visit(gl);
	}
	/**
	 * Returns true when pos lies inside the left wall, right wall or rock area of the tile it is
	 * over. The paths are rasterised into Regions on each call, and only the single point pos is
	 * tested.
	 */
	public boolean compareCollision(CGPoint pos,CGSize size,float degree)
	{
		int type_path = type1;
		boolean left,right,rock;
		// Converts pos into the lower tile's local y. If it lies above one tile height, the upper
		// tile's paths are used instead. E.g. scale 1, _offset -300, pos.y 700 gives y 1000, which
		// is above 960, so type2 is used with y 40.
		float y = pos.y - _offset;
		float scale = scaleFactor;
		if (y > 960*scale)
		{
			type_path = type2;
			y -= 960*scale;
		}
		CGPoint s = CGPoint.ccp(pos.x, y);
		Region clip = new Region();
		// The clip bounds the rasterised Region to x -50..370 and y 0..960, scaled. Points with
		// negative local y fall outside it and test false, and it is wide enough to hold the 10
		// pixel closing strips built in the constructor.
		clip.set(scaleFactor*-50, 0, scaleFactor*370, scaleFactor*960);
		Region r1 = new Region();
		// Region.setPath fills the closed path intersected with the clip; contains takes integers,
		// so the point's coordinates are truncated toward zero first.
		r1.setPath(left_path[type_path], clip);
		left = r1.contains((int)s.x, (int)s.y);
		Region r2 = new Region();
		r2.setPath(right_path[type_path], clip);
		right = r2.contains((int)s.x, (int)s.y);
		// Tiles without a rock outline have a null path and never report a rock hit.
		if (rock_path[type_path] != null)
		{
			Region r3 = new Region();
			r3.setPath(rock_path[type_path], clip);
			rock = r3.contains((int)s.x, (int)s.y);
		}
		else
		{
			rock = false;
		}
		// Any single hit counts as a collision; the caller is not told which obstacle was hit.
		return left || right || rock;
	}
	/**
	 * Maps pos into tile-local coordinates like compareCollision and returns whatever the item
	 * layer for that tile reports for the converted point.
	 */
	public int compareItemCollision(CGPoint pos)
	{
		int i;
		float y = pos.y - _offset;
		float scale = scaleFactor;
		// Points more than one tile height above _offset belong to the upper tile, so its item
		// layer gets y with that height removed; all other points, including those below _offset,
		// go to the lower tile's layer unchanged apart from the offset.
		if (y > 960*scale)
		{
			y -= 960*scale;
			CGPoint s = CGPoint.ccp(pos.x, y);
			i = policeItemLayer2.compareItemCollision(s);
		}
		else 
		{
			CGPoint s = CGPoint.ccp(pos.x, y);
			i = policeItemLayer1.compareItemCollision(s);
		}
		return i;
	}
}
