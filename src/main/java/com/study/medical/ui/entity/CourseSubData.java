/*
 * Models a two-level tree: the top list holds named groups, and each group's own sub list holds
 * entries that point to a category by category_id.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * Sub-categories of a category (category/sub, user/categorysub): groups with their courses.
 */
public class CourseSubData extends BaseData {

    public List<SubBean> sub;

    public List<SubBean> getSub() {
        return sub;
    }

    public static class SubBean {
        public String name;
        public List<SubBeanX> sub;

        public String getName() {
            return name;
        }

        public List<SubBeanX> getSub() {
            return sub;
        }

        /**
         * A leaf entry; category_id is the key of the category it names, kept as a string.
         */
        public static class SubBeanX {
            public String category_id;
            public String name;

            public String getCategory_id() {
                return category_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
