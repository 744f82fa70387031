/*
 * Edits one text value, a self-introduction or an alias as chosen by the navigation arguments, and
 * uploads it through InputViewModel. onActivityCreated fixes the length limit first, installs the
 * listeners and then fills the views, so the setText in setupUI already passes through the
 * watcher. The watcher counts and caps the text in Unicode code points and locks or unlocks the
 * field with length filters. The check button shows a progress bar and sends the text, and the
 * observed uploadAction hides it again and then either closes the screen or shows the error.
 */
package com.selleren.iifans.personui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selleren.iifans.R
import com.selleren.iifans.domain.Actions
import com.selleren.iifans.helpers.hideKeyboard
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.viewmodels.InputViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class InputFragment : Hilt_InputFragment() {

    @Inject
    lateinit var assistedFactory: InputViewModel.AssistedFactory

    /**
     * Limit in code points, not UTF-16 chars; it is replaced by 20 for Alias before any listener
     * or view reads it.
     */
    private var maxLength: Int = IIConfigValue.SELF_DESCRIPTION
    val args: InputFragmentArgs by navArgs()
    /**
     * Built on first access through the assisted factory with args.inputType, and scoped to this
     * fragment.
     */
    private val inputViewModel: InputViewModel by viewModels {
        InputViewModel.provideFactory(assistedFactory, args.inputType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.input_page, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (args.inputType is InputType.Alias) {
            maxLength = 20
        }
        setupListener()
        setupUI()
    }

    private fun setupUI() {
        when (args.inputType) {
            is InputType.SelfIntro -> {
                requireView().findViewById<TextView>(R.id.main_text_for_name).text = "個人簡介"
            }
            is InputType.Alias -> {
                requireView().findViewById<TextView>(R.id.main_text_for_name).text = "修改暱稱"
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_left_icon).apply {
            this.setImageResource(R.drawable.ic_close)
            this.setOnClickListener {
                hideKeyboard(requireActivity())
                findNavController().navigateUp()
            }
        }
        requireView().findViewById<TextView>(R.id.iv_right_menu_personal_page).apply {
            this.visibility = View.VISIBLE
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_check).also {
                this.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
        }
        // An existingText equal to the literal string "null" is shown as an empty field.
        val existingText: String = args.existingText.let {
            if (it == "null") "" else it
        }
        requireView().findViewById<EditText>(R.id.et_input).setText(existingText)
        // Counter reads used/limit in code points, so an emoji taking two chars counts as one.
        requireView().findViewById<TextView>(R.id.tv_letters_left).text = String.format("%d/%d", existingText.codePointCount(0, existingText.length), maxLength)
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(requireView().findViewById(R.id.et_input), 0)
    }

    fun setupListener() {
        requireView().findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            // Example with maxLength 20: pasting text of 25 code points deletes from the offset of
            // the 21st code point to the end and returns, and the watcher then runs again on the
            // 20-code-point text, showing 20/20 and locking the field.
            override fun afterTextChanged(s: Editable) {
                val string = s.toString()
                // Text beyond the limit is cut back to maxLength code points; the edit runs this again
                if (string.codePointCount(0, string.length) > maxLength) {
                    s.delete(string.offsetByCodePoints(0, maxLength), s.length)
                    return
                }
                requireView().findViewById<TextView>(R.id.tv_letters_left).text = String.format("%d/%d", string.codePointCount(0, string.length), maxLength)
                // Once the limit is reached, lock the input at its current length
                if ((maxLength - string.codePointCount(0, string.length)) <= 0) {
                    requireView().findViewById<EditText>(R.id.et_input).apply {
                        // Appends a LengthFilter fixed at the current char length, so edits that
                        // would lengthen the text are rejected while deletions still pass.
                        this.filters += InputFilter.LengthFilter(string.length)
                    }
                } else {
                    requireView().findViewById<EditText>(R.id.et_input)?.apply {
                        // Below the limit, all filters are replaced by a single looser cap of
                        // three chars per allowed code point (60 for a limit of 20), which removes
                        // any lock added above.
                        this.filters = arrayOf(InputFilter.LengthFilter(maxLength * 3))
                    }
                }
                if (s.isEmpty()) {
                    showHint()
                }
            }

        })

        // The progress bar stays visible until an UpdateSuccess or ActionError arrives through
        // uploadAction.
        requireView().findViewById<TextView>(R.id.iv_right_menu_personal_page).setOnClickListener {
            hideKeyboard(requireActivity())
            requireView().findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.VISIBLE
            inputViewModel.sendInput(requireView().findViewById<EditText>(R.id.et_input).text.toString())
        }

        inputViewModel.uploadAction.observe(viewLifecycleOwner, Observer {
            // Only a non-null value from getContentIfNotHandled is acted on, and actions other
            // than the two handled ones leave the screen unchanged.
            it.getContentIfNotHandled()?.let { action ->
                when (action) {
                    is Actions.UpdateSuccess -> {
                        requireView().findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.GONE
                        // Navigating up before the toast is fine, because toast receives the
                        // fragment and not a view.
                        findNavController().navigateUp()
                        toast(this, "更新成功")
                    }
                    is Actions.ActionError -> {
                        requireView().findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.GONE
                        toast(this, action.message)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Sets the SelfIntro hint from a string resource and an empty hint for any other input type;
     * it is called only when the field becomes empty.
     */
    private fun showHint() {
        val hint = when (args.inputType) {
            is InputType.SelfIntro -> getString(R.string.input_intro)
            else -> ""
        }
        requireView().findViewById<EditText>(R.id.et_input).let {
            it.hint = hint
        }
    }
}
