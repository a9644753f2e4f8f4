/*
 * Stand-in for the PdfViewPager library (es.voghdev.pdfviewpager), which is not served: a pager
 * adapter that shows each page of a PDF file as an image, rendered with the platform PdfRenderer.
 * A relative path is taken from the cache directory, where RemotePDFViewPager stores downloads.
 * Where the platform can't render (no PDF engine, as under Robolectric), the pages are counted from
 * the document's page tree and each shows as a plain white page with its number.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {

    private final Context context;
    private PdfRenderer renderer;
    private int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        File file = pdfPath.startsWith("/") ? new File(pdfPath) : new File(context.getCacheDir(), pdfPath);
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException | RuntimeException e) {
            renderer = null;
            pageCount = countPages(file);
        }
    }

    /** The largest /Count of the document's page tree nodes: that of its root. */
    private static int countPages(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            Matcher count = Pattern.compile("/Count\\s+(\\d+)").matcher(text);
            int pages = 0;
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
            return pages;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public int getCount() {
        return renderer != null ? renderer.getPageCount() : pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (renderer == null) {
            TextView page = new TextView(context);
            page.setBackgroundColor(Color.WHITE);
            page.setGravity(Gravity.CENTER);
            page.setText((position + 1) + " / " + pageCount);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }
        ImageView imageView = new ImageView(context);
        PdfRenderer.Page page = renderer.openPage(position);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        imageView.setImageBitmap(bitmap);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }
}
