/*
 * Shows one of several settings sub-pages, picked by the navigation argument enumType:
 * push-notification toggles, a block list, a subscriber list, diamond buy and use records, or
 * subscription records. MYINCOME gets a tabs-and-view-pager layout; every other value gets a list
 * with a toolbar. After the view exists, setupBasic fills the list for the chosen page and
 * installs a scroll listener, and then setupListener wires the toolbar, the diamond balance and
 * navigation events. The paged pages store a reload lambda in pagingMethod, which the scroll
 * listener calls when the list settles at its bottom. Cell clicks come back through listen, which
 * can open a confirmation dialog that cancels a subscription or chat ticket.
 */
package com.selleren.iifans.personui

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.FoundationAdapter
import com.selleren.iifans.adapters.LinearAdapter
import com.selleren.iifans.adapters.MemberDiffCallback
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.adapters.SubscribeCallback
import com.selleren.iifans.adapters.SubscribeRecordCallback
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.domain.BlockCell
import com.selleren.iifans.domain.BuyRecordCell
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.LoadingCell
import com.selleren.iifans.domain.PushSetting
import com.selleren.iifans.domain.PushSettingCell
import com.selleren.iifans.domain.RecordCell
import com.selleren.iifans.domain.RecordHeaderCell
import com.selleren.iifans.domain.RecordType
import com.selleren.iifans.domain.SubscribeCell
import com.selleren.iifans.domain.SubscribeRecord
import com.selleren.iifans.domain.UseRecordCell
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.setting.ModelUpdate
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.SubSettingPage
import com.selleren.iifans.setting.updateEvent
import com.selleren.iifans.viewmodels.SettingViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

