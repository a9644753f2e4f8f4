/*
 * Serves a hand-built one-page PDF from the test back end's blob store and opens PdfViewActivity
 * with its URL and a title. It then checks that a single pager with one page is added and that the
 * title reaches the action bar.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.widget.LinearLayout;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import static org.junit.Assert.assertEquals;

/**
 * The policy PDF viewer (OrderDetailActivity's insurance, when the carrier uploaded a policy):
 * downloads the file the back-end stand-in serves and shows its pages.
 */
public class PdfViewActivityTest extends AppTestBase {

    @Test
    public void showsThePagesOfTheServedPolicy() {
        // ISO-8859-1 maps each char to one byte, so the character offsets written into the xref
        // are also byte offsets.
        backend.store.blobs.put("policy/7/policy.pdf", onePagePdf().getBytes(StandardCharsets.ISO_8859_1));
        Intent intent = new Intent().putExtra("title", "电子保单")
                .putExtra("url", backend.url() + "/policy-upload/policy/7/policy.pdf");
        PdfViewActivity activity = Robolectric.buildActivity(PdfViewActivity.class, intent).setup().get();

        LinearLayout layout = activity.findViewById(R.id.pdf_layout);
        // The pager is only added once the download finishes, so the test waits for the layout's
        // single child.
        waitUntil(() -> layout.getChildCount() == 1);
        RemotePDFViewPager pager = (RemotePDFViewPager) layout.getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("电子保单", activity.getSupportActionBar().getTitle());
    }

    /** A PDF of one empty A4 page. */
    private static String onePagePdf() {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // Entry 0 is the free list head with generation 65535. Each entry is exactly 20 bytes: a
        // ten-digit offset, a space, a five-digit generation, a space, n, a space and a newline.
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        // Size counts entry 0 too, so it is 4 for three objects; startxref gives the xref offset
        // taken just before it was written.
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }
}
