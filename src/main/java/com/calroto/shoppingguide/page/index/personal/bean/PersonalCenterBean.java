/*
 * Carries one server answer for the me pages as plain fields, with getters only and no setters.
 * Each getter hands back the held value, not a copy, and a field never filled reads as null, or 0
 * for the int fields. ToolBean serves both the three grids and the single config picture, and
 * PersonalToolGridAdapter draws it by name and image.
 */
package com.calroto.shoppingguide.page.index.personal.bean;

import java.util.List;
import java.util.Map;

/**
 * What the me pages show from the server: the logged-in user (null when nobody is), the three
 * tool grids and the config picture, the web links of the personal page codes and of the point
 * rows (withdraw, rules, store), the share text and the latest version of the app.
 */
public class PersonalCenterBean {

    private UserBean user;
    private List<ToolBean> tk_tools;
    private List<ToolBean> activity;
    private List<ToolBean> tools;
    private ToolBean config_act;
    private Map<String, String> pages;
    private Map<String, String> point_pages;
    private String share_text;
    private VersionBean version;

    public UserBean getUser() {
        return user;
    }

    public List<ToolBean> getTk_tools() {
        return tk_tools;
    }

    public List<ToolBean> getActivity() {
        return activity;
    }

    public List<ToolBean> getTools() {
        return tools;
    }

    public ToolBean getConfig_act() {
        return config_act;
    }

    public Map<String, String> getPages() {
        return pages;
    }

    public Map<String, String> getPoint_pages() {
        return point_pages;
    }

    public String getShare_text() {
        return share_text;
    }

    public VersionBean getVersion() {
        return version;
    }

    /**
     * The logged-in user: name and logo, points and sign-in state, and money figures kept as
     * strings.
     */
    public static class UserBean {
        private String name;
        private String logo;
        private int points;
        /**
         * Both estimates and save_money are strings, so they pass on as sent, with no number
         * parsing here.
         */
        private String estimate_this_month;
        private String estimate_last_month;
        /** 1 when the user has signed in today. */
        private int sign_in;
        private String sign_remind;
        private String save_money;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * A whole number, unlike the money fields.
         */
        public int getPoints() {
            return points;
        }

        public String getEstimate_this_month() {
            return estimate_this_month;
        }

        public String getEstimate_last_month() {
            return estimate_last_month;
        }

        public int getSign_in() {
            return sign_in;
        }

        public String getSign_remind() {
            return sign_remind;
        }

        public String getSave_money() {
            return save_money;
        }
    }

    /** A grid entry or the config picture: a picture and the link it opens. */
    public static class ToolBean {
        private String name;
        private String image;
        private String url;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The latest version: an int code beside the name string, with notes and a url.
     */
    public static class VersionBean {
        private int code;
        private String name;
        private String notes;
        private String url;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getNotes() {
            return notes;
        }

        public String getUrl() {
            return url;
        }
    }
}
