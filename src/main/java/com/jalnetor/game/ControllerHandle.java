package com.jalnetor.game;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerMapping;
import com.badlogic.gdx.utils.IntSet;

/**
 The gamepad's buttons under fixed codes, read once a frame through the pad's mapping so that every pad maps alike:
 0 A, 1 B, 2 X, 7 Start, 21 d-pad left, 22 d-pad right, 23 d-pad up, 24 d-pad down.
 */
public class ControllerHandle {
    private static final int[] CODES = {0, 1, 2, 7, 21, 22, 23, 24};

    private final IntSet pressed = new IntSet();
    private final IntSet justPressed = new IntSet();

    /** Reads the pad; a button is just pressed on the poll where it went down **/
    public void pollInputs(Controller control) {
        ControllerMapping map = control.getMapping();
        int[] buttons = {map.buttonA, map.buttonB, map.buttonX, map.buttonStart,
                map.buttonDpadLeft, map.buttonDpadRight, map.buttonDpadUp, map.buttonDpadDown};
        justPressed.clear();
        for (int i = 0; i < CODES.length; i++) {
            if (control.getButton(buttons[i])) {
                if (pressed.add(CODES[i]))
                    justPressed.add(CODES[i]);
            } else
                pressed.remove(CODES[i]);
        }
    }

    public boolean isPressed(int code) {
        return pressed.contains(code);
    }

    public boolean isJustPressed(int code) {
        return justPressed.contains(code);
    }
}
