package moreapps.mask;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The transition themes: each one runs through its masks in turn, one per pair of photos.
 */
public enum PVMWS_THEMES {
    CIRCLE_IN(PVMWS_FinalMaskBitmap3D.EFFECT.CIRCLE_IN),
    DIAMOND_IN(PVMWS_FinalMaskBitmap3D.EFFECT.DIAMOND_IN),
    DIAMOND_OUT(PVMWS_FinalMaskBitmap3D.EFFECT.DIAMOND_OUT),
    ECLIPSE_IN(PVMWS_FinalMaskBitmap3D.EFFECT.ECLIPSE_IN),
    LEAF(PVMWS_FinalMaskBitmap3D.EFFECT.LEAF),
    SQUARE_OUT(PVMWS_FinalMaskBitmap3D.EFFECT.SQUARE_OUT);

    private final ArrayList<PVMWS_FinalMaskBitmap3D.EFFECT> effects;

    PVMWS_THEMES(PVMWS_FinalMaskBitmap3D.EFFECT... effects) {
        this.effects = new ArrayList<>(Arrays.asList(effects));
    }

    public ArrayList<PVMWS_FinalMaskBitmap3D.EFFECT> getTheme() {
        return effects;
    }
}
