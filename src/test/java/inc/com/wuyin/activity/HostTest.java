package inc.com.wuyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The host's side: my rooms, the host's prerequisites, the payout account, the wallet. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {
    static final ApiServer server = Screens.server();

    /** The screen the activity started last, which must be the given one. */
    static Intent opened(Activity activity, Class<?> screen) {
        Intent next = Screens.next(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theWalletWithdrawsToAlipayUpToItsBalanceAndShowsTheBill() {
        JSONObject host = Screens.login("13800010201");
        host.put("balance", 100);
        Screens.login("13800010201");
        WalletActivity wallet = Screens.start(WalletActivity.class);
        assertEquals("￥100", Screens.text(wallet.getWindow().getDecorView(), R.id.wallet_balance));

        Screens.click(wallet, R.id.wallet_withdrawals);
        WithdrawalsActivity withdraw = Screens.start(WithdrawalsActivity.class, opened(wallet, WithdrawalsActivity.class));
        Screens.type(withdraw, R.id.fragement_alipay_zhanghao, "lin@example.com");
        Screens.type(withdraw, R.id.fragement_alipay_name, "林小");
        Screens.type(withdraw, R.id.fragement_alipay_jine, "150");
        Screens.click(withdraw, R.id.withdrawals_alipaybutton);
        Screens.waitFor(() -> "提现失败: 提现金额超出余额".equals(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sweet_title)));
        assertEquals("100", host.getString("balance"));
        Screens.type(withdraw, R.id.fragement_alipay_jine, "30.5");
        Screens.click(withdraw, R.id.withdrawals_alipaybutton);
        Screens.waitForToast("提现申请已提交");
        assertEquals("69.5", host.getString("balance"));

        Screens.click(wallet, R.id.wallet_bill);
        BillDetailsActivity bill = Screens.start(BillDetailsActivity.class, opened(wallet, BillDetailsActivity.class));
        ListView list = (ListView) bill.findViewById(R.id.bill_details_lv);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("提现", Screens.text(row, R.id.bill_details_item_title));
        assertEquals("-30.5", Screens.text(row, R.id.bill_details_item_amount));
    }

    @Test
    public void theBankCardScreenOpensFromThePayoutWayAndCloses() {
        Screens.login("13800010301");
        PayWayActivity way = Screens.start(PayWayActivity.class);
        Screens.click(way, R.id.pay_way_bankcard);
        BankCardEditActivity card = Screens.start(BankCardEditActivity.class, opened(way, BankCardEditActivity.class));
        Screens.click(card, R.id.add_payway_next);
        assertFalse(card.isFinishing());
        Screens.click(card, R.id.close);
        assertTrue(card.isFinishing());
    }
}
