/*
 * A centered horizontal picker of speed values whose list and number format are chosen from a mode
 * set in XML attributes. The constructor reads the mode, builds the adapter and fills it through
 * applyMode. It then attaches PickerLayoutManager, a snap helper and padding that lets the first
 * and last items reach the center. Position changes, scroll settling and touch gestures go to
 * helper listeners that hold this view. Building it without attributes leaves the adapter unset
 * and ends in an uninitialized-property exception.
 */
package com.lordevio.ui.speed.widget.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import vivi.video.camera.R;

public final class ValuesPickerView extends RecyclerView {
    private Function0<Unit> onScrollFinished;
    private final PickerLayoutManager pickerLayoutManager;
    /**
     * Assigned only while reading attributes; the rest of the constructor requires it to be set.
     */
    public ValuesAdapter pickerAdapter;
    private final GestureDetectorCompat gestureDetector;
    private Function1<? super Float, Unit> valueListener;

    public ValuesPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.pickerLayoutManager = new PickerLayoutManager(context);
        if (attrs != null) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.ValuesPickerView, 0, 0);
            try {
                // Reads the first styleable attribute with a default of 1, then matches it against
                // each mode's attribute value.
                int modeValue = obtainStyledAttributes.getInt(0, 1);

                // Falls back to SLOW when no mode matches the attribute value.
                SpeedMode speedMode = SpeedMode.SLOW;
                for (SpeedMode mode : SpeedMode.modes()) {
                    if (modeValue == mode.getAttrValue()) {
                        speedMode = mode;
                        break;
                    }
                }

                int ordinal = speedMode.ordinal();

                ValuesAdapter pickerAdapter;
                // Ordinals 0 and 1 both use the decimal format and ordinal 2 uses the integer
                // format, matching the lists built by applyMode.
                if (ordinal == 0) {
                    pickerAdapter = new ValuesAdapter(context, ValueSets.Companion.decimalFormat());
                } else if (ordinal == 1) {
                    pickerAdapter = new ValuesAdapter(context, ValueSets.Companion.decimalFormat());
                } else if (ordinal == 2) {
                    pickerAdapter = new ValuesAdapter(context, ValueSets.Companion.integerFormat());
                } else {
                    throw new NoWhenBranchMatchedException();
                }

                this.pickerAdapter = pickerAdapter;
                applyMode(speedMode);
            } finally {
                obtainStyledAttributes.recycle();
            }
        }

        setLayoutManager(this.pickerLayoutManager);
        this.pickerLayoutManager.setPositionListener(new PositionListener(this));
        ValuesAdapter valuesAdapter = this.pickerAdapter;
        if (valuesAdapter != null) {
            setAdapter(valuesAdapter);
            // The snap helper settles the nearest item at the center, the same point
            // PickerLayoutManager measures fade and selection from.
            new LinearSnapHelper().attachToRecyclerView(this);

            int screenWidth = com.lordevio.ui.base.Helpers.screenWidth(context);
            int itemWidth = com.lordevio.ui.base.Helpers.dimenPx(context, R.dimen.edit_speed_value_width);
            // Items can draw inside the padding, so neighbours stay visible beside the centered
            // one.
            setClipToPadding(false);
            // Half the screen minus half an item lets the outermost items scroll to the center. A
            // 1080 screen with 200-wide items gives 440 on each side.
            int sidePadding = (screenWidth / 2) - (itemWidth / 2);
            setPadding(sidePadding, 0, sidePadding, 0);

            addOnScrollListener(new SnapScrollListener(context, new ScrollPositionListener(this)));
            this.gestureDetector = new GestureDetectorCompat(context, new GestureHandler(this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pickerAdapter");
        throw null;
    }

    public static final List<Float> getPositiveValues() {
        // Gives 36 entries from 1.2 up to 10.0.
        return buildValues(1.25f, 10.0f);
    }

    // Steps by 0.25 away from zero and keeps one decimal place.
    private static final List<Float> buildValues(float from, float to) {
        List<Float> list = new ArrayList<>();
        // The step follows the sign of the start value, so negative ranges count downward. The
        // loop stops once the magnitude passes the end value.
        for (; Math.abs(from) <= Math.abs(to); from += Math.signum(from) * 0.25f) {
            // Flooring to one decimal pulls positives down and pushes negatives away from zero:
            // 1.25 becomes 1.2, 1.75 becomes 1.7, -1.25 becomes -1.3 and -1.75 becomes -1.8.
            list.add(Float.valueOf((float) Math.floor((double) from * 10.0f) / 10.0f));
        }
        return list;
    }

    public static final List<Float> getNegativeValues() {
        // Gives 16 entries from -1.3 down to -5.0.
        return buildValues(-1.25f, -5.0f);
    }

    private final void setValues(List<Float> list) {
        ValuesAdapter valuesAdapter = this.pickerAdapter;
        if (valuesAdapter != null) {
            valuesAdapter.setItems(list);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pickerAdapter");
            throw null;
        }
    }

    private final void applyMode(SpeedMode speedMode) {
        List list;
        int ordinal = speedMode.ordinal();
        // Ordinal 0 gets the negative list, 1 the positive list and 2 the whole numbers 1 to 10 as
        // floats.
        if (ordinal != 0) {
            if (ordinal == 1) {
                list = getPositiveValues();
                setValues(list);

            } else if (ordinal == 2) {
                Iterable range = CollectionsKt.toList(new IntRange(1, 10));
                ArrayList<Float> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                for (Number number : ((Iterable<Number>) range)) {
                    values.add(Float.valueOf((float) number.intValue()));
                }
                setValues(values);
            }
        } else {
            list = getNegativeValues();
            setValues(list);
        }
    }

    public final Function0<Unit> getOnScrollFinished() {
        return this.onScrollFinished;
    }

    public final Function1<Float, Unit> getValueListener() {
        return (Function1<Float, Unit>) this.valueListener;
    }

    public final void setOnScrollFinished(Function0<Unit> callback) {
        this.onScrollFinished = callback;
    }

    /**
     * Passed to the layout manager, so it runs once after the next layout pass.
     */
    public final void setLayoutFinishedCallback(Function0<Unit> callback) {
        this.pickerLayoutManager.setPendingCallback(callback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "e");
        // The gesture detector sees every event first, and normal RecyclerView scrolling still
        // handles it afterwards.
        this.gestureDetector.onTouchEvent(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    public final void scrollToValue(float value) {
        ValuesAdapter valuesAdapter = this.pickerAdapter;
        if (valuesAdapter != null) {
            List values = valuesAdapter.getItems();
            if (values != null) {
                // Matching uses Float equality against the stored entries, so the value must equal
                // one exactly. For example, 1.25 is stored as 1.2 and is not found, and indexOf
                // then gives -1.
                scrollToPosition(values.indexOf(value));
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pickerAdapter");
        throw null;
    }

    public final void setValueListener(Function1<? super Float, Unit> listener) {
        this.valueListener = listener;
    }
}
