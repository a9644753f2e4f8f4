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

import e.a.a.a.i.b_2;

public class PdfViewActivity extends AppCompatActivity implements e.a.a.a.h.a_2.a_3 {
    private e.a.a.a.e_2 pdfView;
    private e.a.a.a.f.c_2 pdfAdapter;
    private ProgressBar progressBar;
    private LinearLayout pdfLayout;
    @Override
    public void onFailure(Exception ex) {
        // 加载失败
    }

    @Override
    public void e(int current, int total) {
    }

    @Override
    public void h(String path, String extra) {
        // 用文件路径创建适配器并显示
        pdfAdapter = new e.a.a.a.f.c_2(this, b_2.b(path));
        pdfView.setAdapter(pdfAdapter);
        addPdfView();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        ActionBar bar = getSupportActionBar();
        bar.Y(true);
        bar.m0(true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        pdfLayout = (LinearLayout) findViewById(R.id.pdf_layout);
        if (getIntent() != null && getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("title");
            String url = getIntent().getExtras().getString("url");
            if (!TextUtils.isEmpty(title)) bar.A0(title);
            if (!TextUtils.isEmpty(url)) {
                pdfView = new e.a.a.a.e_2(this, url, this);
            }
        }
    }
    private void addPdfView() {
        pdfLayout.addView(pdfView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pdfAdapter != null) pdfAdapter.a();
    }
}
