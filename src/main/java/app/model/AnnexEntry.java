/*
 * Holder for one annex row. DatabaseHelper fills id, title and createDate, plus body for single
 * reads.
 */
package app.model;

public class AnnexEntry {
    public long id = 0;
    public String title;
    public String body;
    public Integer createDate;
    public Integer useful = 0;
    public Integer essential = 0;
    public StringBuffer buffer = new StringBuffer();
}
