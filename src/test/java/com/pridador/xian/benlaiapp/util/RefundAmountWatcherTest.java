/*
 * Types values into an EditText watched by RefundAmountWatcher and checks both the text left shown
 * and the amount stored on the ToRefundItem, with 19.8 as the refundable cap.
 */
package com.pridador.xian.benlaiapp.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.Gson;
import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.enty.ToRefundItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** The refund amount field: two decimals, "." becomes "0.", no digit after a leading 0, capped. */
@RunWith(RobolectricTestRunner.class)
public class RefundAmountWatcherTest {

    @Test
    public void inputIsKeptToAnAmountWithinWhatIsRefundable() {
        // Gson's default lenient reading accepts the unquoted key.
        ToRefundItem item = new Gson().fromJson("{refundAmount:19.8}", ToRefundItem.class);
        EditText field = new EditText(App.getInstance());
        field.addTextChangedListener(new RefundAmountWatcher(field, item));

        String[][] typedShownKept = {{".", "0.", "0"}, {"05", "0", "0"}, {"1.234", "1.23", "1.23"},
                {"99", "19.8", "19.8"}, {"19.80", "19.80", "19.80"}, {"", "", "0"}};
        for (String[] c : typedShownKept) {
            field.setText(c[0]);
            assertEquals(c[0], c[1], field.getText().toString());
            // assertEquals uses BigDecimal.equals, which counts scale, so "19.80" must be kept as
            // 19.80 and not as 19.8; each failure message is the typed text.
            assertEquals(c[0], new BigDecimal(c[2]), item.getSelectRefundAmount());
        }
    }
}
