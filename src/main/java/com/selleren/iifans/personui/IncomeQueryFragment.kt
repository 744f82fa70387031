/*
 * Drives a date-range income query screen through IncomeQueryViewModel. onViewCreated first sets
 * up the title bar and the start and end date observers, then wires the click listeners and the
 * event observers. Tapping a date field asks the view model to open a calendar, and its
 * startString and endString values flow back into those fields. The query button sends the
 * displayed texts to checkBeforeQuery. Navigation and info messages come as wrapped events read
 * with getContentIfNotHandled, so each one is acted on once. One shared listener turns the five
 * quick-range buttons into quickQuery calls.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.selleren.iifans.R
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.IncomeQueryViewModel
import com.selleren.iifans.viewmodels.QuickQuery
import dagger.hilt.android.AndroidEntryPoint

/**
 * Marks the fragment for Hilt injection, so viewModels() can build the Hilt-provided view model.
 */
@AndroidEntryPoint
class IncomeQueryFragment : Hilt_IncomeQueryFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate( R.layout.my_payment_query, container, false)
    }

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes and the same
     * instance backs every observer below.
     */
    private val viewModel: IncomeQueryViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both helpers read view, which is already non-null inside onViewCreated.
        setupUI()
        setListener()
    }

    private fun setupUI() {
        view?.let { v ->
            v.findViewById<TextView>(R.id.main_text_for_name).run {
                text = "我的收入"
            }

            view?.let { v ->
                v.findViewById<ImageView>(R.id.iv_left_icon).run {
                    setImageResource(R.drawable.ic_close)
                    setOnClickListener {
                        // The close icon pops this screen off the navigation back stack.
                        findNavController().navigateUp()
                    }
                }

                v.findViewById<TextView>(R.id.iv_right_menu_personal_page).run {
                    visibility = View.GONE
                    // Besides hiding the right menu, this also clears its drawables.
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }

            // Observing with viewLifecycleOwner stops updates when the view is destroyed and
            // avoids duplicate observers when the view is recreated.
            viewModel.startString.observe (viewLifecycleOwner) {
                v.findViewById<TextView>(R.id.start_date_result).text = it
            }
            viewModel.endString.observe (viewLifecycleOwner) {
                v.findViewById<TextView>(R.id.end_date_result).text = it
            }
        }
    }

    private fun setListener() {
        view?.let { v ->
            v.findViewById<TextView>(R.id.start_date_result).setOnClickListener {
                // true asks for the start date and false for the end date.
                viewModel.createCalendar(requireContext(), true)
            }
            v.findViewById<TextView>(R.id.end_date_result).setOnClickListener {
                viewModel.createCalendar(requireContext(), false)
            }

            v.findViewById<TextView>(R.id.bt_query).setOnClickListener {
                // Sends whatever text the date observers last wrote into the fields; validation is
                // left to checkBeforeQuery.
                viewModel.checkBeforeQuery(
                    v.findViewById<TextView>(R.id.start_date_result).text.toString(),
                    v.findViewById<TextView>(R.id.end_date_result).text.toString()
                )
            }

            // All five quick-range views share optionListener, which branches on the clicked
            // view's id.
            v.findViewById<TextView>(R.id.tv_today).setOnClickListener(optionListener)
            v.findViewById<TextView>(R.id.tv_yesterday).setOnClickListener(optionListener)
            v.findViewById<TextView>(R.id.tv_recent_week).setOnClickListener(optionListener)
            v.findViewById<TextView>(R.id.tv_recent_month).setOnClickListener(optionListener)
            v.findViewById<TextView>(R.id.tv_recent_half_year).setOnClickListener(optionListener)

            viewModel.navigation.observe (viewLifecycleOwner) { wrapper ->
                wrapper.getContentIfNotHandled()?.let {
                    // Only IncomeResult triggers navigation; any other destination is ignored.
                    when (it) {
                        is NavigateDes.IncomeResult -> {
                            findNavController().navigate(it.navDir)
                        }
                        else -> {}
                    }
                }

            }

            viewModel.info.observe(viewLifecycleOwner) { wrapper ->
                wrapper.getContentIfNotHandled()?.let {
                    toast(it)
                }
            }

            viewModel.showLoading.observe(viewLifecycleOwner) {
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.run {
                    // The progress bar follows showLoading, and the ?. skips the update when the
                    // view is null.
                    visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Pairs each recognised id with a QuickQuery range and its string resource label; an id not
     * listed does nothing.
     */
    private val optionListener = View.OnClickListener {
        when(it.id) {
            com.selleren.iifans.android.R.id.tv_today -> {
                viewModel.quickQuery(
                    QuickQuery.Today,
                    getString(R.string.text_today)
                )
            }

            com.selleren.iifans.android.R.id.tv_yesterday -> {
                viewModel.quickQuery(
                    QuickQuery.Yesterday,
                    getString(R.string.text_yesterday)
                )
            }

            com.selleren.iifans.android.R.id.tv_recent_week -> {
                viewModel.quickQuery(
                    QuickQuery.RecentWeek,
                    getString(R.string.text_recent_week)
                )
            }

            com.selleren.iifans.android.R.id.tv_recent_month -> {
                viewModel.quickQuery(
                    QuickQuery.RecentMonth,
                    getString(R.string.text_recent_month)
                )
            }

            com.selleren.iifans.android.R.id.tv_recent_half_year -> {
                viewModel.quickQuery(
                    QuickQuery.HalfYear,
                    getString(R.string.text_recent_half_year)
                )
            }
        }
    }
}
