// Stand-in for the Android-PickerView 3.x library, which the registry does not serve: only the members this app calls.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
