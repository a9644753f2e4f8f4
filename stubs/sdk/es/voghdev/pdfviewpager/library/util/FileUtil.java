/*
 * Stand-in for the PdfViewPager library (es.voghdev.pdfviewpager), which is not served: the file
 * name helper the app calls.
 */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /**
     * The last path segment of the URL, without query or fragment.
     */
    public static String extractFileNameFromURL(String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
