/*
 * Passes annex reads straight through to the shared DatabaseHelper taken from the application's
 * getDataCache. getAnnex and listAnnexes forward to getAnnex and queryAnnexes unchanged.
 */
package app.model;

import android.content.Context;

import app.core.SettingsApplication;
import app.database.DatabaseHelper;

import java.util.ArrayList;

public class AnnexRepository {
    final String tag = "--AnnexRepository--";
    private Context context;
    private DatabaseHelper database;

    public AnnexRepository(Context c) {
        this.context = c;
        // The application context must be a SettingsApplication, or this cast throws.
        this.database = ((SettingsApplication) this.context.getApplicationContext()).getDataCache();
    }

    public AnnexEntry getAnnex(long id) {
        return this.database.getAnnex(id);
    }

    public ArrayList<AnnexEntry> listAnnexes(String type) {
        return this.database.queryAnnexes(type);
    }
}
