package com.jalnetor.game;

/**
 A circle in which one element is in force, whatever the world's element.
 Torches and element blocks add theirs to World.nodes; the shaders, tiles and moving objects read them.
 */
public class ElementNode {
    public float x, y, radius;
    public int element;

    public ElementNode(float x, float y, int element, float radius) {
        this.x = x;
        this.y = y;
        this.element = element;
        this.radius = radius;
    }
}
