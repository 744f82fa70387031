/*
 * Splash screen that starts the login decision in onCreate and reacts to the login view model's
 * splash states once the view exists. Depending on the state, it navigates home with the member,
 * starts a version check and re-login, or slides the logo upward and then opens the login flow.
 * LoginViewModel is shared at activity scope, and MainViewModel comes from the same injected
 * factory.
 */
package com.selleren.iifans.loginui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selleren.iifans.R
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.setting.LoginState
import com.selleren.iifans.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class SplashScreenFragment : Hilt_SplashScreenFragment() {
    @Inject
    lateinit var viewModelFatory: ViewModelFactory
    val args : SplashScreenFragmentArgs by navArgs()
    /**
     * activityViewModels scopes this LoginViewModel to the host activity; the injected factory is
     * first used here in onCreate, after Hilt has set it.
     */
    private val viewModel: LoginViewModel by activityViewModels{viewModelFatory}
    private lateinit var mainViewModel: MainViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment has no activity, onCreate throws instead of continuing without
        // MainViewModel.
        mainViewModel = activity?.let { ViewModelProvider(it, viewModelFatory).get(MainViewModel::class.java)} ?: throw Exception("Invalid Activity")
        // Runs before any view exists; the outcome only reaches the UI through splashPageState,
        // which is observed from onViewCreated.
        viewModel.autoOrManualLogin()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.launch_page,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // navigation never runs against a dead view.
        viewModel.splashPageState.observe(viewLifecycleOwner){ wrap ->
            wrap.getContentIfNotHandled()?.let { state ->
                Timber.d("state:$state")
                // Error and any unlisted state do nothing, so the splash screen stays as it is.
                when(state){
                    is LoginState.Error -> Unit
                    is LoginState.Push -> {
                        val bundle = Bundle()
                        bundle.putSerializable("member", state.member)
                        // The push flag is the only difference from the SuccessLogin branch; both
                        // pass the member to home.
                        bundle.putBoolean("push", true)
                        findNavController().navigate(R.id.action_splashScreenFragment_to_destination_home,bundle)
                    }
                    is LoginState.SuccessLogin -> {
                        val bundle = Bundle()
                        bundle.putSerializable("member",state.member)
                        findNavController().navigate(R.id.action_splashScreenFragment_to_destination_home,bundle)
                    }
                    is LoginState.ToLoginPage -> {
                        translateLogoBack()
                    }
                    is LoginState.AutoLogin -> {
                        // fromPush comes from the navigation arguments and defaults to false when
                        // none was given.
                        signIn(args.fromPush)
                    }
                    else -> {}
                }
            }
        }
    }
    internal fun goLoginPage(){
        findNavController().navigate(R.id.action_to_login_flow_graph)
    }

    private fun signIn(fromPush : Boolean) {
        this.view!!.findViewById<ProgressBar>(R.id.launch_progressbar)?.visibility = View.VISIBLE
        this.lifecycleScope.launch{
            // relogin runs only when checkVersion returns false; on true this coroutine does
            // nothing more.
            if (!(mainViewModel.checkVersion("2.11.0"))){ // 檢查版本
                viewModel.relogin(fromPush)
            }
        }
    }

    private fun translateLogoBack() {
        view?.viewTreeObserver?.let { observer ->
            if (observer.isAlive)
                // Waiting for a global layout pass means positions and measured heights read below
                // are already set.
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Short pause before measuring the welcome text and the logo
                        Thread.sleep(500)

                        // move the logo
                        val welcomeTextLocation = intArrayOf(0, 0)
                        this@SplashScreenFragment.view!!.findViewById<TextView>(R.id.tv_welcome_app).getLocationOnScreen(welcomeTextLocation)
                        val welcome = Point(welcomeTextLocation[0], welcomeTextLocation[1])
                        // The same array is reused for the logo because the welcome point has
                        // already been copied out.
                        this@SplashScreenFragment.view!!.findViewById<ImageView>(R.id.iv_big_logo).getLocationOnScreen(welcomeTextLocation)
                        val logo = Point(welcomeTextLocation[0],welcomeTextLocation[1])
                        // Example: logo y 800, welcome y 300, logo height 200, text height 100
                        // gives 800 − 300 + 200 + 100 = 800, so the logo moves up 800 px.
                        val offSet = logo.y - welcome.y + this@SplashScreenFragment.view!!.findViewById<ImageView>(R.id.iv_big_logo).measuredHeight +
                            this@SplashScreenFragment.view!!.findViewById<TextView>(R.id.tv_welcome_app).measuredHeight

                        ObjectAnimator.ofFloat(
                            this@SplashScreenFragment.view!!.findViewById<ImageView>(R.id.iv_big_logo),
                            View.TRANSLATION_Y, -offSet.toFloat()
                        ).apply {
                            addListener(object: AnimatorListenerAdapter(){
                                override fun onAnimationEnd(animation: Animator?) {
                                    // The login flow opens only when the 500 ms animation
                                    // finishes.
                                    goLoginPage()
                                }
                            })
                            duration = 500
                            start()
                        }
                        // Removing the listener keeps later layout passes from starting the
                        // animation and navigation again.
                        this@SplashScreenFragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                })
        }
    }
}
