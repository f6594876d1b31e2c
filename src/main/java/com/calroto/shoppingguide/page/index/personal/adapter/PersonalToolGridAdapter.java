/*
 * Feeds a list of ToolBean to a grid, one cell per entry, drawn from item_personal_tool with the
 * tool's name and image. The list is held as given, not copied.
 */
package com.calroto.shoppingguide.page.index.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calroto.shoppingguide.page.index.personal.bean.PersonalCenterBean.ToolBean;
import com.dataoke.shoppingguide.app709123.R;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.List;

/** A tool grid of the me page: an icon and a name each. */
public class PersonalToolGridAdapter extends BaseAdapter {

    private final List<ToolBean> tools;

    public PersonalToolGridAdapter(List<ToolBean> tools) {
        this.tools = tools;
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    @Override
    public ToolBean getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of the list, not the tool.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when given one; inflating with attachToRoot false lets the parent
        // supply layout params while the grid attaches the cell.
        View item = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_tool, parent, false);
        ((TextView) item.findViewById(R.id.tv_personal_tool_name)).setText(getItem(position).getName());
        // Loaded on every call, so a reused cell gets this tool's picture.
        ImageLoader.loadRoundImage(getItem(position).getImage(), item.findViewById(R.id.img_personal_tool_icon), 0);
        return item;
    }
}
