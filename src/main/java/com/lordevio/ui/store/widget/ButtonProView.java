/*
 * A text view whose every setText call routes non-null text through Helpers.applyFont with the
 * button_span_pro string and the roboto_black font.
 */
package com.lordevio.ui.store.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import vivi.video.camera.R;

public class ButtonProView extends AppCompatTextView {
    public ButtonProView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setText(CharSequence charSequence, BufferType bufferType) {
        String string = getResources().getString(R.string.button_span_pro);
        // Null text is passed on as null instead of being sent to applyFont.
        super.setText(charSequence != null ? com.lordevio.ui.base.Helpers.applyFont(charSequence, string, R.font.roboto_black) : null, bufferType);
    }
}
