/*
 * Mutable holder for one chunk row. DatabaseHelper fills only the fields its column set covers,
 * and the rest keep their defaults.
 */
package app.model;

public class Chunk {

    public long id = 0;
    public int level = 0;
    public int isFavorite = 0;
    public String title = "";
    public Integer status = 0;
    public StringBuffer buffer = new StringBuffer();
    public String body;
    public String delta;
    public byte[] bodyCompressed;
    public String mode = "standart";

    /**
     * true stores 0 and false stores 1. getStatus reverses this, returning true only for 0.
     */
    public void setStatus(boolean isRead) {
        if (isRead) {
            this.status = 0;
        } else {
            this.status = 1;
        }
    }

    public boolean getStatus() {
        if (this.status == 0) {
            return true;
        } else {
            return false;
        }
    }

}
