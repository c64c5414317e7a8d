/*
 * A water tile whose solidity depends on the circular element nodes around it and on its own
 * element. Overlap is first found as in Tile, then nodeCollisionX/nodeCollisionY measure the
 * object's depth against the nearest node boundary and keep it, fall back to the tile's depth,
 * drop the collision or kill the object, according to node and tile elements. The tile animates
 * from the misc sheet and its frame stops advancing while its element is 3.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.ElementNode;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.MovingObject;
import com.jalnetor.game.Player;
import com.jalnetor.game.World;

public class WaterTile extends Tile{

	Animation<TextureRegion> animation;
	float time;

	public WaterTile(int x, int y, int sx, int sy, boolean flipx, boolean flipy) {
		super(x, y, sx, sy, flipx, flipy);
		// Water friction is 30 from the constructors and 100 after read.
		friction=30;
		setTexture();

		for(TextureRegion r: animation.getKeyFrames())
			r.flip(flipx, flipy);
	}

	public WaterTile(int x, int y, int sx, int sy, boolean flipx, boolean flipy,String sound) {
		super(x, y, sx, sy, flipx, flipy);
		setTexture();
		friction=30;

		for(TextureRegion r: animation.getKeyFrames())
			r.flip(flipx, flipy);
	}

	/**
	 * The animation is not rebuilt on load.
	 */
	public void read(Json json, JsonValue jsonData) {
		x = jsonData.getInt("x");
		y = jsonData.getInt("y");
		sx = jsonData.getInt("sx");
		sy = jsonData.getInt("sy");
		flipx = jsonData.getBoolean("flipx");
		flipy = jsonData.getBoolean("flipy");
		friction=100;
	}

	public WaterTile(){
		setTexture();
	}

	@Override
	public WaterTile clone(int x,int y,boolean fx ,boolean fy){
		return new WaterTile(x, y,sx, sy,fx,fy);
	}
	@Override
	public float collidex(MovingObject o){
		float col=super.collidex(o);
		if(col!=0) {

			col = nodeCollisionX(o,col);

		}
		return col;
	}
	@Override
	public float collidey(MovingObject o){
		float col=0;
		if(o.x + o.width*3/4 >= getX(o) && o.x +o.width/4 <= getX(o) + getWidth(o) &&
				o.y + o.height >= getY(o) && o.y <= getY(o) + getHeight(o)){

			if(o.y + o.height - getY(o) > getY(o) + getHeight(o) - o.y) {
				col = (o.y - (getY(o) + getHeight(o)));
				// An object falling faster than 2 onto the top loses 30% of its downward speed
				// once: dy=-10 becomes -7, and slowed blocks repeats.
				if(o.dy < -2 && !o.slowed) {
					o.dy = o.dy/10*7;
					o.slowed=true;
				}
			}
			else
				col = (o.y + o.height - getY(o));

		}

		// Only an element of 2 or below passes the tile's friction to the object.
		if(col != 0 && element <=2)
			o.friction=friction;

		if(col != 0) {
			col = nodeCollisionY(o,col);
			// Players are flagged to splash on any vertical contact.
			if(o instanceof Player) {
				((Player) o).splash=true;
			}
		}
		return col;
	}
	public void setTexture() {
		TextureRegion[] r = new TextureRegion[MainGame.miscSheet[sy].length];
		for(int i=0;i<MainGame.miscSheet[sy].length;i++) {
			r[i]=MainGame.cloneTextureRegion(MainGame.miscSheet[sy][i]);
		}

		// Frames last 0.2 s; render wraps time after 0.6 s.
		animation = new Animation<TextureRegion>(.2f,r);
	}

	@Override
	public void render(SpriteBatch batch, float delta,World world) {
		batch.draw(animation.getKeyFrame(time), x, y);
		checkElement(world);
		// Element 3 holds the current frame.
		if(element!= 3)
			time+=delta;
		if(time >.6f) {
			time=0;
		}
	}
	@Override
	public void render(SpriteBatch batch, float x, float y) {
		batch.draw(animation.getKeyFrame(0), x, y);
	}
	
	// horizontal collision against the circular element nodes that change the water's state
	public float nodeCollisionX(MovingObject o, float max) {
		float col=0;
		
		boolean touch =false;
		
		boolean killflag=false;
		
		// x and y are the object's edge nearest the tile on each axis.
		float x;
		if(o.x < getX(o))
			x = o.x+o.width;
		else
			x=o.x;
		float y;
		if(o.y < getY(o))
			y = o.y+o.height;
		else
			y=o.y;
		
			for (ElementNode node : MainGame.world.nodes) {
				// Nodes with radius over 300 are ignored for horizontal collision.
				if(node.radius > 300	)
					continue;
				float offsetx;
				if(x > node.x)
					offsetx=-o.width;
				else
					offsetx=o.width;
				
				float offsety;
				if(y > node.y)
					offsety=-o.height;
				else
					offsety=o.height;
	
				float tempy;
				if(o.y > node.y)
					tempy=o.y;
				else
					tempy=o.y+o.height;
			
			// Element-4 nodes count only while the world itself is not element 4 and the object's
			// corner is within radius+64.
			if(node.element == 4 && MainGame.world.element != 4 && Vector2.dst(o.x, o.y, node.x, node.y) < node.radius+64) {
				
				// All four corners inside the circle means the object sits wholly in the node, so
				// there is no horizontal collision.
				if(Vector2.dst(o.x, o.y, node.x, node.y) < node.radius &&
					Vector2.dst(o.x, o.y+o.height, node.x, node.y) < node.radius &&
					Vector2.dst(o.x+o.width, o.y+o.height, node.x, node.y) < node.radius &&
					Vector2.dst(o.x+o.width, o.y, node.x, node.y) < node.radius)
					return 0;
				else if(node.x < o.x+o.width) {
					// Depth past the circle's right boundary at height tempy, e.g. node (100,100),
					// radius 50, tempy 130: sqrt(2500-900)=40, boundary x=140; depths that point
					// outward or leave the tile are dropped.
					col = (float) ((o.x+o.width) - (node.x+Math.sqrt(Math.pow(node.radius, 2) - Math.pow((tempy)-node.y, 2))));
						
					if(col <0||(o.x+o.width)-col>= getX(o) + getWidth(o))
							col=0;
				}
				else {
					col=(float) (o.x - (node.x-(Math.sqrt(Math.pow(node.radius, 2) - Math.pow((tempy)-node.y, 2)))));
						
					if(col > 0||o.x-col<=getX(o))
							col=0;
				}
				if(col==0)
					killflag=false;
				touch=true;
			}
			
			
			// The near edge is shifted one object size toward the node; if that point is inside,
			// for nodes other than element 4 col becomes the depth to the boundary, and element 2
			// or below arms a kill. The last matching node decides.
			if(Vector2.dst(x-offsetx, y-offsety, node.x, node.y) < node.radius){

				touch=true;
				if(node.element!= 4) {
					if(node.x < o.x + o.width)
						col = (float) (o.x-node.x - Math.sqrt(Math.pow(node.radius,2) -Math.pow((tempy)-node.y, 2)));
					else
						col = (float) ( o.x+o.width - (node.x-(Math.sqrt(Math.pow(node.radius,2) -Math.pow((tempy)-node.y, 2)))));
				}
				if(node.element <=2) {
					killflag=true;
				}
				else
					killflag=false;
			}

		}
		if(killflag)
			o.kill();
		// an edge beyond the circle's height meets no boundary of it, so the tile's own collision holds
		if(Float.isNaN(col))
			col=max;
		
		// The tile's own depth caps the node depth; an untouched tile keeps it only for element 1
		// or 3, and kills on element 2 or below.
		if(Math.abs(col) > Math.abs(max)) {
			col=max;
			if(!touch && element != 3 && element!=1)
				col=0;
			if (!touch && element <= 2)
				o.kill();
		}
		else if(!touch&&(element == 3 || element<=2)) {
			// An untouched tile of element 3 or 2-and-below uses its own depth, killing on element
			// 2 or below when deeper than 3.
			col=max;
			if(element<=2&&Math.abs(col) >3)
				o.kill();
		}
		
		// Element-4 water on sheet row 1 plays a splash when the object's bottom is level with the
		// tile: a full one while airborne, a small one when grounded.
		if(element==4&&sy==1&&o.y==y&&!o.grounded)
			MainGame.audioManager.addSound((int)x, (int)y, "snd_splash", 1, false);

		else
			if(element==4&&sy==1&&o.y==y&&o.grounded)
				MainGame.audioManager.addSound((int)x, (int)y, "snd_smallSplash", 1, false);
		
		return col;
	}
	
	// vertical collision against the circular element nodes that change the water's state
	public float nodeCollisionY(MovingObject o, float max) {
		float col=0;
		
		boolean killflag=false;
		boolean touch = false;
			
			float x;
			if(o.x < getX(o))
				x = o.x+o.width;
			else
				x=o.x;
			float y;
			if(o.y < getY(o))
				y = o.y+o.height;
			else
				y=o.y;
			
			// Same search as nodeCollisionX without the radius limit, with depth measured
			// vertically at tempx, the object's side nearest the node's centre.
			for (ElementNode node : MainGame.world.nodes) {
				float tempx;
				if(o.x > node.x)
					tempx=o.x;
				else
					tempx=o.x+o.width;
			
			
			if(node.element == 4  && MainGame.world.element != 4 && Vector2.dst(x, y, node.x, node.y) < node.radius+64) {
				
				if(Vector2.dst(o.x, o.y, node.x, node.y) < node.radius &&
						Vector2.dst(o.x, o.y+o.height, node.x, node.y) < node.radius &&
						Vector2.dst(o.x+o.width, o.y+o.height, node.x, node.y) < node.radius &&
						Vector2.dst(o.x+o.width, o.y, node.x, node.y) < node.radius)
						return 0;
				else if(node.y < o.y + o.height) {
					// Resting on an element-4 node's top grounds the object and resets its ground
					// timer; in a world of element 2 or below that contact kills it.
					col = (float) ((o.y+o.height) - (node.y+Math.sqrt(Math.pow(node.radius, 2) - Math.pow((tempx)-node.x, 2))));
						if(col < 0||(o.y+o.height)-col >= getY(o) + getHeight(o))
								col=0;
						if(col != 0&& MainGame.world.element <=2) {
								o.kill();
							}
						if(col != 0) {
							o.grounded=true;
							o.groundTime=o.MAX_GROUND_TIME;
						}
				}
				else {
					col=(float) (o.y - (node.y-(Math.sqrt(Math.pow(node.radius, 2) - Math.pow((tempx)-node.x, 2)))));
						if(col > 0||o.y-col<=getY(o))
								col=0;
						if(col!=0&&MainGame.world.element<=2) {
								o.kill();
							}
				}
				if(col==0)
					killflag=false;
				touch=true;
			}
			else
			if(Vector2.dst(x, y, node.x, node.y) < node.radius){
				touch=true;	
				if (node.element != 4) {
						if (node.y <= o.y + o.height)
							col = (float) (o.y - node.y - Math.sqrt(Math.pow(node.radius, 2) - Math.pow((tempx) - node.x, 2)));
						else
							col = (float) (o.y + o.height - (node.y - (Math.sqrt(Math.pow(node.radius, 2) - Math.pow((tempx) - node.x, 2)))));
					
					if (node.element <= 2) {
						killflag = true;
					} else
						killflag=false;
				}

			}

		}
		if(killflag)
			o.kill();
		// an edge beyond the circle's width meets no boundary of it, so the tile's own collision holds
		if(Float.isNaN(col))
			col=max;
		
		// Capped as in nodeCollisionX, except that this branch never kills.
		if(Math.abs(col) > Math.abs(max)) {
			col=max;
			if(!touch&& element!= 3 && element!=1)
				col=0;
		}
		else if(!touch&&(element == 3 || element<=2)) {
			col=max;
			if(element<=2&&Math.abs(col) >3)
			o.kill();
		}
		
		
		return col;
	}
}
