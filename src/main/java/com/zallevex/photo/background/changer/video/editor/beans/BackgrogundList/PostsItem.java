/*
 * Gson-mapped entry of a background list, with string fields "background", "id" and "value", plain
 * getters and setters, and a toString for logging.
 */
package com.zallevex.photo.background.changer.video.editor.beans.BackgrogundList;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PostsItem implements Serializable {

	/**
	 * Every field is kept as a String, so numeric ids arrive as text.
	 */
	@SerializedName("background")
	private String background;

	@SerializedName("id")
	private String id;

	@SerializedName("value")
	private String value;

	public PostsItem() {
	}

	@Override
 	public String toString(){
		return 
			"PostsItem{" + 
			"background = '" + background + '\'' + 
			",id = '" + id + '\'' + 
			",value = '" + value + '\'' + 
			"}";
		}

	public String getBackground() {
		return background;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
