/*
 * A plain stand-in for a page of Android's native PDF renderer, which Robolectric lacks: an A4
 * page (595 x 842 points) that renders as blank. Registered in robolectric.properties.
 */
package stubpdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfPage {
    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
    }

    @Implementation
    protected int getWidth() {
        return 595;
    }

    @Implementation
    protected int getHeight() {
        return 842;
    }

    @Implementation
    protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
    }

    @Implementation
    protected void close() {
    }
}
