/*
 * Shows the screen where the user types a 4-digit verification code, sends it to the shared
 * LoginViewModel and reacts to the login state that comes back. onViewCreated moves focus away
 * from the input, then setupListener wires everything: a length cap on the input, LiveData
 * observers for login status and navigation events, and click, text and focus listeners. Clicks
 * call loginWithToken or askForToken on the view model. The status observer turns each LoginState
 * into a button look through renderButton, a toast, a dialog, or a new navigation graph on
 * success. Error states are written back to Idle after their message is shown.
 */
package com.selleren.iifans.loginui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.selleren.iifans.R
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.helpers.isNetworkOk
import com.selleren.iifans.helpers.skipFastClick
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.setting.LoginState
import com.selleren.iifans.widget.startBouncing

import dagger.hilt.android.AndroidEntryPoint


import javax.inject.Inject

/**
 * Hilt injects viewModelFatory when the fragment attaches, before the lazy view model below is
 * first read in setupListener.
 */
@AndroidEntryPoint
class InputTokenFragment : Hilt_InputTokenFragment() {
    @Inject
    lateinit var viewModelFatory: ViewModelFactory
    /**
     * Scoped to the host activity, so any fragment there that asks for LoginViewModel this way
     * gets this same instance and its loginStatus, countryCodeId and navigateNextPage values.
     */
    private val viewModel: LoginViewModel by activityViewModels {
        viewModelFatory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.input_token_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 為了手機鍵盤不被開啟, 在進入當前頁面後一開始focus 頁面的一個元素置中
        view.findViewById<ConstraintLayout>(R.id.container).requestFocus()

        // setupListener reads the layout through view!!, so it must run only after the view
        // exists, as it does here.
        setupListener()
    }

