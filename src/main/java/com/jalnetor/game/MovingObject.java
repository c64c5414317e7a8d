package com.jalnetor.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalnetor.game.Tiles.Tile;

/**
 Base class for non-static objects such as the player.
 This controls their physics and collision against tiles, and can be serialized with its position and size.
 */
public class MovingObject implements Json.Serializable {

	/**
	 Movingobject's x and y coordinates held as a float due to their movement happening across multiple frames
	 */
	public float x, y;

	/**
	 Horizontal position change per frame.
	 */
	public float dx;

	/**Vertical position change per frame.**/
	public float dy;

	/** Intended horizontal speed, changed by input and friction and used to set dx**/
	float speed;

	/** Hit box height **/
	public float height;

	/** Hit box Width **/
	public float width;

	/** Spirit's current element**/
	protected int element;

	/**Should Spirit be displayed flipped this frame**/
	boolean flipped;

	/**
	 * Is the object currently on solid ground. While grounded, friction is taken from the tile below,
	 * and it allows the object to jump.
	 */
	public boolean grounded;

	/**
	 *Is spirit currently touching a wall on the left and can they jump off of it
	 */
	boolean wallLeft;

	/**
	 *Is spirit currently touching a wall on the right and can they jump off of it
	 */
	boolean wallRight;

	/** Does spirit have a slowed effect currently. Is reset at the end of every render **/
	public boolean slowed;

	/** Time remaining during which physics updates are paused**/
	public float pauseTime;

	/**Value of gravity in the y direction. Switches between 3 values depending on if they are ascending, roughly stationary or falling this frame**/
	float grav;

	/** Max speed that can be moved from inputs **/
	float maxSpeed;

	/** Vertical velocity applied when jumping **/
	final float JUMP = 15;

	/** Upward acceleration applied while floating **/
	final float FLOAT = 37;

	/**
	 Lowest falling velocity reached through gravity. Also used as dy while grounded
	 */
	public float TERMINAL_VELOCITY = -8f;

	/** Horizontal damping currently being inflicted on the object. Taken from the tile it stands on**/
	public float friction;

	/**Force applied by user input into moving left and right**/
	final float ACCELERATION = 2200f;

	/**Time left for spirit to intake a jump after leaving the ground. Allows for a moving object to perform late jumps if it just missed a ledge**/
	public float groundTime;

	/** Value groundTime is reset to while grounded**/
	public final float MAX_GROUND_TIME = 0.1f;

	/**
	 Applies gravity and friction to the velocity unless paused, then moves the object through the foreground tiles
	 */
	public void updatePhysics() {
		if (pauseTime <= 0) {

			friction = 60;

			checkGround(MainGame.world.foreground);

			dx = speed / 60f;
			if (dy > TERMINAL_VELOCITY)
				dy += grav / 60f;

			if (speed > 0) {
				speed -= friction / 60f;
				if (speed < 0)
					speed = 0;
			}

			if (speed < 0) {
				speed += friction / 60f;
				if (speed > 0)
					speed = 0;
			}

			if (dy < -2)
				grav = -65f;
			else if (-1 <= dy && dy <= 1)
				grav = -45f;
			else
				grav = -90f;
		}
		move(MainGame.world.foreground);
	}

	public MovingObject() {
		dx = 0;
		dy = 0;

		maxSpeed = 170;
		friction = 500;

		grav = -25f;
	}

	public MovingObject(float x, float y, float width, float height) {
		pauseTime = 0;
		groundTime = MAX_GROUND_TIME;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;

		dx = 0;
		dy = 0;
		friction = 1000;
		maxSpeed = 170f * 2f;
		grav = -40f;
	}

	/**
	 * Accelerates the object horizontally from user input, capped at maxSpeed in either direction.
	 *
	 * @param walk Value of user input used to increase movement
	 */
	public void walk(float walk) {
		speed += walk * ACCELERATION;

		if (speed > maxSpeed)
			speed = maxSpeed;
		if (speed < -maxSpeed)
			speed = -maxSpeed;
	}

