/*
 * Data-binding adapters that turn view-model values into view state: text, visibility, enabled
 * flags, WebView setup, a chat badge and formatted points. Three adapters read the same
 * StateContainer<CollapseState> as a (previous, current) pair. From that pair they animate a
 * panel's height, rotate an icon and tint an image. Height changes go through updateEnlarged,
 * which writes each animated value into layoutParams.height. The rotation goes through
 * disableViewInAnimation, which keeps the view disabled while it spins.
 */
package com.selleren.iifans.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter

import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selleren.iifans.R
import com.selleren.iifans.domain.CountryCodeRequest
import com.selleren.iifans.setting.CollapseState
import com.selleren.iifans.setting.GiftState
import com.selleren.iifans.setting.StateContainer

import timber.log.Timber

@BindingAdapter("setName")
fun TextView.setName(item: CountryCodeRequest.CountryCode?) {
    item?.let {
        text = item.name
    }
}

@BindingAdapter("setCode")
fun TextView.setCode(item: CountryCodeRequest.CountryCode?) {
    item?.let {
        text = item.code
    }
}


/**
 * Animates the view's pixel height from the state change: IDLE shrinks from the current height to
 * 0, GIFTS grows to 160dp, and any other state grows to 80dp.
 */
@BindingAdapter("goExpand")
fun View.setCollapse(goExpand: StateContainer<CollapseState>) {
    val (pre, current) = goExpand
    // IDLE to IDLE is not a transition, so nothing runs.
    if(current == CollapseState.IDLE && pre == CollapseState.IDLE){
        return
    }

    val valueAnimator = when (current) {
        CollapseState.IDLE -> ObjectAnimator.ofFloat(this.height.toFloat(), 0f)
        CollapseState.GIFTS -> ObjectAnimator.ofFloat(0f, context.dpToPx(160).toFloat())
        else-> ObjectAnimator.ofFloat(0f, context.dpToPx(80).toFloat())
    }

    // Moving between two open states first shrinks the open panel over 200 ms. The expansion is
    // delayed 250 ms so the two height writers never overlap. For example, OPTIONS to GIFTS from
    // 80dp shrinks to 0 during 0–200 ms, then grows to 160dp during 250–550 ms.
    if(current != CollapseState.IDLE && this.height.toFloat() != 0f){
        valueAnimator.startDelay = 250
        val collapse = ObjectAnimator.ofFloat(this.height.toFloat(), 0f)
        collapse.duration = 200
        collapse.updateEnlarged(this)
        collapse.start()
    }


    valueAnimator.duration = 300
    valueAnimator.updateEnlarged(this)
    valueAnimator.start()
}

@BindingAdapter("rotateAnimation")
fun View.rotateAnimation(rotateAnimation: StateContainer<CollapseState>) {
    val(pre,current) = rotateAnimation
    // After OPTIONS to GIFTS the icon already rests at 360°, so going from GIFTS to IDLE has no
    // turn to undo.
    if(current == CollapseState.IDLE && pre == CollapseState.GIFTS){
        return
    }
    if(current == CollapseState.IDLE && pre == CollapseState.IDLE){
        return
    }
    // Entering OPTIONS spins from -360° to a -45° tilt. Leaving OPTIONS for GIFTS or IDLE spins
    // from -45° to 360°. Any other change sets the rotation to 0°.
    val (pos, dest) = when {
        current == CollapseState.OPTIONS -> -360f to -45f
        pre == CollapseState.OPTIONS && current == CollapseState.GIFTS -> -45f to 360f
        current == CollapseState.IDLE -> -45f to 360f
        else -> 0f to 0f
    }
    val animator = ObjectAnimator.ofFloat(this, View.ROTATION, pos, dest)
    animator.duration = 300
    animator.disableViewInAnimation(this)
    animator.start()
}

