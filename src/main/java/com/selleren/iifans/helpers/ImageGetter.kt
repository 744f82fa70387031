package com.selleren.iifans.helpers

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImageGetter(private val res: Resources, private val htmlTextView: TextView) : Html.ImageGetter {
    /**
     * The bitmap passed in is unused for drawing, because draw() hands off to the drawable set
     * later.
     */
    class BitmapDrawablePlaceHolder(res: Resources, bitmap: Bitmap?) : BitmapDrawable(res, bitmap) {
        private var drawable: Drawable? = null
        override fun draw(canvas: Canvas) {
            // Until the load finishes, drawable is null and nothing is drawn, so the image takes
            // up whatever space its bounds give it.
            drawable?.draw(canvas)
        }

        fun setDrawable(drawable: Drawable){
            this.drawable = drawable
        }
    }

    /**
     * Html calls this for each image and needs a Drawable back at once, so the empty holder is
     * returned now and filled in when Glide delivers. Example: a 1080 px wide screen gives
     * newWidth 930, and an 800x400 image (ratio 2.0) gives newHeight 465. Bounds of (10, 20, 940,
     * 485) are edge coordinates, so the image is drawn 930x465.
     */
    override fun getDrawable(source: String?): Drawable {
        //  this is the drawable that we'll be returning
        val holder = BitmapDrawablePlaceHolder(res, null)
        //  start with loading the drawable from the network (IO dispatcher)
        GlobalScope.launch(Dispatchers.IO) {
            runCatching { //  runCatching used so any exception thrown while starting the load is swallowed
                // we use Glide to download the image
                Glide.with(htmlTextView)
                    .asBitmap() // we only want the bitmap, not a drawable
                    .load(source) // the image url to load, this is the source string
                    .into(object : CustomTarget<Bitmap>() {
                        // target accepts the image when it's ready, and stores it in
                        // an instance of CustomTarget
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // now that we have the Bitmap, create a drawable from it
                            val drawable = BitmapDrawable(res, resource)
                            // now that we have the drawable, or really it's dimensions
                            // we can calculate the size it should be shown at
                            // based on the width of the screen
                            val screenWidth = getScreenWidth()
                            // for the effect we're after, we'd rather leave some padding/wasted space
                            // so that it sits within the textview a bit smaller
                            var newWidth = screenWidth - 150
                            // calculate the aspect ratio (width / height) of the image
                            val aspectRatio = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
                            // adapt the height of the image based off the same ratio (setting the width very small will result in a very tall image)
                            val newHeight = (newWidth / aspectRatio).toInt()
                            // configure the drawable to use the width/height we want
                            drawable.setBounds(10, 20, 10 + newWidth, 20 + newHeight)
                            // set the drawable of the image placeholder
                            holder.setDrawable(drawable)
                            // configure the placeholder to use the size we want
                            holder.setBounds(10, 20, 10 + newWidth, 20 + newHeight)
                            // ** VERY IMPORTANT **
                            // invoke the render so it updates and is ready for the next time the textview loads the text
                            htmlTextView.post {
                                // Setting the same text again makes the TextView lay out again, so
                                // it picks up the holder's new bounds and drawable.
                                htmlTextView.text = htmlTextView.text
                            }
                        }

                        // Nothing is released here, so the holder keeps the last drawable it was
                        // given.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            }
        }
        // return the placeholder to the textview, its drawable is set later once the image has loaded
        return holder
    }

    /**
     * This is the full display width from the system Resources, not the TextView's own width.
     */
    fun getScreenWidth(): Int {
        // return the width of the screen in pixels
        return Resources.getSystem().displayMetrics.widthPixels
    }

}
