package com.gardatia.appmaster.ui.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides EditTextWithDelete's clear icon as the text changes.
 */
final class ClearTextWatcher implements TextWatcher {
    final EditTextWithDelete editText;

    ClearTextWatcher(EditTextWithDelete editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.updateClearIcon();
    }
}
