/*
 * Keeps state shared by the whole app: static settings, lookup tables keyed by navigation mode,
 * and helpers created on first use (database helper, chunk and annex repositories, preference
 * store). onCreate runs applyTextSizes, which reads the stored font size index and copies one
 * entry from each of five resource size arrays into textSizes; getTextSize reads them back. Static
 * navMode and searchQuery steer what other code loads, for example ChunkPagerAdapter searches
 * instead of listing a level when navMode is 200, and currentChunkId names the chunk it opens.
 * Helpers should be reached through their getters, since the fields stay null until then.
 */
package app.core;

import androidx.collection.ArrayMap;

import android.app.Application;
import android.content.res.Resources;
import android.util.SparseIntArray;

import app.res.SizeArrayIds;
import app.database.DatabaseHelper;
import app.model.AnnexEntry;
import app.model.AnnexRepository;
import app.model.Chunk;
import app.model.ChunkRepository;
import app.text.PreferenceStore;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * Abstract application class holding settings saved on preferences. <br>
 * It is used for storing static values visible in all the application classes.
 * It is a shared store for a static cache.
 * 
 */

public abstract class SettingsApplication extends Application {

	protected PreferenceStore preferences;
	protected DatabaseHelper dataCache;
	private ChunkRepository chunkRepository;
	private AnnexRepository noteRepository;

	public static String dataFilePath;
	public static String dataFileName;
	public static String zipFilePath;
	
	public static int bookId;
	/**
	 * Instance fields, unlike most state here; OpenChunkClickListener sets currentChunkId before
	 * starting PagerActivity, and ChunkPagerAdapter reads it to find the parent chunk.
	 */
	public long currentChunkId = 0, currentAnnexId=0;
	public static String sourceUrl = null;
	public static String sourceSiteUrl = null;
	public static String rawResourceName;

	public static boolean isFirstRun = true;
	public static boolean showHints;
	public static boolean isCompressed = false;
	public static boolean hasActiveTitles = false;
	public static boolean showRootTitles;
	public static boolean isFullscreen;
	public static String zipFileName = null;
	public static boolean hasLicense = false;
	public static String sourceFilePath;
	public static int chapterLevel;
	public static int navMode;					// current navigation mode
	public static String searchQuery="";		// keep last search query
	public static SparseIntArray modeLevels;
	public static long cacheLimit = 50;

	public static long[] defaultIds = new long[]{1};
	/**
	 * No initializer: isEssential and isUseful loop over these arrays, so they must be assigned
	 * before either is called.
	 */
	public static int[] essentialIds;
	public static int[] usefulIds;	
	
	public static ArrayMap<Integer,Long> idMap = new ArrayMap<Integer, Long>();
	public static ArrayMap<Integer,String> navLabels = new ArrayMap<Integer, String>();
	public static ArrayMap<Integer,String> typeNames = new ArrayMap<Integer, String>();
	
	// set default text sizes as loaded at startup
	/**
	 * List of text sizes, relative to the selected option from the preferences (font size).
	 * These values come from the integer arrays for sizes in the resources.
	 */
	public static ArrayMap<String,Integer> textSizes = new ArrayMap<String,Integer>();
	
	static {
		
		// navigation labels and type names by navigation mode
		navLabels.put(0, "nav_general");
		navLabels.put(1, "nav_favorites");
		navLabels.put(2, "nav_toc_by_group");
		navLabels.put(3, "nav_toc_by_group2");
		navLabels.put(4, "nav_toc_by_article");
		navLabels.put(8, "nav_toc_by_useful");
		navLabels.put(9, "nav_toc_by_essential");
		
		// typeNames shares keys 0 to 9 with navLabels and also holds 100, 101 and 200, which have
		// no navigation label.
		typeNames.put(0, "general_type");
		typeNames.put(1, "favorites");
		typeNames.put(2, "toc_by_group");
		typeNames.put(3, "toc_by_group2");
		typeNames.put(4, "toc_by_article");
		typeNames.put(8, "toc_by_useful");
		typeNames.put(9, "toc_by_essential");
				
		typeNames.put(100, "about_program");
		typeNames.put(101, "summary");

		typeNames.put(200, "search_by_articles");
	}

	
	/************************************************************************
	 * get an instance of DatabaseHelper
	 */
	public DatabaseHelper getDataCache() {
		
		if (dataCache == null)
			dataCache = new DatabaseHelper((SettingsApplication) getApplicationContext());
		
		return dataCache;
	}

