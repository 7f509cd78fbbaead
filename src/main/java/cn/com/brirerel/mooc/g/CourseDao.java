package cn.com.brirerel.mooc.g;

import android.content.Context;

import java.util.List;

import cn.com.brirerel.mooc.bean.CourseBean;

/** The cart's courses in the course store, as BbsApi.requestCourses keeps them. */
public class CourseDao {

    public static List<CourseBean> queryCourses(Context context) {
        return cn.com.brirerel.mooc.dao.CourseDao.getCartCourses(context);
    }
}
