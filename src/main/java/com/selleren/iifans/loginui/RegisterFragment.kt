/*
 * Shows the name step of registration and drives it from a login view model that is shared with
 * the activity. Once the view exists, setupListener wires up the name field's length filters, the
 * login-status observer and the buttons. The next-step button sends a valid name to register. The
 * observer turns the resulting Load, Error and SuccessLogin states into a spinner, a toast, or a
 * switch to the main navigation graph.
 */
package com.selleren.iifans.loginui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.emoji.widget.EmojiAppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.selleren.iifans.R
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.helpers.isNetworkOk
import com.selleren.iifans.setting.LoginState
import com.selleren.iifans.widget.startBouncing

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class RegisterFragment : Hilt_RegisterFragment() {

    /**
     * Must be injected before viewModel is first read, and that first read happens in
     * setupListener, after the fragment is attached.
     */
    @Inject
    lateinit var viewModelFatory: ViewModelFactory

    /**
     * Limit in code points, so an emoji counts as one and not as its two or more UTF-16 chars.
     */
    private val maxLength = 20

    /**
     * Scoped to the activity, so the login state is shared with any other fragment of that
     * activity that asks for it.
     */
    private val viewModel: LoginViewModel by activityViewModels { viewModelFatory }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners use requireView, so they can only be set up here, after onCreateView has
        // returned a view.
        setupListener()

    }

    private fun setupListener(){
        requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_register_name).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                //計算Emoji字串長度，是否超過最大可輸入長度
                if(maxLength - text.codePointCount(0, text.length) <= 0){
                    //如果已經超過了,直接設定文字的長度
                    requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_register_name).apply {
                        // Appends a cap at the current UTF-16 length, so nothing more can be
                        // typed; for example, 20 two-char emoji give a cap of 40.
                        this.filters = this.filters + InputFilter.LengthFilter(text.length)
                    }
                }else{
                    //如果還沒超過
                    requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_register_name)?.apply {
                        // Replaces every filter, dropping any earlier caps, with a 60-char limit
                        // that still fits 20 emoji of up to three UTF-16 chars each.
                        this.filters = arrayOf(InputFilter.LengthFilter(maxLength*3))
                    }
                }
            }

        })
        viewModel.loginStatus.observe(viewLifecycleOwner, Observer {state ->
            when(state){
                is LoginState.Load ->{
                    renderButton(isDone = false)
                }
                is LoginState.Error ->{
                    renderButton(isDone = true)
                    Toast.makeText(requireContext(),state.message,Toast.LENGTH_SHORT).also { it.setGravity(Gravity.CENTER_VERTICAL, 0,0); }.show()
                    // Resetting to Idle stops the activity-scoped LiveData from handing the same
                    // error again to a later observer, such as a recreated view.
                    viewModel.loginStatus.value = LoginState.Idle

                }
                is LoginState.SuccessLogin ->{
                    renderButton(isDone = true)
                    val bundle = Bundle().apply {
                        putSerializable("member", state.member)
                    }
                    // Replaces the whole navigation graph and passes the member bundle as
                    // arguments to its start destination, instead of pushing onto the current back
                    // stack.
                    findNavController().setGraph(R.navigation.navigation_graph, bundle)
                }
                else -> {}
            }
        })



        requireView().findViewById<TextView>(R.id.bt_input_name_nextstep).setOnClickListener{
            requireView().findViewById<TextView>(R.id.bt_input_name_nextstep).startBouncing()
            val case = requireView().findViewById<EmojiAppCompatEditText>(R.id.et_input_register_name)
            val l = case.text.toString()
            // Without a network the tap only plays the bounce, and no message is shown.
            if (requireContext().isNetworkOk()){
                // This checks code points, as the input field does. An empty name, or one longer than 20
                // code points, shows a toast and is never sent to register.
                if (l.codePointCount(0, l.length) !in 1..20){
                    Toast.makeText(activity?.applicationContext, "請檢查輸入格式", Toast.LENGTH_SHORT).also {
                        it.setGravity(
                            Gravity.CENTER_VERTICAL,
                            0, 0
                        )
                    }.show()
                    return@setOnClickListener
                }else{
                    viewModel.register(l)
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_back_arrow).setOnClickListener{
            findNavController().navigateUp()
        }

        requireView().findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            // Opens the web view with type 2 and no url, while the privacy link below uses type 1.
            findNavController().navigate(AuthChoiceFragmentDirections.actionGlobalWebviewFragment(2, ""))
        }

        requireView().findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            findNavController().navigate(AuthChoiceFragmentDirections.actionGlobalWebviewFragment(1, ""))
        }

    }

    /**
     * isDone true shows the confirm label and hides the spinner; false blanks the label so that
     * only the progress bar is seen while a request runs.
     */
    private fun renderButton(isDone : Boolean){
        if(isDone){
            requireView().findViewById<TextView>(R.id.bt_input_name_nextstep).text = requireContext().getString(R.string.text_assure)
            requireView().findViewById<ProgressBar>(R.id.pb_waiting_token).visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.bt_input_name_nextstep).text = ""
            requireView().findViewById<ProgressBar>(R.id.pb_waiting_token).visibility = View.VISIBLE

        }


    }




    companion object{
        fun newInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }

}
