/*
 * Shows a PDF downloaded from a URL passed in the intent, with an optional title in the action
 * bar. onCreate creates a RemotePDFViewPager, which downloads the file and reports back through
 * the DownloadFile.Listener methods here. onSuccess builds a page adapter from the file and only
 * then adds the pager to the layout, while onFailure hides the spinner and shows a toast.
 * onDestroy closes the adapter.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.util.AppUtils;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class PdfViewActivity extends AppCompatActivity implements DownloadFile.Listener {
    /**
     * Null when the intent carries no url.
     */
    private RemotePDFViewPager pdfView;
    /**
     * Set only after a successful download, which is why onDestroy checks it for null.
     */
    private PDFPagerAdapter pdfAdapter;
    private ProgressBar progressBar;
    private LinearLayout pdfLayout;
    @Override
    public void onFailure(Exception ex) {
        // 加载失败
        progressBar.setVisibility(View.GONE);
        AppUtils.showToast(this, "加载失败");
    }

    @Override
    public void onProgressUpdate(int current, int total) {
    }

    @Override
    public void onSuccess(String path, String extra) {
        // 用文件路径创建适配器并显示
        pdfAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(path));
        pdfView.setAdapter(pdfAdapter);
        // The pager joins the layout only once it has an adapter, so until then the spinner is
        // shown on its own.
        addPdfView();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        ActionBar bar = getSupportActionBar();
        // getSupportActionBar is used without a null check, so the activity's theme must provide
        // an action bar.
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        pdfLayout = findViewById(R.id.pdf_layout);
        if (getIntent() != null && getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("title");
            String url = getIntent().getExtras().getString("url");
            // An empty or missing title keeps the default action bar title.
            if (!TextUtils.isEmpty(title)) bar.setTitle(title);
            if (!TextUtils.isEmpty(url)) {
                // Passing this as the listener sends the download results to onSuccess, onFailure
                // and onProgressUpdate.
                pdfView = new RemotePDFViewPager(this, url, this);
            }
        }
    }
    private void addPdfView() {
        pdfLayout.addView(pdfView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the adapter only if a download finished and the adapter was created.
        if (pdfAdapter != null) pdfAdapter.close();
    }
}
