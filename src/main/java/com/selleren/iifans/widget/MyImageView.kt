/*
 * An ImageView that always reports a square size, using the width the normal ImageView measurement
 * produced for both sides.
 */
package com.selleren.iifans.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class MyImageView: ImageView {
    constructor(mContext: Context) : super(mContext)
    constructor(mContext: Context, attributeSet: AttributeSet): super(mContext, attributeSet)
    constructor(mContext: Context, attributeSet: AttributeSet, defStyleAttr: Int): super(mContext, attributeSet, defStyleAttr)
    constructor(mContext: Context, attributeSet: AttributeSet, defStyleAttr: Int, defStyleRes: Int): super(mContext, attributeSet, defStyleAttr, defStyleRes)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Super must run first so measuredWidth holds the width chosen from the specs; a width of
        // 300 gives 300x300 even if the height spec asked for less.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Square view: the measured width is used for both sides
        val size = measuredWidth

        setMeasuredDimension(size, size)
    }
}
