/*
 * Shows the login choice screen and routes its taps: phone login, the agreement link and the
 * privacy link each navigate elsewhere. The MainViewModel is fetched in onActivityCreated before
 * setupListener runs, because the phone-login handler reads it.
 */
package com.selleren.iifans.loginui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selleren.iifans.R
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.helpers.skipFastClick
import com.selleren.iifans.viewmodels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AuthChoiceFragment : Hilt_AuthChoiceFragment() {

    lateinit var mainViewModel : MainViewModel

    @Inject lateinit var viewModelFatory: ViewModelFactory

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.content_main, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the host activity, so this fragment shares its MainViewModel with other
        // fragments of that activity; with no activity attached it throws.
        mainViewModel = activity?.let {
            ViewModelProvider(it, viewModelFatory).get(MainViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        setupListener()

        requireView().findViewById<ImageView>(R.id.iv_small_logo).visibility = View.GONE
    }


    private fun setupListener() {
        requireView().findViewById<TextView>(R.id.bt_phone_login).setOnClickListener {
            // Acts only when skipFastClick() returns true; otherwise the tap is ignored.
            when { skipFastClick() -> {
                // Runs in the fragment's lifecycle scope, which is cancelled when the fragment is
                // destroyed; phone input opens only when checkVersion returns false.
                lifecycleScope.launch {
                    when {
                        mainViewModel.checkVersion("2.11.0").not() -> {
                            findNavController().navigate(R.id.action_authChoiceFragment_to_inputPhoneFragment)
                        }
                      else->{
                      }
                    }
                }
            } else->{
            } }
        }

        requireView().findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            // The agreement and privacy links open the same web view destination and differ only
            // in viewType, 2 or 1.
            findNavController().navigate(AuthChoiceFragmentDirections.actionGlobalWebviewFragment(2,""))
        }

        requireView().findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            findNavController().navigate(AuthChoiceFragmentDirections.actionGlobalWebviewFragment(1,""))
        }
    }
}
