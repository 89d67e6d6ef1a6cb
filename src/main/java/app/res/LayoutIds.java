/*
 * Holds layout resource ids as int constants that other classes pass wherever a layout id is
 * expected. Each value must equal the id pinned for the same name, or inflating would load a
 * different layout or fail.
 */
package app.res;

/**
 * Layout resource ids, pinned in res/values/public.xml. The values rise with the alphabetical
 * order of the names, from 2131361792 on.
 */
public final class LayoutIds {
    /**
     * Each next name adds one, so a layout inserted in alphabetical order shifts the id of every
     * later name, and every later constant here has to move with it.
     */
    public static final int about_activity               = 2131361792;
    public static final int annex_list_item              = 2131361793;
    public static final int chunk_popup                  = 2131361794;
    public static final int item_child_list              = 2131361795;
    public static final int item_fragment                = 2131361796;
    public static final int item_fragment_simple         = 2131361797;
    public static final int main_activity                = 2131361798;
    public static final int main_chunk_list_header       = 2131361799;
    public static final int menu_toolbar_chunk_list_item = 2131361800;
    public static final int pager_activity               = 2131361801;
    public static final int pager_item_list_header       = 2131361802;
    public static final int search_activity              = 2131361803;
    public static final int summary_activity             = 2131361804;
}
