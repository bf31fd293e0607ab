package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import inc.com.wuyin.fragment.OrderFragment;

/**
 * HomeActivity's order tab: it holds OrderFragment (my bookings, and the bookings of my rooms).
 */
public class OrderActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderFragment()).commit();
        }
    }
}
