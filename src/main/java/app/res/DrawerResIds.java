/*
 * Holds the int ids of menu resources as constants, which callers copy in when they are compiled.
 */
package app.res;

/**
 * Menu resource ids.
 */
public final class DrawerResIds {

    public static final int main = 2131558400;
    public static final int menu_toolbar_font_size = 2131558403;

    public static final int main_activity_drawer        = 2131558401;
    public static final int main_activity_drawer_bottom = 2131558402;
}
