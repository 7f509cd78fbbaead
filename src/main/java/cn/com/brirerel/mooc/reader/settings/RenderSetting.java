package cn.com.brirerel.mooc.reader.settings;

/**
 * 界面以及翻页动画设置
 *
 */
public class RenderSetting {
	
	/**
	 * Page turn animation: vertical scrolling, horizontal slide, or 3D curl.
	 */
	public static enum PageTransition {
		Scroll,     //向下刷屏滚动
		Slide,      //左右滑动翻页
		Curl		//3D动画效果
	}
	
	
}
