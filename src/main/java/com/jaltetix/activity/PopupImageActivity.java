/*
 * Loads the image at mUrl and shows it in the popup. getContentView creates the view and starts
 * the load, and a worker thread decodes the stream. The result then goes back to the UI thread,
 * which hides the progress and shows either the bitmap or a failure dialog.
 */
package com.jaltetix.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.jaltetix.R;
import com.jaltetix.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows the image at the URL extra in the popup.
 */
public class PopupImageActivity extends PopupMediaActivity {

    private ImageView mImageView;

    @Override
    public View getContentView() {
        mImageView = new ImageView(this);
        loadImage();
        return mImageView;
    }

    private void loadImage() {
        showProgress(true);
        // The network read runs off the main thread, and the view is touched only after
        // runOnUiThread.
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream input = new URL(mUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            } catch (IOException e) {
                LogUtils.e("Image load failed: " + e.getMessage());
            }
            // A final copy, because the lambda cannot capture the reassigned bitmap.
            final Bitmap image = bitmap;
            runOnUiThread(() -> showImage(image));
        }).start();
    }

    private void showImage(Bitmap image) {
        showProgress(false);
        // A null bitmap covers both a failed connection and bytes that BitmapFactory could not
        // decode.
        if (image != null) {
            mImageView.setImageBitmap(image);
        } else {
            showMessageDialog(0, getString(R.string.image_load_failed));
        }
    }
}
