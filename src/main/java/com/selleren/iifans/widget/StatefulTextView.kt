/*
 * A FrameLayout that stacks a centered TextView under a ProgressBar and uses the enabled state as
 * a loading switch: disabling shows the spinner, and enabling hides it. Text, spinner tint, a
 * start drawable and text color are read from the StatefulTextView styleable attributes at
 * construction. When a start drawable is given, the TextView is also hidden while disabled, so
 * only the spinner shows.
 */
package com.selleren.iifans.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.selleren.iifans.R
import timber.log.Timber

class StatefulTextView : FrameLayout {
    private val progressBar: ProgressBar
    private val textView: TextView
    /**
     * Set only when the startDrawable attribute exists; it makes setEnabled hide the label during
     * loading.
     */
    private var isImage = false

    constructor(context: Context): this(context, null, 0, 0)

    constructor(context: Context, set: AttributeSet?): this(context, set, 0, 0)

    constructor(context: Context, set: AttributeSet?, i: Int): this(context, set, i, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr) {
        progressBar = ProgressBar(context)
        textView = TextView(context)

        val centerParam = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )

        progressBar.layoutParams = centerParam
        textView.layoutParams = centerParam
        textView.textAlignment = TEXT_ALIGNMENT_CENTER

        this.addView(textView)
        // Added after the text so the spinner is drawn on top of it.
        this.addView(progressBar)

        // Stays hidden until setEnabled(false) starts the loading state.
        progressBar.visibility = View.GONE

        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.StatefulTextView, 0, 0)

        try {
            typedArray.getString(R.styleable.StatefulTextView_text)?.let {
                // An empty string leaves the TextView's text unchanged.
                if (it.isNotEmpty()) {
                    textView.text = it
                }
            }

            // Falls back to the accent color when progressTint is absent.
            progressBar.indeterminateDrawable.setTint(
                typedArray.getColor(
                    R.styleable.StatefulTextView_progressTint,
                    context.getColor(R.color.accent)
                )
            )

            if (typedArray.hasValue(R.styleable.StatefulTextView_startDrawable)) {
                isImage = true
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    typedArray.getDrawable(R.styleable.StatefulTextView_startDrawable),
                    null,
                    null,
                    null
                )
            }

            if (typedArray.hasValue(R.styleable.StatefulTextView_textColor)) {
                textView.setTextColor(
                    typedArray.getColorStateList(R.styleable.StatefulTextView_textColor))
            }


        } catch (e: Exception) {
            // Errors are only logged, so anything applied before the failure stays in place.
            Timber.e(e)
        } finally {
            // Recycled in finally so the TypedArray is released even when reading fails.
            typedArray.recycle()
        }

    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        textView.isEnabled = enabled

        progressBar.visibility = if (enabled) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Text-only views keep the label behind the spinner; views with a drawable swap it out.
        if (isImage) {
            textView.visibility = if (enabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
