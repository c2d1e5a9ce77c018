package com.ralvavio.provider.ui.activity

import android.os.Bundle
import com.ralvavio.provider.R
import g.d.a.v.h_2
import app.base.activity.BaseActivity
import app.util.ImageLoader
import kotlinx.android.synthetic.main.activity_look_photo.*

class LookPhotoActivity : BaseActivity(R.layout.activity_look_photo) {

    // Degrees, always a multiple of 90 between -270 and 270.
    private var rotate = 0
    private lateinit var imgPath: String

    companion object {
        const val IMAGE_PATH = "imagePath"
        const val IMAGE_TITLE = "imageTitle"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra(IMAGE_TITLE)) {
            // The title is replaced only when the extra is present, and a null value falls back to
            // the default text.
            titleBar.setTitle(intent.getStringExtra(IMAGE_TITLE) ?: "查看大图")
        }
        // A missing path becomes an empty string, so the lateinit is always set before loadImage.
        imgPath = intent.getStringExtra(IMAGE_PATH) ?: ""
        initListeners()
        loadImage()
    }

    private fun initListeners() {
        titleBar.setBackListener {
            finish()
        }
        photoView.setOnClickListener {
            // A tap while zoomed first returns to scale 1; only a tap at scale 1 closes the
            // screen.
            if (photoView.scale == 1f) {
                finish()
            } else {
                photoView.scale = 1f
            }
        }
        imgRotateLeft.setOnClickListener {
            // A fourth quarter turn in the same direction wraps back to 0, which matches the reset
            // state.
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
        ImageLoader.with(this)
            .load(imgPath)
            .apply(
                h_2().C().C0(
                    android.R.color.white
                ).y(android.R.color.white)
                    .s(g.d.a.r.p.j_2.a_4)
            ).into(photoView)
    }

}
