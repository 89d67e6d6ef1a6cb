/*
 * Holds the int ids of array resources as hex constants, which callers copy in when they are
 * compiled.
 */
package app.res;

/**
 * Array resources.
 */
public final class SizeArrayIds {
    public static final int preference_size_list   = 0x7F030003;
    public static final int preference_size_values = 0x7F030004;
    public static final int subtitle_size_values   = 0x7F030005;

    /**
     * The last hex digit follows the ASCII order of the names, from list_subtitle_size_values at 0
     * to title_size_values at 7, not the order of the lines.
     */
    public static final int list_subtitle_size_values = 0x7F030000;
    public static final int list_text_size_values     = 0x7F030001;
    public static final int list_title_size_values    = 0x7F030002;
    public static final int text_size_values          = 0x7F030006;
    public static final int title_size_values         = 0x7F030007;
}
