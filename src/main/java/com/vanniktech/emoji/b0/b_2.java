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
 * Emoji image cut from a sheet bitmap. s selects the sheet and t the cell row within it.
 */
public class b_2 extends com.vanniktech.emoji.emoji.Emoji {
    private static final Object y = new Object();
    /**
     * One soft reference per sheet lets the collector free decoded sheets under memory pressure.
     * The LruCache keeps at most 100 cut cells, counted by entry.
     */
    private static final SoftReference[] z = new SoftReference[51];
    private static final LruCache<com.vanniktech.emoji.emoji.CacheKey, Bitmap> A = new LruCache<>(100);

    private static final int v = 64;

    private static final int x = 51;
    private static final int u = 100;
    /**
     * Cells are 64 px with a 1 px border on each side, giving a stride of 66. Row 3 starts at y =
     * 1 + 66 * 3 = 199.
     */
    private static final int w = v + 2;

    static {
        // Filled up front so z[s].get() never hits a null array slot. s must lie in 0..50.
        for (int i = 0; i < x; ++i) {
            z[i] = new SoftReference<>(null);
        }
    }

    private final int s;
    private final int t;

    public b_2(@NonNull int[] unicodes, int column, int row, boolean hasDiversity) {
        super(unicodes, -1, hasDiversity);
        this.s = column;
        this.t = row;
    }

    public b_2(int resource, int column, int row, boolean hasDiversity) {
        super(resource, -1, hasDiversity);
        this.s = column;
        this.t = row;
    }

    public b_2(int resource, int column, int row, boolean hasDiversity, com.vanniktech.emoji.emoji.Emoji... variants) {
        super(resource, -1, hasDiversity, variants);
        this.s = column;
        this.t = row;
    }

    public b_2(@NonNull int[] unicodes, int column, int row, boolean hasDiversity, com.vanniktech.emoji.emoji.Emoji... variants) {
        super(unicodes, -1, hasDiversity, variants);
        this.s = column;
        this.t = row;
    }

    private Bitmap b(Context context) {
        // Check without the lock first, then check again inside it, so only one thread decodes a
        // given sheet.
        Bitmap sheet = (Bitmap) z[s].get();

        if (sheet == null) {
            synchronized (y) {
                sheet = (Bitmap) z[s].get();

                if (sheet == null) {
                    final Resources res = context.getResources();

                    // The sheet is found by resource name, for example "emoji_twitter_sheet_7" for
                    // s = 7.
                    sheet = BitmapFactory.decodeResource(res,
                            res.getIdentifier(
                                    "emoji_twitter_sheet_" + s,
                                    "drawable",
                                    context.getPackageName()
                            )
                    );

                    z[s] = new SoftReference<>(sheet);
                }
            }
        }

        return sheet;
    }

    @NonNull
    @Override
    public Drawable getDrawable(final Context context) {
        final com.vanniktech.emoji.emoji.CacheKey coord = new com.vanniktech.emoji.emoji.CacheKey(s, t);
        // LruCache is synchronized internally, so this lookup needs no lock.
        Bitmap bitmap = A.get(coord);

        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        final Bitmap sheet = b(context);

        // x is always 1, so each sheet holds a single column of cells.
        bitmap = Bitmap.createBitmap(sheet,
                1,
                1 + w * t,
                v,
                v
        );

        A.put(coord, bitmap);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public void destroy() {
        synchronized (y) {
            A.evictAll();

            for (int i = 0; i < x; ++i) {
                final Bitmap bitmap = (Bitmap) z[i].get();

                if (bitmap != null) {
                    bitmap.recycle();
                    z[i].clear();
                }
            }
        }
    }
}
