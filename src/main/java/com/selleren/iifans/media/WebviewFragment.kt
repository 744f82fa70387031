/*
 * Shows a web page chosen by the navigation argument viewType, backed by a WebViewModel built for
 * that URL and bound into the layout. onCreateView must run first because it sets the lateinit
 * binding and viewModel that onActivityCreated uses. onActivityCreated enables JavaScript, wires
 * the close button to the host activity, and launches intents emitted by the view model's action
 * stream.
 */
package com.selleren.iifans.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.selleren.iifans.R
import com.selleren.iifans.databinding.WebviewBinding
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.mainui.MainPageActivity
import com.selleren.iifans.viewmodels.WebViewModel
import com.selleren.iifans.viewmodels.WebViewModelFactory

class WebviewFragment : Fragment() {

    private lateinit var binding: WebviewBinding
    private lateinit var viewModel: WebViewModel
    /**
     * Read lazily from the fragment's arguments, so the viewType and url keys must be present or
     * reading them throws.
     */
    private val args by navArgs<WebviewFragmentArgs>()

    /**
     * Values matched against args.viewType in onCreateView.
     */
    companion object {
        const val PRIVACY_PAGE = 1
        const val AGREETMENT_PAGE = 2
        const val BUY_DIAMOND_PAGE = 3
        const val BUY_TICKET_PAGE = 4
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Example: viewType 3 or 4 uses args.url as given; 1 and 2 ignore args.url; any other
        // value, such as 0, falls back to the terms page.
        val url = when (args.viewType) {
            PRIVACY_PAGE -> "https://www.fansite.example/AppPrivacy.html"
            AGREETMENT_PAGE -> "https://www.fansite.example/AppTerns.html"
            BUY_DIAMOND_PAGE, BUY_TICKET_PAGE -> args.url

            else -> {
                "https://www.fansite.example/AppTerns.html"
            }
        }
        // Scoped to this fragment, so a recreated view gets the existing model and the factory's
        // URL is used only on first creation.
        viewModel = ViewModelProvider(this, WebViewModelFactory(url)).get(WebViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.webview, container, false)
        binding.viewModel = viewModel
        // Lets LiveData bound in the layout update while the fragment is alive.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.widgetWebview.settings.javaScriptEnabled = true
        binding.widgetWebview.webChromeClient = WebChromeClient()

        val close = view!!.findViewById<ImageView>(R.id.iv_close)
        close.setOnClickListener {
            // The two checks are independent; under any other activity a click does nothing.
            if (activity is CallActivity) {
                (activity as CallActivity).removeWebview()
            }
            if (activity is MainPageActivity) {
                findNavController().navigateUp()
            }

        }
        viewModel.action.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.also { intent ->
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                } else {
                    toast("需要相關的app ")
                }
            }

        })


    }

}
