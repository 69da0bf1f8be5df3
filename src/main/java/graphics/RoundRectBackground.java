package graphics;

import android.graphics.RectF;

/**
 * A rounded rectangle with a key shadow (offset down by keyShadowDistance) and an ambient shadow,
 * both blurred by shadowBlur; LauncherCallback.drawShadow draws it, PoolHelper fills it in.
 */
public final class RoundRectBackground {
    public final RectF bounds = new RectF();
    public int color;
    public int ambientShadowAlpha = 30;
    public int shadowAlpha = 61;
    public float shadowBlur;
    public float keyShadowDistance;
    public float radius;
}
