/*
 * Shows the income details passed in by navigation: the title, totals for income, payout and
 * subscribers, a pie chart of income by source, and a list built by IncomeFormatter. onViewCreated
 * runs setupUI, which fills the totals, draws the chart and fills the list in day mode. It then
 * runs setupListener, which wires the day and month tabs; each tab reformats the same details
 * array and resubmits it to the adapter. The adapter is a fragment field used by setupUI, the tab
 * listener and onDestroyView, and it is detached from the RecyclerView when the view is destroyed.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.ColorTemplate
import com.selleren.iifans.R
import com.selleren.iifans.adapters.FoundationAdapter
import com.selleren.iifans.adapters.ListItem
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.IncomeMainCell
import com.selleren.iifans.helpers.IncomeFormatter

class IncomeResultFragment : Fragment(){
    /**
     * Filled from the Bundle that IncomeQueryFragmentDirections builds, holding the details array
     * and the title.
     */
    val args: IncomeResultFragmentArgs by navArgs()
    /**
     * Created once for the fragment instance, so it outlives each view that is created and
     * destroyed.
     */
    private val adapter = FoundationAdapter(types = arrayOf<Cell<ListItem>>(IncomeMainCell))

    private val incomeFormatter = IncomeFormatter()

    /**
     * One listener serves both tabs: it marks the clicked tab selected, clears the other, and
     * reformats the full details list with true for day and false for month.
     */
    val selecListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                com.selleren.iifans.android.R.id.tv_day -> {
                    view.isSelected = true
                    requireView().findViewById<TextView>(R.id.tv_month).isSelected = false
                    adapter.submitList(incomeFormatter.formatIncome(args.details.toList(), true))
                }

                com.selleren.iifans.android.R.id.tv_month -> {
                    view.isSelected = true
                    requireView().findViewById<TextView>(R.id.tv_day).isSelected = false
                    adapter.submitList(incomeFormatter.formatIncome(args.details.toList(), false))
                }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.income_result_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupListener()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so detaching it here keeps the RecyclerView from staying
        // attached to the fragment-held adapter after the view is gone.
        view?.findViewById<RecyclerView>(R.id.list_vertical)?.adapter = null
        super.onDestroyView()
    }


    private fun setupUI(){
        requireView().findViewById<TextView>(R.id.main_text_for_name).text = args.title
        // Raising maxWidth to Integer.MAX_VALUE lifts any width limit the layout sets, so a long
        // title is not cut short by it.
        requireView().findViewById<TextView>(R.id.main_text_for_name).maxWidth = Integer.MAX_VALUE
        // Day is selected at start to match collapseBars, which submits the list with the day flag
        // set to true.
        requireView().findViewById<TextView>(R.id.tv_day).isSelected = true
        requireView().findViewById<ImageView>(R.id.iv_left_icon).apply{
            setImageResource(R.drawable.ic_close)
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                     findNavController().navigateUp()
                }
            })
        }
        requireView().findViewById<TextView>(R.id.iv_right_menu_personal_page).apply {
            visibility = View.GONE
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        requireView().findViewById<RecyclerView>(R.id.list_vertical).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.list_vertical).layoutManager =
            LinearLayoutManager(context)
        val detailList = args.details.toList()
        val totalIncomeResult = requireView().findViewById<TextView>(R.id.total_income_result)
        // Income and payout are summed as Long starting from 0L, then formatted by unitConversion;
        // an empty details array shows "0".
        totalIncomeResult.text = unitConversion( detailList.fold(0L) { acc, details -> acc + details.totalIncome }.toLong())
        requireView().findViewById<TextView>(R.id.total_expense_result).text = unitConversion(detailList.fold(0L) { acc, details ->
            acc + details.totalPayout
        }.toLong())
        // Subscriber counts are summed as Int and shown raw, without unit conversion.
        requireView().findViewById<TextView>(R.id.total_subscribe_result).text = detailList.fold(0) { acc, details ->
            acc + details.subscribeMember
        }.toString()
        drawChart(detailList)
        collapseBars(detailList)

    }

    //金額單元轉換
    private fun unitConversion(points: Long):String{
        // Both limits are strict: exactly 1,000,000 comes back unchanged. For 2,500,000 the 萬
        // branch divides by 100 to get "25000", puts a point before the last two digits and gives
        // "250.00萬". For 250,000,000 the 億 branch divides by 1,000,000 to get "250" and gives
        // "2.50億".
        val isBigThanOneMillion = 1000000L
        val isBigThanOneHundred = 100000000
        if(points > isBigThanOneMillion){
            if(points > isBigThanOneHundred ){
                return "${(points / isBigThanOneMillion).toString().let { value -> value.substring(0 , value.length-2) }}.${(points / isBigThanOneMillion).toString().takeLast(2)}億"
            }else {
                return  "${(points / 100).toString().let { value -> value.substring(0 , value.length-2) }}.${(points / 100).toString().takeLast(2)}萬"
            }
        }else return points.toString()
    }

    /**
     * Fills the list in day mode on first display.
     */
    private fun collapseBars(list : List<Income.Details>) = adapter.submitList(incomeFormatter.formatIncome(list, true))


    private fun setupListener(){
        requireView().findViewById<TextView>(R.id.tv_day).setOnClickListener(selecListener)
        requireView().findViewById<TextView>(R.id.tv_month).setOnClickListener(selecListener)
    }

    private fun drawChart(list : List<Income.Details>){
        // With percent values on, each slice's label shows its share of the four sums combined,
        // not the raw amount.
        requireView().findViewById<PieChart>(R.id.piechart).setUsePercentValues(true)
        requireView().findViewById<PieChart>(R.id.piechart).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.piechart).setCenterText("單位百分比")
        requireView().findViewById<PieChart>(R.id.piechart).setCenterTextSize(16f)
        requireView().findViewById<PieChart>(R.id.piechart).holeRadius = 40f
        // 收入百分比以聊天解鎖加禮物，短片解鎖、語音加禮物，視訊加禮物計算。
        val list = listOf(PieEntry((list.fold(0L){ acc, details -> acc + details.chat_Gift }
                + list.fold(0L){ acc, details -> acc + details.chat_Unlock }).toFloat(), "聊天")
            ,PieEntry((list.fold(0L){ acc, details -> acc + details.clip_Unlock }).toFloat(), "短片"),
            PieEntry((list.fold(0L){ acc, details -> acc + details.voice }
                    + list.fold(0L){ acc, details -> acc + details.voice_Gift }).toFloat(), "語音"),
            PieEntry((list.fold(0L){ acc, details -> acc + details.facetime }
                    + list.fold(0L){ acc, details -> acc + details.facetime_Gift }).toFloat(), "視訊")
        )
        // The empty label leaves the data set unnamed.
        val dataSet = PieDataSet(list, "")


        dataSet.valueTextSize = 18f

        dataSet.setColors(ColorTemplate.createColors(ColorTemplate.COLORFUL_COLORS))

        // A list with one color makes every slice's value text white.
        dataSet.setValueTextColors(listOf(resources.getColor(R.color.white, null)))
        dataSet.setDrawIcons(false)

        dataSet.sliceSpace = 4f

        // Setting data does not redraw by itself; the invalidate call at the end draws the chart
        // after the description and label settings are applied.
        requireView().findViewById<PieChart>(R.id.piechart).data = PieData(dataSet)
        requireView().findViewById<PieChart>(R.id.piechart).description = Description().apply { text = "" }

        requireView().findViewById<PieChart>(R.id.piechart).setDrawEntryLabels(false)
        requireView().findViewById<PieChart>(R.id.piechart).setEntryLabelColor(resources.getColor(R.color.white, null))
        requireView().findViewById<PieChart>(R.id.piechart).invalidate()
    }



}
