package inc.com.wuyin.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import inc.com.wuyin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog at the bottom of the screen with two wheels of options. Linked, the second wheel
 * shows the list that belongs to the first wheel's option. 确定 reports the selected indexes
 * (the third is always 0) to the OnOptionsSelectListener; both buttons close the dialog.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final NumberPicker wheel1, wheel2;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        dialog = bottomDialog(context);
        wheel1 = (NumberPicker) dialog.findViewById(R.id.options1);
        wheel2 = (NumberPicker) dialog.findViewById(R.id.options2);
        wheel2.setVisibility(View.VISIBLE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fill(wheel2, options2Items.get(newVal));
                }
            }
        });
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0);
            }
        });
    }

    /** The picker dialog (layout pickerview_options) across the bottom; its 取消 closes it. */
    public static Dialog bottomDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(R.layout.pickerview_options);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /** Shows the items' texts on the wheel, the first selected. */
    public static void fill(NumberPicker wheel, List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        this.linkage = linkage;
        fill(wheel1, options1Items);
        fill(wheel2, options2Items.get(0));
    }

    public void setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setValue(option1);
        if (linkage) {
            fill(wheel2, options2Items.get(option1));
        }
        wheel2.setValue(option2);
    }

    /** Text size of the wheels in sp; wheels take a size from Android 10 on. */
    public void setTextSize(int size) {
        if (Build.VERSION.SDK_INT >= 29) {
            float px = size * dialog.getContext().getResources().getDisplayMetrics().scaledDensity;
            wheel1.setTextSize(px);
            wheel2.setTextSize(px);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
