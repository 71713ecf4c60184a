/*
 * Base activity for a media popup: it reads a URL and two string extras from the launching intent,
 * inflates a shared layout with a toolbar, a clickable background and a content container, and
 * adds the subclass's view only after that container's first layout pass. The toolbar close
 * button, a background tap and approval in the message dialog all go through closeDialog, which
 * runs closeAction and then finishes. Progress and message dialogs go through the shared stub and
 * dialog fragment.
 */
package com.jaltetix.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaltetix.R;
import com.jaltetix.customview.ProgressViewStub;
import com.jaltetix.fragment.dialog.MessageDialogFragment;

public abstract class PopupMediaActivity extends AppCompatActivity implements MessageDialogFragment.OnPromptDialogListener {

    public static final String URL_KEY = "imageUrl";
    public static final String MAGAZINE_ID = "MAGAZINE_ID";
    public static final String STORAGE_ACCESS_KEY = "STORAGE_ACCESS_KEY";

    protected String mUrl;
    protected FrameLayout mContentView;

    private RelativeLayout popupBG;
    private ProgressViewStub mProgressViewStub;
    private String magazineId;
    private String storageAccessKey;

    /**
     * Called once, from the first global layout of mContentView; the returned view is added to
     * that container, so it must not already have a parent.
     */
    public abstract View getContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_media_layout);

        mUrl = getIntent().getStringExtra(URL_KEY);

        setMagazineId(getIntent().getStringExtra(MAGAZINE_ID));
        setStorageAccessKey(getIntent().getStringExtra(STORAGE_ACCESS_KEY));

        popupBG = findViewById(R.id.popup_dialog);
        // The stub is anchored to the popup background; showProgress depends on this having run in
        // onCreate.
        mProgressViewStub = ProgressViewStub.create(popupBG);

        setupToolbar();

        mContentView = findViewById(R.id.popup_content);
        setBackgroundCloseAction();

        // Passes the same canonical-name tag that showMessageDialog gives its dialogs, so this
        // activity is registered as their listener again.
        MessageDialogFragment.refreshMessageDialogFragmentListener(this, this, getClass().getCanonicalName());

        // The subclass content is added once the container has been laid out.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before adding the view, since the adding itself triggers further layout
                // passes that would otherwise add the content again.
                mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View contentView = getContentView();
                mContentView.addView(contentView);
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button, shown with a close icon, closes the popup instead of navigating up.
        if (item.getItemId() == android.R.id.home){
            closeDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setBackgroundCloseAction() {
        if (popupBG != null) {
            popupBG.setOnClickListener(v -> closeDialog());
        }
    }

    @Override
    public void onDialogApproved() {
        closeDialog();
    }

    private void closeDialog() {
        closeAction();
        finish();
    }

    /**
     * Empty hook for subclass cleanup; it runs just before finish on each close path.
     */
    protected void closeAction(){

    }

    protected void showProgress(boolean show) {
        mProgressViewStub.showProgress(show);
   }

    protected void showMessageDialog(int dialogType, String title) {
        new MessageDialogFragment()
                .setDialogType(dialogType)
                .setTitle(title)
                .setUniqueTag(getClass().getCanonicalName())
                .setOnPromptDialogListener(this)
                .showDialog(getSupportFragmentManager());
    }

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public void setStorageAccessKey(String storageAccessKey) {
        this.storageAccessKey = storageAccessKey;
    }

    public String getStorageAccessKey() {
        return storageAccessKey;
    }
}
