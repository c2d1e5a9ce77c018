/*
 * Shows one image full screen, loaded by Glide from the path passed in the intent, with 90-degree
 * rotation controls and a reset. onCreate reads the extras, wires the listeners and then starts
 * the load. Each change to rotate is pushed to photoView, and the reset button is disabled when
 * rotate wraps or is reset to 0.
 */
package com.ralvavio.provider.ui.activity

import android.os.Bundle
import com.ralvavio.provider.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_look_photo.*

class LookPhotoActivity : BaseActivity(R.layout.activity_look_photo) {

    // Rotation in degrees, kept between -270 and 270 in 90-degree steps.
    private var rotate = 0
    private lateinit var imgPath: String

    companion object {
        const val IMAGE_PATH = "imagePath"
        const val IMAGE_TITLE = "imageTitle"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fallback title applies only when the key exists but holds null; without the key the
        // layout's title stays.
        if (intent.hasExtra(IMAGE_TITLE)) {
            titleBar.setTitle(intent.getStringExtra(IMAGE_TITLE) ?: "查看大图")
        }
        // A missing path becomes an empty string that is still handed to Glide.
        imgPath = intent.getStringExtra(IMAGE_PATH) ?: ""
        initListeners()
        loadImage()
    }

    private fun initListeners() {
        titleBar.setBackListener {
            finish()
        }
        photoView.setOnClickListener {
            // At scale 1 a tap closes the viewer; when zoomed it returns to scale 1 instead.
            if (photoView.scale == 1f) {
                finish()
            } else {
                photoView.scale = 1f
            }
        }
        imgRotateLeft.setOnClickListener {
            // Adds 90 and wraps from 270 to 0, e.g. 180 → 270 → 0, disabling reset only on the
            // wrap.
            if (rotate == 270) {
                rotate = 0
                tvReset.isEnabled = false
            } else {
                rotate += 90
                tvReset.isEnabled = true
            }
            photoView.setRotationTo(rotate.toFloat())
        }
        imgRotateRight.setOnClickListener {
            // Mirrors the left button: subtracts 90 and wraps from -270 to 0.
            if (rotate == -270) {
                rotate = 0
                tvReset.isEnabled = false
            } else {
                rotate -= 90
                tvReset.isEnabled = true
            }
            photoView.setRotationTo(rotate.toFloat())
        }
        tvReset.setOnClickListener {
            rotate = 0
            tvReset.isEnabled = false
            photoView.setRotationTo(rotate.toFloat())
        }
    }

    private fun loadImage() {
        // White shows while loading and on failure, and DiskCacheStrategy.ALL caches both the
        // source data and the decoded result.
        Glide.with(this)
            .load(imgPath)
            .apply(
                RequestOptions().fitCenter().placeholder(
                    android.R.color.white
                ).error(android.R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            ).into(photoView)
    }

}
