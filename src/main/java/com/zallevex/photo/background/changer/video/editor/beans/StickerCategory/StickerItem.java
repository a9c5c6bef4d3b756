/*
 * Gson-mapped sticker category entry with string fields "category", "id" and "stickers", plain
 * getters and setters, and a toString for logging.
 */
package com.zallevex.photo.background.changer.video.editor.beans.StickerCategory;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class StickerItem implements Serializable {

	@SerializedName("category")
	private String category;

	@SerializedName("id")
	private String id;

	/**
	 * The "stickers" value is held as a single String, not as a list.
	 */
	@SerializedName("stickers")
	private String stickers;

	public StickerItem() {
	}

	@Override
 	public String toString(){
		return 
			"StickerItem{" + 
			"stickers = '" + stickers + '\'' + 
			",id = '" + id + '\'' + 
			",category = '" + category + '\'' +
			"}";
		}

	public String getCategory() {
		return category;
	}

	public String getId() {
		return id;
	}

	public String getStickers() {
		return stickers;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStickers(String stickers) {
		this.stickers = stickers;
	}
}
