/*
 * Signs in by phone, taps the wallet row on the user tab and checks that the screen reached shows
 * the expected title.
 */
package com.selronex.man.wallet;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.selronex.man.R;
import com.selronex.man.user.MyPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void walletRowOpensTheWalletScreen() {
        WalletActivity wallet = MyPages.fromUserTab("13900100001", R.id.rl_wallet);
        assertEquals("我的资产", ((TextView) wallet.findViewById(R.id.tv_title)).getText().toString());
    }
}
