/*
 * Declares an empty public class that holds no state and no behaviour.
 */
package com.jalnetor.game.Sound;

public class AmbientSound {
}
