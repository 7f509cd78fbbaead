/*
 * Holds one chapter's bookmarks, its epub Resource, three load states and two page counts.
 * previousPageCount plus pageCount gives the number of pages up to the end of this chapter, for
 * example 12 + 5 = 17.
 */
package cn.com.brirerel.mooc.reader.vo;

import cn.com.brirerel.openlibrary.epublib.domain.Resource;

import java.util.ArrayList;

/**
 * 章节
 *
 */
public class ChapterVO {
	
	private ArrayList<Object> bookmarksColl; //这个章节拥有的书签;
	private Resource resource;
	public ChapterState chapterState;
	public ChapterState paginationState;
	public ChapterState contentingState;
	
	// 此章节的分页数;
	public int pageCount = 0;
	//在此章节之前的章节的页数
	public int previousPageCount = 0;

	
	
	@Override
	public String toString() {
		return "ChapterVO [bookmarksColl=" + bookmarksColl + ", resource="
				+ resource + ", chapterState=" + chapterState
				+ ", paginationState=" + paginationState + ", contentingState="
				+ contentingState + ", pageCount=" + pageCount
				+ ", previousPageCount=" + previousPageCount + "]";
	}

	/**
	 * chapterState, paginationState and contentingState all use this enum, and each stays null
	 * until it is assigned.
	 */
	public enum ChapterState {
		NOT_LOADED, LOADING, READY
	}
}
