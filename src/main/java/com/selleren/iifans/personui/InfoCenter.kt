/*
 * Builds a message-center screen from a shared toolbar-plus-list layout. Once the view exists, it
 * hides the toolbar's right-side area, sets a fixed title and makes the left icon a close button
 * that navigates up. It then attaches infoAdapter to the vertical list and submits a fixed list of
 * notifications. The adapter lives as long as the fragment, so onDestroyView detaches it from the
 * list.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R

class InfoCenter : Fragment(){

    /**
     * Created once per fragment, so it outlives each view that is created and destroyed.
     */
    private val infoAdapter = InfoAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.recyclerview_toolbar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.right_linear_layout_for_change).run{
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.main_text_for_name).run {
            text = "訊息中心"
        }
        // The icon becomes a close icon, and a tap pops this screen through the NavController.
        requireView().findViewById<ImageView>(R.id.iv_left_icon).run{
            setImageResource(R.drawable.ic_close)
            setOnClickListener{
                findNavController().navigateUp()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.list_vertical).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = infoAdapter
        }

        // The list has one fixed entry with id 1, a title, a date string, a flag and an HTML body.
        // Nothing is loaded from elsewhere.
        infoAdapter.submitList(listOf(
            LocalNotification(
                1,
                "聊天室新增回覆訊息功能！",
                "2020/11/26",
                true,
                "<HTML>\n" +
                        "    <BODY>\n" +
                        "    <PRE style=\"font-size:16px\">\n" +
                        "    現在可以在聊天室回覆自己或對方的訊息囉！\n" +
                        "\n" +
                        "    此外也可以針對動態牆上的貼文進行回覆(如圖所示)，\n" +
                        "    回覆一般貼文必須先有VIP或訂閱對方才能回覆，\n" +
                        "    回覆訂閱貼文必須訂閱對方才能回覆。\n" +
                        "    </PRE>\n" +
                        "    </BR>\n" +
                        "    <IMG SRC=\"https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET.appspot.com/o/%E5%8B%95%E6%85%8B%E7%89%86%E5%9B%9E%E8%A6%86%E8%AA%AA%E6%98%8E.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\"  style=\"width:30%;height:25%;\"/>\n" +
                        "    </BODY>\n" +
                        "    </HTML>"
            ),
        ))
    }

    override fun onDestroyView() {
        // Setting the adapter to null unregisters the RecyclerView from the fragment-scoped
        // adapter, so the old view can be freed. This runs before super.onDestroyView, while view
        // is still set.
        view?.findViewById<RecyclerView>(R.id.list_vertical)?.adapter = null
        super.onDestroyView()
    }
}
