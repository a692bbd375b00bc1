// Stand-in for the cn.addapp pickers library (not served by any registry). A platform dialog instead of wheels:
// the date is typed as yyyy-MM-dd into a text field (id android:id/edit); 确定 (android:id/button1) hands it on
// when it is a real date inside the range. There are no wheels, so the wheel listener is kept and never called;
// the style setters are kept and ignored.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePicker {
    private final Activity activity;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private String start = "1900-01-01", end = "2999-12-31", selected = "", title;
    private OnYearMonthDayPickListener listener;
    private EditText edit;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
        format.setLenient(false);
    }

    private static String text(int year, int month, int day) {
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    public void setCanLoop(boolean canLoop) { }

    public void setWheelModeEnable(boolean enable) { }

    public void setTopPadding(int padding) { }

    public void setWeightEnable(boolean enable) { }

    public void setRangeStart(int year, int month, int day) {
        start = text(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        end = text(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = text(year, month, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) { }

    public void setTitleText(String title) {
        this.title = title;
    }

    private String part(int i) {
        String[] p = (edit == null ? selected : edit.getText().toString().trim()).split("-");
        return p.length == 3 ? p[i] : "";
    }

    public String getSelectedYear() {
        return part(0);
    }

    public String getSelectedMonth() {
        return part(1);
    }

    public String getSelectedDay() {
        return part(2);
    }

    public void show() {
        edit = new EditText(activity);
        edit.setId(android.R.id.edit);
        edit.setText(selected);
        edit.setHint("yyyy-MM-dd");
        new AlertDialog.Builder(activity)
                .setTitle(title != null ? title : "yyyy-MM-dd")
                .setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    try {
                        String t = format.format(format.parse(edit.getText().toString().trim()));
                        if (t.compareTo(start) >= 0 && t.compareTo(end) <= 0 && listener != null) {
                            listener.onDatePicked(t.substring(0, 4), t.substring(5, 7), t.substring(8));
                        }
                    } catch (ParseException ignored) {
                        // not a date: nothing is picked
                    }
                })
                .show();
    }
}
