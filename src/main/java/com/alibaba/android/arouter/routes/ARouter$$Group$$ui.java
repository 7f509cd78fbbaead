/*
 * Registers seventeen activity screens under the ARouter group "ui", so a route path string can be
 * resolved to the activity class it opens. The router passes its route table to loadInto, which
 * fills it in place with one RouteMeta per path. Each RouteMeta carries the route type, the target
 * class, the path and the group. Entries go in alphabetical order of path, but that order has no
 * effect on lookup.
 */
package com.alibaba.android.arouter.routes;

import cn.com.brirerel.mooc.bbs.AskerCreateActivity;
import cn.com.brirerel.mooc.bbs.AskerDetailActivity;
import cn.com.brirerel.mooc.bbs.BbsCenterActivity;
import cn.com.brirerel.mooc.bbs.MyAskerListActivity;
import cn.com.brirerel.mooc.bbs.MyShareActivity;
import cn.com.brirerel.mooc.bbs.NoticeDetailActivity;
import cn.com.brirerel.mooc.bbs.ShareCreateActivity;
import cn.com.brirerel.mooc.bbs.ShareDetailActivity;
import cn.com.brirerel.mooc.course_recording.CourseCategoryActivity;
import cn.com.brirerel.mooc.course_recording.CreateCourseActivity;
import cn.com.brirerel.mooc.course_recording.MyCourseActivity;
import cn.com.brirerel.mooc.knowledge.ReCourseActivity;
import cn.com.brirerel.mooc.mission.CourseSelectActivity;
import cn.com.brirerel.mooc.mission.MemberSelectActivity;
import cn.com.brirerel.mooc.mission.MissionCreateActivity;
import cn.com.brirerel.mooc.mission.MissionManagerActivity;
import cn.com.brirerel.mooc.mission.MissionProgressActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Holds no state of its own, so every call to loadInto writes the same seventeen keys and values,
 * and calling it again is harmless.
 */
public class ARouter$$Group$$ui implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // In every entry the map key equals the path stored inside RouteMeta and starts with "/ui/",
    // matching the group name "ui". The null argument gives no parameter-type map. The -1 and
    // Integer.MIN_VALUE arguments are identical in every entry here.
    atlas.put("/ui/bbs_asker_create", RouteMeta.build(RouteType.ACTIVITY, AskerCreateActivity.class, "/ui/bbs_asker_create", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/bbs_asker_detail", RouteMeta.build(RouteType.ACTIVITY, AskerDetailActivity.class, "/ui/bbs_asker_detail", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/bbs_asker_my", RouteMeta.build(RouteType.ACTIVITY, MyAskerListActivity.class, "/ui/bbs_asker_my", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/bbs_center", RouteMeta.build(RouteType.ACTIVITY, BbsCenterActivity.class, "/ui/bbs_center", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/bbs_share_create", RouteMeta.build(RouteType.ACTIVITY, ShareCreateActivity.class, "/ui/bbs_share_create", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/bbs_share_detail", RouteMeta.build(RouteType.ACTIVITY, ShareDetailActivity.class, "/ui/bbs_share_detail", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/bbs_share_my", RouteMeta.build(RouteType.ACTIVITY, MyShareActivity.class, "/ui/bbs_share_my", "ui", null, -1, Integer.MIN_VALUE));
    // The course and mission screens come from other packages, but they still join the same "ui"
    // group because of their "/ui/" prefix.
    atlas.put("/ui/course_category", RouteMeta.build(RouteType.ACTIVITY, CourseCategoryActivity.class, "/ui/course_category", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/course_select", RouteMeta.build(RouteType.ACTIVITY, CourseSelectActivity.class, "/ui/course_select", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/create_course", RouteMeta.build(RouteType.ACTIVITY, CreateCourseActivity.class, "/ui/create_course", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/member_select", RouteMeta.build(RouteType.ACTIVITY, MemberSelectActivity.class, "/ui/member_select", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/mission_manager", RouteMeta.build(RouteType.ACTIVITY, MissionManagerActivity.class, "/ui/mission_manager", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/mission_new", RouteMeta.build(RouteType.ACTIVITY, MissionCreateActivity.class, "/ui/mission_new", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/mission_progress", RouteMeta.build(RouteType.ACTIVITY, MissionProgressActivity.class, "/ui/mission_progress", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/my_recording_course", RouteMeta.build(RouteType.ACTIVITY, MyCourseActivity.class, "/ui/my_recording_course", "ui", null, -1, Integer.MIN_VALUE));
    atlas.put("/ui/notice_detail", RouteMeta.build(RouteType.ACTIVITY, NoticeDetailActivity.class, "/ui/notice_detail", "ui", null, -1, Integer.MIN_VALUE));
    // Adding a screen means adding one more put line like these, with a unique path that begins
    // with "/ui/".
    atlas.put("/ui/recommend_course", RouteMeta.build(RouteType.ACTIVITY, ReCourseActivity.class, "/ui/recommend_course", "ui", null, -1, Integer.MIN_VALUE));
  }
}
