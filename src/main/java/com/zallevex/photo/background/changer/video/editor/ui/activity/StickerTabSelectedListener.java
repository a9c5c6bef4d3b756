/*
 * Fills the online sticker list when a tab is chosen. Tab 0 shows the bundled "Default" stickers.
 * Tab i (i ≥ 1) matches category i−1 from the server's sticker list. It shows that category's
 * extracted files if its folder exists in the sticker download folder, or otherwise a download
 * arrow wired to fetch the pack. Reselecting or leaving a tab does nothing.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.zallevex.photo.background.changer.video.editor.R;
import utils.ExternalStorageResolver;

import java.io.File;
import java.util.ArrayList;

public final class StickerTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainVideoEditActivity activity;

    public StickerTabSelectedListener(MainVideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // A new list on each selection, so adapters built for earlier tabs keep their own lists.
        this.activity.stickerPaths = new ArrayList<>();
        this.activity.stickerPaths.clear();
        if (tab.getPosition() == 0) {
            this.activity.stickerOfflineListView.setVisibility(View.GONE);
            this.activity.stickerListView.setVisibility(View.VISIBLE);
            this.activity.stickerDownloadArrow.setVisibility(View.GONE);
            ArrayList<String> stickerFiles = this.activity.listStickerFiles("Default", false);
            this.activity.stickerListView.setAdapter(this.activity.new StickerListAdapter(this.activity, stickerFiles));
        }
        // Only the iteration whose i equals the tab position does any work; tab 0 matches none of
        // them.
        for (int i = 1; i < this.activity.stickerCategories.getSticker().size() + 1; i++) {
            if (tab.getPosition() == i) {
                String[] splitPath = this.activity.stickerCategories.getSticker().get(i - 1).getStickers().split("/");
                // The last URL segment up to its first dot, e.g. ".../Stickers/Nature.zip" gives
                // "Nature"; the segment must contain a dot, or substring throws.
                String folderName = splitPath[splitPath.length - 1].substring(0, splitPath[splitPath.length - 1].indexOf("."));
                String storagePath = ExternalStorageResolver.getFolderPath(this.activity.getApplicationContext(), this.activity.getString(R.string.download_sticker_folder_name)) + File.separator + folderName + folderName;
                File downloadedFile = new File(storagePath);
                if (!downloadedFile.exists()) {
                    this.activity.stickerDownloadArrow.setVisibility(View.VISIBLE);
                    this.activity.stickerListView.setVisibility(View.GONE);
                    // The whole split URL is passed on, and DownloadStickerClickListener downloads
                    // its last segment.
                    this.activity.stickerDownloadArrow.setOnClickListener(new StickerDownloadClickListener(this, splitPath));
                } else {
                    String localPath = ExternalStorageResolver.getFolderPath(this.activity.getApplicationContext(), this.activity.getString(R.string.download_sticker_folder_name) + File.separator + folderName + folderName);
                    downloadedFile = new File(localPath);
                    // listFiles guarantees no order, so sticker order follows the file system.
                    File[] files = downloadedFile.listFiles();
                    for (int j = 0; j < files.length; j++) {
                        this.activity.stickerPaths.add(String.valueOf(files[j]));
                    }
                    MainVideoEditActivity.StickerListAdapter adapter = this.activity.new StickerListAdapter(this.activity, this.activity.stickerPaths);
                    this.activity.stickerListView.setAdapter(adapter);
                    this.activity.stickerListView.setVisibility(View.VISIBLE);
                    this.activity.stickerDownloadArrow.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
