/*
 * Builds the layout from an attribute set that asks for three columns and expects getColumnCount
 * to report one.
 */
package com.velvetro.eye.monitoring;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoGridLayoutTest {
    @Test
    public void keepsOneColumnWhateverTheLayoutAsks() {
        AutoGridLayout grid = new AutoGridLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(androidx.gridlayout.R.attr.columnCount, "3").build());
        assertEquals(1, grid.getColumnCount());
    }
}
