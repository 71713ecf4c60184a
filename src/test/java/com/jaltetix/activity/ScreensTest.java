/*
 * Exercises the popup image screen and the private content screen under Robolectric, with images
 * served by TestServer. popup() starts PopupImageActivity for a served URL and waits for its
 * content view. messageDialog() waits for the dialog fragment tagged with the activity's class
 * name. The tests cover progress, the loaded image, closing, the failure dialog across recreation,
 * and data binding.
 */
package com.jaltetix.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.jaltetix.R;
import com.jaltetix.TestServer;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Both answers are delayed 300 ms so the progress view is still visible right after start.
        // Their paths keep the leading slash because they lie outside the API base.
        TestServer.answer("/cover.png", TestServer.png("mipmap/ic_launcher.png").setBodyDelay(300, TimeUnit.MILLISECONDS));
        TestServer.answer("/missing.png", new MockResponse().setResponseCode(404)
                .setHeadersDelay(300, TimeUnit.MILLISECONDS));
    }

    private static ActivityController<PopupImageActivity> popup(String image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupImageActivity.class)
                .putExtra(PopupMediaActivity.URL_KEY, TestServer.url(image))
                .putExtra(PopupMediaActivity.MAGAZINE_ID, "12")
                .putExtra(PopupMediaActivity.STORAGE_ACCESS_KEY, "key");
        ActivityController<PopupImageActivity> controller = Robolectric.buildActivity(PopupImageActivity.class, intent).setup();
        // Waits until the content container holds exactly one child, the view that receives the
        // image.
        TestServer.waitFor(() -> ((ViewGroup) controller.get().findViewById(R.id.popup_content)).getChildCount() == 1);
        return controller;
    }

    private static AlertDialog messageDialog(Activity activity) {
        // The dialog fragment is added asynchronously, so the lookup below waits for it first.
        TestServer.waitFor(() -> ((PopupImageActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(PopupImageActivity.class.getCanonicalName()) != null);
        DialogFragment fragment = (DialogFragment) ((PopupImageActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(PopupImageActivity.class.getCanonicalName());
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void popupShowsTheImageAndClosesOnBackgroundOrHome() {
        PopupImageActivity activity = popup("/cover.png").get();
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        // The progress view is found as the third child by position, so reordering that layout
        // breaks this lookup.
        View progress = ((ViewGroup) activity.findViewById(R.id.popup_dialog)).getChildAt(2);
        // Still visible because the image body is held back for 300 ms.
        assertEquals(View.VISIBLE, progress.getVisibility());

        ImageView image = (ImageView) ((ViewGroup) activity.findViewById(R.id.popup_content)).getChildAt(0);
        TestServer.waitFor(() -> image.getDrawable() != null);
        // The drawable's 48-pixel width ties it to the served launcher icon.
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, progress.getVisibility());

        // Clicking the background finishes the activity. A second popup then checks that the
        // toolbar's home item does the same.
        activity.findViewById(R.id.popup_dialog).performClick();
        assertTrue(activity.isFinishing());
        PopupImageActivity second = popup("/cover.png").get();
        shadowOf(second).clickMenuItem(android.R.id.home);
        assertTrue(second.isFinishing());
    }

    @Test
    public void failedImageShowsADialogWhoseApprovalClosesEvenAfterRecreation() {
        ActivityController<PopupImageActivity> controller = popup("/missing.png");
        AlertDialog dialog = messageDialog(controller.get());
        assertEquals(controller.get().getString(R.string.image_load_failed),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog alone leaves the screen open; it finishes only when the dialog is approved.
        assertFalse(controller.get().isFinishing());

        // After recreation the dialog is looked up again on the new instance, and approving it
        // must still finish that instance.
        controller.recreate();
        messageDialog(controller.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the work posted by the click runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void privateContentInflatesThroughDataBinding() {
        // The launcher activity supplies the context for PrivateContentActivity.launch, whose
        // started intent is read back to build the screen.
        Activity launcher = Robolectric.buildActivity(FragmentChangeActivity.class).setup().get();
        PrivateContentActivity.launch(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        PrivateContentActivity activity = Robolectric.buildActivity(PrivateContentActivity.class, intent).setup().get();

        // The content view's first child is the layout root; it must carry the generated Impl
        // binding and show the access_denied text.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(DataBindingUtil.getBinding(root) instanceof com.jaltetix.databinding.PrivateContentLayoutBindingImpl);
        assertEquals(activity.getString(R.string.access_denied), ((TextView) root).getText().toString());
    }
}
