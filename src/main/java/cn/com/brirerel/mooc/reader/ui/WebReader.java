/*
 * Layout container that returns its render settings and its active WebReaderView through getters.
 * The two constructors only pass the XML attributes, and the optional default style, to
 * RelativeLayout for inflation.
 */
package cn.com.brirerel.mooc.reader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.com.brirerel.mooc.reader.settings.RenderSetting;

/**
 * 网页浏览器
 */
public class WebReader extends RelativeLayout {
	
	public RenderSetting getmReaderSettings() {
		return renderSetting;
	}

	private RenderSetting renderSetting;//网页浏览器的设置
	private WebReaderView activeWebView; //实际阅读窗口

	
	public WebReader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebReader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	/**
	 * 
	 * @return 分页窗口
	 */
	
	public WebReaderView getActivieWebView(){
		return this.activeWebView;
	}
	

}
