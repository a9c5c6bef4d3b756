package com.zallevex.photo.background.changer.video.editor.beans.BackgroundCategory;

import java.io.Serializable;

import q8.b_2;

/**
 * Must stay Serializable because BackgroungCategoryPOJO holds a list of it. Every field is null
 * until set.
 */
public class PostsItem implements Serializable {

	@b_2("category")
	private String category;

	@b_2("id")
	private String id;

	@b_2("link")
	private String link;

	public PostsItem() {
	}

	@Override
 	public String toString(){
		// Prints link, id, category, the reverse of the field order.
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
