/*
 * Shows one loading dialog with text and later dismisses it through a shared static field; each
 * ShowDialog replaces the stored dialog, so DismissDialog closes only the latest.
 */
package inc.com.wuyin.utils;

import android.content.Context;

import inc.com.wuyin.custom_view.ShapeLoadingDialog;

public class DialogUtil {
    public static  ShapeLoadingDialog mDialog;
    public static void ShowDialog(Context context,String info) {
        mDialog =new ShapeLoadingDialog(context);
        mDialog.setLoadingText(info);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void  DismissDialog(){
        mDialog.dismiss();
    }

}
