/*
 * A map tile: a sprite cut from the shared tile sheet at column sx, row sy, optionally flipped,
 * that measures its overlap with a MovingObject on each axis and carries an element and a friction
 * value. collidex and collidey return a signed penetration depth, zero when there is none, and on
 * contact also change the object's velocity, friction and collision callbacks. The
 * getX/getY/getWidth/getHeight hooks take the object so subclasses can reshape the hitbox per
 * object. render draws the tile and refreshes its element from the world's nodes each frame.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.ElementNode;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.MovingObject;
import com.jalnetor.game.World;

public class Tile implements Json.Serializable{

	public float height = MainGame.TILE_SIZE;
	public float width = MainGame.TILE_SIZE;
	public float x,y;
	public int sx, sy;
	public TextureRegion texture;
	public boolean flipx,flipy;
	public int element;
	public float friction;

	/**
	 * Only position, sheet coordinates and flips are saved; element is recomputed while rendering
	 * and friction is reset on load.
	 */
	public void write(Json json) {
		json.writeValue("x", x);
		json.writeValue("y", y);
		json.writeValue("sx", sx);
		json.writeValue("sy", sy);
		json.writeValue("flipx", flipx);
		json.writeValue("flipy",flipy);
	}

	/**
	 * No texture is built here, so setTexture has to run afterwards for sx, sy and the flips to
	 * show. A loaded tile gets friction 1800, not the constructor's 1000.
	 */
	public void read(Json json, JsonValue jsonData) {
		x = jsonData.getInt("x");
		y = jsonData.getInt("y");
		sx = jsonData.getInt("sx");
		sy = jsonData.getInt("sy");
		flipx = jsonData.getBoolean("flipx");
		flipy = jsonData.getBoolean("flipy");
		friction=1800;
	}

	public Tile(int x,int y, int sx,int sy,boolean flipx,boolean flipy){
		friction = 1000;

		this.x=x;
		this.y=y;
	
		this.sx = sx;
		this.sy = sy;

		// Out-of-range sheet coordinates fall back to region [0][0] instead of throwing; the new
		// TextureRegion wrapper keeps the flip off the shared sheet region.
		if(sx < MainGame.splitSheet.length&&sy<MainGame.splitSheet[sx].length)
			texture = new TextureRegion(MainGame.splitSheet[sx][sy]);
		else
			texture = new TextureRegion(MainGame.splitSheet[0][0]);
		
		this.flipx = flipx;
		this.flipy = flipy;
		texture.flip(this.flipx,this.flipy);
		element=0;

	}

	public Tile(){
		element=0;
	}

	public void setTexture(){
		if(sx < MainGame.splitSheet.length&&sy<MainGame.splitSheet[sx].length)
			texture = new TextureRegion(MainGame.splitSheet[sx][sy]);
		else
			texture = new TextureRegion(MainGame.splitSheet[0][0]);
		texture.flip(flipx,flipy);
	}

	// the tile takes the world's element unless its center lies inside an element node
	public void checkElement(World world) {
		element = world.element;

		// When several nodes contain the center, the last one in world.nodes wins.
		for(ElementNode n:world.nodes) {
			if(Vector2.dst((int)(x+width/2),(int)(y+height/2), n.x, n.y)<n.radius) {
				element=n.element;
			}
		}
	}

	public float getX(MovingObject o) {
		return x;
	}

	public float getY(MovingObject o) {
		return y;
	}

	public float getWidth(MovingObject o) {
		return width;
	}

	public float getHeight(MovingObject o) {
		return height;
	}
	
	public Tile clone(int x,int y,boolean fx ,boolean fy){
		return new Tile(x, y,sx, sy,fx,fy);
	}
	
	public float collidex(MovingObject o){
		float col=0;

		// A side hit needs the object's top minus 5 to reach the tile's bottom and the object's
		// vertical middle to be no higher than the tile's top, so an object standing on the tile
		// is not pushed sideways.
		if(o.x + o.width > getX(o) && o.x <= getX(o) + getWidth(o) &&
				o.y + o.height-5 >= getY(o) && o.y+o.height/2 <= getY(o) + getHeight(o)){

			// The smaller penetration is chosen. E.g. object x=10, width 16, tile x=20, width 32:
			// 26-20=6 against 52-10=42, so col=6; a negative result means the object came in from
			// the right.
			if(o.x + o.width - getX(o) > getX(o) + getWidth(o) - o.x)
				col = (o.x - (getX(o) + getWidth(o)));
			else
				col = (o.x + o.width - getX(o));

		}
		if(col != 0){

			o.dx = 0;
			o.reactCollisionX();

		}
		return col;
	}

	public float collidey(MovingObject o){

		float col=0;
		// Only the middle half of the object's width counts, so a corner brushing a neighbouring
		// tile gives no vertical hit.
		if(o.x + o.width*3/4 >= getX(o) && o.x +o.width/4 <= getX(o) + getWidth(o) &&
				o.y + o.height >= getY(o) && o.y <= getY(o) + getHeight(o)){

			// A negative col means the object sank into the top of the tile; a positive one means
			// it hit the underside.
			if(o.y + o.height - getY(o) > getY(o) + getHeight(o) - o.y) {
				col = (o.y - (getY(o) + getHeight(o)));
				if(o.dy < 0) {
					o.dy=0;
				}
			}
			else
				col = (o.y + o.height - getY(o));

		}

		if(col != 0) {
			o.friction=friction;
		}

		// Velocity pointing into the tile is cancelled on either side.
		if(col > 0 && o.dy > 0) {

			o.dy=0;
		}
		else if(col < 0 && o.dy <0) {

			o.dy = 0;
		}
		if(col != 0)
			o.reactCollisionY();

		return col;
	}


	@Override
	public boolean equals(Object o) {
		// Element and friction are ignored, so tiles with the same placement and sprite compare
		// equal.
		if(o instanceof Tile) {
			Tile t = (Tile)o;
			if(x == t.x && y==t.y && sx==t.sx && sy==t.sy && flipx==t.flipx && flipy==t.flipy)
				return true;
		}
		return false;
	}
	/**
	 * The element used by collisions is the one computed at the last render.
	 */
	public void render(SpriteBatch batch,float delta,World world) {
		batch.draw(texture, x, y);
		checkElement(world);
	}

	public void render(SpriteBatch batch,float x, float y) {
		batch.draw(texture, x,y);
	}

}
