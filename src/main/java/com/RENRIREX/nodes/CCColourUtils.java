package com.RENRIREX.nodes;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCColourUtils {

	public static class HSV {
		//	NOTE Hue values are in degrees, 0.0f - 360.0f
		//	Saturation and value are [0.0f , 1.0f]
			double h;
			double s;
			double v;
		};

	public static class RGBA {
		double		r;
		double		g;
		double		b;
		double 		a; 
		};

	
	
	//return the HSV colour value corresponding to a given RGB value
	public static HSV HSVfromRGB( RGBA  value)
		{
			HSV out = new HSV();
			double min, max, delta;
			min = value.r < value.g ? value.r : value.g;
			min = min  < value.b ? min  : value.b;

			max = value.r > value.g ? value.r : value.g;
			max = max  > value.b ? max  : value.b;

			out.v = max;				// v, between 0 and 1
			delta = max - min;

			// Black (max 0) takes the else branch: saturation 0 and hue NaN, which RGBfromHSV
			// reads back as a grey of value v.
			if( max > 0.0 ) 
			{ // NOTE: if Max is == 0, this divide would cause a crash (black)
				out.s = (delta / max);		// s
			} 
			else 
			{
			// if max is 0, then r = g = b = 0              
			// s = 0, h is undefined
			// TODO should handle this better, this means the colour is pure black
			out.s = 0.0;
			out.h = java.lang.Double.NaN;                            // its now undefined
        	return out;
			}
			if( value.r >= max )		// > is bogus, just keeps compilor happy
			{// between yellow & magenta
				// Hue is first found as a sector offset, e.g. r=1, g=0.5, b=0 gives delta 1 and h
				// 0.5, which is 30 degrees.
				out.h = ( value.g - value.b ) / delta;		
			}
			else
				if( value.g >= max )	// between cyan & yellow
				{
					out.h = 2.0 + ( value.b - value.r ) / delta;	
				}
				else // between magenta & cyan 
				{
					out.h = 4.0 + ( value.r - value.g ) / delta;	
				}	

				out.h *= 60.0;              // degrees

				// A negative hue comes from red being max with b > g, e.g. r=1, g=0, b=0.5 gives
				// -30, wrapped to 330.
				if( out.h < 0.0 )
				{
					out.h += 360.0;
				}

				return out;
			}


	// return the RGB colour value corresponding to a given HSV value
	public static RGBA RGBfromHSV(HSV value)
	{
		long i;
		double f, p, q, t, h;
		RGBA out = new RGBA();
		out.a = 1.0;
		if( value.s <= 0.0 ) {       // < is bogus, just shuts up warnings
			// With no saturation the hue does not count: a NaN hue, as HSVfromRGB gives for black and
			// greys, or any other hue yields the grey of value v.
			out.r = value.v;
			out.g = value.v;
			out.b = value.v;
			return out;
		}
		h = value.h;
		// 360 is the same hue as 0; wrapping keeps the sector index at 5 or below.
		if( h >= 360.0 ) 
		{
			h = 0.0;
		}
		h /= 60.0;
		// i is the 60-degree sector and f the fraction into it, e.g. h=90 gives 1.5, so i=1 and
		// f=0.5.
		i = (long)h;
		f = h - i;
		p = value.v * ( 1.0 - value.s );
		q = value.v * ( 1.0 - ( value.s * f ) );
		t = value.v * ( 1.0 - ( value.s * ( 1.0 - f ) ) );

		switch((int) i){
		case 0:
			out.r = value.v;
			out.g = t;
			out.b = p;
			break;
		case 1:
			out.r = q;
			out.g = value.v;
			out.b = p;
			break;
		case 2:
			out.r = p;
			out.g = value.v;
			out.b = t;
			break;
		case 3:
			out.r = p;
			out.g = q;
			out.b = value.v;
			break;
		case 4:
			out.r = t;
			out.g = p;
			out.b = value.v;
			break;
		// An index outside 0 to 5, as from a hue of -60 or below, falls through to this sector.
		case 5:
		default:
			out.r = value.v;
			out.g = p;
			out.b = q;
			break;
		}
		return out;     
	}


	/**
	 * Smallest rectangle covering both, e.g. (0,0,10,10) and (5,5,10,10) give (0,0,15,15).
	 */
	public static CGRect CGRectUnion(CGRect src1, CGRect src2){
		CGRect result = new CGRect();

		// Points
		float x1 = Math.min(src1.origin.x, src2.origin.x);
		float y1 = Math.min(src1.origin.y, src2.origin.y);
		float x2 = Math.max(src1.origin.x + src1.size.width, src2.origin.x + src2.size.width);
		float y2 = Math.max(src1.origin.y + src1.size.height, src2.origin.y + src2.size.height);

		result.origin = CGPoint.ccp(x1, y1);
		result.size = CGSize.make(x2 - x1, y2 - y1);

		return result;            
	}

}
