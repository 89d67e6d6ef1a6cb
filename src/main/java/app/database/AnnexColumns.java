/*
 * Column lists and index statements for the annex table: fullColumns serves single-entry reads
 * that need the body, summaryColumns serves list reads without it, and indexStatements index the
 * three columns used for filtering and sorting.
 */
package app.database;

import android.provider.BaseColumns;

public final class AnnexColumns implements BaseColumns {

    public static final String[] fullColumns =
            new String[] {_ID, "is_essential", "is_useful",
                    "create_date", "title", "body",};
    public static final String[] summaryColumns =
            new String[] {_ID, "is_essential", "create_date", "title",};

    public static final String[] indexStatements =
            new String[]{
                    "CREATE INDEX index_annex_is_essential on annex (is_essential)",
                    "CREATE INDEX index_annex_is_useful on annex (is_useful)",
                    "CREATE INDEX index_annex_create_date on annex (create_date)",
            };


}
