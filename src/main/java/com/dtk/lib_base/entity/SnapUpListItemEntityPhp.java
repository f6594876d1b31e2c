/*
 * Holds one ranking's reply as plain fields with getters and setters; the deadline and server time
 * stay strings as sent and must be parsed before any time arithmetic.
 */
package com.dtk.lib_base.entity;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/** One ranking as the server sends it: its goods in rank order, with the ranking's banner, deadline and server time. */
public class SnapUpListItemEntityPhp {

    private String banner;
    private String deadline;
    private String server_time;
    /**
     * The goods in rank order; null until set, so callers should check before iterating.
     */
    private List<NormGoodsBean> data;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public List<NormGoodsBean> getData() {
        return data;
    }

    public void setData(List<NormGoodsBean> data) {
        this.data = data;
    }
}
