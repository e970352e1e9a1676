/*
 * One-method callback; implementers get only the horizontal offset, not the view.
 */
package unnamed;

/**
 * Told where a scroll view came to rest (MyHorizentalScrollView): x is its scroll position.
 */
public interface ScrollPositionListener {
   void onScrolled(int x);
}
