/*
 * Displays one message passed in the launching intent and reports it to the server as read.
 * newInstance stores the MessageBean under the same key that readIntentMessage reads back in
 * onCreate. The title, the reformatted date and the HTML content each fill their view only when
 * present. Every onResume posts code 100 to the handler, which calls applyStatusBarPadding to send
 * the read flag with the user's token.
 */
package cn.com.brirerel.mooc.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.MessageBean;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.view.HtmlImageGetter;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.ref.WeakReference;

@Route(path = "/ui/notice_detail")
public class NoticeDetailActivity extends BaseActivity {

  /**
   * Null when the intent has no such extra. In that case the views keep their layout text and no
   * read report is sent.
   */
  MessageBean message;

  /**
   * Created when the fields are initialised, on the thread constructing the activity, and holds
   * only a weak reference back to it.
   */
  private NoticeDetailHandler handler = new NoticeDetailHandler(this);
  private Activity activity;
  private TextView titleView;
  private TextView dateView;
  private TextView contentView;

  // reports the shown message as read
  private void applyStatusBarPadding() {
    if (message != null) {
      String userToken = ActivityHelper.getUserToken();
      // The callback ignores every outcome, so a failed report passes silently and is sent again
      // on the next resume.
      BbsApi.setMessageRead(activity, userToken, message.message_id, "true", new RequestCallback() {
        @Override public void onStart() {
        }

        @Override public void onProgress(int progress) {
        }

        @Override public void onError(Exception e) {
        }

        @Override public void onSuccess(Object result) {
        }

        @Override public void onComplete(Object result) {
        }
      });
    }
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
    setContentView(R.layout.activity_my_message_detail);
    // Must run before the views below are filled, because all three checks read message.
    readIntentMessage();
    titleView = (TextView) findViewById(R.id.tv_title);
    dateView = (TextView) findViewById(R.id.tv_date);
    contentView = (TextView) findViewById(R.id.tv_content);
    RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layout_message_detail_top_view);
    setViewBgColor(relativeLayout, colorBlue);

    TextView tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
    tvTitle.setText("我的消息");

    TextView clearBtn = (TextView) findViewById(R.id.tv_toolbar_clear);
    if (clearBtn != null) {
      clearBtn.setText(R.string.str_action_clear);
      clearBtn.setVisibility(View.GONE);
    }

    ImageView backBtn = (ImageView) findViewById(R.id.iv_toolbar_back);
    if (backBtn != null) {
      backBtn.setImageResource(R.drawable.icon_return_selector);
      backBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          NoticeDetailActivity.this.finish();
        }
      });
    }

      if(message!=null && !TextUtils.isEmpty(message.title))
          titleView.setText(message.title);

      // The stored date string is parsed and then reformatted by DateUtil before display.
      if(message!=null && !TextUtils.isEmpty(message.date))
          dateView.setText(DateUtil.formatDate(DateUtil.parseDate(message.date)));

      // The content is treated as HTML; inline images are resolved through HtmlImageGetter, which
      // is given the text view and the activity, and no tag handler is passed.
      if(message!=null && !TextUtils.isEmpty(message.content))
        contentView.setText(Html.fromHtml(message.content,new HtmlImageGetter(contentView,activity),null));
  }

  private void readIntentMessage() {
    message = (MessageBean) getIntent().getSerializableExtra("MESSAGE_BEAN");
  }

  @Override protected void onResume() {
    super.onResume();
    // Posting to the handler rather than calling directly runs the read report after this onResume
    // has returned. It repeats on each resume.
    handler.obtainMessage(100).sendToTarget();
  }

  /**
   * Builds the intent that onCreate expects, with the bean stored under the same key
   * readIntentMessage reads.
   */
  public static Intent newInstance(Context context, MessageBean message) {
    Intent intent = new Intent(context, NoticeDetailActivity.class);
    intent.putExtra("MESSAGE_BEAN", message);
    return intent;
  }

  /**
   * Keeps the activity weakly, so a message queued after the activity is gone is dropped. Only
   * code 100 is handled.
   */
  private static class NoticeDetailHandler extends Handler {

    private final WeakReference<NoticeDetailActivity> activityRef;

    private NoticeDetailHandler(NoticeDetailActivity activity) {
      this.activityRef = new WeakReference<NoticeDetailActivity>(activity);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      final NoticeDetailActivity activity = activityRef.get();
      if (activity != null) {
        if (msg.what == 100) {
          activity.applyStatusBarPadding();
        }
      }
    }
  }
}
