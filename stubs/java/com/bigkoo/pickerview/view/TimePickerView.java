// Replacement of Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry): a time picker
// dialog on the platform's widgets. The time is edited as text (android.R.id.edit) in the pattern the type
// flags give (e.g. "yyyy-MM-dd HH:mm"); 确定 (BUTTON_POSITIVE) hands the time on, 取消 closes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final TimePickerBuilder b;
    private final SimpleDateFormat format;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        b = builder;
        String[] parts = {"yyyy", "-MM", "-dd", " HH", ":mm", ":ss"};
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < parts.length; i++) if (b.type[i]) pattern.append(parts[i]);
        format = new SimpleDateFormat(pattern.toString().replaceAll("^[-: ]", ""));
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void show() {
        final EditText edit = new EditText(b.context);
        edit.setId(android.R.id.edit);
        edit.setText(format.format(date.getTime()));
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                Date d = parse(s.toString());
                if (d != null && b.changeListener != null) b.changeListener.onTimeSelectChanged(d);
            }
        });
        new AlertDialog.Builder(b.context).setView(edit)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Date d = parse(edit.getText().toString());
                        // Text not matching the pattern picks nothing in this stub, yet the dialog
                        // still closes. The library's wheels always hand on a time.
                        if (d != null) b.selectListener.onTimeSelect(d, edit);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private Date parse(String text) {
        try {
            format.setLenient(false);
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
