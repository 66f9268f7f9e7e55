/*
 * An Emoji whose image is cut from a shared sheet bitmap stored as a drawable resource.
 * getDrawable first looks in a 100-entry LRU cache keyed by column and row. On a miss it loads the
 * sheet for column through loadSheet and cuts out one 64-pixel square. Sheets are held through
 * soft references, so the garbage collector may free them under memory pressure. Loading and
 * destroy synchronize on one lock, and destroy empties the cache and recycles the loaded sheets,
 * which are then decoded again on demand.
 */
package com.vanniktech.emoji.b0;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import androidx.annotation.NonNull;

import java.lang.ref.SoftReference;

/**
 * Emoji image cut from a sheet bitmap. column selects the sheet and row the cell within it.
 */
public class b_2 extends com.vanniktech.emoji.emoji.Emoji {
    private static final Object LOCK = new Object();
    /**
     * One slot per sheet, indexed by column.
     */
    private static final SoftReference[] SHEETS = new SoftReference[51];
    /**
     * An LruCache with default sizing counts entries, so it keeps the 100 most recently used cuts.
     */
    private static final LruCache<com.vanniktech.emoji.emoji.CacheKey, Bitmap> CACHE = new LruCache<>(100);

    private static final int CELL_SIZE = 64;

    private static final int SHEET_COUNT = 51;
    private static final int CACHE_SIZE = 100;
    /**
     * Each cell is followed by a 2-pixel gap, so the starts of consecutive rows lie 66 pixels
     * apart.
     */
    private static final int CELL_STRIDE = CELL_SIZE + 2;

    static {
        // Filled up front so SHEETS[column].get() never hits a null array slot. column must lie in 0..50.
        for (int i = 0; i < SHEET_COUNT; ++i) {
            SHEETS[i] = new SoftReference<>(null);
        }
    }

    private final int column;
    private final int row;

    public b_2(@NonNull int[] unicodes, int column, int row, boolean hasDiversity) {
        super(unicodes, -1, hasDiversity);
        this.column = column;
        this.row = row;
    }

    public b_2(int resource, int column, int row, boolean hasDiversity) {
        super(resource, -1, hasDiversity);
        this.column = column;
        this.row = row;
    }

    public b_2(int resource, int column, int row, boolean hasDiversity, com.vanniktech.emoji.emoji.Emoji... variants) {
        super(resource, -1, hasDiversity, variants);
        this.column = column;
        this.row = row;
    }

    public b_2(@NonNull int[] unicodes, int column, int row, boolean hasDiversity, com.vanniktech.emoji.emoji.Emoji... variants) {
        super(unicodes, -1, hasDiversity, variants);
        this.column = column;
        this.row = row;
    }

    private Bitmap loadSheet(Context context) {
        // Double-checked read: the unlocked read serves the common case where the sheet is still
        // held. The second read under LOCK stops two threads from both decoding the same sheet.
        Bitmap sheet = (Bitmap) SHEETS[column].get();

        if (sheet == null) {
            synchronized (LOCK) {
                sheet = (Bitmap) SHEETS[column].get();

                if (sheet == null) {
                    final Resources res = context.getResources();

                    // The sheet is found by resource name, for example "emoji_twitter_sheet_7" for
                    // column = 7.
                    sheet = BitmapFactory.decodeResource(res,
                            res.getIdentifier(
                                    "emoji_twitter_sheet_" + column,
                                    "drawable",
                                    context.getPackageName()
                            )
                    );

                    // A new SoftReference is stored because an existing one cannot be pointed at
                    // another object.
                    SHEETS[column] = new SoftReference<>(sheet);
                }
            }
        }

        return sheet;
    }

    @NonNull
    @Override
    public Drawable getDrawable(final Context context) {
        final com.vanniktech.emoji.emoji.CacheKey coord = new com.vanniktech.emoji.emoji.CacheKey(column, row);
        Bitmap bitmap = CACHE.get(coord);

        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        // A cache miss needs the sheet, which may be decoded at this point.
        final Bitmap sheet = loadSheet(context);

        // The cut always starts at x = 1, so each sheet holds a single column of cells.
        bitmap = Bitmap.createBitmap(sheet,
                1,
                1 + CELL_STRIDE * row,
                CELL_SIZE,
                CELL_SIZE
        );

        // The cut is cached before it is returned. For row 3 the cut spans y from 199 to 262,
        // because 1 + 66 * 3 = 199. The cut must fit inside the sheet or createBitmap throws.
        CACHE.put(coord, bitmap);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public void destroy() {
        synchronized (LOCK) {
            // Evicting the cache first drops its references to cuts before their sheets are
            // recycled.
            CACHE.evictAll();

            for (int i = 0; i < SHEET_COUNT; ++i) {
                final Bitmap bitmap = (Bitmap) SHEETS[i].get();

                if (bitmap != null) {
                    bitmap.recycle();
                    // Clearing the reference makes loadSheet see null and decode the sheet again
                    // on its next use.
                    SHEETS[i].clear();
                }
            }
        }
    }
}
