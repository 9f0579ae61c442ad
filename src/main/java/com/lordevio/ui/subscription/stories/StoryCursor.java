/*
 * A cursor over the Story values that starts at the first story; its index always stays inside the
 * array.
 */
package com.lordevio.ui.subscription.stories;

/**
 * The story shown: next wraps from the last story to the first, previous stops at the first.
 */
public final class StoryCursor {
    private final Story[] stories = Story.values();
    private int index;

    public Story current() {
        return stories[index];
    }

    public Story next() {
        // Example: with four stories, index 3 becomes (3 + 1) % 4 = 0, back to FILTERS.
        index = (index + 1) % stories.length;
        return current();
    }

    public Story previous() {
        if (index > 0) {
            index--;
        }
        return current();
    }
}
