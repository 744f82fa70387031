/*
 * Shows a dialog listing tickets the user can buy and sends a chosen ticket to a web view for
 * payment. The navigation argument's category decides the list: a Subscribe category gets one
 * subscription entry priced from that person, and any other category gets two chat-ticket entries.
 * Clicks in the list come back through listen, which picks a subscription or chat-ticket URL
 * observable from GeneralViewModel. For subscriptions it shows a notice first, and then goWebView
 * subscribes, dismisses the dialog and navigates. A separate button fetches a diamond-purchase URL
 * and opens it the same way, while the header shows the user's point balance.
 */
package com.selleren.iifans.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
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
import com.selleren.iifans.helpers.displayDialog
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.setting.TicketCategory
import com.selleren.iifans.viewmodels.GeneralViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import retrofit2.HttpException
import timber.log.Timber

@AndroidEntryPoint
class TicketDialog : Hilt_TicketDialog(), AdapterListener {
    /**
     * Parsed lazily from the fragment arguments through TicketDialogArgs.fromBundle, so the first
     * read throws if "category" is missing.
     */
    val args: TicketDialogArgs by navArgs()

    internal val viewModel: GeneralViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ticket_dialog, container, false)
    }

    /**
     * setupUI and setupListener both call requireView, so they must run after onCreateView has
     * returned the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupUI()
        setupListener()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so sizing set here takes effect: full width, height
        // wrapped to content, and a transparent window background so only the layout itself is
        // drawn.
        dialog?.window?.apply {
          attributes = attributes.apply {
              width = ViewGroup.LayoutParams.MATCH_PARENT
              height = ViewGroup.LayoutParams.WRAP_CONTENT
          }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun setupUI() {
        this.requireView().findViewById<RecyclerView>(R.id.tickets_recyclerview).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter gets the TicketCell array and this dialog as its AdapterListener, which
            // is how item clicks reach listen.
            adapter = object : BaseListAdapter(arrayOf(TicketCell), this@TicketDialog) {}
        }
        // Reads back the adapter just assigned, cast to BaseListAdapter so the ticket lists can be
        // submitted.
        val adapter =
            (requireView().findViewById<RecyclerView>(R.id.tickets_recyclerview).adapter as BaseListAdapter)

        val tvDiamondStatus = requireView().findViewById<TextView>(R.id.tv_diamond_status)
        // A null user or a null point value both display "0".
        tvDiamondStatus.text = (viewModel.getMe()?.point ?: 0).toString()

        // Only the Subscribe branch sets the header text; every other category keeps the layout's
        // header and gets the chat tickets.
        when (val category = args.category) {
            is TicketCategory.Subscribe -> {   // 訂閱
                val tvHeader = requireView().findViewById<TextView>(R.id.tv_header)
                tvHeader.text = String.format("訂閱：『%s』", category.person.displayName)
                adapter.submitList(generateSubscribeTickets(category.person.subscribeMemberPrice))
            }
            else -> {
                adapter.submitList(generateChatTickets())
            }
        }
    }

    private fun setupListener() {
        this.requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            findNavController().navigateUp()
        }

        this.requireView().findViewById<TextView>(R.id.tv_buy_diamond).setOnClickListener {
            // A fresh request is subscribed on each click. On success the returned URL opens in
            // the web view, an HttpException shows a retry-later toast, and any other error is
            // shown as its own text.
            viewModel.buyDiamondUrl.transformMain(this)
                .subscribe(
                    {
                        val action =
                            WebviewFragmentDirections.actionGlobalWebviewFragment(3, it)
                        findNavController().navigate(action)
                    },
                    {
                        when (it) {
                            is HttpException -> {
                                toast(this@TicketDialog, "請稍候點擊")
                            }
                            else -> {
                                toast(this@TicketDialog, it.toString())
                            }
                        }
                    }
                )
        }
    }

    /**
     * Builds the two fixed chat-ticket entries, each with its own price string resource and a
     * shared description resource.
     */
    private fun generateChatTickets(): List<TicketBuy> {
        val list = mutableListOf<TicketBuy>()

        list.add(
            TicketBuy(
                24.toString(),
                getString(R.string.month_ticket_price),
                getString(R.string.ticket_description)
            )
        )
        list.add(
            TicketBuy(
                29.toString(),
                getString(R.string.season_ticket_price),
                getString(R.string.ticket_description)
            )
        )
        return list
    }

    /**
     * Builds a single subscription entry with the price put into the title, so a price of 150
     * gives "訂閱：150 元/月".
     */
    private fun generateSubscribeTickets(price: Int): List<TicketBuy> {
        val list = mutableListOf<TicketBuy>()

        list.add(
            TicketBuy(
                24.toString(),
                "訂閱：$price 元/月",
                "訂閱後，你可以\n" +
                        "・收看本人所有短片\n" +
                        "・收看本人不定時上傳的\"精彩\"貼文\n" +
                        "・與本人免費聊天\n" +
                        "・每月抽出一人與我免費視訊\n" +
                        "・使用約會功能(即將推出)\n" +
                        "・使用客製影片功能(即將推出)"
            )
        )

        return list
    }


    // 購買
    override fun listen(clickItem: AdapterClick?, reply: Boolean?) {
        // Only TicketBuy clicks act; a null click or any other AdapterClick type is ignored.
        if (clickItem is TicketBuy) {
            // The observable is only built here and nothing is requested until goWebView
            // subscribes. For chat tickets the clicked id must be non-null and numeric, or the !!
            // or toInt call throws.
            val subscribeUrl : Observable<String> = when (val category = args.category) {
                is TicketCategory.Subscribe -> viewModel.getSubscribeUrl(category.person.id)
                else -> viewModel.getChatTicketUrl(clickItem.id!!.toInt())
            }

            // Subscribe purchases first show a notice, and goWebView runs only from that dialog's
            // callback; other categories go straight to the web view.
            when (args.category) {
                is TicketCategory.Subscribe -> {
                    displayDialog("訂閱注意事項", "訂閱成功後，需等待數分鐘再重新刷新列表，方能觀看主播所有影音") {
                        goWebView(subscribeUrl)
                    }
                }
                else -> { goWebView(subscribeUrl) }
            }
        }
    }

    /**
     * Subscribing starts the request. On success the dialog is dismissed and the web view opens
     * with the returned URL. Every error is logged, and an HTTP error also logs its response body
     * before showing a retry-later toast; any other error shows a network-error toast.
     */
    private fun goWebView(url: Observable<String>) {
        url.transformMain(this)
            .subscribe(
                {
                    val action =
                        WebviewFragmentDirections.actionGlobalWebviewFragment(4, it)
                    dismiss()
                    findNavController().navigate(action)
                },
                {
                    Timber.e(it)
                    when (it) {
                        is HttpException -> {
                            // Falls back to an empty string when there is no response or no error
                            // body.
                            val msg = it.response()?.errorBody()?.string() ?: ""
                            Timber.e(msg)
                            toast(this@TicketDialog, "請稍候點擊")
                        }
                        else -> {
                            toast(this@TicketDialog, "網路錯誤")
                        }
                    }
                }
            )
    }
}
