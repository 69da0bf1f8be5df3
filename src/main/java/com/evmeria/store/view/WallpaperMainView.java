/*
 * Inflates a layout holding a RecyclerView and arranges it as a two-column grid with default item
 * animations and even spacing; the owner reaches the list through the public recyclerView field to
 * attach an adapter.
 */
package com.evmeria.store.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.foldlauncher.launcher.R;

import app.widget.GridSpacingDecoration;

public class WallpaperMainView extends FrameLayout {

    public RecyclerView recyclerView;

    public WallpaperMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.wallpaper_main_view, this);
        recyclerView = findViewById(R.id.home_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        float scaledDensity = displayMetrics.scaledDensity;

        // The spacing is 5 dp rounded to pixels: at density 2.0, 2.0 × 5 + 0.5 = 10.5, cast to 10
        // px; at density 1.5 it gives 8 px.
        recyclerView.addItemDecoration(new GridSpacingDecoration((int)(density * 5.0f + 0.5f)));
    }
}
