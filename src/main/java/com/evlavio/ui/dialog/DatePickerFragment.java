/*
 * Builds a themed DatePickerDialog that opens on today and blocks later days. When a date is
 * picked, it is formatted and passed to the listener given to newInstance.
 */
package com.evlavio.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.evlavio.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker that hands the picked date, as "dd/MM/yyyy", to its listener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePickerFragmentListener listener;

    public static DatePickerFragment newInstance(DatePickerFragmentListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialogTheme, this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The current moment is the upper limit, so today is the latest date that can be picked.
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Calendar months start at 0, hence month + 1: month index 0 prints as 01. Day and month
        // are zero-padded to two digits, and Locale.US keeps ASCII digits.
        listener.onDateSet(String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year));
    }

    public interface DatePickerFragmentListener {
        void onDateSet(String date);
    }
}
