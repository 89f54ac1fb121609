// Stand-in for the Android-PickerView 3.x library, which the registry does not serve: only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * A dialog with three linked NumberPicker columns: the second shows the list for the first column's choice,
 * the third the list for the first two choices. "确定" closes it and reports the three indices.
 */
public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    /** A column that refills the columns after it when its value changes, set by hand or by code. */
    private class Wheel extends NumberPicker {
        private final int column;

        Wheel(Context context, int column) {
            super(context);
            this.column = column;
            setOnValueChangedListener((picker, oldValue, newValue) -> link(this.column));
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            link(column);
        }
    }

    private final Dialog dialog;
    private final Wheel[] wheels = new Wheel[3];
    private List<?> options1Items;
    private List<?> options2Items;
    private List<?> options3Items;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(context);
        confirm.setText("确定");
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new Wheel(context, i);
            wheels[i].setWrapSelectorWheel(false);
            // Below API 29 the builder's text colour and size are dropped, since NumberPicker has
            // no setters for them there; the library's wheels apply both on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheels[i].setTextColor(builder.textColorCenter);
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                        context.getResources().getDisplayMetrics()));
            }
            columns.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(columns);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
        });
    }

    /** options2Items.get(i) lists the second column for the first column's item i; options3Items.get(i).get(j) the third. */
    public void setPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheels[0], options1Items);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheels[0].setValue(option1);
        wheels[1].setValue(option2);
        wheels[2].setValue(option3);
    }

    public void show() {
        dialog.show();
    }

    private void link(int column) {
        // With no third list nothing links, so the second column is never filled from the first;
        // the library still links two columns when the third list is null.
        if (options3Items == null) return;
        if (column == 0) {
            fill(wheels[1], sublist(options2Items, wheels[0].getValue()));
        } else if (column == 1) {
            fill(wheels[2], sublist(sublist(options3Items, wheels[0].getValue()), wheels[1].getValue()));
        }
    }

    private static List<?> sublist(List<?> items, int index) {
        return index < items.size() ? (List<?>) items.get(index) : Collections.emptyList();
    }

    /** An empty list shows one empty row. */
    private static void fill(NumberPicker wheel, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }
}
