/*
 * Checks CCColourUtils' HSV and RGB conversions against hand-worked values within 1e-9: a NaN hue
 * for black, grey when saturation is 0, a hue of 360 read as 0, and CGRectUnion.
 */
package com.RENRIREX.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2d.types.CGRect;
import org.junit.Test;

public class CCColourUtilsTest {

	static CCColourUtils.RGBA rgb(double r, double g, double b) {
		CCColourUtils.RGBA c = new CCColourUtils.RGBA();
		c.r = r;
		c.g = g;
		c.b = b;
		return c;
	}

	static CCColourUtils.HSV hsv(double h, double s, double v) {
		CCColourUtils.HSV c = new CCColourUtils.HSV();
		c.h = h;
		c.s = s;
		c.v = v;
		return c;
	}

	@Test
	public void hsvFromRgbPlacesTheHueInItsSectorAndWrapsNegativeHues() {
		// Worked: max 1 and min 0 give v = 1 and s = 1; the hue is 60*(g-b)/(max-min) = 60*0.5 =
		// 30.
		CCColourUtils.HSV orange = CCColourUtils.HSVfromRGB(rgb(1, 0.5, 0));
		assertEquals(30, orange.h, 1e-9);
		assertEquals(1, orange.s, 1e-9);
		assertEquals(1, orange.v, 1e-9);
		// 60*(0-0.5) = -30, and adding 360 wraps it to 330.
		assertEquals(330, CCColourUtils.HSVfromRGB(rgb(1, 0, 0.5)).h, 1e-9);
		assertEquals(120, CCColourUtils.HSVfromRGB(rgb(0, 0.5, 0)).h, 1e-9);
		assertEquals(240, CCColourUtils.HSVfromRGB(rgb(0, 0, 1)).h, 1e-9);
	}

	@Test
	public void blackHasNoHueAndComesBackAsGrey() {
		CCColourUtils.HSV black = CCColourUtils.HSVfromRGB(rgb(0, 0, 0));
		// Max and min are both 0, so there is no hue; NaN is expected.
		assertTrue(Double.isNaN(black.h));
		assertEquals(0, CCColourUtils.RGBfromHSV(black).r, 1e-9);
		assertEquals(0.4, CCColourUtils.RGBfromHSV(hsv(Double.NaN, 0, 0.4)).g, 1e-9);
		assertEquals(0.4, CCColourUtils.RGBfromHSV(hsv(10, 0, 0.4)).g, 1e-9);
	}

	@Test
	public void rgbFromHsvUsesTheSectorAndTreats360As0() {
		// 90 lies in the 60..120 sector at fraction 0.5, so red drops to 1-0.5 = 0.5 while green
		// stays at v.
		CCColourUtils.RGBA c = CCColourUtils.RGBfromHSV(hsv(90, 1, 1));
		assertEquals(0.5, c.r, 1e-9);
		assertEquals(1, c.g, 1e-9);
		assertEquals(0, c.b, 1e-9);
		assertEquals(1, c.a, 1e-9);
		CCColourUtils.RGBA red = CCColourUtils.RGBfromHSV(hsv(360, 1, 1));
		assertEquals(1, red.r, 1e-9);
		assertEquals(0, red.g, 1e-9);
		CCColourUtils.RGBA back = CCColourUtils.RGBfromHSV(CCColourUtils.HSVfromRGB(rgb(0.2, 0.6, 0.9)));
		assertEquals(0.2, back.r, 1e-9);
		assertEquals(0.6, back.g, 1e-9);
		assertEquals(0.9, back.b, 1e-9);
	}

	@Test
	public void theUnionCoversBothRects() {
		// The union runs from the smaller origin (0,0) to the larger far corner (15,15), so it is
		// 15 by 15.
		CGRect u = CCColourUtils.CGRectUnion(CGRect.make(0, 0, 10, 10), CGRect.make(5, 5, 10, 10));
		assertEquals(0, u.origin.x, 0);
		assertEquals(0, u.origin.y, 0);
		assertEquals(15, u.size.width, 0);
		assertEquals(15, u.size.height, 0);
	}
}
