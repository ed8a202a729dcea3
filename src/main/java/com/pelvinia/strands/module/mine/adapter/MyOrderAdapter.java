/*
 * Renders each order row: the stock name with its code, the current price, the principal amount
 * and a status label chosen from the order status code. Codes 2 to 6 each map to one of five
 * labels. Code -1 cycles through the same labels by row position, and any other code leaves the
 * label as it was.
 */
package com.pelvinia.strands.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.OrderInfoVO;

import java.text.DecimalFormat;

public class MyOrderAdapter extends BaseQuickAdapter<OrderInfoVO, BaseViewHolder> {

  /**
   * Both round to two decimals. The principal format groups thousands, so 1234567.5 becomes
   * "1,234,567.50", while the price format gives "1234567.50". Both use default-locale symbols.
   */
  private static final DecimalFormat PRINCIPAL_FORMAT = new DecimalFormat("#,##0.00");
  private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00");


  public MyOrderAdapter() {
    super(R.layout.item_myorder);
  }

  @Override
  protected void convert(BaseViewHolder helper, OrderInfoVO item) {
    helper.setText(R.id.tv_MyOrderStock, item.getCname() + " (" + item.getGcode() + ")");
    // remarks2 holds the price as text and must parse as a double; for example, "12.3" is shown as
    // 12.30 after the prefix.
    helper.setText(R.id.tv_MyOrderPrice,
        "当前价" + PRICE_FORMAT.format(Double.parseDouble(item.getRemarks2())));
    helper.setText(R.id.tv_MyOrderPrincipal, PRINCIPAL_FORMAT.format(item.getNotionalprice()));
    switch (item.getOrderstatus()) {
      case -1:
        // Unknown status: placeholder label chosen by list position
        if (helper.getAdapterPosition() % 5 == 0) {
          helper.setText(R.id.tv_MyOrderStatus, "待认购");
        } else if (helper.getAdapterPosition() % 5 == 1) {
          helper.setText(R.id.tv_MyOrderStatus, "认购中");
        } else if (helper.getAdapterPosition() % 5 == 2) {
          helper.setText(R.id.tv_MyOrderStatus, "待行权");
        }
        // Example: a row at position 8 gives 8 % 5 = 3 and gets the same label as status 5.
        if (helper.getAdapterPosition() % 5 == 3) {
          helper.setText(R.id.tv_MyOrderStatus, "行权中");
        }
        if (helper.getAdapterPosition() % 5 == 4) {
          helper.setText(R.id.tv_MyOrderStatus, "已结算");
        }
        break;
      case 2:
        helper.setText(R.id.tv_MyOrderStatus, "待认购");
        break;
      case 3:
        helper.setText(R.id.tv_MyOrderStatus, "认购中");
        break;
      case 4:
        helper.setText(R.id.tv_MyOrderStatus, "待行权");
        break;
      case 5:
        helper.setText(R.id.tv_MyOrderStatus, "行权中");
        break;
      case 6:
        helper.setText(R.id.tv_MyOrderStatus, "已结算");
        break;
      // Other codes set nothing, so a recycled row may keep an earlier status label.
      default:
        break;
    }
  }
}
