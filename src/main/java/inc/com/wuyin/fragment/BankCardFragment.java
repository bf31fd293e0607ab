/*
 * Fragment that only inflates the bank-card layout, with no field wiring or click handling.
 */
package inc.com.wuyin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import inc.com.wuyin.R;

public class BankCardFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_card,container,false);
        return view;
    }
}
