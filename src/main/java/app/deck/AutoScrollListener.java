/*
 * Listens for scroll changes and, when a horizontal scroll view can no longer move right, sends it
 * back to its left end so scrolling wraps around.
 */
package app.deck;

import android.view.View;
import android.widget.HorizontalScrollView;

public class AutoScrollListener implements View.OnScrollChangeListener {

    public final HorizontalScrollView scrollView;

    public AutoScrollListener(DeckController deck, HorizontalScrollView scrollView){

        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChange(
            View view,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY
    ){
        // Direction 1 asks about rightward scrolling.
        if(!scrollView.canScrollHorizontally(1)){
            scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        }
     }
}
