package com.ixrotra.date;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixrotra.date.activity.MainActivity;

import org.junit.Test;

public class ShellTest extends AppTest {
    @Test
    public void signInOpensTheMainScreenWithTheDrawerHeader() {
        MainActivity main = signIn("13800138001", 0);
        await(() -> ((TextView) main.findViewById(R.id.user_phone)).getText().length() > 0);
        assertEquals("138****8001", ((TextView) main.findViewById(R.id.user_phone)).getText().toString());
        assertEquals(com.ixrotra.date.fragment.MainShopFragment.class, section(main, R.id.linear_sm_shop).getClass());
        assertEquals(com.ixrotra.date.fragment.LuckFragment.class, section(main, R.id.linear_sm_luck).getClass());
    }
}
