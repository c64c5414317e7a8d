/*
 * Holds one level: background and foreground tile layers, element nodes, moving objects, the
 * player and the current element. updatePhysics advances each moving object and then the player.
 * render draws the background in one batch pass with the back shader, then the player, moving
 * objects and foreground in a second pass with the main shader.
 */
package com.jalnetor.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.game.Sound.AudioManager;
import com.jalnetor.game.Tiles.Tile;

public class World {
    public Array<ElementNode> nodes;
    boolean texturesSet;
    public Player player;
    public Array<Tile> foreground;
    public Array<Tile> background;
    public Array<MovingObject> moving;
    public int element;
    public float time=0;
    public AudioManager audioManager;

    public World() {
        element = 1;
        player = new Player();
        foreground = new Array<Tile>();
        background = new Array<Tile>();
        nodes = new Array<ElementNode>();
        moving = new Array<MovingObject>();
        foreground.add(new Tile(64, 0, 0, 0, false, false));
        audioManager=MainGame.audioManager;
    }

    public void updatePhysics() {
        for (MovingObject o : moving) {
            o.updatePhysics();
        }
        player.updatePhysics();
    }

    public void render(SpriteBatch batch, float delta) {
        audioManager.update();

        // Tile textures are assigned once, on the first render rather than at construction.
        if(!texturesSet){
            for(Tile tile : foreground){
                tile.setTexture();
            }
            for(Tile tile : background){
                tile.setTexture();
            }
            texturesSet=true;
        }

        batch.setShader(MainGame.shaderBack);
        batch.begin();
        //binding palettes
        MainGame.shaderBack.setUniformi("palette4",4);
        MainGame.shaderBack.setUniformi("palette3",3);
        MainGame.shaderBack.setUniformi("palette2",2);
        MainGame.shaderBack.setUniformi("palette1",1);
        MainGame.setShader(MainGame.shaderBack);

        for(int i=0; i<background.size; i++){
            background.get(i).render(batch,delta,this);
        }
        batch.end();
        batch.setShader(MainGame.shader);
        // This second pass is still open when render returns, so the caller has to end the batch.
        batch.begin();
        MainGame.setShader(MainGame.shader);
        time += delta;

        // time accumulates frame deltas and reaches only the main shader.
        MainGame.shader.setUniformf("time", time);

        //binding palettes
        MainGame.shader.setUniformi("palette4",4);
        MainGame.shader.setUniformi("palette3",3);
        MainGame.shader.setUniformi("palette2",2);
        MainGame.shader.setUniformi("palette1",1);
        player.render(batch, delta, this);
        for (MovingObject o : moving) {
            o.render(batch, delta, this);
        }
        for(Tile tile : foreground){
            tile.render(batch, delta, this);
        }
    }

    /**
     * Shallow: tile arrays, nodes and player are shared with this world, while moving stays the
     * new empty array.
     */
    public World clone() {
        World r = new World();
        r.foreground = foreground;
        r.background = background;
        r.nodes = nodes;
        r.element = element;
        r.player = player;
        return r;
    }

    public void dispose(){
        // Clears contents in place, so any clone sharing these arrays is emptied too.
        foreground.clear();
        background.clear();
        nodes.clear();
    }
}
