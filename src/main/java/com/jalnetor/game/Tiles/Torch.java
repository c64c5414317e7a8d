/*
 * An animated tile that owns an element node centred on itself, so nearby tiles take the torch's
 * element through checkElement. Frames come from row sy of the misc sheet and are flipped like the
 * tile. render advances the animation and adds the node to world.nodes the first time it runs. The
 * element is saved as "ne" ahead of the base fields and restored on load.
 */
package com.jalnetor.game.Tiles;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.ElementNode;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.World;

public class Torch extends Tile{
	
	Animation<TextureRegion> animation;
	/**
	 * animEnd is the time, in seconds, at which the animation clock restarts.
	 */
	float animEnd=2,time;
	
	public int permenantElement;
	ElementNode node;
	boolean nodeAdded;
	
	public Torch(int x, int y, int sx, int sy, boolean flipx, boolean flipy) {
		super(x, y, sx, sy, flipx, flipy);
		
		if(sy < MainGame.miscSheet.length) {
			TextureRegion[] r = new TextureRegion[MainGame.miscSheet[sy].length];
			for(int i=0;i<MainGame.miscSheet[sy].length;i++) {
				r[i]=MainGame.cloneTextureRegion(MainGame.miscSheet[sy][i]);
			}
	
			animation = new Animation<TextureRegion>(.5f,r);
		}
		
		for(TextureRegion r:animation.getKeyFrames())
			r.flip(flipx, flipy);
			
		texture = animation.getKeyFrame(0);
	
		// The torch keeps whatever element the world has when it is built.
		permenantElement = MainGame.world.element;
		
		// the torch keeps its element in a small node centered on the tile
		node = new ElementNode(x+width/2,y+height/2,0,64);
		node.element = permenantElement;
		
		nodeAdded=false;
	}
	
	public Torch(){
		
		TextureRegion[] r = new TextureRegion[MainGame.miscSheet[sy].length];
		for(int i=0;i<MainGame.miscSheet[sy].length;i++) {
			r[i]=MainGame.cloneTextureRegion(MainGame.miscSheet[sy][i]);
		}

		animation = new Animation<TextureRegion>(.5f,r);
		
		for(TextureRegion t:animation.getKeyFrames())
			t.flip(flipx, flipy);
		
		texture = animation.getKeyFrame(0);
		permenantElement =0;
		
		node = new ElementNode(x+width/2,y+height/2,0,64);
		node.element = permenantElement;
		
		nodeAdded=false;
	}
	
	@Override
	public void render(SpriteBatch batch, float delta,World world) {
		// The node joins world.nodes once, on the first render, so an element and position set by
		// read are in place by then.
		if(!nodeAdded) {
			node.element=permenantElement;
			world.nodes.add(node);
			nodeAdded=true;
		}
		
		time+=delta;
		if(time > animEnd) {
			time=0;
		}
		// Looping lookup with 0.5 s frames; time wraps after 2 s.
		texture=animation.getKeyFrame(time,true);
		super.render(batch, delta,world);
	}
	
	@Override
	public Torch clone(int x,int y,boolean fx ,boolean fy){
		return new Torch(x, y,sx, sy,fx,fy);
	
	
	}
	
	@Override
	public void write(Json json) {
		json.writeValue("ne",permenantElement);
		super.write(json);
	}
	public void read(Json json, JsonValue jsonData) {
		permenantElement=jsonData.getInt("ne");
		
		super.read(json, jsonData);
		
		// Frames are rebuilt here because sy and the flips are known only after super.read.
		TextureRegion[] r = new TextureRegion[MainGame.miscSheet[sy].length];
		for(int i=0;i<MainGame.miscSheet[sy].length;i++) {
			r[i]=MainGame.cloneTextureRegion(MainGame.miscSheet[sy][i]);
		}

		animation = new Animation<TextureRegion>(.5f,r);
		
		for(TextureRegion t:animation.getKeyFrames())
			t.flip(flipx, flipy);
		
		texture = animation.getKeyFrame(0);
		
		// the node was built at the origin, move it to the loaded position
		node.x+=x;
		node.y+=y;
	}
	
	
}
