/*
 * Retrofit interface that lists every post, or fetches one post by putting the int id into the
 * posts/{id} path.
 */
package com.google.android.exoplayer2.ui.rest;

import com.google.android.exoplayer2.ui.models.Post;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PostApiService {

    @GET("posts")
    Call<List<Post>> getPosts();

    @GET("posts/{id}")
    Call<Post> getPostDetails(@Path("id") int postId);
}