	/************************************************************************
	 * get link to the raw resource stream named by rawResourceName
	 * @return the opened raw resource stream
	 */
	public InputStream openDatabaseZipStream() {
		// The resource is looked up by name at run time, so rawResourceName must be set first;
		// getIdentifier returns 0 for an unknown name, and openRawResource then throws
		// Resources.NotFoundException.
		Resources res = getResources();
		int ressId = res.getIdentifier(rawResourceName, "raw", getPackageName());
		return res.openRawResource(ressId);
	}

	public static ArrayMap<Integer, Long> getIdMap() {
		return idMap;
	}

	public static String getDataFileName() {
		return dataFileName;
	}

	public static int getBookId() {
		return bookId;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Fills textSizes at startup; until then getTextSize answers 15 for every key.
		applyTextSizes();
	}

	public ArrayList<AnnexEntry> getEssentialNotes() {
		
		return getNoteRepository().listAnnexes("essential");
	}

	public ArrayList<AnnexEntry> getUsefulNotes() {
		
		return getNoteRepository().listAnnexes("useful");
	}

	public AnnexRepository getNoteRepository() {
		
		if (noteRepository==null)
			noteRepository = new AnnexRepository(this);
		return noteRepository;
	}

	public ChunkRepository getChunkRepository() {
		
		if (chunkRepository==null)
			chunkRepository = new ChunkRepository(this);
		return chunkRepository;
	}

	public PreferenceStore getPreferences() {
		
		if (preferences==null)
			preferences = new PreferenceStore (getApplicationContext());

		return preferences;
	}
	
	public int getFontSizeIndex() {
		// Stored as a string with default "1"; a non-numeric value makes parseInt throw. The
		// result indexes the size arrays in applyTextSizes.
		return Integer.parseInt(getPreferences().readString("preference_fontsize", "1"));
	}

	/**
	 * fetch all texts on resource arrays according to the current font size
	 */
	public void applyTextSizes() {
		
		// The same index picks from all five arrays, so it must be below each array's length; the
		// default 1 takes the second entry of each.
		int fsize = getFontSizeIndex();
		
		int[] titleSizes 		= getResources().getIntArray(SizeArrayIds.title_size_values);
		int[] textSizeValues 	= getResources().getIntArray(SizeArrayIds.text_size_values);
		int[] listTitleSizes 	= getResources().getIntArray(SizeArrayIds.list_title_size_values);
		int[] listSubtitles 	= getResources().getIntArray(SizeArrayIds.list_subtitle_size_values);
		int[] listTexts			= getResources().getIntArray(SizeArrayIds.list_text_size_values);

		textSizes.put("title",titleSizes[fsize]);
		textSizes.put("text",textSizeValues[fsize]);
		textSizes.put("list_title",listTitleSizes[fsize]);
		textSizes.put("list_subtitle",listSubtitles[fsize]);
		textSizes.put("list_text",listTexts[fsize]);
	}

	public int getTextSize(String key) {
		
		// Null or unknown keys get 15; "subtitle", which AnnexFragment asks for, is not among the
		// keys applyTextSizes stores, so it gets 15.
		if (key!=null && textSizes.containsKey(key))
			return textSizes.get(key);
		else
			return 15;
	}

	public ArrayList<Chunk> getChunksForMode() {
		return getChunkRepository().getUnreadChunks(SettingsApplication.navMode);
	}


	public void setFontSize(String index) {
		
		getPreferences().writeString("preference_fontsize", index);
		// Reapplies at once so later getTextSize calls use the new index without a restart.
		applyTextSizes();
	}

	public void toggleMode() {
		
		// Flips the stored boolean by reading the current value and writing its opposite.
		if (isPreferenceMode())
			getPreferences().writeBoolean("preference_mode", false);
		else
			getPreferences().writeBoolean("preference_mode", true);
	}

	public boolean isPreferenceMode() {
		return getPreferences().readBoolean("preference_mode");
	}

	public static boolean isEssential(int id) {
		
		for (int k : essentialIds)
			if (k==id)
				return true;
		
		return false;
	}

	public static boolean isUseful(int id) {
		
		for (int k : usefulIds)
			if (k==id)
				return true;
		
		return false;
	}

	public static Long getIdSpan(int level) {
		// Returns null when no span is stored for that level.
		return idMap.get(level);
	}
	
}
