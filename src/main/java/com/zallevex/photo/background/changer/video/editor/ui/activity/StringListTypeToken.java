/*
 * Subclassing TypeToken fixes List<String> into the superclass signature, so getType() on an
 * instance gives Gson the full generic type for fromJson.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token that keeps List<String> available at runtime despite erasure.
 */
public final class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {
    }
}
