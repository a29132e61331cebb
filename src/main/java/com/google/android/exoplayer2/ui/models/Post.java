package com.google.android.exoplayer2.ui.models;

/**
 * Gson model of PostApiService's answers. Nothing reads its members, so none is mapped.
 */
public class Post {
}