/**
 * A simple [Fragment] subclass.
 * Use the [SubSettingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
@AndroidEntryPoint
class SubSettingFragment : Hilt_SubSettingFragment(),AdapterListener {
    companion object {

        @JvmStatic
        fun newInstance() = SubSettingFragment()
    }

    /**
     * Only the subscriber list, subscribe record and block list pages set this. Each sets it to
     * the same view-model getter it used for the first load. It stays null on every other page, so
     * reaching the bottom there does nothing.
     */
    private var pagingMethod : (()-> Unit)? = null


    /**
     * viewModel below is created lazily through this factory, so it must not be read before
     * injection has run.
     */
    @Inject lateinit var viewModelFatory: ViewModelFactory

    /**
     * enumType decides both the inflated layout and which initializer setupBasic runs.
     */
    private val safeArgs : SubSettingFragmentArgs by navArgs()

    /**
     * Scoped to this fragment. The same instance is also handed to the list adapters, so cells and
     * the fragment share its state.
     */
    internal val viewModel by viewModels<SettingViewModel> { viewModelFatory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return if(safeArgs.enumType == SubSettingPage.MYINCOME){
            // The tabs-and-view-pager layout is used only for MYINCOME. View lookups elsewhere use
            // ?. where a view may be missing from the layout in use.
            inflater.inflate(R.layout.main_tabs_view_pager,container,false)
        }else{
            inflater.inflate(R.layout.recyclerview_with_toolbar,container,false)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupBasic must run first: it attaches the adapter and layout manager before
        // setupListener starts observing view-model data.
        setupBasic()
        setupListener()
    }

    private fun setupBasic(){

        // Values without a branch here, MYINCOME among them, get only the common setup that
        // follows.
        when(safeArgs.enumType){
            SubSettingPage.NOTIFICATION -> { noticationSetting() }
            SubSettingPage.BLOCKLIST ->{initiateBlocklist()}
            SubSettingPage.SUBSCRIBERLIST -> {initiateSubscriberList()}
            SubSettingPage.BUYRECORD -> {initiateBuyRecord()}
            SubSettingPage.USERECORD -> {initiateUseRecord()}
            SubSettingPage.SUBSCRIBERECORD -> {initiateSubscribeRecord()}
            else -> {}
        }


        //close refreshlayout
        requireView().findViewById<SwipeRefreshLayout>(R.id.post_refresh_layout)?.isEnabled = false
        //initiate recyclerview
        requireView().findViewById<RecyclerView>(R.id.list_vertical)?.layoutManager = LinearLayoutManager(context)
        // The check runs when scrolling comes to rest, not per scrolled pixel. canScrollVertically(1)
        // is false once the bottom is reached, so pagingMethod is called once for each scroll
        // that stops at the list's end.
        requireView().findViewById<RecyclerView>(R.id.list_vertical)?.addOnScrollListener( object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)


                // load the next page once the list can't scroll further down
                val loadit = newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                if(loadit){
                    pagingMethod?.invoke()
                }
            }
        })
    }


    private fun setupListener(){
        // The back arrow pops this destination off the navigation stack.
        requireView().findViewById<ImageView>(R.id.iv_left_icon).apply {
            setImageResource(R.drawable.ic_back_arrow)
            setOnClickListener{
                findNavController().navigateUp()
            }
        }

        // Shows the point balance as plain text. The safe call skips the update when the layout
        // has no balance view.
        viewModel.bindMyPoint().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tv_diamond_property)?.text = it.toString()
        })

        // Tapping the balance fetches the buy-diamond URL and opens it in the web view destination
        // with argument 3. An HttpException shows the retry-later toast, and any other error shows
        // the network-error toast.
        requireView().findViewById<TextView>(R.id.tv_diamond_property).setOnClickListener {
            viewModel.buyDiamondUrl
                .transformMain(this)
                .subscribe ({
                    val action = WebviewFragmentDirections.actionGlobalWebviewFragment(3,it)
                    findNavController().navigate(action)
                },{
                    if(it is HttpException) toast("請稍候點擊") else toast("網路錯誤")
                }
                )
        }

        // getContentIfNotHandled yields either the event content or null. Only PersonalMain
        // triggers navigation; null and every other destination are ignored.
        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            when(val content = it.getContentIfNotHandled()){
                is NavigateDes.PersonalMain ->{ findNavController().navigate(content.navDir) }
                else ->{}
            }
        })
    }


    //subscribeRecordCancel confirm
    private fun areYouSure(key :RecordType, memberId : Int){
        val builder = AlertDialog.Builder(context)
        builder.setTitle("取消續訂")
        builder.setMessage("確定取消嗎？")
        // ChatTicket records cancel the chat ticket and ignore memberId. Every other record type
        // cancels the subscription for memberId, which is -1 when the record had no member. A
        // cancel the backend took is announced, so the view model rewrites that record.
        builder.setPositiveButton(
            "確定"
        ){ _, _ ->

            if(key == RecordType.ChatTicket){
                // On success, updateEvent is emitted before navigating, so listeners update the
                // record even though this page then moves to the web view, opened with argument 4
                // and the returned value.
                viewModel.cancelChatTicket().transformMain(this)
                    .subscribe ({
                        updateEvent.onNext(ModelUpdate.CancelChatTicket)
                        val action = WebviewFragmentDirections.actionGlobalWebviewFragment(4,it)
                        findNavController().navigate(action)
                    },{
                        Timber.e(it)
                        if(it is HttpException){
                            // errorBody().string() reads the body and is called once here. A
                            // missing response or body logs an empty string instead.
                            val errorBody = it.response()?.errorBody()?.string() ?: ""
                            Timber.e(errorBody)
                            toast("請稍候點擊")
                        } else{
                            toast("網路錯誤")
                        }
                    })
            }else{
                // memberId may be -1 when the clicked record had no member; it is passed to the
                // view model and the update event unchanged.
                viewModel.cancelSubscribe(memberId).transformMain(this)
                    .subscribe ({
                        updateEvent.onNext(ModelUpdate.CancelSubscribe(memberId))
                        val action = WebviewFragmentDirections.actionGlobalWebviewFragment(4,it)
                        findNavController().navigate(action)
                    },{
                        Timber.e(it)
                        if(it is HttpException){
                            val errorBody = it.response()?.errorBody()?.string() ?: ""
                            Timber.e(errorBody)
                            toast("請稍候點擊")
                        } else{
                            toast("網路錯誤")
                        }
                    })
            }
        }

        // Cancelling only closes the dialog; no request or update event is sent.
        builder.setNegativeButton(
            "取消"
        ){ di, _ ->
            di.cancel()
        }

        builder.show()
    }

    /**
     * Both toggles are read from the "init" preferences file and default to true when a key has
     * never been written. The preference keys double as the row labels, with ids 1 and 2.
     */
    private fun noticationSetting(){
        requireView().findViewById<TextView>(R.id.main_text_for_name)?.text = getString(R.string.text_notification)
        // The single cell type PushSettingCell renders every row. The view model and this fragment
        // are handed in, so cell interactions reach them.
        val mAdapter = LinearAdapter(
            arrayOf(
                PushSettingCell),viewModel, this,false,SubscribeCallback)
        requireView().findViewById<RecyclerView>(R.id.list_vertical).adapter = mAdapter
        //default setting for push
        val pref = requireContext().getSharedPreferences("init",Context.MODE_PRIVATE)
        val sound = pref.getBoolean("聊天室訊息音效",true)
        val shock = pref.getBoolean("聊天室訊息震動",true)
        val settingList = listOf<RecyclerItemInt>(
            PushSetting(1,"聊天室訊息音效",sound),
            PushSetting(2,"聊天室訊息震動",shock))
        mAdapter.submitList(settingList)
    }

    /**
     * LoadingCell is registered beside SubscribeCell, so the list may hold loading rows as well as
     * subscriber rows.
     */
    private fun initiateSubscriberList(){
        requireView().findViewById<TextView>(R.id.main_text_for_name)?.text = getString(R.string.text_subscriber_list)
        val adapterUse = LinearAdapter(
            arrayOf(
                SubscribeCell,LoadingCell),viewModel,this,false,SubscribeCallback)
        requireView().findViewById<RecyclerView>(R.id.list_vertical).adapter = adapterUse
        viewModel.getSubscriberList().observe(viewLifecycleOwner, Observer {
            adapterUse.submitList(it)
            // The hint text is set only on the empty path; a non-empty list just hides the whole
            // empty container.
            if(it.isEmpty())  {
                requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_empty_hint).text = "尚未有會員訂閱"
            }
                else requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
        })

        // Reaching the bottom calls getSubscriberList again, the same call whose LiveData is
        // observed above.
        pagingMethod = { viewModel.getSubscriberList() }
    }

    private fun initiateSubscribeRecord(){
        requireView().findViewById<TextView>(R.id.main_text_for_name)?.text = getString(R.string.text_subscribe_record)
        val adapterUse = LinearAdapter(
            arrayOf(
                RecordCell, RecordHeaderCell,LoadingCell), viewModel,this,false,SubscribeRecordCallback)
        requireView().findViewById<RecyclerView>(R.id.list_vertical).adapter = adapterUse

        // Blocking descendant focus keeps cell views from taking focus, so a focused child cannot
        // pull the list's scroll position.
        requireView().findViewById<RecyclerView>(R.id.list_vertical).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // This local flag is captured by the observer, so only its first emission schedules the
        // scroll to the top.
        var isInit : Boolean = true
        viewModel.getSubscribeRecord().observe(viewLifecycleOwner, Observer {list ->
            Timber.d("list :$list")
            adapterUse.submitList(list)
            // scroll back to the top after the first load
            if(isInit) {
                isInit = !isInit
                // The 300 ms delay lets the submitted list be applied before scrollToPosition(0).
                // Without it, the jump could land before the rows exist.
                requireView().findViewById<RecyclerView>(R.id.list_vertical).postDelayed({
                    requireView().findViewById<RecyclerView>(R.id.list_vertical)?.scrollToPosition(0)
                },300)
            }

            // tv_empty_hint is not changed on this page, so the empty view shows whatever text it
            // already holds.
            if(list.isEmpty()) requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
            else requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
        })
        pagingMethod = { viewModel.getSubscribeRecord() }
    }

    /**
     * MemberDiffCallback compares rows here, unlike the subscribe callbacks used by the other
     * LinearAdapter pages.
     */
    private fun initiateBlocklist(){
        requireView().findViewById<TextView>(R.id.main_text_for_name)?.text = getString(R.string.text_block_list)
        val adapterUse = LinearAdapter(arrayOf(
            BlockCell, LoadingCell),viewModel,this,false,MemberDiffCallback)
        requireView().findViewById<RecyclerView>(R.id.list_vertical).adapter = adapterUse
        viewModel.getBlockList().observe(viewLifecycleOwner, Observer { adapterUse.submitList(it)
            if(it.isEmpty()) requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
            else requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
        })
        pagingMethod = { viewModel.getBlockList() }
    }

    /**
     * FoundationAdapter gets only the view types, with no view model or click listener. Rows are
     * display-only and pagingMethod stays null, so this record is loaded once.
     */
    private fun initiateBuyRecord(){
        requireView().findViewById<TextView>(R.id.main_text_for_name)?.text = getString(R.string.text_diamond_buy_record)
        val adapterUse = FoundationAdapter(arrayOf(BuyRecordCell))
        requireView().findViewById<RecyclerView>(R.id.list_vertical).adapter = adapterUse
        viewModel.getBuyRecord().observe(viewLifecycleOwner, Observer {
            adapterUse.submitList(it)
            if(it.isEmpty()){
                // The hint is set before the container is shown, so the empty view never flashes
                // stale text on this page.
                requireView().findViewById<TextView>(R.id.tv_empty_hint).text = "尚未有購買紀錄"
                requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
            } else requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
        })
    }

    /**
     * Same one-shot load as the buy record. The empty hint text is left as it is, as on the
     * subscribe record page.
     */
    private fun initiateUseRecord(){
        requireView().findViewById<TextView>(R.id.main_text_for_name)?.text = getString(R.string.text_diamond_use_record)
        val adapterUse = FoundationAdapter(arrayOf(UseRecordCell))
        requireView().findViewById<RecyclerView>(R.id.list_vertical).adapter = adapterUse
        viewModel.getUseRecord().observe(viewLifecycleOwner, Observer {
            adapterUse.submitList(it)
            if(it.isEmpty()) requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.VISIBLE
            else requireView().findViewById<ConstraintLayout>(R.id.empty_result_container).visibility = View.GONE
        })
    }

    private fun initiateMyIncome(){

        requireView().findViewById<TextView>(R.id.main_text_for_name)?.text = getString(R.string.text_my_income)

        // Every emission builds a new pager adapter from the income details and relinks the tabs.
        // The three titles line up with the three pages the adapter creates.
        viewModel.getMyIncome().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = ChildFragmentPageAdapter(this,ArrayList(it.details))
            setTabWithViewpager(requireView().findViewById<TabLayout>(R.id.tabs),requireView().findViewById<ViewPager2>(R.id.view_pager), arrayOf( "本日收入", "本月收入", "半年收入" ))
        })
    }

    /**
     * getItemCount is fixed at 3 whatever the size of details, matching the three tab titles.
     */
    inner class ChildFragmentPageAdapter(fm: Fragment,val details : ArrayList<Income.Details>) : FragmentStateAdapter(fm) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            // Each page gets its position and the whole details list, which the ArrayList copy
            // above makes mutable.
            return IncomeFragment.newInstance(position,(details))
        }
    }

    /**
     * Only SubscribeRecord clicks are handled, and reply is ignored. A record with no member
     * passes -1 as the member id to the confirmation dialog.
     */
    override fun listen(clickItem: AdapterClick?, reply: Boolean?) {
        when(clickItem){
            is SubscribeRecord ->{ areYouSure(clickItem.type, clickItem.member?.id ?: -1) }
            else -> { }
        }
    }

}
