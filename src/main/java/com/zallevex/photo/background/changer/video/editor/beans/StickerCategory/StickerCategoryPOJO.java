/*
 * Gson-mapped response that holds a "success" string and a list of StickerItem entries read from
 * the "sticker" key.
 */
package com.zallevex.photo.background.changer.video.editor.beans.StickerCategory;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StickerCategoryPOJO implements Serializable {

	/**
	 * The JSON key is "sticker" rather than "posts", and the field stays null when it is absent.
	 */
	@SerializedName("sticker")
	private List<StickerItem> sticker;

	@SerializedName("success")
	private String success;

	public StickerCategoryPOJO() {
	}

	public List<StickerItem> getSticker(){
		return sticker;
	}

	public String getSuccess(){
		return success;
	}

	public void setSticker(List<StickerItem> sticker) {
		this.sticker = sticker;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	@Override
 	public String toString(){
		return 
			"StickerCategoryPOJO{" + 
			"success = '" + success + '\'' + 
			",sticker = '" + sticker + '\'' + 
			"}";
		}
}
