/*
 * Gson-mapped response that holds a "success" string and a list of "posts" entries of this
 * package's PostsItem type.
 */
package com.zallevex.photo.background.changer.video.editor.beans.BackgrogundList;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BackgroundListPOJO implements Serializable {

	/**
	 * The field stays null when the JSON has no "posts" key.
	 */
	@SerializedName("posts")
	private List<PostsItem> posts;

	@SerializedName("success")
	private String success;

	public BackgroundListPOJO() {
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
			"BackgroundListPOJO{" + 
			"success = '" + success + '\'' + 
			",posts = '" + posts + '\'' + 
			"}";
		}
}
