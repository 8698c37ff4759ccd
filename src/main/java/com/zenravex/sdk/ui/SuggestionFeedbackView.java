/*
 * Builds a feedback form on a light grey background: a green title bar with a back image, a
 * prompt, a multi-line suggestion box, a contact field, a submit button, and support phone and
 * chat lines read from ZenraVexAppService.baseData. Every click goes to onClick, which handles
 * only the submit button (id 110). It checks both fields, sends a Suggestion through GetDataImpl
 * on a new thread, and reads the JSON reply back on the UI thread. Any click not stopped by a
 * failed check is then passed to the listener set with setButtonOnClickListener, so the host hears
 * of back taps and submits. An Activity is required because the reply is posted with
 * runOnUiThread.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.Suggestion;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.GetDataImpl;

import org.json.JSONObject;

public class SuggestionFeedbackView extends LinearLayout implements View.OnClickListener{

	
	 // 上下文
	  private Activity mContext;
	  
	  /**
	   * Optional listener that receives clicks after onClick's own handling; while null, no one
	   * else is told.
	   */
	  private OnClickListener buttOnClickListener;
	  // 意见反馈文本框
	  private EditText advice;
	  // QQ/手机号码/邮箱
	  private EditText mQE;
	  
	// 构造函数
	  public SuggestionFeedbackView(Activity context) {
	    super(context);
	    this.mContext = context;
	    this.setBackgroundColor(0xffefefef);
	    this.setOrientation(LinearLayout.VERTICAL);
	    LayoutParams ml = new LayoutParams(LayoutParams.FILL_PARENT,
	        LayoutParams.FILL_PARENT);
	    this.setLayoutParams(ml);
	    // initUI runs after the orientation is set to vertical, so children stack top to bottom in
	    // the order they are added.
	    initUI();
	  }
	// 界面初始化
	  private void initUI()
	  {
		  LinearLayout titleLayout = new LinearLayout(mContext);
		  titleLayout.setOrientation(LinearLayout.VERTICAL);
		  RelativeLayout.LayoutParams titlell = new RelativeLayout.LayoutParams(
		          LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		  titlell.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		  addView(titleLayout, titlell);
		  
		// 标题栏
		    RelativeLayout rl = new RelativeLayout(mContext);
		    rl.setId(1);
		    rl.setBackgroundColor(0xff7cb600);
		    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
		        LayoutParams.FILL_PARENT, DimensionUtil.dip2px(mContext, 50));
		    titleLayout.addView(rl, lp);

		    LinearLayout ll = new LinearLayout(mContext);
		    ll.setGravity(Gravity.CENTER);
		    LinearLayout logoLayout = new LinearLayout(mContext);
		    logoLayout.setGravity(Gravity.CENTER);
		    TextView cmgeLogo = new TextView(mContext);
		    cmgeLogo.setText("意见反馈");
		    cmgeLogo.setTextColor(Color.WHITE);
		    cmgeLogo.setTextSize(22);
		    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
		        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    logoLayout.addView(cmgeLogo, lp2);
		    ll.addView(logoLayout);

		    lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		        LayoutParams.WRAP_CONTENT);
		    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		    rl.addView(ll, lp);

		    ImageView exit = new ImageView(mContext);
		    exit.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext,
		        "fanhui_03.png"));
		    // Id 105 has no case in onClick, so tapping this image only reaches
		    // buttOnClickListener, which is left to perform the back action.
		    exit.setId(105);
		    exit.setOnClickListener(this);
		    lp = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mContext, 30),
		        DimensionUtil.dip2px(mContext, 30));
		    lp.addRule(RelativeLayout.CENTER_VERTICAL);
		    lp.leftMargin = DimensionUtil.dip2px(mContext, 14);
		    rl.addView(exit, lp);
		    
		 // 标题的提示文本
		    TextView msg = new TextView(mContext);
		    msg.setText("您的意见和建议是我们进步的动力");
		    msg.setTextSize(18);
		    msg.setTextColor(0xff333333);
		    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
		        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		    llp.topMargin = DimensionUtil.dip2px(mContext, 20);
		    llp.leftMargin = DimensionUtil.dip2px(mContext, 20);
		    addView(msg, llp);
		    
		 // 意见反馈
		    advice = new EditText(mContext);
		    advice.setHint("请在这里写下您的建议和意见……");
		    advice.setHintTextColor(0xff969696);
		    // Gravity.TOP puts the cursor and text at the top of the 150dp box instead of
		    // centering them vertically.
		    advice.setGravity(Gravity.TOP);
		    llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		        DimensionUtil.dip2px(mContext, 150));
		    llp.leftMargin = DimensionUtil.dip2px(mContext, 20);
		    llp.rightMargin = DimensionUtil.dip2px(mContext, 20);
		    llp.topMargin = DimensionUtil.dip2px(mContext, 14);
		    addView(advice, llp);
		    
		 // 提交文本提示和输入
		    LinearLayout mobileQQEmaiLayout = new LinearLayout(mContext);
		    mobileQQEmaiLayout.setOrientation(LinearLayout.HORIZONTAL);
		    mobileQQEmaiLayout.setGravity(Gravity.CENTER_VERTICAL);
		    llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		        LayoutParams.WRAP_CONTENT);
		    llp.leftMargin = DimensionUtil.dip2px(mContext, 20);
		    llp.rightMargin = DimensionUtil.dip2px(mContext, 20);
		    llp.topMargin = DimensionUtil.dip2px(mContext, 27);
		    addView(mobileQQEmaiLayout, llp);

		    TextView mQEmsg = new TextView(mContext);
		    mQEmsg.setText("联系方式:");
		    mQEmsg.setTextColor(0xff666666);
		    mQEmsg.setTextSize(18);
		    llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		        LayoutParams.WRAP_CONTENT);
		    mobileQQEmaiLayout.addView(mQEmsg, llp);

		    mQE = new EditText(mContext);
		    mQE.setHint("QQ/手机号码/邮箱");
		    mQE.setHintTextColor(0xff969696);
		    llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		        LayoutParams.WRAP_CONTENT);
		    // Weight 1 lets the contact field take the row width left over after the label and its
		    // 10dp margin.
		    llp.weight = 1;
		    llp.leftMargin = DimensionUtil.dip2px(mContext, 10);
		    mobileQQEmaiLayout.addView(mQE, llp);
		    
		 // 创建按钮
		    Button updata = new Button(mContext);
		    updata.setText("提交");
		    updata.setTextColor(0xffffffff);
		    updata.setTextSize(18);
		    // Id 110 is the value onClick switches on to run validation and submission.
		    updata.setId(110);
		    updata.setBackgroundColor(0xff7cb600);
		    updata.setOnClickListener(this);
		    llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		        LayoutParams.WRAP_CONTENT);
		    llp.leftMargin = DimensionUtil.dip2px(mContext, 20);
		    llp.rightMargin = DimensionUtil.dip2px(mContext, 20);
		    llp.topMargin = DimensionUtil.dip2px(mContext, 14);
		    addView(updata, llp);
		    
		 // 联系电话
		    LinearLayout lltel = new LinearLayout(mContext);
		    lltel.setOrientation(LinearLayout.HORIZONTAL);
		    lltel.setGravity(Gravity.CENTER_HORIZONTAL);
		    llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		        LayoutParams.WRAP_CONTENT);
		    llp.topMargin = DimensionUtil.dip2px(mContext, 14);
		    
		    
		    addView(lltel, llp);

		    TextView telmsg = new TextView(mContext);
		    telmsg.setText("客服电话：");
		    telmsg.setTextSize(18);
		    telmsg.setTextColor(Color.argb(255, 30, 144,255));
		    LayoutParams hple = new LayoutParams(LayoutParams.WRAP_CONTENT,
		        LayoutParams.WRAP_CONTENT);
		    telmsg.setLayoutParams(hple);
		    lltel.addView(telmsg);

		    TextView tel = new TextView(mContext);
		    // The phone number is read once while the view is built and wrapped in u tags so
		    // Html.fromHtml shows it underlined; a null value would be concatenated as the text
		    // "null".
		    tel.setText(Html.fromHtml("<u>" + ZenraVexAppService.baseData.gameKFTel + "</u>"));
		    tel.setTextSize(18);
		    tel.setTextColor(Color.argb(255, 30, 144,255));
		    llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		        LayoutParams.WRAP_CONTENT);
		    lltel.addView(tel, llp);
		    
		    LinearLayout llQQ = new LinearLayout(mContext);
		    llQQ.setOrientation(LinearLayout.HORIZONTAL);
		    llQQ.setGravity(Gravity.CENTER_HORIZONTAL);
		    llp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
		        LayoutParams.WRAP_CONTENT);
		    addView(llQQ, llp);

		    TextView QQmsg = new TextView(mContext);
		    QQmsg.setText("客服QQ：");
		    QQmsg.setTextSize(18);
		    QQmsg.setTextColor(Color.argb(255, 30, 144,255));
		    llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		        LayoutParams.WRAP_CONTENT);
		    llQQ.addView(QQmsg, llp);

		    TextView QQ = new TextView(mContext);
		    // Read once at build time like the phone number, so later changes to baseData do not
		    // update this view.
		    QQ.setText(ZenraVexAppService.baseData.gameKFQQ);
		    QQ.setTextSize(18);
		    QQ.setTextColor(Color.argb(255, 30, 144,255));
		    llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		        LayoutParams.WRAP_CONTENT);
		    llQQ.addView(QQ, llp);
	  }
	  
	  /**
	   * Can be set or replaced at any time, since onClick reads the field on every click.
	   */
	  public void setButtonOnClickListener(OnClickListener buttOnClickListener){
		  this.buttOnClickListener=buttOnClickListener;
	  }
	@Override
	public void onClick(View v) {
		
		// Dispatches on the view id alone, so any view given this listener with id 110 triggers a
		// submit.
		switch (v.getId()) {
		case 110:
			// Only exactly empty text is rejected, so whitespace-only input passes. The suggestion
			// is checked before the contact, so with both empty only the first toast shows.
			if (advice.getText().toString().equals("")) {
				Toast.makeText(mContext,"请在这里写下您的建议和意见……", Toast.LENGTH_SHORT).show();
				return;
			} else if(mQE.getText().toString().equals("")){
				Toast.makeText(mContext,"请输入您的联系方式", Toast.LENGTH_SHORT).show(); 
				return;
			}else {
			// Text is copied into the Suggestion on the UI thread before the worker starts, so
			// edits made while the request runs are not sent.
			final Suggestion suggestion=new Suggestion();
			suggestion.content=advice.getText().toString();
			suggestion.contact=mQE.getText().toString();
			// Sent on a background thread; the result is shown on the UI thread.
			new Thread() {
				@Override
				public void run() {
					// The blocking request runs here, off the UI thread, and its raw reply string
					// is passed on unchanged.
					final String result = GetDataImpl.getInstance(mContext)
							.SuggestionFeedback(suggestion);
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null result or bad JSON is caught and told with a toast; the inputs
							// are left as they were.
							try {
								// Expects an object under "r" whose int "a" is 0 on success. Any
								// other value toasts r's "b" string and keeps the inputs; for
								// example {"r":{"a":1,"b":"x"}} shows x.
								JSONObject r = new JSONObject(result).getJSONObject("r");
								
								if (r.getInt("a") == 0) {
									Toast.makeText(mContext,"感谢您的反馈,您的意见和建议是我们进步的动力！！", Toast.LENGTH_SHORT).show(); 
									// Both fields are cleared only on success, so after a failure
									// the user can resend the same text.
									advice.setText("");
									mQE.setText("");
								} else {
									Toast.makeText(mContext, r.getString("b"),Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								Toast.makeText(mContext, "网络繁忙，请重试", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}.start();
			}
			// Once the thread has started, execution leaves the switch and reaches the listener
			// call below before the reply arrives.
			break;
		}
		// A failed check returns above, so this fires only for ids other than 110 or after a submit
		// attempt.
		if(buttOnClickListener!=null)
		{
			buttOnClickListener.onClick(v);
		}
		
	}
}
