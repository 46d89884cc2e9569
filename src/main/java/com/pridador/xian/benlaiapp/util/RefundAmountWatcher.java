/*
 * Restricts an EditText to a money amount for one refund item and mirrors the value into that
 * item. On each change it cuts the input to two decimals, turns a lone "." into "0.", rejects a
 * digit typed after a leading 0 and caps the amount at the item's refund amount. It then stores
 * the result as the item's selected refund amount. Each correction calls setText, which runs this
 * watcher again with the corrected text.
 */
package com.pridador.xian.benlaiapp.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pridador.xian.benlaiapp.enty.ToRefundItem;

import java.math.BigDecimal;

public class RefundAmountWatcher implements TextWatcher {

  private EditText editText;
  private ToRefundItem refundItem;
  //小数位数
  private int decimalPlaces = 2;

  public RefundAmountWatcher(EditText editText, ToRefundItem refundItem) {
    this.editText = editText;
    this.refundItem = refundItem;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    if (charSequence.toString().contains(".")) {
      // Example: "12.345" has its dot at index 2, so 6-1-2 gives 3 decimals, which is more than 2.
      // It is cut at index 2+2+1=5, giving "12.34".
      if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > decimalPlaces) {
        charSequence = charSequence.toString()
            .subSequence(0, charSequence.toString().indexOf(".") + decimalPlaces + 1);
        editText.setText(charSequence);
        editText.setSelection(charSequence.length());
      }
    }
    //如果以点开头，前面补0
    if (charSequence.toString().trim().substring(0).equals(".")) {
      // Only the exact text "." gets here, and the cursor is placed after the resulting "0.".
      charSequence = "0" + charSequence;
      editText.setText(charSequence);
      editText.setSelection(2);
    }

    //如果第一个数字为0，第二个不为点，就不允许输入
    if (charSequence.toString().startsWith("0")
        && charSequence.toString().trim().length() > 1) {
      // Example: "05" is reset to "0" while "0.5" passes. The early return skips the store and
      // leaves it to the re-run triggered by setText.
      if (!charSequence.toString().substring(1, 2).equals(".")) {
        editText.setText(charSequence.subSequence(0, 1));
        editText.setSelection(1);
        return;
      }
    }
    if (refundItem != null) {
      String trim = charSequence.toString().trim();
      if (!TextUtils.isEmpty(trim)) {
        if (refundItem != null) {
          // An amount above the cap is replaced by the cap's own text, e.g. typing 60 against a
          // cap of 50 shows the cap, and the re-run stores it.
          if (new BigDecimal(trim).compareTo(refundItem.getRefundAmount()) > 0) {
            editText.setText(refundItem.getRefundAmount().toString());
            editText.setSelection(refundItem.getRefundAmount().toString().length());
            return;
          }
        }
      }
      if(!TextUtils.isEmpty(charSequence.toString().trim())) {
        refundItem.setSelectRefundAmount(new BigDecimal(charSequence.toString().trim()));
      }else{
        // An empty field counts as a selected amount of zero.
        refundItem.setSelectRefundAmount(BigDecimal.ZERO);
      }
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {

  }
}