@BindingAdapter("changeColor")
fun ImageView.setImageViewTint(changeColor: StateContainer<CollapseState>){
    val (pre,current) = changeColor
    // GIFTS sets a transparent tint. Gray comes back on GIFTS to OPTIONS or on any return to IDLE.
    // Other changes, such as IDLE to OPTIONS, keep the current tint.
    when{
        current == CollapseState.GIFTS ->{
            val list = ColorStateList.valueOf(Color.TRANSPARENT)
            ImageViewCompat.setImageTintList(this, list)
        }
        pre == CollapseState.GIFTS && current == CollapseState.OPTIONS ->{
            val list = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.icon_gray))
            ImageViewCompat.setImageTintList(this, list)
        }
        current == CollapseState.IDLE ->{
            val list = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.icon_gray))
            ImageViewCompat.setImageTintList(this, list)
        }
    }
}


@BindingAdapter("isVisible")
fun View.setViewVisibility(isVisible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}


/**
 * Disables the view when the animation starts and enables it again when it ends, so it takes no
 * input during the animation.
 */
fun ObjectAnimator.disableViewInAnimation(view: View) {
    this.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            view.isEnabled = false
        }

        override fun onAnimationEnd(animation: Animator?) {
            view.isEnabled = true
        }
    })
}

/**
 * The cast works because these animators are built with ofFloat. The float is cut to whole pixels,
 * and requestLayout makes the new height take effect.
 */
fun ValueAnimator.updateEnlarged(view: View){
    this.addUpdateListener {
        val value = it.animatedValue as Float
        view.layoutParams.height = value.toInt()
        view.requestLayout()
    }

}

@BindingAdapter("setRemind")
fun TextView.setRemind(memberType: Int){
    Timber.d("memberType:$memberType")
    // Only memberType 0 gets the sending-gift prompt; any other value gets the cannot-send text,
    // matching noClicking.
    text = if(memberType == 0){
        context.getString(R.string.remind_sending_gift)
    }else{
        context.getString(R.string.remind_cannot_send_gift)
    }
}

@BindingAdapter("noClicking")
fun TextView.noClicking(memberType: Int){
    isEnabled = memberType == 0
}

@BindingAdapter("displayGift")
fun ConstraintLayout.displayGift(item: GiftState?){
    // Null or any GiftState other than Send hides the layout.
    visibility = if(item is GiftState.Send){
        View.VISIBLE
    }else{
        View.GONE
    }
}

@BindingAdapter("setWebViewClient")
fun WebView.setClient(client: WebViewClient){
    webViewClient = client
}

@BindingAdapter("loadTheUrl")
fun WebView.loadTheUrl(url: String){
    loadUrl(url)
}

@BindingAdapter("hideYourself")
fun ProgressBar.hideYourself(hide: Boolean){
    visibility = if(hide){
        View.GONE
    }else{
        View.VISIBLE
    }
}

@BindingAdapter("goHide")
fun PlayerView.goHide(hide: Boolean){
    // Only hides the controller; false does not show it again.
    if(hide){
        hideController()
    }
}

@BindingAdapter("setBadgeCounter")
fun BottomNavigationView.setBadgeCounter(count: Int){

    // Zero hides the chat badge instead of removing it. Counts above 99 show as 99, so 150
    // displays 99.
    if(count == 0){
        val badgeDrawable = getOrCreateBadge(R.id.destination_chat)
        badgeDrawable.isVisible = false
    }else{
        val badgeDrawable = getOrCreateBadge(R.id.destination_chat)
        badgeDrawable.isVisible = true
        if(count > 99){
            getOrCreateBadge(R.id.destination_chat).number = 99
        }else{
            getOrCreateBadge(R.id.destination_chat).number = count
        }
    }
}

@BindingAdapter("showText")
fun TextView.showText(hide:Boolean){
    // Hiding blanks the text and disables the view; otherwise the view shows the publish label and
    // is enabled.
    text = if(hide){
        ""
    }else{
        resources.getString(R.string.string_publish)
    }
    isEnabled = !hide
}

@BindingAdapter("displayPoints")
fun TextView.displayPoints(points: Int){

    // From 100000 up, points are shown in 萬 (ten-thousands) with one decimal, cut off rather than
    // rounded. For example, 123456 / 1000 = 123, which becomes "12" + "." + "3" + "萬" = "12.3萬".
    if(points >= 100000){
        val stringPoints = (points/1000).toString()
        text = stringPoints.substring(0,stringPoints.length-1) +"." + stringPoints.takeLast(1) + "萬"
    }else{
        text = points.toString()
    }
}
