/*
 * Maps each ActionBarState ordinal to a fixed case number (INHOME 1, INBIBLE 2, INSELECT 3) for
 * switch statements. The array is sized from values(), so any state not listed keeps 0. Catching
 * NoSuchFieldError lets the table still build if a constant is missing at runtime.
 */
package com.raldanex.pearbible.basicenglish.lite;

class ModeSwitchMap {
    static final int[] actionBarStateCases;

    static {
        actionBarStateCases = new int[ActionBarManager.ActionBarState.values().length];
        try {
            actionBarStateCases[ActionBarManager.ActionBarState.INHOME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionBarStateCases[ActionBarManager.ActionBarState.INBIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionBarStateCases[ActionBarManager.ActionBarState.INSELECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