    private fun setupListener() {
        // 輸入長度限制 4 碼
        val edittext = view!!.findViewById<EditText>(R.id.et_input_token_token)
        // Appending keeps any filters already set on the field, and the cap truncates input, so
        // pasting "123456" leaves "1234".
        edittext.filters = edittext.filters + InputFilter.LengthFilter(4)

        // Observed with viewLifecycleOwner, so an observer attached to a recreated view gets the
        // current state at once; that is why the two error branches reset the value to Idle after
        // reporting.
        viewModel.loginStatus.observe(viewLifecycleOwner, object : Observer<LoginState> {
            override fun onChanged(state: LoginState) {
                when (state) {
                    is LoginState.SuccessLogin -> {
                        renderButton(true)

                        val bundle = Bundle()
                        // setGraph swaps in navigation_graph and opens its start destination with
                        // this bundle as its arguments, instead of pushing a screen onto the
                        // current stack.
                        bundle.putSerializable("member", state.member)

                        findNavController().setGraph(R.navigation.navigation_graph, bundle)
                        return
                    }
                    is LoginState.Load -> {
                        // Load blanks the button label and shows the spinner until a later state
                        // restores them.
                        renderButton(false)
                    }
                    is LoginState.Idle -> {
                        renderButton(true)
                    }
                    is LoginState.Error -> {
                        renderButton(true)
                        toast(this@InputTokenFragment, state.message)
                        viewModel.loginStatus.value = LoginState.Idle
                    }
                    is LoginState.FirebaseError -> {
                        renderButton(true)
                        // A countryCodeId of 2 gets the VPN dialog; any other value, including
                        // null, gets the generic error toast.
                        if (viewModel.countryCodeId.value == 2) {
                            createChinaVpnDialog()
                        } else {
                            toast(this@InputTokenFragment, "系統錯誤，請稍後再試")
                        }
                        viewModel.loginStatus.value = LoginState.Idle
                    }
                    else -> {}
                }
            }
        })

        viewModel.navigateNextPage.observe(viewLifecycleOwner, object: Observer<EventWrapper<String>> {
            override fun onChanged(wrapper: EventWrapper<String>) {

                // Only TO_REGISTER leads anywhere; a null content or any other string matches no
                // branch and does nothing.
                val action = wrapper.getContentIfNotHandled()
                when (action) {
                    viewModel.TO_REGISTER -> {
                        findNavController().navigate(
                            R.id.action_inputTokenFragment_to_registerFragment
                        )
                    }
                }
            }
        })

        view!!.findViewById<TextView>(R.id.bt_input_token_nextstep).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val nextBtn = requireView().findViewById<TextView>(R.id.bt_input_token_nextstep)
                nextBtn.startBouncing()

                // Without a network the handler stops after the bounce animation. The length check
                // guards the call even though afterTextChanged already disables the button at any
                // other length.
                if (isNetworkOk(requireContext())) {
                    val tokenNum = requireView().findViewById<EditText>(R.id.et_input_token_token).text.toString()
                    if (tokenNum.length != 4) {
                        toast(this@InputTokenFragment, "驗證碼為4位數")
                        return
                    }
                    viewModel.loginWithToken(tokenNum)
                }
            }
        })

        view!!.findViewById<ImageView>(R.id.iv_back_arrow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findNavController().navigateUp()
            }
        })

        view!!.findViewById<TextView>(R.id.tv_send_token_again).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The resend happens only when skipFastClick() returns true; the confirmation
                // toast is centred vertically, and askForToken is given null for both arguments.
                val fastClick = skipFastClick()
                if (fastClick) {
                    var toast = Toast.makeText(context, "已重新發送驗證碼", Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    toast.show()
                    viewModel.askForToken(null, null)
                }
            }
        })

        view!!.findViewById<TextView>(R.id.tv_agreement).let{
            it.setOnClickListener{
                // The agreement link opens the web view with viewType 2 and the privacy link with
                // 1, both with an empty url, using AuthChoiceFragmentDirections.
                val action = AuthChoiceFragmentDirections.actionGlobalWebviewFragment(2, "")
                findNavController().navigate(action)
            }
        }
        view!!.findViewById<TextView>(R.id.tv_privacy).let{
            it.setOnClickListener{
                val action = AuthChoiceFragmentDirections.actionGlobalWebviewFragment(1, "")
                findNavController().navigate(action)
            }
        }

        view!!.findViewById<EditText>(R.id.et_input_token_token).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only an exact length of 4 enables the button, so "123" leaves it disabled and "1234"
            // enables it.
            override fun afterTextChanged(s: Editable?) {
                // check button enable
                view!!.findViewById<TextView>(R.id.bt_input_token_nextstep).isEnabled = s.toString().length == 4
            }
        })

        view!!.findViewById<EditText>(R.id.et_input_token_token)?.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {

                // The parameter named view shadows the fragment's view here. Gaining focus clears
                // the hint; losing it restores the hint and hides the keyboard using the window
                // token of whatever view the activity now has focused.
                if (view is EditText) {
                    if (hasFocus) {
                        view.hint = ""
                    } else {
                        view.hint = "已寄送請稍候"
                        // 把鍵盤縮下來
                        val currentFocus = activity?.currentFocus
                        if (currentFocus != null) {
                            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            imm?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                        }
                    }
                }
            }
        })
    }

    /**
     * true shows the R.string.text_assure label and hides the spinner; false blanks the label and
     * shows the spinner, so the two never show together.
     */
    private fun renderButton(isDone: Boolean){
        if (isDone) {
            requireView().findViewById<TextView>(R.id.bt_input_token_nextstep).text = requireContext().getString(R.string.text_assure)
            requireView().findViewById<ProgressBar>(R.id.pb_waiting_token).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.bt_input_token_nextstep).text = ""
            requireView().findViewById<ProgressBar>(R.id.pb_waiting_token).visibility = View.VISIBLE
        }
    }

    private fun createChinaVpnDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())

        with(builder) {
            setTitle("無法啟用服務")
            setMessage("在中國地區請先使用VPN再重新進行登入流程")
            // The empty listener still adds an OK button, and AlertDialog closes itself after any
            // button click.
            setPositiveButton("確定") { _, _ ->

            }
            show()
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all the state the screen uses comes from the
         * activity-scoped view model.
         */
        fun newInstance() = InputTokenFragment()
    }
}
