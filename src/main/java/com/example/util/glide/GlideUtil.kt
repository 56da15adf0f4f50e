package com.example.util.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideUtil private constructor(private val context: Context) {

    companion object {
        fun with(context: Context) = GlideUtil(context)
    }

    /** Loads url into imageView; the placeholder shows while it loads, and stays when url is null or fails. */
    fun displayImage(url: String?, imageView: ImageView?, placeholder: Int) {
        if (imageView == null) return
        // As a Drawable: Glide resolves a resource id through AppCompat, which this app has not.
        val placeholderDrawable = context.getDrawable(placeholder)
        Glide.with(context).load(url).placeholder(placeholderDrawable).error(placeholderDrawable).into(imageView)
    }
}
