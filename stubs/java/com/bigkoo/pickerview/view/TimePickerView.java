// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by a registry): called members only.
// A platform dialog: the picked fields (by setType) as text in one field (id android:id/edit, e.g. "2024-05"
// for year and month), 确定 (android:id/button1) hands the parsed date to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final String[] PARTS = {"yyyy", "-MM", "-dd", " HH", ":mm", ":ss"};
    private final Context context;
    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final SimpleDateFormat format;
    private Date date = new Date();

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener,
                          OnTimeSelectChangeListener changeListener) {
        this.context = context;
        this.listener = listener;
        this.changeListener = changeListener;
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < PARTS.length; i++) if (type[i]) p.append(p.length() == 0 ? PARTS[i].trim().replace("-", "").replace(":", "") : PARTS[i]);
        format = new SimpleDateFormat(p.toString());
    }

    public void setDate(Calendar calendar) {
        date = calendar.getTime();
    }

    public void show() {
        final EditText edit = new EditText(context);
        edit.setId(android.R.id.edit);
        edit.setText(format.format(date));
        edit.setHint(format.toPattern());
        new AlertDialog.Builder(context)
                .setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    try {
                        date = format.parse(edit.getText().toString().trim());
                    } catch (ParseException e) {
                        Toast.makeText(context, format.toPattern() + "?", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (changeListener != null) changeListener.onTimeSelectChanged(date);
                    listener.onTimeSelect(date, edit);
                })
                .show();
    }
}
