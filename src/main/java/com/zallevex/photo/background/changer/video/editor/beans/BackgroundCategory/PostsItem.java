/*
 * Gson-mapped background category entry with string fields "category", "id" and "link", plain
 * getters and setters, and a toString for logging.
 */
package com.zallevex.photo.background.changer.video.editor.beans.BackgroundCategory;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PostsItem implements Serializable {

	/**
	 * Every field is kept as a String and stays null when its key is absent.
	 */
	@SerializedName("category")
	private String category;

	@SerializedName("id")
	private String id;

	@SerializedName("link")
	private String link;

	public PostsItem() {
	}

	@Override
 	public String toString(){
		return 
			"PostsItem{" + 
			"link = '" + link + '\'' +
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

	public String getLink() {
		return link;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
