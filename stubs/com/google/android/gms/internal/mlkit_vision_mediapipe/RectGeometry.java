// Stand-in for a rectangle helper that the decompiled code reaches in an ML Kit internal package; its
// real name can't be known, so it goes by what it does: scaleAboutCenter scales a rectangle about its
// centre, rotateCenterAbout moves a rectangle so that its centre turns about a point by the given
// degrees (its size stays).
package com.google.android.gms.internal.mlkit_vision_mediapipe;

import android.graphics.RectF;

public class RectGeometry {
    public static void scaleAboutCenter(RectF rect, float scale) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        float halfWidth = rect.width() * scale / 2;
        float halfHeight = rect.height() * scale / 2;
        rect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
    }

    public static void rotateCenterAbout(RectF rect, float px, float py, float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float dx = rect.centerX() - px;
        float dy = rect.centerY() - py;
        rect.offset(px + dx * cos - dy * sin - rect.centerX(), py + dx * sin + dy * cos - rect.centerY());
    }
}
