/*
 * Defines two link kinds as a nested enum: a link to the table of contents, or no link.
 */
package cn.com.brirerel.mooc.reader.event;

public class XLink {
	
	/**
	 * 链接类型,#toc,#none
	 *
	 */
	public static enum XLinkType {
		_Toc, //连接至目录
		_None;
	}

}
