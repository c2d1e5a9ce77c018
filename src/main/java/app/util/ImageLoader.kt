/*
 * Loads images into an ImageView with Glide, taking the request context from the view. Most
 * loaders apply options that center-crop, use white as both placeholder and error image, and cache
 * all data on disk. Then each loader adjusts those options for its own needs. loadResource applies
 * none of these options. loadRounded chains a center crop with a rounded-corner transformation,
 * with dp sizes converted to pixels by DensityUtils.
 */
package app.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.ralvavio.baselibrary_android.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

object ImageLoader {
    /**
     * Built lazily on first access and held for the object's lifetime; only loadImageSkipCache
     * uses it.
     */
    private val sharedOptions by lazy {
        RequestOptions()
            .centerCrop()
            .placeholder(android.R.color.white)
            .error(android.R.color.white)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    /**
     * Has the same settings as sharedOptions but returns a new instance on every call, so per-call
     * placeholder, transform or cache changes stay with one request.
     */
    fun createRequestOptions(): RequestOptions {
        return RequestOptions()
            .centerCrop()
            .placeholder(android.R.color.white)
            .error(android.R.color.white)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    fun loadImage(
        view: ImageView,
        imgUrl: String,
        skipMemoryCache: Boolean = false
    ) {
        Glide.with(view.context)
            .load(imgUrl)
            .apply(createRequestOptions().dontAnimate().skipMemoryCache(skipMemoryCache))//跳过缓存
            .into(view)
    }

    fun loadResource(
        imageView: ImageView,
        @DrawableRes drawable: Int
    ) {

        // Loads a local drawable with Glide's default options: no crop, placeholder or disk
        // strategy from this object.
        Glide.with(imageView.context)
            .load(drawable)
            .into(imageView)

    }

    fun loadResourceWithPlaceholder(
        view: ImageView, imgUrl: String,
        @DrawableRes resourceId: Int
    ) {
        Glide.with(view.context)
            .load(imgUrl)
            .apply(createRequestOptions().placeholder(resourceId).error(resourceId))
            .into(view)

    }

    /**
     * url图片
     */
    fun loadImageSkipCache(
        view: ImageView, imgUrl: String, skipMemoryCache: Boolean = false
    ) {
        Glide.with(view.context)
            .load(imgUrl)
            .apply(sharedOptions.skipMemoryCache(skipMemoryCache))
            .into(view)
    }

    /**
     * 给图片加圆角
     * @param  radius dp
     * @param  resourceId  Int 占位图片 显示前组件负责 也可以这里传入
     */
    fun loadRounded(
        view: ImageView,
        imgUrl: String,
        radius: Int = 15,
        @DrawableRes resourceId: Int = R.color.white
    ) {
        // Transformations run in order, so the image is cropped first and its corners are then
        // rounded. A 15dp radius becomes pixels through dpToPx, and the 2dp margin does as well.
        val multiTransformation = MultiTransformation(
            CenterCrop(), RoundedCornersTransformation(
                DensityUtils.dpToPx(radius.toFloat()),
                DensityUtils.dpToPx(2f),
                RoundedCornersTransformation.CornerType.ALL
            )
        )
        Glide.with(view.context)
            .load(imgUrl)
            .apply(
                createRequestOptions()
                    .placeholder(resourceId)
                    .error(resourceId)
                    .transform(multiTransformation)
            )
            .into(view)
    }

}
