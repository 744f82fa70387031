/*
 * Collects a phone number for login, asks for a token, and moves on to the token-entry screen. The
 * view model is scoped to the host activity, so other fragments in that activity that request
 * LoginViewModel share the same state, such as countryCode and phoneNumber. Typing stores the
 * number in the view model. The next-step button calls askForToken. The fragment then reacts to
 * two observed values. loginStatus switches the button between its normal and loading look and
 * shows error toasts. navigateNextPage triggers the move to the token screen. setupListener
 * depends on viewModel, so it has to run after viewModel is assigned in onViewCreated.
 */
package com.selleren.iifans.loginui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.selleren.iifans.R
import com.selleren.iifans.helpers.hideKeyboard
import com.selleren.iifans.helpers.isNetworkOk
import com.selleren.iifans.setting.LoginState
import com.selleren.iifans.widget.startBouncing

class InputPhoneFragment : Fragment() {

    /**
     * Assigned in onViewCreated before setupListener runs, and any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: LoginViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.input_phone_fragment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // Scoping to the activity keeps the same LoginViewModel instance while the user moves
            // between the login fragments of this activity.
            viewModel = ViewModelProvider(activity).get(LoginViewModel::class.java)
            viewModel?.let { _viewModel ->
                _viewModel.countryCode.observe(viewLifecycleOwner, {
                    // Observing with viewLifecycleOwner stops delivery once the view is destroyed,
                    // so requireView inside the callback always has a view.
                    requireView().findViewById<TextView>(R.id.tv_country_code).text=it
                })

                setupListener()
            }
        } else {
            // Without a host activity there is no scope for the shared view model, so the fragment
            // fails at once.
            throw Exception("Invalid Activity")
        }
    }

    /**
     * Wires inputs, buttons and observers. Each call adds a new TextWatcher and new observers, so
     * it should run only once per created view.
     */
    @SuppressLint("SetTextI18n")
    private fun setupListener() {
        requireView().findViewById<EditText>(R.id.et_input_phone_number)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Copies the latest text on every edit, so phoneNumber holds what is in
                        // the field when askForToken is called.
                        viewModel.phoneNumber = s.toString()
                    }

                })

        requireView().findViewById<TextView>(R.id.bt_input_phone_nextstep).setOnClickListener {
            // The bounce plays on every tap, even when the network check below fails and no
            // request is sent.
            requireView().findViewById<TextView>(R.id.bt_input_phone_nextstep).startBouncing()
            if (requireContext().isNetworkOk()) {
                // The outcome comes back through loginStatus and navigateNextPage, not as a return
                // value.
                viewModel.askForToken()
            }
        }
        viewModel.loginStatus.observe(viewLifecycleOwner, {
            when (it) {
                is LoginState.Idle -> {
                    //不需處理
                }
                is LoginState.Success -> {
                    renderButton(true)
                }
                is LoginState.Load -> {
                    renderButton(false)
                }
                is LoginState.Error -> {
                    renderButton(true)
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).apply {
                        setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                        show()
                    }
                    // Resetting to Idle after the toast stops LiveData from showing the same error
                    // again when it re-delivers its last value to a new observer.
                    viewModel.loginStatus.value = LoginState.Idle
                }
                else -> {}
            }

        })
        // Navigation happens only when getContentIfNotHandled returns a non-null page, and only
        // TO_TOKEN is acted on here.
        viewModel.navigateNextPage.observe(viewLifecycleOwner, {

            it.getContentIfNotHandled()?.let { page ->
                when (page) {
                    viewModel.TO_TOKEN -> {
                        // Closes the keyboard first so it does not stay open over the token
                        // screen.
                        activity.hideKeyboard()
                        findNavController().navigate(R.id.action_inputPhoneFragment_to_inputTokenFragment)
                    }
                    else -> {}
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_back_arrow).setOnClickListener {
            findNavController().navigateUp()
        }
        requireView().findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            // The agreement and privacy links open the same web view destination with different
            // viewType values and an empty url.
            findNavController().navigate(AuthChoiceFragmentDirections.actionGlobalWebviewFragment(2,""))
        }
        requireView().findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            findNavController().navigate(AuthChoiceFragmentDirections.actionGlobalWebviewFragment(1,""))
        }
        requireView().findViewById<TextView>(R.id.tv_country_code).setOnClickListener {
            findNavController().navigate(R.id.action_inputPhoneFragment_to_countryCodeFragment)
        }

    }

    /**
     * true restores the button label and hides the spinner. false blanks the label and shows the
     * spinner in its place while a request is pending.
     */
    private fun renderButton(isDone: Boolean) {
        if (isDone) {
            requireView().findViewById<TextView>(R.id.bt_input_phone_nextstep).text =
                    requireContext().getString(R.string.input_phone_nextstep)
            requireView().findViewById<ProgressBar>(R.id.pb_waiting_token).visibility = View.GONE

        } else {
            requireView().findViewById<TextView>(R.id.bt_input_phone_nextstep).text = ""
            requireView().findViewById<ProgressBar>(R.id.pb_waiting_token).visibility =
                    View.VISIBLE
        }


    }
}
