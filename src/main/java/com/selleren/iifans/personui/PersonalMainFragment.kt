/*
 * Shows a member profile page: the signed-in user's own profile, or another member's when the
 * isNotMyself argument is true. onCreateView gets the activity-scoped MainViewModel and two host
 * views from the activity, plus a fragment-scoped PersonViewModel. onActivityCreated builds the
 * toolbar and, for another member, a bottom action bar, then starts observing member data. Each
 * member emission goes through setupPersonUI, whose first run per view also builds the tab pager
 * and wires every button through setupListener. Calls and media pages are gated by
 * EasyPermissions, whose results come back by request code; onDestroyView undoes the bar and
 * margin and re-arms the one-time setup.
 */
package com.selleren.iifans.personui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.selleren.iifans.R
import com.selleren.iifans.databinding.PersonViewPagerBinding
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.dialog.TicketDialogDirections
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.OnlineState
import com.selleren.iifans.domain.asOnlineState
import com.selleren.iifans.domain.notExpired
import com.selleren.iifans.domain.updateTag
import com.selleren.iifans.helpers.MyProfileTab
import com.selleren.iifans.helpers.ViewPagerAdapter
import com.selleren.iifans.helpers.blocktoast
import com.selleren.iifans.helpers.checkBeforeFollow
import com.selleren.iifans.helpers.createButton
import com.selleren.iifans.helpers.createNoDiamondDialog
import com.selleren.iifans.helpers.hideKeyboard
import com.selleren.iifans.helpers.personAction
import com.selleren.iifans.helpers.showUnlocker
import com.selleren.iifans.helpers.skipFastClick
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.helpers.transformPlain
import com.selleren.iifans.mainui.OnDetailClickListener
import com.selleren.iifans.media.CallActivity
import com.selleren.iifans.media.MediaHomeFragmentDirections
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.model.IIRequestProxy
import com.selleren.iifans.service.CallingService
import com.selleren.iifans.setting.ActionCategory
import com.selleren.iifans.setting.CallingState
import com.selleren.iifans.setting.IIAction
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.setting.Info
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.OnlineManager
import com.selleren.iifans.setting.SettingApplication
import com.selleren.iifans.setting.TicketCategory
import com.selleren.iifans.viewmodels.MainViewModel
import com.selleren.iifans.viewmodels.PersonViewModel
import com.selleren.iifans.widget.startBouncing

import dagger.hilt.android.AndroidEntryPoint

import de.hdodenhof.circleimageview.CircleImageView


import javax.inject.Inject

import kotlinx.coroutines.launch

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

import retrofit2.HttpException

import timber.log.Timber

@AndroidEntryPoint
class PersonalMainFragment : Hilt_PersonalMainFragment(), pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, OnUpdateListener, OnDetailClickListener {


    /**
     * Activity-scoped, so memberType and upgradeApp are shared with other screens; it is assigned
     * only when activity is non-null in onCreateView.
     */
    private lateinit var mainViewModel: MainViewModel
    /**
     * True until setupPersonUI runs its one-time pager and listener setup; onDestroyView sets it
     * back so a recreated view gets that setup again.
     */
    private var isInit = true
    /**
     * Copied from args in onActivityCreated; when true the page gets the bottom bar plus follow,
     * subscribe and call controls instead of the own-profile editing controls.
     */
    private var notMySelf: Boolean = false
    /**
     * The activity's navigation host view; its bottomMargin is set to the bottom bar's height so
     * content is not covered, and reset to 0 in onDestroyView.
     */
    private lateinit var containerView: View
    /**
     * The activity's outer RelativeLayout; the bottom bar is attached here rather than to this
     * fragment's own layout.
     */
    private lateinit var outerView: RelativeLayout
    /**
     * Created only in initBottomNavigation, so it is initialised only when notMySelf is true;
     * onDestroyView checks the same flag before removing it.
     */
    private lateinit var linear: LinearLayout
    /**
     * Updated by the app bar offset listener in initToolbar; as a fragment field it survives view
     * destruction, so onActivityCreated can restore a collapsed bar.
     */
    private var isExpand: Boolean = true
    /**
     * Navigation arguments; isNotMyself, member, clipId (-1 for none), fromChat and fromClip steer
     * what the page shows and does.
     */
    val args: PersonalMainFragmentArgs by navArgs()
    /**
     * Limits the fromClip jump to the clip tab to once per fragment instance, even though isInit
     * is reset each time the view is recreated.
     */
    private var isUsed = false

