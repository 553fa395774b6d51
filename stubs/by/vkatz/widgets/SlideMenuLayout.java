/*
 * Stand-in for SlideMenuLayout of the by.vkatz library, which can't be had here: written from the
 * app's calls, with only the members that it uses.
 */
package by.vkatz.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A side panel that slides between minSlide (closed, hidden past the start edge) and maxSlide
 * (open). It starts closed.
 */
public class SlideMenuLayout extends FrameLayout {

    public interface OnSlideChangeListener {
        void onScrollSizeChangeListener(SlideMenuLayout view, int slide);
    }

    private boolean expanded;
    private int slide;
    private ValueAnimator animator;
    private OnSlideChangeListener listener;

    public SlideMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMinSlide() {
        return -getWidth();
    }

    public int getMaxSlide() {
        return 0;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        expanded = !expanded;
        slideTo(expanded ? getMaxSlide() : getMinSlide(), true);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        expanded = false;
        slideTo(getMinSlide(), animate);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        slideTo(expanded ? getMaxSlide() : getMinSlide(), false);
    }

    private void slideTo(int target, boolean animate) {
        if (animator != null) animator.cancel();
        if (animate) {
            animator = ValueAnimator.ofInt(slide, target).setDuration(250);
            animator.addUpdateListener(a -> setSlide((Integer) a.getAnimatedValue()));
            animator.start();
        } else {
            setSlide(target);
        }
    }

    private void setSlide(int slide) {
        this.slide = slide;
        setTranslationX(slide);
        if (listener != null) listener.onScrollSizeChangeListener(this, slide);
    }
}
