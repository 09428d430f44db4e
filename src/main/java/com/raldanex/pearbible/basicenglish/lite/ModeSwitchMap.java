package com.raldanex.pearbible.basicenglish.lite;

class ModeSwitchMap {
    static final int[] $SwitchMap$com$raldanex$pearbible$bbe$lite$ActionBarManager$Screen;

    static {
        $SwitchMap$com$raldanex$pearbible$bbe$lite$ActionBarManager$Screen = new int[ActionBarManager.ActionBarState.values().length];
        try {
            $SwitchMap$com$raldanex$pearbible$bbe$lite$ActionBarManager$Screen[ActionBarManager.ActionBarState.INHOME.ordinal()] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError1) {
        }
        try {
            $SwitchMap$com$raldanex$pearbible$bbe$lite$ActionBarManager$Screen[ActionBarManager.ActionBarState.INBIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError2) {
        }
        try {
            $SwitchMap$com$raldanex$pearbible$bbe$lite$ActionBarManager$Screen[ActionBarManager.ActionBarState.INSELECT.ordinal()] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError3) {
        }
    }
}