    /**
     * Fragment-scoped; supplies person, meLiveData and the navigation and action event streams
     * observed below.
     */
    private lateinit var viewModel: PersonViewModel

    /**
     * Injected by Hilt; the same factory builds both the activity-scoped and the fragment-scoped
     * view model.
     */
    @Inject
    lateinit var viewModelFatory: ViewModelFactory


    /**
     * Fetches activity views and view models before inflating, because later setup reads
     * containerView, outerView and mainViewModel without null checks.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.d("onCreateView called")
        // If activity is null these lateinit fields stay unassigned and any later access to them
        // throws.
        activity?.let {
            containerView = it.findViewById<View>(R.id.navigationHostFragment)
            outerView = it.findViewById<View>(R.id.relative_outer_layout) as RelativeLayout
            mainViewModel =
                ViewModelProvider(
                    it,
                    viewModelFatory
                )[MainViewModel::class.java]
        }
        viewModel = ViewModelProvider(this, viewModelFatory)
            .get(PersonViewModel::class.java)
        val binding: PersonViewPagerBinding =
            DataBindingUtil.inflate(inflater, R.layout.person_view_pager, container, false)
        // The binding's lifecycle owner is the fragment itself, not viewLifecycleOwner.
        binding.lifecycleOwner = this
        return binding.root
    }


    /**
     * The view exists by now, so requireView works; initPersonalInfo goes last because its
     * observers may fire setupPersonUI, which depends on the toolbar and bar already being set up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        notMySelf = args.isNotMyself
        if (notMySelf) {
            initBottomNavigation()
        }
        initToolbar()
        initPersonalInfo()

        // Collapses the app bar at once, without animation, when the user had scrolled it before
        // the previous view was destroyed.
        if (isExpand.not()) requireView().findViewById<AppBarLayout>(R.id.temp_bar)
            .setExpanded(false, false)
        // A clipId of -1 means there is no clip to unlock; any other value fetches that clip and
        // shows its unlocker.
        if (args.clipId != -1) showUnlockers()
    }

    /**
     * Tints the selected tab's icon with the icons colour using SRC_IN; a tab with no icon is
     * skipped by the safe calls.
     */
    private fun colorSelectedIcon() {
        val color =
            ResourcesCompat.getColor(
                resources,
                R.color.icons,
                null
            )
        // Position -1 means no tab is selected yet, so the first tab gets the tint instead.
        val selectedTab =
            if (requireView().findViewById<TabLayout>(R.id.tabs_for_view_pager).selectedTabPosition == -1)
                0
            else requireView().findViewById<TabLayout>(R.id.tabs_for_view_pager)
                .selectedTabPosition

        requireView().findViewById<TabLayout>(R.id.tabs_for_view_pager).getTabAt(selectedTab)?.icon?.setColorFilter(
            color,
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Builds a full-width bar pinned to the bottom of outerView holding chat, call and date
     * buttons; the date button only shows a toast.
     */
    private fun initBottomNavigation() {
        val params =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
                .apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }

        linear = LinearLayout(context).apply {
            layoutParams = params
            setBackgroundResource(R.color.divider)
        }

        val chatButton = createButton(
            requireContext(),
            getString(R.string.text_chat),
            true
        ) { goChat() }

        val callingButton = createButton(
            requireContext(),
            getString(R.string.text_call),
            true
        ) { callOptions() }

        val dateButton = createButton(
            requireContext(),
            getString(R.string.text_date),
            false
        ) { toast(this, "尚未開啟此功能") }

        linear.addView(chatButton)
        linear.addView(callingButton)
        linear.addView(dateButton)

        // Because the bar lives in the activity layout, it stays there after this view is gone
        // unless onDestroyView removes it.
        outerView.addView(linear)

        // Keep the navigation host above the bottom bar once its height is known
        linear.apply {
            // The height is only reliable after a finished layout pass; otherwise the listener
            // waits for the first layout and removes itself so later layout changes leave the
            // margin alone.
            if (isLaidOut && !isLayoutRequested) {
                (containerView.layoutParams as RelativeLayout.LayoutParams).bottomMargin = this.height
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        (containerView.layoutParams as RelativeLayout.LayoutParams).bottomMargin = linear.height
                    }
                })
            }
        }
    }

    /**
     * For another member the left icon navigates up, the right menu opens personAction for the
     * loaded person and the diamond balance is hidden; for the own profile the left icon opens
     * settings and the menu is hidden.
     */
    private fun initToolbar() {
        hideKeyboard(activity)
        requireView().findViewById<TextView>(R.id.main_text_for_name).visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(R.id.main_icon).visibility =
            View.GONE
        if (args.isNotMyself) {
            requireView().findViewById<ImageView>(R.id.iv_left_icon).apply {
                setImageResource(R.drawable.ic_back_arrow)
                setOnClickListener { findNavController().navigateUp() }
            }
            requireView().findViewById<TextView>(R.id.iv_right_menu_personal_page).apply {
                visibility = View.VISIBLE
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.icn_menu_inactive
                    ), null, null, null
                )
                setOnClickListener {
                    // skipFastClick filters rapid repeat taps; if no person has loaded yet, the
                    // tap does nothing.
                    if (skipFastClick()) {
                        viewModel.person.value?.let {
                            this@PersonalMainFragment.personAction(
                                it,
                                this@PersonalMainFragment
                            )
                        }
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tv_diamond_property).visibility =
                View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_left_icon).apply {
                // Read once while the toolbar is built, so a later change to upgradeApp does not
                // swap this icon.
                if (mainViewModel.upgradeApp.value != null) {
                    setImageResource(R.drawable.upgrade_dot)
                } else {
                    setImageResource(R.drawable.icn_setting_inactive)
                }
                setOnClickListener {
                    findNavController().navigate(R.id.action_setting)
                }
            }
            requireView().findViewById<TextView>(R.id.iv_right_menu_personal_page).visibility =
                View.GONE
        }
        // A vertical offset of 0 means fully expanded; any scroll sets isExpand to false.
        requireView().findViewById<AppBarLayout>(R.id.temp_bar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset -> isExpand = verticalOffset == 0 })
    }

    /**
     * For another member, args.member seeds person and each non-null emission runs setupCalling
     * then setupPersonUI; for the own profile, meLiveData drives setupPersonUI only.
     */
    private fun initPersonalInfo() {
        if (notMySelf) {
            args.member?.let { viewModel.setPerson(it) }
            viewModel.person.observe(viewLifecycleOwner) {
                it?.let { member ->
                    setupCalling(member)
                    setupPersonUI(member)
                }
            }
        } else {
            viewModel.meLiveData.observe(viewLifecycleOwner) {
                it?.let { member ->
                    setupPersonUI(member)
                }

            }
        }
    }

    /**
     * Enables both call buttons and fills in their diamond costs; the first matching case wins, so
     * two members of type 0 see 0 and 0.
     */
    private fun setupCalling(member: MemberApi.MemberUI) {
        requireView().findViewById<TextView>(R.id.bt_start_video_call).isEnabled = true
        requireView().findViewById<TextView>(R.id.bt_start_voice_call).isEnabled = true
        when {
            // Same memberType as the viewer: both costs shown as 0.
            mainViewModel.memberType == member.memberType -> displayCallingPoints(0, 0)
            // Viewed member of type 0: shows the viewer's own voicePoint and facetimePoint
            // (missing values as 0) and reveals the two acquire labels; for example, an own
            // voicePoint of 30 shows 30 on the voice button.
            member.memberType == 0 -> {
                val points = viewModel.getMe()?.voicePoint ?: 0
                displayCallingPoints(points, viewModel.getMe()?.facetimePoint ?: 0)
                requireView().findViewById<TextView>(R.id.video_points_aquire).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.voice_points_aquire).visibility =
                    View.VISIBLE
            }
            else -> member.run { displayCallingPoints(voicePoint, facetimePoint) }
        }

    }


    /**
     * calltype is 0 for voice and 1 for video, as the click areas pass; it doubles as the
     * permission request code so onPermissionsGranted can resume the same call.
     */
    private fun call(calltype: Int) {
        // Refuses a new call while CallingService is running and the agora client reports online.
        if (CallingService.isServiceRunning && SettingApplication.the().agoraApi.isOnline()) {
            toast(this, "通話中無法撥打電話！")
            return
        }
        // The check and the request below both cover microphone, camera and storage together.
        if (EasyPermissions.hasPermissions(requireContext(), *callPermissions)) {
            // Progress is shown before the request and hidden in both the success and the error
            // branch.
            showProgress()
            viewModel.calling(calltype, this)
                .transformMain(this)
                .subscribe(
                    {
                        hideProgress()
                        // ReadyToCall opens CallActivity with the calling data and the ToCall
                        // state; JustMessage shows its text; LackPoints asks the user to buy
                        // diamonds; any other Info only hides progress.
                        if (it is Info.ReadyToCall) {
                            val intent = Intent(requireContext(), CallActivity::class.java)
                            intent.putExtra("calling", it.calling)
                            intent.putExtra("state", CallingState.ToCall)
                            startActivity(intent)
                        } else if (it is Info.JustMessage) {
                            toast(this@PersonalMainFragment, it.message)
                        } else if (it is Info.LackPoints) {
                            Timber.d("lack points")
                            askBuyDiamond()
                        }
                    },
                    {
                        hideProgress()
                        Timber.e(it)
                        toast(this, "系統錯誤，請稍後再試")
                    }
                )
        } else {
            EasyPermissions.requestPermissions(
                this,
                "請開啟選取相簿影音權限",
                calltype,
                *callPermissions
            )
        }

    }

    /**
     * The adapter takes a snapshot of the member at this moment, the person value or getMe(), and
     * later emissions do not replace it.
     */
    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.only_view_pager).apply {
            adapter = ViewPagerAdapter(
                notMySelf,
                if (notMySelf) viewModel.person.value else viewModel.getMe(),
                this@PersonalMainFragment
            )
            // Keeps one neighbouring page on each side alive off screen.
            offscreenPageLimit = 1
        }

        // Titles must follow the adapter's page order: another member gets posts and clips; an own
        // profile of type 0 puts purchased and favourites first; other own profiles put them last.
        val ARRAY_TITLE = when {
            notMySelf -> arrayOf("貼文", "短片")
            mainViewModel.memberType == 0 -> arrayOf("已購", "最愛", "貼文", "短片")
            else -> arrayOf("貼文", "短片", "已購", "最愛")
        }

        requireView().findViewById<TabLayout>(R.id.tabs_for_view_pager)
            .setTabWithViewpager(requireView().findViewById(R.id.only_view_pager), ARRAY_TITLE)
    }

    /**
     * Runs every time the fragment starts, so the online status is resubscribed after each return
     * to this page.
     */
    override fun onStart() {
        super.onStart()
        addOnlineStatus()
    }

    /**
     * Resets isInit so the next view repeats the pager and listener setup, and clears the bar and
     * margin so other screens in the host are not offset.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        isInit = true

        if (notMySelf) outerView.removeView(linear)
        (containerView.layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0

    }


    /**
     * Only for another member with a member argument; errors from the status stream are ignored by
     * the empty handler.
     */
    @SuppressLint("CheckResult")
    private fun addOnlineStatus() {
        if (notMySelf) {
            // Status updates for a blocked person hide the online views and are otherwise ignored.
            args.member?.let { member ->
                OnlineManager.getOnlineStatusIV(member.id)
                    .transformPlain(this)
                    .subscribe({ statusUI ->
                        viewModel.person.value?.let { currentMember ->
                            if (currentMember.isBlock) {
                                requireView().findViewById<View>(R.id.is_online_state).visibility =
                                    View.GONE

                                requireView().findViewById<TextView>(R.id.last_mins_online_state).visibility =
                                    View.GONE

                                return@subscribe
                            }
                        }
                        // A null lastTimeOnline leaves the label as it was; the result is written
                        // into person_block_state, the same view changeBlockState uses.
                        statusUI.lastTimeOnline?.let {
                            when (val state = it.asOnlineState()) {
                                is OnlineState.OnlineNow -> {
                                    requireView().findViewById<TextView>(R.id.person_block_state).text =
                                        "上線中"
                                    requireView().findViewById<TextView>(R.id.person_block_state).visibility =
                                        View.VISIBLE
                                }
                                is OnlineState.OnlineBefore -> {
                                    // Zero or negative minutes are shown as 1, so mins = 0 reads
                                    // as "1分鐘前上線".
                                    val mins = when {
                                        state.mins > 0 -> state.mins
                                        else -> 1
                                    }
                                    val timeString = String.format("%d分鐘", mins)
                                    requireView().findViewById<TextView>(R.id.person_block_state).text =
                                        String.format("%s前上線", timeString)
                                    requireView().findViewById<TextView>(R.id.person_block_state).visibility =
                                        View.VISIBLE
                                }
                                is OnlineState.Offline -> {
                                    requireView().findViewById<TextView>(R.id.person_block_state).visibility =
                                        View.GONE
                                }
                            }
                        }
                    }, {

                    })
            }
        }
    }

    /**
     * Called once per view from setupPersonUI; events are read through getContentIfNotHandled, and
     * a null or unlisted result falls through to the empty else branch.
     */
    private fun setupListener() {
        viewModel.navigation.observe(viewLifecycleOwner) { wrapper ->
            when (val nav = wrapper.getContentIfNotHandled()) {
                is NavigateDes.ChatRoom -> {
                    findNavController().navigate(nav.navDir)
                }
                is NavigateDes.InputPage -> {
                    findNavController().navigate(nav.navDir)
                }
                is NavigateDes.FailNavigation -> {
                    // FailNavigation hides the progress that goChat or goGroupChat showed before
                    // asking the view model.
                    hideProgress()
                    toast(this, nav.message)
                }
                else -> {}
            }
        }
        viewModel.action.observe(viewLifecycleOwner) { wrapper ->
            when (val event = wrapper.getContentIfNotHandled()) {
                is IIAction.BlockSuccess -> {
                    blocktoast(event.member)
                }
                is IIAction.ErrorMessage -> {
                    toast(this, event.message)
                }
                else -> {}
            }
        }
        // Another member: a name tap opens the input page, follow toggles, subscribe opens the
        // ticket dialog, and the two areas start video or voice calls.
        if (notMySelf) {
            requireView().findViewById<TextView>(R.id.main_text_for_name).apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_edit),
                    null
                )

                setOnClickListener { viewModel.goInputPage() }

            }

            requireView().findViewById<TextView>(R.id.bt_follow).setOnClickListener {
                startBouncing(it)
                // Passes the opposite of isFollowing, so one button both follows and unfollows.
                viewModel.person.value?.let { member ->
                    followFlow(
                        member,
                        member.isFollowing.not()
                    )
                }
            }
            requireView().findViewById<TextView>(R.id.bt_subscribe).setOnClickListener {
                viewModel.person.value?.let { member ->
                    findNavController().navigate(
                        TicketDialogDirections.actionGlobalTicketDialog(
                            TicketCategory.Subscribe(member)
                        )
                    )
                }
            }
            requireView().findViewById<View>(R.id.video_clicking_area).setOnClickListener {
                startBouncing(it)
                // 1 starts a video call; the voice area below passes 0.
                call(1)
            }
            requireView().findViewById<View>(R.id.voice_clicking_area).setOnClickListener {
                startBouncing(it)
                call(0)
            }

        } else {
            // Own profile: the diamond balance is bound to bindMyPoint, and a tap fetches the
            // purchase URL and opens it in the web view.
            viewModel.bindMyPoint().observe(viewLifecycleOwner) {
                requireView().findViewById<TextView>(R.id.tv_diamond_property)?.text = it.toString()
            }

            requireView().findViewById<TextView>(R.id.tv_diamond_property).setOnClickListener {
                viewModel.buyDiamondUrl
                    .transformMain(this)
                    .subscribe({
                        val action =
                            WebviewFragmentDirections.actionGlobalWebviewFragment(
                                3,
                                it
                            )
                        findNavController().navigate(action)
                    }, { if (it is HttpException) toast(this, "請稍候點擊") else toast(this, "網路錯誤") })

            }

            requireView().findViewById<View>(R.id.upload_heapic_hint).apply {
                setOnClickListener {
                    // On the own profile, RequestImage/RequestPost/RequestClip open the media picker
                    // for head picture, post and clip. The follow and subscribe buttons are
                    // relabelled as create-post and create-clip in setupPersonUI.
                    navigateResourcesPage(IIConfigValue.RequestImage)
                }
            }
            requireView().findViewById<TextView>(R.id.bt_follow)
                .setOnClickListener { navigateResourcesPage(IIConfigValue.RequestPost) }

            requireView().findViewById<TextView>(R.id.bt_subscribe)
                .setOnClickListener { navigateResourcesPage(IIConfigValue.RequestClip) }

            requireView().findViewById<TextView>(R.id.bt_group_message)
                .setOnClickListener { goGroupChat() }

            // The intro edit page gets the current text, with a literal "null" or the layout's
            // placeholder prompt turned into an empty string.
            requireView().findViewById<TextView>(R.id.tv_self_intro)
                .setOnClickListener {
                    val selfIntro =
                        requireView().findViewById<TextView>(R.id.tv_self_intro).text.toString()
                            .let {
                                when {
                                    it == "null" -> ""
                                    it == getString(R.string.input_intro) -> ""
                                    else -> it
                                }
                            }
                    val action =
                        PersonalMainFragmentDirections.actionPersonalProfileFragmentToSelfIntroFragment(
                            selfIntro,
                            InputType.SelfIntro
                        )
                    findNavController().navigate(action)
                }

            requireView().findViewById<ImageView>(R.id.iv_info_center)
                .setOnClickListener {
                    // Marks the info centre as checked before leaving, so setupPersonUI hides the
                    // reminder dot through haveInfoChecked.
                    viewModel.infoCheck(true)
                    val action =
                        PersonalMainFragmentDirections.actionPersonalProfileFragmentToInfoCenter()
                    findNavController().navigate(action)
                }

        }
    }

    /**
     * Opens the no-diamond dialog with the purchase URL; updateMyInfo runs regardless of how the
     * URL request ends, so the own balance is refreshed.
     */
    private fun askBuyDiamond() {
        viewModel.buyDiamondUrl.transformMain(this)
            .subscribe(
                { showPath ->
                    this@PersonalMainFragment.createNoDiamondDialog(showPath)
                },
                { (if (it is HttpException) toast(this, "請稍候點擊") else toast(this, "網路錯誤")) })
        viewModel.updateMyInfo()
    }

    /**
     * The follow change runs only through checkBeforeFollow's callback; onFollow below follows the
     * same path.
     */
    fun followFlow(member: MemberApi.MemberUI, toFollow: Boolean) {
        checkBeforeFollow(member, toFollow) {
            viewModel.toFollow(member, toFollow)
        }
    }



    /**
     * Refreshes only block and follow state, without the rest of setupPersonUI; setupPersonUI
     * calls it for another member.
     */
    fun updateUI(member: MemberApi.MemberUI) {
        changeBlockState(member.isBlock)
        changeFollowState(member)
    }


    /**
     * Unblocking hides the label only while it still shows the blocked text, so online-status text
     * in the same view is kept.
     */
    private fun changeBlockState(block: Boolean) {
        if (block) {
            requireView().findViewById<TextView>(R.id.person_block_state).apply {
                text = "封鎖中"
                visibility = View.VISIBLE
            }
        } else {
            if (requireView().findViewById<TextView>(R.id.person_block_state).text == "封鎖中") {
                requireView().findViewById<TextView>(R.id.person_block_state).visibility = View.GONE
            }
        }
    }

    /**
     * Progress stays visible until a navigation event hides it or navigation leaves the page.
     */
    private fun goGroupChat() {
        showProgress()
        viewModel.groupChat()
    }

    fun goChat() {
        // When the page was opened from a chat, going back returns to that chat instead of opening
        // another one.
        if (args.fromChat) {
            findNavController().navigateUp()
            return
        }
        showProgress()
        viewModel.goChat()
    }


    /**
     * Toggles the call panel: GONE becomes VISIBLE, and any other state, INVISIBLE included,
     * becomes GONE.
     */
    fun callOptions() {
        if (requireView().findViewById<ConstraintLayout>(R.id.call_container).visibility == View.GONE) requireView().findViewById<ConstraintLayout>(R.id.call_container).visibility =
            View.VISIBLE else requireView().findViewById<ConstraintLayout>(
            R.id.call_container
        ).visibility = View.GONE
    }


    /**
     * Runs on every member emission, so each step must tolerate repeats; the avatar loads only for
     * a non-empty URL other than the literal "null", or else the current image stays.
     */
    fun setupPersonUI(member: MemberApi.MemberUI) {
        Timber.d("setupUI called,member:$member")
        requireView().findViewById<TextView>(R.id.main_text_for_name).text = member.displayName

        member.headShotUrl.takeIf { it.isNullOrEmpty().not() }
            ?.takeIf { it != "null" }
            ?.let {
                Glide.with(this)
                    .load(it)
                    .placeholder(R.drawable.ic_person_placeholder)
                    .into(requireView().findViewById<CircleImageView>(R.id.iv_personal_pic))
            }

        (member.selfIntro ?: "").let { if (it != "null") it else "" }
            .let { str ->
                if (str.isNotEmpty() || notMySelf)
                    requireView().findViewById<TextView>(R.id.tv_self_intro).apply {
                        text = str
                        setBackgroundResource(0)
                        gravity = Gravity.START
                    }
            }

        // Negative counts are clamped, so totalClip -1 shows "0\n短片數"; the fan count is shown as
        // given.
        val clipInfo =
            if (member.totalClip >= 0) member.totalClip else 0
        requireView().findViewById<TextView>(R.id.tv_personal_info_2).text =
            String.format("%s\n短片數", clipInfo)

        requireView().findViewById<TextView>(R.id.tv_personal_info_1).text =
            String.format("%s\n貼文數", if (member.totalPost >= 0) member.totalPost else 0)
        requireView().findViewById<TextView>(R.id.tv_personal_info_3).text =
            String.format("%s\n粉絲人數", member.fansCount)

        // Own profile: the follow and subscribe buttons are relabelled as create-post and
        // create-clip, and the header icons and info reminder are shown.
        if (notMySelf.not()) {
            if (member.memberType == 0) {
                requireView().findViewById<TextView>(R.id.tv_personal_info_2).visibility =
                    View.GONE
            }

            requireView().findViewById<View>(R.id.upload_heapic_hint).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.bt_follow).apply {
                text = getString(R.string.text_create_post)
            }
            requireView().findViewById<TextView>(R.id.bt_subscribe).apply {
                text = getString(R.string.text_create_clip)
            }

            if (mainViewModel.memberType != 0) {
                requireView().findViewById<TextView>(R.id.bt_group_message)
                    .apply {
                        visibility = View.VISIBLE
                        // Group messaging is disabled while the member has no fans.
                        if (member.fansCount <= 0) {
                            isEnabled = false
                        }
                    }
            }

            requireView().findViewById<ImageView>(R.id.iv_left_icon)
                .apply { visibility = View.VISIBLE }
            requireView().findViewById<ImageView>(R.id.iv_info_center)
                .apply { visibility = View.VISIBLE }
            requireView().findViewById<View>(R.id.info_check_reminder).visibility =
                if (viewModel.haveInfoChecked()) View.GONE else View.VISIBLE

            if (mainViewModel.memberType == 0) {
                requireView().findViewById<TextView>(R.id.bt_subscribe).visibility =
                    View.GONE
            }
        } else {
            // Another member: block and follow state first, then tags, but only when the viewer's
            // memberType is not 0.
            updateUI(member)
            if (mainViewModel.memberType != 0) {
                updateTag(member)
                displayTag(member)
            }

            // With a price above 0 and memberType 1, the subscribe button hides while the
            // subscription has not expired; otherwise it stays visible but disabled, for example
            // at price 0.
            if (member.subscribeMemberPrice > 0 && member.memberType == 1) {
                if (notExpired(member.subscribeExpiredDate))
                    requireView().findViewById<TextView>(R.id.bt_subscribe).visibility =
                        View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.bt_subscribe).isEnabled = false
            }
        }

        // The pager is built here rather than in onActivityCreated because its adapter needs
        // member data; it and the listeners are built once per view.
        if (isInit) {
            isInit = false
            initViewPager()
            setupListener()
            if (args.fromClip && !isUsed) {
                isUsed = true
                requireView().findViewById<ViewPager2>(R.id.only_view_pager)
                    .setCurrentItem(MyProfileTab.Clip.ordinal, false)
            }
        }
        // Runs after the pager and tabs exist, so the selected position can be read.
        colorSelectedIcon()
    }

    /**
     * The tag row is cleared before each rebuild so repeated emissions don't duplicate tags; a
     * null or empty list hides the row.
     */
    private fun displayTag(member: MemberApi.MemberUI) {
        member.tags?.takeIf { it.isNotEmpty() }
            ?.let { list ->
                requireView().findViewById<LinearLayout>(R.id.identity_tags).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.identity_tags).removeAllViews()
                // Each tag is inflated with attachToRoot false and then added by hand.
                list.forEach {
                    (LayoutInflater.from(requireContext()).inflate(
                        R.layout.identity_tag,
                        requireView().findViewById<LinearLayout>(R.id.identity_tags),
                        false
                    ) as TextView).apply {
                        text = it.title
                        requireView().findViewById<LinearLayout>(R.id.identity_tags)
                            .addView(this)
                    }
                }
            } ?: run {
            requireView().findViewById<LinearLayout>(R.id.identity_tags).visibility =
                View.GONE
        }
    }

    /**
     * Maps the request code to a media category and passes both on; a code that matches none of
     * the three does nothing.
     */
    private fun navigateResourcesPage(requestCode: Int) {
        if (hasPermissions()) {
            when (requestCode) {
                IIConfigValue.RequestImage -> {
                    val action =
                        MediaHomeFragmentDirections.actionGlobalMediaHomeFragment(
                            requestCode,
                            ActionCategory.HEADPIC
                        )
                    findNavController().navigate(action)
                }
                IIConfigValue.RequestPost -> {
                    val action =
                        MediaHomeFragmentDirections.actionGlobalMediaHomeFragment(
                            requestCode,
                            ActionCategory.POST
                        )
                    findNavController().navigate(action)
                }
                IIConfigValue.RequestClip -> {
                    val action =
                        MediaHomeFragmentDirections.actionGlobalMediaHomeFragment(
                            requestCode,
                            ActionCategory.CLIP
                        )
                    findNavController().navigate(action)
                }
            }
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(
                this,
                "請開啟選取相簿影音權限",
                requestCode,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

    }

    /**
     * Updates the fan count and the follow button: divider colour with the already-following text
     * when following, black with the follow text otherwise.
     */
    fun changeFollowState(member: MemberApi.MemberUI) {
        requireView().findViewById<TextView>(R.id.tv_personal_info_3)
            ?.text = String.format("%s\n粉絲人數", member.fansCount)

        if (member.isFollowing) {
            requireView().findViewById<TextView>(R.id.bt_follow)
                ?.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.divider,
                        null
                    )
                )
            requireView().findViewById<TextView>(R.id.bt_follow)
                ?.text = getString(R.string.text_follow_already)
        } else {
            requireView().findViewById<TextView>(R.id.bt_follow)
                ?.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.black,
                        null
                    )
                )
            requireView().findViewById<TextView>(R.id.bt_follow)?.text =
                getString(R.string.text_follow)
        }

    }

    /** What a call needs: microphone, camera and storage. */
    private val callPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Only storage is checked, for the media pages.
     */
    private fun hasPermissions() =
        EasyPermissions.hasPermissions(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )


    /**
     * Any denial shows a toast; when a permission can no longer be requested, the app settings
     * dialog is opened instead.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        toast(this, "功能無法開啟")
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        when {
            // Codes 0 and 1 come from call(), which goes on only once all three of its permissions
            // are granted; a partial grant is left to onPermissionsDenied rather than asked again.
            // Every other code comes from navigateResourcesPage.
            requestCode == 1 || requestCode == 0 -> if (perms.containsAll(callPermissions.asList())) call(requestCode)
            else -> navigateResourcesPage(requestCode)
        }
    }

    /**
     * EasyPermissions needs these raw results to dispatch to onPermissionsGranted or
     * onPermissionsDenied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Both progress helpers use safe calls on the progress bar lookup.
     */
    private fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar_person_main)?.visibility =
            View.VISIBLE
    }

    private fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar_person_main)?.visibility = View.GONE
    }

    /**
     * Rebuilds from the member argument rather than the current person, or refreshes the own info;
     * either way the observers run setupPersonUI again.
     */
    override fun onRefreshInfo() {
        Timber.d("onRefreshInfo called")
        if (notMySelf) {
            args.member?.let {
                viewModel.setPerson(it)
            }
        } else {
            viewModel.updateMyInfo()
        }
    }


    /**
     * The request runs in lifecycleScope; a result that is not ClipResult.Result fails the cast
     * and is logged with any other exception, so no unlocker appears.
     */
    fun showUnlockers(clipId: Int = args.clipId) {
        lifecycleScope.launch {
            try {
                val clipResult = IIRequestProxy.getClip(clipId)
                this@PersonalMainFragment.showUnlocker(clipResult as ClipResult.Result)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Uses the enum ordinal as the page index and jumps without smooth scrolling, so MyProfileTab
     * order must match the adapter's pages.
     */
    fun selectPage(enum: MyProfileTab) {
        requireView().findViewById<ViewPager2>(R.id.only_view_pager)
            .setCurrentItem(enum.ordinal, false)
    }

    /**
     * Takes voice then video, the reverse of the order in which the two views are filled.
     */
    private fun displayCallingPoints(voiceNeed:Int, videoNeed:Int){
        requireView().findViewById<TextView>(R.id.tv_diamond_video_call).apply {
            text = videoNeed.toString()
        }

        requireView().findViewById<TextView>(R.id.tv_diamond_voice_call).apply {
            text = voiceNeed.toString()
        }
    }


    /**
     * Listener callback; blocking or unblocking is left to the view model, whose result arrives
     * through the action events.
     */
    override fun onBlock(member: MemberApi.MemberUI) {
        viewModel.blockOrNot(member)
    }

    override fun onFollow(member: MemberApi.MemberUI, toFollow: Boolean) {
        checkBeforeFollow(member, toFollow){
            viewModel.toFollow(member, toFollow)
        }
    }

    companion object {
        /**
         * Returns an instance with no arguments set.
         */
        fun newInstance(): PersonalMainFragment {
            return PersonalMainFragment()
        }
    }
}
