package com.weather.widget;

import androidx.palette.graphics.Palette;

import app.lru.MultiTypeHolder;

/**
 * Gives a wallpaper palette to a clock on the UI thread: kind 0 to the holder's LiuDigtalClock
 * (palette is a Palette), kind 1 to the clock of the holder's ClockHolder (palette is a
 * Palette[]; its first entry is used).
 */
public class PaletteRunnable implements Runnable {
    public final int kind;
    public final MultiTypeHolder holder;
    public final Object palette;

    public PaletteRunnable(int kind, MultiTypeHolder holder, Object palette) {
        this.kind = kind;
        this.holder = holder;
        this.palette = palette;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((LiuDigtalClock) holder.store).applyPalette((Palette) palette);
        } else {
            Palette[] palettes = (Palette[]) palette;
            Object view = ((ClockHolder) holder.store).view;
            if (view instanceof LiuDigtalClock && palettes.length > 0) {
                ((LiuDigtalClock) view).applyPalette(palettes[0]);
            }
        }
    }
}
