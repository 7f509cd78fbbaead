package cn.com.brirerel.mooc.reader.event;

/**
 * 状态事件
 *
 */
public class XStatusEvent {
	/**
	 * 工作状态
	 * 
	 */
	public static enum WorkState {
		/**
		 * Work states, from busy through waiting, working and flushing to idle.
		 */
		BUSY, //忙
		WAITING, //等待
		WORKING,  //执行中
		FLUSHING, //刷新中
		IDLE;  //空闲
	};
}
