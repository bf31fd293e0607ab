/*
 * Adds occupants through the add-information form and checks how the list shows them, then deletes
 * one with a long press and confirms that the server kept only the other. The add helper bridges
 * the two screens. It starts the form from the intent the list asked for and hands the form's
 * result code back, so the list can reload.
 */
package inc.com.wuyin.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangZhuPersonEditActivityTest {

    /**
     * A shared server whose userManage table is read back at the end of the test.
     */
    static final ApiServer SERVER = Screens.server();

    /** Adds an occupant through AddInformationActivity, opened from the list, and hands its result back. */
    static void add(Activity list, int addId, String name, String card) {
        Screens.click(list, addId);
        // The intent is kept because receiveResult must be given the same intent that launched the
        // form.
        Intent next = Screens.next(list);
        AddInformationActivity add = Screens.start(AddInformationActivity.class, next);
        Screens.type(add, R.id.add_information_name, name);
        Screens.type(add, R.id.add_information_number, card);
        Screens.click(add, R.id.add_information_button);
        // Submission is asynchronous; the form finishing shows that it is done and that its result
        // code is set.
        Screens.waitFor(add::isFinishing);
        // Robolectric does not pass results between activities started separately, so the list's
        // onActivityResult is driven by hand with the form's result code and no data.
        shadowOf(list).receiveResult(next, shadowOf(add).getResultCode(), null);
    }

    @Test
    public void addsTwoOccupantsAndDeletesOneWithALongPress() {
        JSONObject user = Screens.login("13800006002");
        ChangZhuPersonEditActivity screen = Screens.start(ChangZhuPersonEditActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_changzhu_edit);
        add(screen, R.id.rela_changzhu_edit_add, "张三", "110101199003071234");
        // The test waits after each add, so the second add starts from a list that already holds
        // the first occupant.
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        add(screen, R.id.rela_changzhu_edit_add, "李四", "11010119920506234X");
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("姓名:李四", Screens.text(row, R.id.changzhu_infor_item_infor_name));
        // The birthday and gender follow from the ID number: digits 7 to 14 read 19920506, giving
        // 1992-05-06, and the 17th digit, 4, is even, which the national ID standard marks as
        // female.
        assertEquals("身份证：11010119920506234X", Screens.text(row, R.id.changzhu_infor_item_infor_id));
        assertEquals("生日:1992-05-06", Screens.text(row, R.id.changzhu_infor_item_infor_time));
        assertEquals("性别：女", Screens.text(row, R.id.changzhu_infor_item_infor_gender));

        // The long-press listener is called directly on row 0, 张三, the first occupant added.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("姓名:李四", Screens.text(list.getAdapter().getView(0, null, list), R.id.changzhu_infor_item_infor_name));
        // Only occupants tied to this user's id are counted, so rows left by other tests don't
        // affect the total.
        assertEquals(1, SERVER.table("userManage").stream().filter(p -> p.getString("memberUserId").equals(user.getString("id"))).count());
    }
}
