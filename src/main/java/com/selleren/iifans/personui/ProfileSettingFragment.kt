/*
 * Builds the settings screen: it inflates the settings layout and then, in onViewCreated, runs
 * setupUI and after it setupListener. setupUI must run first because it assigns mainViewModel,
 * which setupListener reads for memberType and upgradeApp. mainViewModel comes from the host
 * activity's scope, built with the injected factory, so it is shared with that activity, while
 * GeneralViewModel belongs to this fragment and supplies the point balance and purchase URL. Most
 * rows navigate to sub-setting pages or a webview. Logout is passed to the host activity only when
 * it implements OnLogoutEvent, kept from onAttach until onDetach.
 */
package com.selleren.iifans.personui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.card.MaterialCardView
import com.selleren.iifans.R
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.helpers.transformMain
import com.selleren.iifans.mainui.MainPageActivity
import com.selleren.iifans.media.WebviewFragmentDirections
import com.selleren.iifans.setting.OnLogoutEvent
import com.selleren.iifans.setting.SubSettingPage
import com.selleren.iifans.viewmodels.GeneralViewModel
import com.selleren.iifans.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject
import retrofit2.HttpException

@AndroidEntryPoint
class ProfileSettingFragment : Hilt_ProfileSettingFragment() {

    /**
     * Used only in setupUI to build the activity-scoped MainViewModel.
     */
    @Inject
    lateinit var viewModelFatory: ViewModelFactory

    /**
     * Scoped to this fragment, so it is recreated along with the fragment rather than shared with
     * the activity.
     */
    private val viewModel: GeneralViewModel by viewModels()

    /**
     * Stays null unless the attached context implements OnLogoutEvent, and then confirming logout
     * does nothing.
     */
    private var listener: OnLogoutEvent? = null

