/*
 * Checks the generated data binding mapper under Robolectric. assertBinding inflates a layout for
 * given resource qualifiers, then compares the binding class name and the layout id the mapper
 * returns for the root's tag. The second test covers missing and mismatched tags and BR id names.
 */
package com.jaltetix;

import static org.junit.Assert.*;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    /** Inflates the layout through DataBindingUtil and checks the binding class and tag lookup. */
    private void assertBinding(String qualifiers, String layout, String bindingClass) throws Exception {
        // The qualifiers are set before inflating because they choose the layout variant, and with
        // it the Impl class that is returned.
        RuntimeEnvironment.setQualifiers(qualifiers);
        // The R.layout constant is read by reflection, so every listed name must match a field
        // there or getField throws.
        int layoutId = R.layout.class.getField(layout).getInt(null);
        View root = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layoutId, null, false).getRoot();
        assertEquals(bindingClass, DataBindingUtil.getBinding(root).getClass().getSimpleName());
        // The root's tag names the inflated variant, and the mapper must map it back to the same
        // layout id.
        assertEquals(layoutId, mapper.getLayoutId((String) root.getTag()));
    }

    @Test
    public void everyLayoutInflatesToItsBinding() throws Exception {
        String[] layouts = {"create_account_link", "fragment_multiset", "fragment_multiset_list",
                "fragment_multiset_matrix", "fragment_multiset_page", "fragment_share",
                "layout_explore_magazine_item", "layout_magazine_text_info", "multiset_list_item_layout",
                "private_content_layout", "recycler_layout", "row_magazine_issue_new"};
        for (String layout : layouts) {
            StringBuilder name = new StringBuilder();
            // Builds the expected name by capitalising each underscore-separated word, so
            // row_magazine_issue_new gives RowMagazineIssueNewBindingImpl.
            for (String word : layout.split("_")) {
                name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            assertBinding("", layout, name + "BindingImpl");
        }
        // Layouts that also exist in qualified folders get their own Impl suffix, which is checked
        // once per qualifier here.
        assertBinding("large-port", "fragment_multiset", "FragmentMultisetBindingLargeImpl");
        assertBinding("large-land", "fragment_multiset", "FragmentMultisetBindingLargeLandImpl");
        assertBinding("normal-land", "row_magazine_issue_new", "RowMagazineIssueNewBindingLandImpl");
    }

    @Test
    public void wrongOrMissingTagsThrowAndBrIdsHaveNames() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.fragment_share));
        view.setTag("layout/create_account_link_0");
        // A tag naming create_account_link while fragment_share is requested is rejected as the
        // wrong layout.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.fragment_share));
        // An unknown tag maps to 0 rather than throwing.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        for (Field field : BR.class.getFields()) {
            // Every public BR field's int value must convert back to that field's own name.
            assertEquals(field.getName(), mapper.convertBrIdToString(field.getInt(null)));
        }
    }
}
