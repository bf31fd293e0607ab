/*
 * Builds a one-wheel picker from the bottom dialog that OptionsPickerView provides, listing each
 * TypeBean's name. On 确定 it dismisses the dialog and passes the chosen index to the caller. Names
 * are added in list order, so the index is the bean's position in list.
 */
package inc.com.wuyin.pickerview.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.TypeBean;
import inc.com.wuyin.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class Util {

    /**
     * Shows the beans' names on one wheel at the bottom of the screen; 确定 closes it and hands
     * the selected position to the listener.
     */
    public static void alertBottomWheelOption(Context context, ArrayList<TypeBean> list, final OnWheelViewClick listener) {
        final Dialog dialog = OptionsPickerView.bottomDialog(context);
        final NumberPicker wheel = (NumberPicker) dialog.findViewById(R.id.options1);
        List<String> names = new ArrayList<>();
        for (TypeBean bean : list) {
            names.add(bean.getName());
        }
        OptionsPickerView.fill(wheel, names);
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // fill sets the wheel's range from 0 to names size minus one, so its value indexes
                // list directly; for example, the third name gives 2.
                listener.onClick(v, wheel.getValue());
            }
        });
        dialog.show();
    }

    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }
}
