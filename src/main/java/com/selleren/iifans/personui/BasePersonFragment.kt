package com.selleren.iifans.personui

import android.os.Bundle
import com.selleren.iifans.mainui.UiFragment
import com.selleren.iifans.viewmodels.BaseViewModel

/**
 * Base of the list pages on the profile screen: a UiFragment (getData in onCreate, the
 * recyclerview_can_refresh layout, setupUI and setupListener once the view exists, setupScrolling)
 * whose pages may also prepare data in initData, which runs first.
 */
abstract class BasePersonFragment : UiFragment<BaseViewModel>() {

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        initData()
        super.onCreate(savedInstanceState)
    }
}
