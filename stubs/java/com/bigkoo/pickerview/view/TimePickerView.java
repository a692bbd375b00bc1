// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry). A platform dialog
// instead of wheels: the time is typed into a text field (id android:id/edit) in the shown fields' pattern,
// e.g. "yyyy-MM-dd HH:mm"; 确定 (android:id/button1) hands it to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final SimpleDateFormat format;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener,
                          boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.changeListener = changeListener;
        String[] parts = {"yyyy", "MM", "dd", "HH", "mm", "ss"};
        StringBuilder day = new StringBuilder(), time = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            StringBuilder b = i < 3 ? day : time;
            if (type[i]) b.append(b.length() == 0 ? "" : i < 3 ? "-" : ":").append(parts[i]);
        }
        format = new SimpleDateFormat(day + (day.length() > 0 && time.length() > 0 ? " " : "") + time);
        format.setLenient(false);
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    private Date parse(String text) {
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public void show() {
        final EditText edit = new EditText(context);
        edit.setId(android.R.id.edit);
        edit.setText(format.format(date.getTime()));
        edit.setHint(format.toPattern());
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                Date d = parse(s.toString());
                if (d != null && changeListener != null) changeListener.onTimeSelectChanged(d);
            }
        });
        new AlertDialog.Builder(context)
                .setTitle(format.toPattern())
                .setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Date d = parse(edit.getText().toString());
                    if (d != null) listener.onTimeSelect(d, edit);
                })
                .show();
    }
}
