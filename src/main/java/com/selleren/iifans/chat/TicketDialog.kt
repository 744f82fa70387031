/*
 * Shows a full-width dialog listing ticket offers built from the navigation argument. A subscribe
 * category gives one offer priced from that person's subscribe price, and any other category gives
 * two chat tickets. onActivityCreated runs setupUI before setupListener, and that order is needed:
 * setupUI assigns mainViewModel, which the buy-diamond button and listen both read. Tapping an
 * offer reaches listen through the adapter. listen gets a URL from the activity-scoped view model
 * through transformMain and opens it in the webview, and failures are shown as toasts.
 */
package com.selleren.iifans.chat

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.BaseListAdapter
import com.selleren.iifans.domain.TicketBuy
import com.selleren.iifans.domain.TicketCell
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.setting.TicketCategory
import com.selleren.iifans.viewmodels.MainViewModel
import retrofit2.HttpException
import timber.log.Timber

class TicketDialog : DialogFragment() , AdapterListener {

    val args : TicketDialogArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.ticket_dialog, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupUI()
        setupListener()
    }

    override fun onStart() {
        super.onStart()
        // The window's attributes are edited and then assigned back so the window applies the new
        // size. The let block runs only when the dialog, window and attributes all exist.
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }?.let {
            dialog?.window?.attributes = it
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private lateinit var mainViewModel: MainViewModel
    private fun setupUI() {
        // Scoping the view model to the activity shares myPoint and the URL sources with other
        // fragments of that activity. The dialog throws if it is not attached to an activity.
        mainViewModel = activity?.let { ViewModelProvider(it).get(MainViewModel::class.java) } ?: throw Exception("Invalid Activity")

        requireView().findViewById<RecyclerView>(R.id.tickets_recyclerview).layoutManager = LinearLayoutManager(requireContext())
        // Passing this as the listener routes item clicks to listen below.
        val adapter = object : BaseListAdapter(arrayOf(TicketCell), this) {}
        requireView().findViewById<RecyclerView>(R.id.tickets_recyclerview).adapter = adapter

        // The balance is read once and not observed, so it shows 0 when myPoint has no value and
        // does not refresh later.
        requireView().findViewById<TextView>(R.id.tv_diamond_status).text = (mainViewModel.myPoint.value ?: 0).toString()

        val category = args.category

        if (category is TicketCategory.Subscribe) {
            requireView().findViewById<TextView>(R.id.tv_header).text = String.format("訂閱：『%s』", category.person.displayName)
        }

        // Subscribe with subscribeMemberPrice 99 yields one row whose price text contains 99.
        // Every other category yields the two chat rows.
        adapter.submitList( when(category) {
            is TicketCategory.Subscribe -> generateSubscribeTickets(category.person.subscribeMemberPrice)
            else -> generateChatTickets()
        })
    }

    private fun setupListener() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            findNavController().navigateUp()
        }

        requireView().findViewById<TextView>(R.id.tv_buy_diamond).setOnClickListener {
            transformMain(mainViewModel.buyDiamondUrl, this).subscribe({
                findNavController().navigate(WebviewFragmentDirections.actionGlobalWebviewFragment(3, it))
            },{
                if (it is HttpException) {
                    toast(this,"請稍候點擊")
                } else
                    toast(this,it.toString())
            })
        }
    }

    private fun generateChatTickets(): MutableList<TicketBuy> {
        return mutableListOf<TicketBuy>().apply {
            // These ids are strings, but listen turns them back into Ints for getChatTicketUrl.
            // Each id must therefore stay numeric and non-null.
            add(TicketBuy(24.toString(), getString(R.string.month_ticket_price), getString(R.string.ticket_description)))
            add(TicketBuy(29.toString(), getString(R.string.season_ticket_price), getString(R.string.ticket_description)))
        }
    }

    private fun generateSubscribeTickets(price: Int): MutableList<TicketBuy> {
        return mutableListOf<TicketBuy>().apply {
            // For subscriptions, listen requests the URL by person id, so this row's id is not
            // used there.
            add(TicketBuy(24.toString(), "訂閱：" + price + " 元/月", "訂閱後，你可以\n・收看本人不定時上傳的\"精彩\"貼文\n・與本人免費聊天\n・每月抽出一人與我免費視訊\n・使用約會功能(即將推出)\n・使用客製影片功能(即將推出)"))
        }
    }

    override fun listen(clickItem: AdapterClick?, reply: Boolean?) {
        when (clickItem) {
            is TicketBuy -> {
                // A Subscribe category takes its URL from getSubscribeUrl with the person's id.
                // For any other category the elvis falls through to getChatTicketUrl with the
                // tapped row's id, for example 29.
                transformMain((args.category as? TicketCategory.Subscribe)?.let { mainViewModel.getSubscribeUrl(it.person.id) } ?: mainViewModel.getChatTicketUrl(clickItem.id!!.toInt()), this).subscribe({
                    // The dialog is dismissed before navigating, so it is not left behind the
                    // webview.
                    dismiss()
                    findNavController().navigate(WebviewFragmentDirections.actionGlobalWebviewFragment(4, it))
                }, {
                    Timber.e(it)
                    if (it is HttpException) {
                        // The error body is read only for logging. It becomes an empty string when
                        // the response or body is missing.
                        val error = it.response()?.errorBody()?.string() ?: ""
                        Timber.e(error)
                        toast(this,"請稍候點擊")
                    } else
                        toast(this,it.toString())
                })
            }
        }
    }
}
