/*
 * A slope tile whose collision height depends on where the object stands across it, rising left to
 * right unless flipx mirrors it.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.utils.Json;
import com.jalnetor.game.MovingObject;

public class UpperSlope extends Tile implements Json.Serializable{

	public UpperSlope(int x, int y, int sx, int sy, boolean flipx,
			boolean flipy) {
		super(x,y,sx,sy,flipx,flipy);
	}

	// the surface height follows the slope under the object
	@Override
	public float getHeight(MovingObject o) {

		// E.g. height 32, not flipped, object's two-thirds point 20 units past x: 20<32 gives
		// h=10; at 32 or more h stays 16.
		float h=height/2;
		if(!flipx) {
			if(o.x + o.width*2/3 - getX(o) < height)
				h=(o.x +o.width*2/3 - getX(o))/2;
		}
		else {
			if((x +width) - (o.x +o.width/3)  <= height)
				h=((x +width)-(o.x +o.width/3))/2;
		}
		return h;
	}
	
	public UpperSlope() {
		super();
	}
	
	public UpperSlope clone(int x, int y,boolean fx, boolean fy) {
		return new UpperSlope(x,y,sx,sy,fx,fy);
	}
}
