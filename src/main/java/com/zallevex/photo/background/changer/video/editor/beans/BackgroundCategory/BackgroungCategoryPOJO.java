package com.zallevex.photo.background.changer.video.editor.beans.BackgroundCategory;

import java.io.Serializable;
import java.util.List;

import q8.b_2;

/**
 * Same shape as BackgroundListPOJO, but its PostsItem is this package's class with category, id
 * and link fields.
 */
public class BackgroungCategoryPOJO implements Serializable {

	@b_2("posts")
	private List<PostsItem> posts;

	@b_2("success")
	private String success;

	public BackgroungCategoryPOJO() {
	}

	public List<PostsItem> getPosts(){
		return posts;
	}

	public String getSuccess(){
		return success;
	}

	public void setPosts(List<PostsItem> posts) {
		this.posts = posts;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	@Override
 	public String toString(){
		return 
			"BackgroungCategoryPOJO{" + 
			"success = '" + success + '\'' + 
			",posts = '" + posts + '\'' + 
			"}";
		}
}
