/*
 * Shows the country code picker using the LoginViewModel held by the activity. The adapter is
 * built with the currently selected id and is filled from getCountryCodeList. A tapped code posts
 * its id and code into that view model, then navigates up. Because the values live in the
 * activity-scoped model, they outlast this fragment.
 */
package com.selleren.iifans.loginui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R

class CountryCodeFragment : Fragment() {
    private lateinit var viewModel: LoginViewModel
    private lateinit var adapter: CountryCodeAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.recyclerview_only, container, false)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // Scoping to the activity rather than to this fragment is what keeps the posted choice
            // after navigateUp removes the fragment.
            viewModel = ViewModelProvider(it).get(LoginViewModel::class.java)
        } ?: throw Exception("Invalid Activity")

        // countryCodeId must already hold a value before this screen opens; a null here throws.
        val selectedId = viewModel.countryCodeId.value!!

        adapter = CountryCodeAdapter(
            selectedId = selectedId,
            listener =
            CountryCodeListener { code ->
                viewModel.countryCodeId.postValue(code.id)
                viewModel.countryCode.postValue(code.code)
                findNavController().navigateUp()
            }
        )

        // view is set here because onCreateView has already returned the inflated layout.
        view!!.findViewById<RecyclerView>(R.id.recyclerview).apply {
            adapter = this@CountryCodeFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Each emission replaces the adapter's list, which triggers a full redraw of all rows.
        viewModel.getCountryCodeList().observe(this@CountryCodeFragment, Observer {
            adapter.data = it
        })


    }
}
