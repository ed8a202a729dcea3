/*
 * Lists messages with a title, summary text, an MM-dd date and an unread red dot. Taps on the row
 * and on its delete and mark-read buttons go to the child-click listener.
 */
package com.pelvinia.strands.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.MessageVo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MessageAdapter extends BaseQuickAdapter<MessageVo, BaseViewHolder> {

  /**
   * One instance is reused for every bind and formats in the device's default locale and time
   * zone.
   */
  private final DateFormat mDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

  public MessageAdapter() {
    super(R.layout.layout_message_item);
  }

  @Override
  protected void convert(BaseViewHolder helper, MessageVo item) {
    if (item.getMessagetitle() != null) {
      helper.setText(R.id.tv_message_title, item.getMessagetitle());
    }
    if (item.getMessagecontent() != null) {
      helper.setText(R.id.tv_message_content, item.getSubheading());
    }
    if (item.getModifytime() != null) {
      // modifytime must be a string of epoch milliseconds; a value that is not a number throws
      // NumberFormatException.
      helper.setText(R.id.tv_message_date,
          mDateFormat.format(Long.parseLong(item.getModifytime())));
    }
    helper.addOnClickListener(R.id.tv_message_item_delete);
    helper.addOnClickListener(R.id.tv_message_item_mark_read);
    helper.addOnClickListener(R.id.rl_message);
    // Any status other than 1 shows the dot, and status 1 hides it.
    if (item.getStatus() != 1) {
      helper.setVisible(R.id.iv_red_point, true);
    } else {
      helper.setVisible(R.id.iv_red_point, false);
    }
  }
}
