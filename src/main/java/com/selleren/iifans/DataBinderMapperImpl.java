/*
 * Connects layout resource ids and root-view tags to the binding classes that the data binding
 * runtime asks for. getDataBinder first turns a resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag string before it builds the
 * matching BindingImpl. getLayoutId works the other way, from a tag string to a resource id
 * through InnerLayoutIdLookup, and convertBrIdToString turns a BR id into its property name. The
 * static tables are filled when their classes load and are only read afterwards.
 */
package com.selleren.iifans;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selleren.iifans.databinding.ActivityMainPageBindingImpl;
import com.selleren.iifans.databinding.BrowseResourcePageBindingImpl;
import com.selleren.iifans.databinding.FragmentChatRoomBindingImpl;
import com.selleren.iifans.databinding.FragmentGalleryBindingImpl;
import com.selleren.iifans.databinding.FragmentPublishEditBindingImpl;
import com.selleren.iifans.databinding.ItemCountryCodeBindingImpl;
import com.selleren.iifans.databinding.PersonViewPagerBindingImpl;
import com.selleren.iifans.databinding.RecyclerviewCanRefreshBindingImpl;
import com.selleren.iifans.databinding.RecyclerviewWithToolbarBindingImpl;
import com.selleren.iifans.databinding.WebviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the ten layouts appears in three places: a local constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP and a tag in InnerLayoutIdLookup. Adding a layout means updating all
 * three and adding a switch case in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYMAINPAGE = 1;

  private static final int LAYOUT_BROWSERESOURCEPAGE = 2;

  private static final int LAYOUT_FRAGMENTCHATROOM = 3;

  private static final int LAYOUT_FRAGMENTGALLERY = 4;

  private static final int LAYOUT_FRAGMENTPUBLISHEDIT = 5;

  private static final int LAYOUT_ITEMCOUNTRYCODE = 6;

  private static final int LAYOUT_PERSONVIEWPAGER = 7;

  private static final int LAYOUT_RECYCLERVIEWCANREFRESH = 8;

  private static final int LAYOUT_RECYCLERVIEWWITHTOOLBAR = 9;

  private static final int LAYOUT_WEBVIEW = 10;

  /**
   * The capacity of 10 matches the ten entries put below. It is only an initial size, so further
   * entries would still fit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Keys are R.layout resource ids and values are the local constants above. getDataBinder reads
    // this table to pick a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selleren.iifans.R.layout.activity_main_page, LAYOUT_ACTIVITYMAINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selleren.iifans.R.layout.browse_resource_page, LAYOUT_BROWSERESOURCEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selleren.iifans.R.layout.fragment_chat_room, LAYOUT_FRAGMENTCHATROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selleren.iifans.R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selleren.iifans.R.layout.fragment_publish_edit, LAYOUT_FRAGMENTPUBLISHEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selleren.iifans.R.layout.item_country_code, LAYOUT_ITEMCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selleren.iifans.R.layout.person_view_pager, LAYOUT_PERSONVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selleren.iifans.R.layout.recyclerview_can_refresh, LAYOUT_RECYCLERVIEWCANREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selleren.iifans.R.layout.recyclerview_with_toolbar, LAYOUT_RECYCLERVIEWWITHTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selleren.iifans.R.layout.webview, LAYOUT_WEBVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which fails the check below and falls through to the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is expected to be the string layout/<name>_0. A null tag throws RuntimeException
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with its one expected string, and any other tag throws
      // IllegalArgumentException naming what was received. For example, R.layout.webview maps to
      // 10, and the tag layout/webview_0 then produces a new WebviewBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAINPAGE: {
          if ("layout/activity_main_page_0".equals(tag)) {
            return new ActivityMainPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_page is invalid. Received: " + tag);
        }
        case  LAYOUT_BROWSERESOURCEPAGE: {
          if ("layout/browse_resource_page_0".equals(tag)) {
            return new BrowseResourcePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browse_resource_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATROOM: {
          if ("layout/fragment_chat_room_0".equals(tag)) {
            return new FragmentChatRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLISHEDIT: {
          if ("layout/fragment_publish_edit_0".equals(tag)) {
            return new FragmentPublishEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_publish_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRYCODE: {
          if ("layout/item_country_code_0".equals(tag)) {
            return new ItemCountryCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country_code is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONVIEWPAGER: {
          if ("layout/person_view_pager_0".equals(tag)) {
            return new PersonViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for person_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWCANREFRESH: {
          if ("layout/recyclerview_can_refresh_0".equals(tag)) {
            return new RecyclerviewCanRefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_can_refresh is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWWITHTOOLBAR: {
          if ("layout/recyclerview_with_toolbar_0".equals(tag)) {
            return new RecyclerviewWithToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_with_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEW: {
          if ("layout/webview_0".equals(tag)) {
            return new WebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because
    // every known case either returns or throws.
    return null;
  }

  /**
   * Variant for an array of root views. It checks only that the first view of a known layout has a
   * tag, and it returns null for every input because no binding is built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since that read would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: layout/webview_0 gives R.layout.webview. A null or unlisted tag
   * gives 0, the same "unknown" value that INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // first.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 6 return null, because SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a fresh list that holds one mapper from the base adapters library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the constants in BR, so id 3 returns mainViewModel. As a nested class, its table is
   * built only when sKeys is first read.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 7 matches the seven ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Keys and names must stay in step with BR, or convertBrIdToString returns the wrong name
      // for an id.
      sKeys.put(0, "_all");
      sKeys.put(1, "countryCode");
      sKeys.put(2, "listener");
      sKeys.put(3, "mainViewModel");
      sKeys.put(4, "self");
      sKeys.put(5, "timer");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder checks, and values are R.layout ids. The map
   * is built only when sKeys is first read.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_main_page_0", com.selleren.iifans.R.layout.activity_main_page);
      sKeys.put("layout/browse_resource_page_0", com.selleren.iifans.R.layout.browse_resource_page);
      sKeys.put("layout/fragment_chat_room_0", com.selleren.iifans.R.layout.fragment_chat_room);
      sKeys.put("layout/fragment_gallery_0", com.selleren.iifans.R.layout.fragment_gallery);
      sKeys.put("layout/fragment_publish_edit_0", com.selleren.iifans.R.layout.fragment_publish_edit);
      sKeys.put("layout/item_country_code_0", com.selleren.iifans.R.layout.item_country_code);
      sKeys.put("layout/person_view_pager_0", com.selleren.iifans.R.layout.person_view_pager);
      sKeys.put("layout/recyclerview_can_refresh_0", com.selleren.iifans.R.layout.recyclerview_can_refresh);
      sKeys.put("layout/recyclerview_with_toolbar_0", com.selleren.iifans.R.layout.recyclerview_with_toolbar);
      sKeys.put("layout/webview_0", com.selleren.iifans.R.layout.webview);
    }
  }
}
