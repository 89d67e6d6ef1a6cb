package app.res;

/**
 * Colour resource ids, pinned in res/values/public.xml.
 */
public final class ColorIds {
    public static final int colorAccent           = 2131034112;
    public static final int colorBackgroundAccent = 2131034113;
    public static final int textColorPrimary      = 2131034114;
}
