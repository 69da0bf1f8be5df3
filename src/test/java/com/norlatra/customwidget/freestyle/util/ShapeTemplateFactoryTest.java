/*
 * Robolectric tests check the shape templates that ShapeTemplateFactory.decodePosition gives for
 * positions 0 to 3. Each template is filled to its maximum slot count, and every slot must lie
 * inside a square as wide as the display, with no two slots at the same point. A second test
 * traces the ring's geometry and the square's corner slots against the display width.
 */
package com.norlatra.customwidget.freestyle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** Where each shape puts its app slots (in a square as wide as the screen). */
@RunWith(RobolectricTestRunner.class)
public class ShapeTemplateFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachShapePlacesItsSlotsApartInsideTheSquare() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // These are the codes expected for positions 0, 1, 2 and 3, in that order.
        int[] codes = {101, 102, 103, 104};
        for (int position = 0; position < 4; position++) {
            ShapeView.ShapeTemplate template = ShapeTemplateFactory.decodePosition(context, position);
            assertEquals(codes[position], template.getCode());
            // The template is filled to its maximum so that every slot it can hold is checked.
            template.setCount(template.getMaxItemCount());
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < template.getItemCount(); i++) {
                ShapeView.PointPosition p = template.getPointPosition(i, null);
                assertTrue(template.getCode() + " slot " + i, p.x >= 0 && p.x <= width && p.y >= 0 && p.y <= width);
                // Set.add returns false for a point already seen, so two slots on the same pixel
                // fail here.
                assertTrue(template.getCode() + " slot " + i + " repeats", seen.add(p.x + "," + p.y));
            }
        }
        // A position past the four shapes yields null rather than a template.
        assertNull(ShapeTemplateFactory.decodePosition(context, 4));
    }

    @Test
    public void ringStartsAtTheTopAndRunsClockwiseOnItsCircle() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int c = width / 2;
        // The ring's radius is the width divided by 2.5, truncated. For a width of 1080, c is 540
        // and r is 432, so slot 0 sits at (540, 108).
        int r = (int) (width / 2.5f);
        ShapeView.ShapeTemplate ring = ShapeTemplateFactory.decodePosition(context, 0);
        ring.setCount(6);
        ShapeView.PointPosition top = ring.getPointPosition(0, null);
        assertEquals(c, top.x);
        assertEquals(c - r, top.y);
        ShapeView.PointPosition next = ring.getPointPosition(1, null);
        // Slot 1 lies right of centre and above it, which is a clockwise step from the top in
        // screen coordinates, where y grows downward.
        assertTrue(next.x > c && next.y < c);
        for (int i = 0; i < 6; i++) {
            ShapeView.PointPosition p = ring.getPointPosition(i, null);
            // Each slot may be up to 2 pixels off the radius, which allows for integer rounding of
            // its coordinates.
            assertEquals(r, Math.hypot(p.x - c, p.y - c), 2);
        }
        ShapeView.ShapeTemplate square = ShapeTemplateFactory.decodePosition(context, 2);
        square.setCount(4);
        // The square's slot 0 sits a quarter of the width in, and slot 3 sits at three quarters on
        // both axes. For a width of 1080, these are 270 and 810.
        assertEquals(width / 4, square.getPointPosition(0, null).x);
        assertEquals(3 * width / 4, square.getPointPosition(3, null).x);
        assertEquals(3 * width / 4, square.getPointPosition(3, null).y);
    }
}
