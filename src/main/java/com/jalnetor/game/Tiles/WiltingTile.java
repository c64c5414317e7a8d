/*
 * A tile that stops colliding while its element is 1 and kills any object hitting its sides while
 * its element is 2; otherwise it collides like Tile.
 */
package com.jalnetor.game.Tiles;

import com.jalnetor.game.MovingObject;

public class WiltingTile extends Tile{

	public WiltingTile(int x, int y, int sx, int sy, boolean flipx,
			boolean flipy) {
		super(x, y, sx, sy, flipx, flipy);
	}
	
	public WiltingTile() {
		super();
	}

	@Override
	public WiltingTile clone(int x, int y, boolean fx, boolean fy) {
		return new WiltingTile(x, y, sx, sy, fx, fy);
	}

	@Override
	public float collidex(MovingObject o){
		if(element==1) return 0;
		float col = super.collidex(o);
		if(element == 2 && col != 0)
			o.kill();
		return col;
	}
	
	public float collidey(MovingObject o){
		if(element==1) return 0;
		return super.collidey(o);
	}
	
	
}
