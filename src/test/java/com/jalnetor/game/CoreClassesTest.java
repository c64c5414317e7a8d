/*
 * Tests Creature's animation clock and health, and how ControllerHandle turns a pad's mapped
 * buttons into fixed codes and single presses.
 */
package com.jalnetor.game;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerMapping;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class CoreClassesTest extends Headless {
    int kills;

    @Test
    void creatureAnimationClockGoesBackToResetAndHurtKillsAtZeroHealth() {
        startGame();
        // kill is overridden to count calls, so the test checks only whether hurt kills.
        Creature creature = new Creature(0, 0, 64, 64) {
            @Override
            public void kill() {
                kills++;
            }
        };
        creature.animation = new Animation<>(.2f, MainGame.miscSheet[14]);
        creature.animEnd = .8f;
        creature.reset = .2f;
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        // A .5 delta brings the clock to .5, under animEnd .8; the next .5 takes it to 1.0, past
        // .8, so it goes back to reset .2.
        creature.render(batch, .5f, MainGame.world);
        assertEquals(.5f, creature.time, 1e-4);
        creature.render(batch, .5f, MainGame.world);
        assertEquals(.2f, creature.time, 1e-4);
        assertEquals(MainGame.world.element, creature.element);

        // Health 2 minus 1 leaves 1, so there is no kill; the second hit leaves 0, which kills
        // because hurt kills at zero or below.
        creature.health = 2;
        creature.hurt(1, false);
        assertEquals(0, kills);
        creature.hurt(1, false);
        assertEquals(1, kills);
    }

    @Test
    void controllerHandleReadsThePadThroughItsMappingAndSeesEachPressOnce() {
        Controller pad = mock(Controller.class);
        // This mapping puts A on raw button 10 and d-pad left on 32, so pressing those should show
        // as codes 0 and 21.
        when(pad.getMapping()).thenReturn(new ControllerMapping(0, 1, 2, 3, 10, 11, 12, 13, 14, 15,
                16, 17, 18, 19, 20, 21, 30, 31, 32, 33) {});
        ControllerHandle handle = new ControllerHandle();
        assertFalse(handle.isPressed(0));

        when(pad.getButton(10)).thenReturn(true);
        when(pad.getButton(32)).thenReturn(true);
        handle.pollInputs(pad);
        assertTrue(handle.isJustPressed(0));
        assertTrue(handle.isPressed(21));
        assertFalse(handle.isPressed(22));

        // A held button stays pressed, but on the next poll it is not just pressed, because the
        // set already holds it.
        handle.pollInputs(pad);
        assertTrue(handle.isPressed(0));
        assertFalse(handle.isJustPressed(0));

        when(pad.getButton(10)).thenReturn(false);
        handle.pollInputs(pad);
        assertFalse(handle.isPressed(0));
        when(pad.getButton(10)).thenReturn(true);
        handle.pollInputs(pad);
        assertTrue(handle.isJustPressed(0));
    }
}
