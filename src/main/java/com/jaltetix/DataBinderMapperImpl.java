/*
 * Turns the root view of an inflated layout into its typed binding object. A layout resource id is
 * first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local code. The root view's tag string
 * then picks the variant class, because one layout can have several resource versions:
 * fragment_multiset has default, large and large-land versions. getLayoutId works the other way,
 * from tag string to layout resource id, and convertBrIdToString turns BR ids back into names.
 * Layouts outside this table get null, and collectDependencies supplies the base adapters mapper
 * as a further mapper.
 */
package com.jaltetix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltetix.databinding.CreateAccountLinkBindingImpl;
import com.jaltetix.databinding.FragmentMultisetBindingImpl;
import com.jaltetix.databinding.FragmentMultisetBindingLargeImpl;
import com.jaltetix.databinding.FragmentMultisetBindingLargeLandImpl;
import com.jaltetix.databinding.FragmentMultisetListBindingImpl;
import com.jaltetix.databinding.FragmentMultisetMatrixBindingImpl;
import com.jaltetix.databinding.FragmentMultisetPageBindingImpl;
import com.jaltetix.databinding.FragmentShareBindingImpl;
import com.jaltetix.databinding.LayoutExploreMagazineItemBindingImpl;
import com.jaltetix.databinding.LayoutMagazineTextInfoBindingImpl;
import com.jaltetix.databinding.MultisetListItemLayoutBindingImpl;
import com.jaltetix.databinding.PrivateContentLayoutBindingImpl;
import com.jaltetix.databinding.RecyclerLayoutBindingImpl;
import com.jaltetix.databinding.RowMagazineIssueNewBindingImpl;
import com.jaltetix.databinding.RowMagazineIssueNewBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 always
   * means the layout is not handled here.
   */
  private static final int LAYOUT_CREATEACCOUNTLINK = 1;

  private static final int LAYOUT_FRAGMENTMULTISET = 2;

  private static final int LAYOUT_FRAGMENTMULTISETLIST = 3;

  private static final int LAYOUT_FRAGMENTMULTISETMATRIX = 4;

  private static final int LAYOUT_FRAGMENTMULTISETPAGE = 5;

  private static final int LAYOUT_FRAGMENTSHARE = 6;

  private static final int LAYOUT_LAYOUTEXPLOREMAGAZINEITEM = 7;

  private static final int LAYOUT_LAYOUTMAGAZINETEXTINFO = 8;

  private static final int LAYOUT_MULTISETLISTITEMLAYOUT = 9;

  private static final int LAYOUT_PRIVATECONTENTLAYOUT = 10;

  private static final int LAYOUT_RECYCLERLAYOUT = 11;

  private static final int LAYOUT_ROWMAGAZINEISSUENEW = 12;

  /**
   * Keyed by R.layout resource id and valued by the LAYOUT_ constants. The capacity of 12 matches
   * the twelve entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_account_link, LAYOUT_CREATEACCOUNTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multiset, LAYOUT_FRAGMENTMULTISET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multiset_list, LAYOUT_FRAGMENTMULTISETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multiset_matrix, LAYOUT_FRAGMENTMULTISETMATRIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multiset_page, LAYOUT_FRAGMENTMULTISETPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share, LAYOUT_FRAGMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_explore_magazine_item, LAYOUT_LAYOUTEXPLOREMAGAZINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_magazine_text_info, LAYOUT_LAYOUTMAGAZINETEXTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiset_list_item_layout, LAYOUT_MULTISETLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.private_content_layout, LAYOUT_PRIVATECONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_layout, LAYOUT_RECYCLERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_magazine_issue_new, LAYOUT_ROWMAGAZINEISSUENEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here, which skips the switch and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag holds the resource folder and file name, for example
      // "layout-large/fragment_multiset_0", and it is the only thing that tells variants apart. A
      // known layout whose view has no tag is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CREATEACCOUNTLINK: {
          if ("layout/create_account_link_0".equals(tag)) {
            return new CreateAccountLinkBindingImpl(component, view);
          }
          // A known layout with an unexpected tag throws instead of returning null. Any added or
          // renamed resource variant therefore needs its own branch here and a matching entry in
          // InnerLayoutIdLookup.
          throw new IllegalArgumentException("The tag for create_account_link is invalid. Received: " + tag);
        }
        // Three variants are checked in order: large, default, then large-land. Each returns a
        // different class, so the tag decides which fields the binding expects.
        case  LAYOUT_FRAGMENTMULTISET: {
          if ("layout-large/fragment_multiset_0".equals(tag)) {
            return new FragmentMultisetBindingLargeImpl(component, view);
          }
          if ("layout/fragment_multiset_0".equals(tag)) {
            return new FragmentMultisetBindingImpl(component, view);
          }
          if ("layout-large-land/fragment_multiset_0".equals(tag)) {
            return new FragmentMultisetBindingLargeLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiset is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMULTISETLIST: {
          if ("layout/fragment_multiset_list_0".equals(tag)) {
            return new FragmentMultisetListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiset_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMULTISETMATRIX: {
          if ("layout/fragment_multiset_matrix_0".equals(tag)) {
            return new FragmentMultisetMatrixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiset_matrix is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMULTISETPAGE: {
          if ("layout/fragment_multiset_page_0".equals(tag)) {
            return new FragmentMultisetPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiset_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARE: {
          if ("layout/fragment_share_0".equals(tag)) {
            return new FragmentShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEXPLOREMAGAZINEITEM: {
          if ("layout/layout_explore_magazine_item_0".equals(tag)) {
            return new LayoutExploreMagazineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_explore_magazine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAGAZINETEXTINFO: {
          if ("layout/layout_magazine_text_info_0".equals(tag)) {
            return new LayoutMagazineTextInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_magazine_text_info is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTISETLISTITEMLAYOUT: {
          if ("layout/multiset_list_item_layout_0".equals(tag)) {
            return new MultisetListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multiset_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVATECONTENTLAYOUT: {
          if ("layout/private_content_layout_0".equals(tag)) {
            return new PrivateContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for private_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERLAYOUT: {
          if ("layout/recycler_layout_0".equals(tag)) {
            return new RecyclerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_layout is invalid. Received: " + tag);
        }
        // The default and landscape versions of the row layout map to separate binding classes.
        case  LAYOUT_ROWMAGAZINEISSUENEW: {
          if ("layout/row_magazine_issue_new_0".equals(tag)) {
            return new RowMagazineIssueNewBindingImpl(component, view);
          }
          if ("layout-land/row_magazine_issue_new_0".equals(tag)) {
            return new RowMagazineIssueNewBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_magazine_issue_new is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for bindings built over several root views; only the tag of views[0] is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is touched.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, since none of the twelve layouts here is bound in multi-view
      // form. A known id with a tagged view therefore still returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-land/row_magazine_issue_new_0" and "layout/row_magazine_issue_new_0" both
    // give R.layout.row_magazine_issue_new, so variants collapse to one id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, for example 14 or any negative id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in nested classes so each table is filled only when the class is first used, through
   * Java's lazy class initialization.
   */
  private static class InnerBrLookup {
    /**
     * The entry at key i is the name of the BR constant whose value is i.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "onCreateAccountClickListener");
      sKeys.put(2, "onCreateAccountListener");
      sKeys.put(3, "onItemContainerLayoutClickListener");
      sKeys.put(4, "onIvCoverClickListener");
      sKeys.put(5, "onIvShareEmailClickListener");
      sKeys.put(6, "onIvShareFacebookClickListener");
      sKeys.put(7, "onIvShareMoreClickListener");
      sKeys.put(8, "onIvSharePinterestClickListener");
      sKeys.put(9, "onIvShareTwitterClickListener");
      sKeys.put(10, "onIvShareWhatsAppClickListener");
      sKeys.put(11, "onLayoutRootClickListener");
      sKeys.put(12, "onLoginClickListener");
      sKeys.put(13, "onViewImageClickListener");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Fifteen tags for twelve layouts: fragment_multiset's three tags and row_magazine_issue_new's
     * two tags each share a single resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/create_account_link_0", com.jaltetix.R.layout.create_account_link);
      sKeys.put("layout-large/fragment_multiset_0", com.jaltetix.R.layout.fragment_multiset);
      sKeys.put("layout/fragment_multiset_0", com.jaltetix.R.layout.fragment_multiset);
      sKeys.put("layout-large-land/fragment_multiset_0", com.jaltetix.R.layout.fragment_multiset);
      sKeys.put("layout/fragment_multiset_list_0", com.jaltetix.R.layout.fragment_multiset_list);
      sKeys.put("layout/fragment_multiset_matrix_0", com.jaltetix.R.layout.fragment_multiset_matrix);
      sKeys.put("layout/fragment_multiset_page_0", com.jaltetix.R.layout.fragment_multiset_page);
      sKeys.put("layout/fragment_share_0", com.jaltetix.R.layout.fragment_share);
      sKeys.put("layout/layout_explore_magazine_item_0", com.jaltetix.R.layout.layout_explore_magazine_item);
      sKeys.put("layout/layout_magazine_text_info_0", com.jaltetix.R.layout.layout_magazine_text_info);
      sKeys.put("layout/multiset_list_item_layout_0", com.jaltetix.R.layout.multiset_list_item_layout);
      sKeys.put("layout/private_content_layout_0", com.jaltetix.R.layout.private_content_layout);
      sKeys.put("layout/recycler_layout_0", com.jaltetix.R.layout.recycler_layout);
      sKeys.put("layout/row_magazine_issue_new_0", com.jaltetix.R.layout.row_magazine_issue_new);
      sKeys.put("layout-land/row_magazine_issue_new_0", com.jaltetix.R.layout.row_magazine_issue_new);
    }
  }
}
