/*
 * Binds the receivables screen's views to the activity's fields and sends every keypad button to
 * the activity's single onClick handler. inject looks up each id in the source view tree. It
 * stores the top bar, the two amount text views and the three payment buttons in the activity, and
 * gives each clickable view its own small listener. Every listener holds the activity and only
 * forwards the clicked View, so the activity tells buttons apart by view id. reset is the teardown
 * counterpart and clears only the stored view fields.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class ReceivablesActivity$$ViewInjector {
  /**
   * Every id must be present in source: findRequiredView fails for a missing view, and the quoted
   * description names the field or method that needed it. The activity reaches this through
   * ButterKnife.inject after setting its content view, so the layout's ids already exist.
   */
  public static void inject(ButterKnife.Finder finder, final ReceivablesActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTvDecimal = (TextView) finder.findRequiredView(source, R.id.tv_decimal, "field 'mTvDecimal'");
    target.mTvInt = (TextView) finder.findRequiredView(source, R.id.tv_int, "field 'mTvInt'");
    // One local is reused for each button because the same looked-up view both fills a field and
    // receives the listener.
    View view;
    view = finder.findRequiredView(source, R.id.btn_card, "field 'mBtnCard' and method 'onClick'");
    target.mBtnCard = (ImageButton) view;
    view.setOnClickListener(new CardClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'onClick'");
    target.mBtnScan = (ImageButton) view;
    view.setOnClickListener(new ScanClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = (ImageButton) view;
    view.setOnClickListener(new CodeClickListener(target));
    // The ten digit keys, the dot and delete are only wired for clicks; the activity keeps no
    // field for them, so reset has nothing to clear for these.
    view = finder.findRequiredView(source, R.id.btn_0, "method 'onClick'");
    view.setOnClickListener(new ZeroKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_1, "method 'onClick'");
    view.setOnClickListener(new OneKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_2, "method 'onClick'");
    view.setOnClickListener(new TwoKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_3, "method 'onClick'");
    view.setOnClickListener(new ThreeKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_4, "method 'onClick'");
    view.setOnClickListener(new FourKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_5, "method 'onClick'");
    view.setOnClickListener(new FiveKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_6, "method 'onClick'");
    view.setOnClickListener(new SixKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_7, "method 'onClick'");
    view.setOnClickListener(new SevenKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_8, "method 'onClick'");
    view.setOnClickListener(new EightKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_9, "method 'onClick'");
    view.setOnClickListener(new NineKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_dot, "method 'onClick'");
    view.setOnClickListener(new DotKeyClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    view.setOnClickListener(new DeleteKeyClickListener(target));
  }

  /**
   * Nulls only the six fields set in inject, so the activity stops holding its views; the click
   * listeners stay set on the views and still point at the activity.
   */
  public static void reset(ReceivablesActivity target) {
    target.mTopBar = null;
    target.mTvDecimal = null;
    target.mTvInt = null;
    target.mBtnCard = null;
    target.mBtnScan = null;
    target.mBtnCode = null;
  }

  /**
   * Passes the card button's click to the activity with the view unchanged; the activity's switch
   * on R.id.btn_card then validates the amount and opens the rate or bind dialog.
   */
  private static class CardClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    CardClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Forwards scan button clicks; the activity then fills the scan channel list and shows the
   * channel popup if the amount is within range.
   */
  private static class ScanClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    ScanClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Forwards code button clicks, which lead to the same popup filled with the code-screen channel
   * names.
   */
  private static class CodeClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    CodeClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Forwards the 0 key; each digit listener class from here to the nine key is the same forwarder,
   * and the activity appends the digit chosen by the view's id.
   */
  private static class ZeroKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    ZeroKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  private static class OneKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    OneKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  private static class TwoKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    TwoKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  private static class ThreeKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    ThreeKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  private static class FourKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    FourKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  private static class FiveKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    FiveKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  private static class SixKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    SixKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  private static class SevenKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    SevenKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  private static class EightKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    EightKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  private static class NineKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    NineKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Forwards the dot key, which only switches the activity's entry into the two decimal places.
   */
  private static class DotKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    DotKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Forwards the delete key, which clears the last entered digit and can drop the activity back to
   * integer entry.
   */
  private static class DeleteKeyClickListener implements View.OnClickListener {
    private final ReceivablesActivity activity;

    DeleteKeyClickListener(ReceivablesActivity activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.onClick(view);
    }
  }
}