    /**
     * Assigned in setupUI; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mainViewModel: MainViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before setupListener, which reads mainViewModel.
        setupUI()

        setupListener()
    }

    private fun setupUI() {
        requireView().findViewById<TextView>(R.id.main_text_for_name).text = "設定"

        // Passing the activity as owner returns the same MainViewModel instance that the activity
        // and its other fragments get.
        activity?.run {
            mainViewModel =
                ViewModelProvider(this, viewModelFatory).get(MainViewModel::class.java)
        }
        // 一般民眾沒有自己的訂閱者名單和收益
        if (mainViewModel.memberType == 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_my_income).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_subscriber_list).visibility =
                View.GONE
        }

        // Looks up this app's own package to read the installed version name.
        val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        val versionName = packageInfo.versionName

        requireView().findViewById<TextView>(R.id.tv_version).run {
            // Appends to the label already in the layout, giving that label, a space and then the
            // version name; a freshly inflated view keeps it from being appended twice.
            text = String.format("%s %s", text, versionName)
        }
    }

    private fun createLogoutDialog() {
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.run {
            setTitle("登出")
            setMessage("確定登出嗎？")
            // The try/catch keeps an exception thrown by the host's logout handler from crashing
            // the click; it is only printed.
            setPositiveButton("確定") { dialog, which ->
                try {
                    listener?.onLogoutClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            setNegativeButton("取消") { dialog, which ->
                dialog.cancel()
            }
            show()
        }
    }

    private fun setupListener() {
        requireView().findViewById<ImageView>(R.id.iv_left_icon).run {
            setImageResource(R.drawable.ic_back_arrow)
            setOnClickListener {
                findNavController().navigateUp()
            }
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; the balance
        // is shown through toString().
        viewModel.bindMyPoint().observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_diamond_property)?.run {
                text = it.toString()
            }
        }

        requireView().findViewById<TextView>(R.id.tv_diamond_property).setOnClickListener {
            // On success the returned URL is opened in the webview destination. An HttpException
            // and any other error each show a different toast.
            viewModel.buyDiamondUrl.transformMain(this)
                .subscribe({ result ->
                    val action = WebviewFragmentDirections.actionGlobalWebviewFragment(3, result)
                    findNavController().navigate(action)
                }, {
                    when (it) {
                        is HttpException -> toast(this, "請稍候點擊")
                        else -> toast(this, "網路錯誤")
                    }
                })
        }

        // Listeners are only attached for the member types whose rows setupUI leaves visible.
        if (mainViewModel.memberType != 0) { // 一般民眾沒有自己的訂閱者名單和收益
            requireView().findViewById<LinearLayout>(R.id.ll_subscriber_list).setOnClickListener {
                findNavController().navigate(ProfileSettingFragmentDirections.actionSub(SubSettingPage.SUBSCRIBERLIST))
            }
            requireView().findViewById<LinearLayout>(R.id.ll_my_income).setOnClickListener {
                findNavController().navigate(ProfileSettingFragmentDirections.actionProfileSettingFragmentToPaymentQueryFragment())
            }
        }

        // These rows all use the same sub-setting action and differ only in the SubSettingPage
        // value passed.
        requireView().findViewById<LinearLayout>(R.id.ll_notification).setOnClickListener {
            findNavController().navigate(ProfileSettingFragmentDirections.actionSub(SubSettingPage.NOTIFICATION))
        }

        requireView().findViewById<LinearLayout>(R.id.ll_block_list).setOnClickListener {
            findNavController().navigate(ProfileSettingFragmentDirections.actionSub(SubSettingPage.BLOCKLIST))
        }

        requireView().findViewById<LinearLayout>(R.id.ll_diamond_buy_record).setOnClickListener {
            findNavController().navigate(ProfileSettingFragmentDirections.actionSub(SubSettingPage.BUYRECORD))
        }

        requireView().findViewById<LinearLayout>(R.id.ll_diamond_use_record).setOnClickListener {
            findNavController().navigate(ProfileSettingFragmentDirections.actionSub(SubSettingPage.USERECORD))
        }

        requireView().findViewById<LinearLayout>(R.id.ll_subscribe_record).setOnClickListener {
            findNavController().navigate(ProfileSettingFragmentDirections.actionSub(SubSettingPage.SUBSCRIBERECORD))
        }

        requireView().findViewById<MaterialCardView>(R.id.email_contact).setOnClickListener {
            val emailTO = "contact@support.example"
            // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps, and the
            // recipient goes in EXTRA_EMAIL as an array.
            Intent(Intent.ACTION_SENDTO).run {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTO))
                activity?.let {
                    // If no app can handle the intent, a toast is shown instead of calling
                    // startActivity, so no ActivityNotFoundException is thrown.
                    if (resolveActivity(requireContext().packageManager) != null) {
                        it.startActivity(this)
                    } else {
                        toast(it, "需要 email app ")
                    }
                }
            }
        }

        requireView().findViewById<CircleImageView>(R.id.civ_line_contact).setOnClickListener {
            val lineUri = Uri.parse("line://ti/p/@example")
            val intent = Intent(Intent.ACTION_VIEW, lineUri)

            // An empty or null result means no installed app handles this URI scheme, so a toast
            // is shown instead.
            val info = activity?.packageManager?.queryIntentActivities(intent, 0)
            if (info != null && info.isNotEmpty()) {
                activity?.run {
                    startActivity(intent)
                }
            } else {
                toast(this, "尚未安裝line")
            }
        }

        // A null value is ignored. A non-null one reveals the upgrade label, which this code never
        // hides again, and the click hands the value to versionUpdate only when the host is
        // MainPageActivity.
        mainViewModel.upgradeApp.observe(viewLifecycleOwner) {
            it?.let { result ->
                requireView().findViewById<TextView>(R.id.tv_version_upgrade).run {
                    visibility = View.VISIBLE
                }

                requireView().findViewById<TextView>(R.id.tv_version_upgrade).setOnClickListener {
                    activity?.run {
                        if (this is MainPageActivity) {
                            versionUpdate(result)
                        }
                    }
                }
            }
        }
        // Both the agreement and privacy links open the shared webview destination with a
        // different type number and an empty URL.
        requireView().findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            val action = WebviewFragmentDirections.actionGlobalWebviewFragment(
                2,
                ""
            )

            findNavController().navigate(action)
        }

        requireView().findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            val action = WebviewFragmentDirections.actionGlobalWebviewFragment(
                1,
                ""
            )

            findNavController().navigate(action)
        }

        // Logout always goes through the confirmation dialog first.
        requireView().findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            createLogoutDialog()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checks the context's type at attach time, so a host without the interface leaves the
        // listener null.
        if (context is OnLogoutEvent) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference means a detached fragment no longer calls into its old activity.
        listener = null
    }
}
