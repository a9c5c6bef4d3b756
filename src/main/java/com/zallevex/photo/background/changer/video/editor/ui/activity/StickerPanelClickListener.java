/*
 * Toggles the sticker panel of the editing activity. A tap while it is visible hides it together
 * with the other panels. Otherwise it is shown alone with its button highlighted, and its contents
 * depend on connectivity. Online, the online tabs are shown and categories load; offline with
 * saved categories, the offline tabs are rebuilt from them; offline with none, a dialog offers a
 * retry. Both offline cases fill the offline grid with the "Default" stickers.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.R;

import java.util.ArrayList;

public final class StickerPanelClickListener implements View.OnClickListener {
    public final MainVideoEditActivity activity;

    public StickerPanelClickListener(MainVideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // All four buttons are reset first, so no stale highlight remains whichever way the panel
        // toggles.
        this.activity.stickerButton.setColorFilter(this.activity.unselectedColor);
        this.activity.backgroundButton.setColorFilter(this.activity.unselectedColor);
        this.activity.effectButton.setColorFilter(this.activity.unselectedColor);
        this.activity.textButton.setColorFilter(this.activity.unselectedColor);
        // 0 is View.VISIBLE, so a second tap closes the panel.
        if (this.activity.stickerPanelLayout.getVisibility() == 0) {
            this.activity.opacityPanel.setVisibility(View.GONE);
            this.activity.stickerPanelLayout.setVisibility(View.GONE);
            this.activity.backgroundPanel.setVisibility(View.GONE);
            this.activity.effectPanel.setVisibility(View.GONE);
            return;
        }
        this.activity.stickerPanelLayout.setVisibility(View.VISIBLE);
        this.activity.backgroundPanel.setVisibility(View.GONE);
        this.activity.effectPanel.setVisibility(View.GONE);
        this.activity.opacityPanel.setVisibility(View.GONE);
        this.activity.stickerButton.setColorFilter(this.activity.selectedColor);
        // Both checks must pass; a connected network without internet capability takes the offline
        // path.
        if (MainVideoEditActivity.isNetworkConnected(this.activity) && MainVideoEditActivity.hasInternetCapability(this.activity)) {
            this.activity.stickerOfflineTabs.setVisibility(View.GONE);
            this.activity.stickerTabs.setVisibility(View.VISIBLE);
            this.activity.loadStickerCategories();
            return;
        }
        MainVideoEditActivity.StickerGridAdapter adapter;
        if (this.activity.getSavedStickerCategories().size() != 0) {
            this.activity.stickerTabs.setVisibility(View.GONE);
            this.activity.stickerOfflineTabs.setVisibility(View.VISIBLE);
            // The shared list is cleared and refilled in place rather than replaced, so every
            // holder of it sees the new categories.
            this.activity.offlineStickerCategories.clear();
            this.activity.offlineStickerCategories.addAll(this.activity.getSavedStickerCategories());
            ArrayList<String> categories = this.activity.offlineStickerCategories;
            // Tabs are removed before re-adding so repeated opens do not duplicate them; tab i
            // matches offlineStickerCategories index i.
            this.activity.stickerOfflineTabs.removeAllTabs();
            for (int index = 0; index < categories.size(); index++) {
                this.activity.stickerOfflineTabs.addTab(this.activity.stickerOfflineTabs.newTab().setText(categories.get(index)));
                int normalColor = this.activity.getResources().getColor(R.color.colorGray);
                int selectedTabColor = this.activity.getResources().getColor(R.color.colorPrimaryDark);
                this.activity.stickerOfflineTabs.setTabTextColors(normalColor, selectedTabColor);
            }
            this.activity.stickerListView.setVisibility(View.GONE);
            this.activity.stickerOfflineListView.setVisibility(View.VISIBLE);
            this.activity.noVideoText.setVisibility(View.GONE);
            // The grid starts on the "Default" stickers whatever tab is selected.
            adapter = this.activity.new StickerGridAdapter(this.activity, this.activity.listStickerFiles("Default", false));
        } else {
            this.activity.stickerTabs.setVisibility(View.GONE);
            this.activity.stickerOfflineTabs.setVisibility(View.GONE);
            AlertDialog d = new AlertDialog.Builder(this.activity).create();
            d.setMessage("Connect to wifi or mobile data to get more stickers.");
            // OK retries loading categories only if the connection has come back; the offline grid
            // below is filled regardless.
            d.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new NetworkCheckDialogListener(this));
            d.show();
            this.activity.stickerListView.setVisibility(View.GONE);
            this.activity.stickerOfflineListView.setVisibility(View.VISIBLE);
            this.activity.noVideoText.setVisibility(View.GONE);
            adapter = this.activity.new StickerGridAdapter(this.activity, this.activity.listStickerFiles("Default", false));
        }
        this.activity.stickerOfflineListView.setAdapter(adapter);
    }
}
