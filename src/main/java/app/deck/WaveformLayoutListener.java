/*
 * On a layout pass, once the disc image view has a nonzero width, scales DeckController's shared
 * disc bitmap to fill a square of that width. It then centres the bitmap by adding a translation
 * to the shared rotation matrix. The body runs only while viewHeight or viewWidth is still zero;
 * setting both here makes later layout passes do nothing.
 */
package app.deck;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ViewTreeObserver;

public  class WaveformLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DeckController fragment;

    public WaveformLayoutListener(DeckController deckController) {
        this.fragment = deckController;
    }

    @Override
    public void onGlobalLayout() {
        if ((fragment.viewHeight == 0 || fragment.viewWidth == 0) && fragment.discImage.getWidth() > 0) {

            // Both dimensions take the view's width, so the area is treated as a square.
            fragment.viewHeight = fragment.discImage.getWidth();
            fragment.viewWidth = fragment.discImage.getWidth();
            Log.d("height__", "" + fragment.viewHeight);
            Log.d("width__", "" + fragment.viewWidth);
            // Create matrix object to scale the disc bitmap to fit into the view
            Matrix matrix = new Matrix();

            // Scale factors
            float scalex = (float) Math.min(fragment.viewWidth, fragment.viewHeight) / DeckController.diskBitmap.getWidth();
            // Example: a 600 px view and a 1200×1000 bitmap give scalex 0.5 and scaley 0.6, so the
            // scaled bitmap is 600×600 whatever the source aspect ratio.
            float scaley = (float) Math.min(fragment.viewWidth, fragment.viewHeight) / DeckController.diskBitmap.getHeight();

            matrix.postScale(scalex, scaley);
            DeckController.scaledDiscBitmap = Bitmap.createBitmap(DeckController.diskBitmap, 0, 0, DeckController.diskBitmap.getWidth(), DeckController.diskBitmap.getHeight(), matrix, false);

            float translateX;
            float translateY;
            // The integer halves are computed before the float cast; a 600 px view with a 599 px
            // bitmap gives 300 - 299 = 1.
            translateX = (float) (fragment.viewWidth / 2 - DeckController.scaledDiscBitmap.getWidth() / 2);
            translateY = (float) (fragment.viewHeight / 2 - DeckController.scaledDiscBitmap.getHeight() / 2);
            // postTranslate adds to whatever rotateMatrix already holds rather than replacing it.
            DeckController.rotateMatrix.postTranslate(translateX, translateY);
            fragment.discImage.setImageBitmap(DeckController.scaledDiscBitmap);
            fragment.discImage.setImageMatrix(DeckController.rotateMatrix);
        }
    }
}
