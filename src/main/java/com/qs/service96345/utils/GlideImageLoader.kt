/*
 * Loads images with Glide into image views or bitmap targets, attaching one of three placeholders
 * built once in the companion. displayImage serves as the banner library's loader, and the static
 * helpers serve the rest of the app.
 */
package com.qs.service96345.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.qs.service96345.R
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {

    /**
     * Called by the banner for each slide, with the shared color placeholder.
     */
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).apply(options).into(imageView)
    }

    companion object {

        /**
         * These request options are created once and reused by every call.
         */
        private val options = RequestOptions().placeholder(R.color.color_ef)
        private val optionsMan = RequestOptions().placeholder(R.drawable.ic_man_head)
        private val optionsWoman = RequestOptions().placeholder(R.drawable.ic_women_head)

        fun loadHead(context: Context, path: Any?, imageView: ImageView, sex: Int) {
            // Only sex 0 selects the woman placeholder; any other value, such as 1 or -1, selects
            // the man placeholder.
            if (sex == 0) {
                Glide.with(context).load(path).apply(optionsWoman).into(imageView)
            } else {
                Glide.with(context).load(path).apply(optionsMan).into(imageView)
            }
        }

        fun loadImage(context: Context, path: Any?, imageView: ImageView) {
            Glide.with(context).load(path).apply(options).into(imageView)
        }


        /**
         * Decodes the image as a Bitmap and delivers it to the caller's target instead of a view.
         */
        fun loadOneImage(context: Context, path: Any?, simpleTarget: SimpleTarget<Bitmap>) {
            Glide.with(context).asBitmap().load(path).apply(options).into(simpleTarget)
        }
    }
}
