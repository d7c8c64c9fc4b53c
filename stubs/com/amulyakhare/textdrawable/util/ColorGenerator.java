/*
 * Stand-in for the TextDrawable library's colour picker, which no registry here serves.
 * MATERIAL.getColor(key) picks a colour from a fixed palette by the key's hash, so one key always
 * gets one colour. The palette is dark enough for white text.
 */
package com.amulyakhare.textdrawable.util;

public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xffc62828, 0xff6a1b9a, 0xff283593, 0xff0277bd,
            0xff00695c, 0xff2e7d32, 0xffef6c00, 0xff4e342e});

    private final int[] colors;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        return colors[Math.floorMod(key.hashCode(), colors.length)];
    }
}
