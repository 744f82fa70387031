package com.selleren.iifans.mainui

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.selleren.iifans.R

/**
 * Page opened from the diamond counter in MainPageActivity's app bar: tells what diamonds are for.
 * The back arrow closes it.
 */
class AboutDiamondsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.about_diamonds)
        findViewById<ImageView>(R.id.iv_back_arrow).setOnClickListener { finish() }
    }
}