	/**
	 Moves the object out of vertical overlaps, then horizontally and then vertically.
	 Horizontal Motion backs out if the object is overlapping a wall.
	 Vertical Motion caps the velocity while the object is grounded.
	 Also checks for entity collisions at the end of movement and reverts major displacement
	 */
	public void move(Array<Tile> tiles) {
		// check to see if player is on the ground
		// Make dy = small constant
		if (grounded)
			dy = TERMINAL_VELOCITY;
		// check for collisions in the y direction and move out of them
		float oldy = y;
		for (int i = 0; i < tiles.size; i++) {
			Tile t = tiles.get(i);
			y -= t.collidey(this);
		}
		// move player left or right
		float oldx = x;
		x += dx;
		for (int i = 0; i < tiles.size; i++) {
			Tile t = tiles.get(i);
			x -= t.collidex(this);
		}

		if (Float.isNaN(x) || Math.abs(x - oldx) > 64) {
			x = oldx;
		}

		// move vertically and move out of collisions in the y direction
		y += dy;
		for (int i = 0; i < tiles.size; i++) {
			Tile t = tiles.get(i);
			y -= t.collidey(this);
		}
		if (Float.isNaN(y) || Math.abs(y - oldy) > 64) {
			y = oldy;
			System.out.println("y reset, y = " + y);
		}

		for (int i = 0; i < MainGame.world.moving.size; i++) {
			MovingObject m = MainGame.world.moving.get(i);
			m.collides(this);
		}

		if (Math.abs(y - oldy) > 64)
			y = oldy;
		if (Math.abs(x - oldx) > 64)
			x = oldx;
	}

	/**
	 * Sets the current element from the world default, overridden by any element node the object is inside
	 * @param world Current world to check the element and element nodes from
	 */
	public void checkElement(World world) {
		element = world.element;
		for (ElementNode n : world.nodes)
			if (Vector2.dst(x + width / 2, y + height / 2, n.x, n.y) < n.radius)
				element = n.element;
	}

	/**
	 *Two moving objects are equal when they share the same position
	 */
	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if (o instanceof MovingObject)
			if (((MovingObject) o).x == x && ((MovingObject) o).y == y)
				ret = true;
		return ret;
	}

	/**This moving object no longer exists**/
	public void kill() {
	}

	/**
	 Current frame of this moving object after all movement has been done
	 Subtracts from pauseTime if positive
	 Automatically sets slowed to false.
	 */
	public void render(SpriteBatch batch, float delta, World world) {

		if (pauseTime >= 0)
			pauseTime -= delta;
		this.slowed = false;
	}

	/**
	 Checks if this moving object is currently sitting on or walking into a Tile
	 resets grounded boolean and checks for type of Tile
	 */
	public void checkGround(Array<Tile> tiles) {
		wallLeft = false;
		wallRight = false;
		grounded = false;
		if (groundTime > 0)
			groundTime -= (1f / 60);
		y -= 1;
		for (Tile tile : tiles) {
			if (tile.collidey(this) != 0) {
				friction = tile.friction;
				grounded = true;
				groundTime = MAX_GROUND_TIME;
			}
		}
		y += 1;
		x -= 1;
		for (Tile tile : tiles) {
			if (tile.collidex(this) != 0 && speed <= 0) {
				wallLeft = true;
			}
		}

		x += 2;
		for (Tile tile : tiles) {
			if (tile.collidex(this) != 0 && speed >= 0) {
				wallRight = true;
			}
		}
		x -= 1;
	}

	/**Method used to respond to a horizontal collision**/
	public void reactCollisionX() {

	}

	/**Method used to respond to a vertical collision**/
	public void reactCollisionY() {

	}

	/**
	 *Writes the position and size of this moving object.
	 * @param json Json writer being written to.
	 */
	@Override
	public void write(Json json) {
		json.writeValue("x", x);
		json.writeValue("y", y);

		json.writeValue("width", width);
		json.writeValue("height", height);
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		x = jsonData.getFloat("x");
		y = jsonData.getFloat("y");

		width = jsonData.getFloat("width");
		height = jsonData.getFloat("height");
	}

	public void jump(float delta) {

		checkGround(MainGame.world.foreground);
		if (groundTime > 0 || grounded||wallLeft||wallRight) {

			dy = JUMP;
			y += 1;
			groundTime = 0;
		}

		if (wallLeft && !grounded && dy != 0)
			speed = 450;

		else if (wallRight && !grounded && dy != 0)
			speed = -450;

	}

	public void floatUp(float delta) {
		dy += FLOAT * delta;
	}

	/**Are two moving objects intersecting each other's hit boxes**/
	public boolean collides(MovingObject o) {
		return x < o.x + o.width && x + width > o.x && y < o.y + o.height
				&& y + height > o.y;
	}

	/**Is the hit box of this moving object intersecting with a Tile**/
	public boolean collides(Tile o) {
		return x < o.x + o.width && x + width > o.x && y < o.y + o.height
				&& y + height > o.y;
	}
}
