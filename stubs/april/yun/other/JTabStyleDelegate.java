// Stands for JTabStyleDelegate of april-yun's JPagerSlidingTabStrip (not served): the tab strip's style values.
package april.yun.other;

import android.graphics.Typeface;

public class JTabStyleDelegate {
    public int tabPadding;
    public Typeface tabTypeface;
    public int tabTextSize;
    public int dividerColor;
    public int dividerPadding;
    public int indicatorColor;
    public int indicatorHeight;
    public int underlineHeight;
    public boolean shouldExpand;

    private boolean notDrawIcon;
    private boolean needTabTextColorScrollUpdate;
    private int frameColor;
    private float cornerRadio;
    private int[] textColor = {0xFF000000, 0xFF000000};
    private boolean textAllCaps = true;

    public JTabStyleDelegate setNotDrawIcon(boolean notDrawIcon) {
        this.notDrawIcon = notDrawIcon;
        return this;
    }

    public JTabStyleDelegate setNeedTabTextColorScrollUpdate(boolean update) {
        this.needTabTextColorScrollUpdate = update;
        return this;
    }

    public JTabStyleDelegate setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        return this;
    }

    public JTabStyleDelegate setFrameColor(int frameColor) {
        this.frameColor = frameColor;
        return this;
    }

    public JTabStyleDelegate setCornerRadio(float cornerRadio) {
        this.cornerRadio = cornerRadio;
        return this;
    }

    /** The unselected and the selected tab's text colours. */
    public JTabStyleDelegate setTextColor(int[] colors) {
        this.textColor = colors;
        return this;
    }

    public JTabStyleDelegate setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        return this;
    }

    public boolean isNotDrawIcon() {
        return notDrawIcon;
    }

    public int getFrameColor() {
        return frameColor;
    }

    public float getCornerRadio() {
        return cornerRadio;
    }

    public int[] getTextColor() {
        return textColor;
    }

    public boolean isTextAllCaps() {
        return textAllCaps;
    }
}
