/*
 * DefaultMetalTheme builds Metal's palette from six base colours that it reads through the
 * protected getters, so overriding them and the name recolours every Metal component that uses the
 * theme. Each trio runs from dark to light, as Metal expects.
 */
package com.raldaro.spotlight.gui.utils;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme of the Spotlight windows and dialogs: the blue-grey and grey tones of the
 * dashboard in place of Metal's purple and light grey.
 */
public class SpotlightTheme extends DefaultMetalTheme {

    /**
     * Components rise from 74,85,115 through 111,127,172 to 167,175,200, keeping PRIMARY1 darkest
     * and PRIMARY3 lightest.
     */
    private static final ColorUIResource PRIMARY1 = new ColorUIResource(74, 85, 115);
    private static final ColorUIResource PRIMARY2 = new ColorUIResource(111, 127, 172);
    private static final ColorUIResource PRIMARY3 = new ColorUIResource(167, 175, 200);
    /**
     * SECONDARY3 becomes Metal's control colour, the background of panels and buttons, and the two
     * darker greys shade edges and disabled parts.
     */
    private static final ColorUIResource SECONDARY1 = new ColorUIResource(86, 90, 95);
    private static final ColorUIResource SECONDARY2 = new ColorUIResource(155, 156, 157);
    private static final ColorUIResource SECONDARY3 = new ColorUIResource(200, 200, 200);

    /**
     * The name the theme reports in place of DefaultMetalTheme's own.
     */
    public String getName() {
        return "Spotlight";
    }

    protected ColorUIResource getPrimary1() {
        return PRIMARY1;
    }

    protected ColorUIResource getPrimary2() {
        return PRIMARY2;
    }

    protected ColorUIResource getPrimary3() {
        return PRIMARY3;
    }

    protected ColorUIResource getSecondary1() {
        return SECONDARY1;
    }

    protected ColorUIResource getSecondary2() {
        return SECONDARY2;
    }

    protected ColorUIResource getSecondary3() {
        return SECONDARY3;
    }
}
