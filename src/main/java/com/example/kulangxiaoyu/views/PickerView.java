/*
 * Adds a setOnSelectListener overload that takes an OnValueSelectListener; everything else,
 * including the wheel itself, is inherited from AddrePickerView.
 */
package com.example.kulangxiaoyu.views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.OnAddressSelectListener;
import unnamed.OnValueSelectListener;

/**
 * The wheel picker of AddrePickerView, for plain values (years, months, days, height, weight):
 * the same wheel, reporting the value that comes to rest in the middle to an
 * OnValueSelectListener.
 */
public class PickerView extends AddrePickerView {

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(final OnValueSelectListener listener) {
        // Wraps the value listener in an OnAddressSelectListener handed to the inherited setter,
        // which passes each selected string through unchanged.
        setOnSelectListener(new OnAddressSelectListener() {
            @Override
            public void onSelect(String value) {
                listener.onSelect(value);
            }
        });
    }
}
