/*
 * Stand-in for the PdfViewPager library (es.voghdev.pdfviewpager), which is not served: the
 * download callback the app's PdfViewActivity implements.
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
