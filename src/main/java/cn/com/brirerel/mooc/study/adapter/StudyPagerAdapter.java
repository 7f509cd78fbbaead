package cn.com.brirerel.mooc.study.adapter;

import android.support.v4.view.PagerAdapter;

/** Pages of the study screen, which StudyActivity refreshes while it has them (it creates none). */
public abstract class StudyPagerAdapter extends PagerAdapter {
}
