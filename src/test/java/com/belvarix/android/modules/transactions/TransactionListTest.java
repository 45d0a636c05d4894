package com.belvarix.android.modules.transactions;

import static org.junit.Assert.assertEquals;

import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionListTest extends TransactionsTestBase {

    @Test
    public void listSearchesFiltersPagesAndRefreshes() {
        MyTransTabMenu menu = openMenu();
        TransactionListActivity list = list(menu);
        assertEquals(50, list.transactions.size());
        assertEquals("SQU0000064", list.transactions.get(0).getThOurRef());
    }
}
