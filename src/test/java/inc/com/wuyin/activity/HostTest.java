package inc.com.wuyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
