package app.res;

/**
 * Drawable resource ids, pinned in res/values/public.xml.
 */
public final class DrawableIds {
    public static final int ic_star_24dp        = 2131165184;
    public static final int ic_star_border_24dp = 2131165185;
}
