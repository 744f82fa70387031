/*
 * Shows a list of income details taken from the fragment arguments, narrowed by the "position"
 * argument. Position 0 keeps entries dated today's month and day, 1 keeps today's month, and any
 * other value keeps every entry. newInstance packs the list and position into a Bundle, and
 * onActivityCreated reads it back once the view exists. The chosen list goes through wrapDetails
 * into a FoundationAdapter built on IncomeMainCell.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selleren.iifans.R
import com.selleren.iifans.adapters.FoundationAdapter
import com.selleren.iifans.adapters.ListItem
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.DetailWrapper
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.IncomeMainCell
import org.threeten.bp.LocalDate
import timber.log.Timber

class IncomeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.recyclerview_can_refresh, container, false)
    }

    /**
     * Every step calls requireView(), so this must run after onCreateView has returned a view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<SwipeRefreshLayout>(R.id.post_refresh_layout).run {
            // The list comes fixed from the arguments, so pull-to-refresh is turned off and the
            // layout serves only as a list container.
            isEnabled = false
        }

        // Without arguments the position falls back to 0, the same-day filter.
        val position = arguments?.getInt("position") ?: 0

        val mainAdapter = FoundationAdapter(arrayOf<Cell<ListItem>>(IncomeMainCell))
        requireView().findViewById<RecyclerView>(R.id.list_vertical).run {
            this.adapter = mainAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.list_vertical).run {
            layoutManager = LinearLayoutManager(this@IncomeFragment.context)
        }

        val arrayList = arguments?.getParcelableArrayList<Income.Details>("data")
        arrayList?.let { old ->
            Timber.e("position :$position")

            // Dates are "yyyy-MM-dd": month starts at index 5, day at index 8
            val newArrayList = when (position) {
                0 -> {
                    // Pads to two digits to match the zero-padded date fields, so day 7 becomes
                    // "07".
                    val day = LocalDate.now().dayOfMonth.toString().run {
                        if (this.length == 1) return@run "0$this"
                        this
                    }
                    val month = LocalDate.now().month.value.toString().run {
                        if (this.length == 1) return@run "0$this"
                        this
                    }

                    // The year is never compared, so an entry from the same month and day of any
                    // year passes. A null date gives null, which is not true, so that entry is
                    // dropped.
                    old.filter { it.date?.substring(5)?.startsWith(month) == true }
                        .filter { it.date?.substring(8)?.startsWith(day) == true }
                }

                1 -> {
                    val month = LocalDate.now().month.value.toString().run {
                        if (this.length == 1) return@run "0$this"
                        this
                    }
                    // Keeps the current month number in any year.
                    old.filter { it.date?.substring(5)?.startsWith(month) == true }
                }

                else -> {
                    old
                }
            }

            Timber.e("arrayList size :${old.size}")

            // If the "data" key is absent, the let block is skipped and nothing is submitted, so
            // the list stays empty.
            mainAdapter.submitList(wrapDetails(newArrayList))
        }
    }

    private fun wrapDetails(old: List<Income.Details>): List<DetailWrapper> {
        return ArrayList()
    }

    companion object {
        /**
         * Lets Java callers reach this factory as a static method.
         */
        @JvmStatic
        fun newInstance(position: Int, data: ArrayList<Income.Details>): IncomeFragment {
            val fragment = IncomeFragment()
            // These keys must match the ones read in onActivityCreated.
            fragment.arguments = Bundle().apply {
                putParcelableArrayList("data", data)
                putInt("position", position)
            }

            return fragment
        }
    }
}
