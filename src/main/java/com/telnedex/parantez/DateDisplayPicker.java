/*
 * A text view that opens a date dialog when tapped and shows the chosen date as dd.MM.yyyy. The
 * dialog opens on the date it holds, or on today when it holds none. The dialog's result goes
 * through onDateSet into setInitialDate, which both stores the date and rewrites the text.
 */
package com.telnedex.parantez;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A text field that shows a date and lets the user pick it in a date dialog on click. getDate()
 * is null until a date is picked or set.
 */
public class DateDisplayPicker extends TextView implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * Only setInitialDate(Date) sets this, so it stays null while the view shows just a hint.
     */
    private Date date;

    public DateDisplayPicker(Context context) {
        super(context);
        init();
    }

    public DateDisplayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateDisplayPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnClickListener(this);
    }

    /**
     * Shows the hint while no date is set.
     */
    public void setInitialDate(String hint) {
        setHint(hint);
    }

    public void setInitialDate(Date date) {
        this.date = date;
        // Day and month are zero-padded to two digits, so the text always keeps the dd.MM.yyyy
        // shape.
        setText(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date));
    }

    public Date getDate() {
        return date;
    }

    @Override
    public void onClick(View v) {
        // Starts from the current moment, so with no date held the dialog opens on today.
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        new DatePickerDialog(getContext(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Clearing first drops the current time of day, so the stored Date is the start of the
        // picked day rather than carrying the hour of the tap; monthOfYear is zero-based, as
        // Calendar.set expects.
        c.clear();
        c.set(year, monthOfYear, dayOfMonth);
        setInitialDate(c.getTime());
    }
}
