/*
 * Base for the two-level name lists. It holds the group list and asks subclasses for each group's
 * children and display names. Group rows use item_group with an expand marker, and child rows use
 * item_name. Every count and child lookup goes through getChildren on the current group, so each
 * subclass decides where its children come from.
 */
package com.study.medical.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.study.medical.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list of names (layouts item_group and item_name), shared by the expandable adapters:
 * groups G whose children C are listed under them.
 */
abstract class ExpandableNameAdapter<G, C> extends BaseExpandableListAdapter {

    protected Context mContext;
    private List<G> mData = new ArrayList<>();

    ExpandableNameAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<G> data) {
        // Null becomes an empty list; a non-null list is used by reference.
        mData = data == null ? new ArrayList<G>() : data;
        notifyDataSetChanged();
    }

    protected abstract List<C> getChildren(G group);

    protected abstract String getGroupName(G group);

    protected abstract String getChildName(C child);

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = getChildren(mData.get(groupPosition));
        // A group whose children are null counts as having none, so it shows no rows when
        // expanded.
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        // Only reached for indices below getChildrenCount, so a null child list is not
        // dereferenced here.
        return getChildren(mData.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; since hasStableIds returns false, the list view does not
        // use them for identity.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child click listeners fire.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled rows are rebound fully below, including the expand marker, because a reused row
        // may come from a group in the opposite state.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getGroupName(getGroup(groupPosition)));
        ((TextView) convertView.findViewById(R.id.tv_info)).setText(isExpanded ? "∧" : "∨");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getChildName(getChild(groupPosition, childPosition)));
        return convertView;
    }
}
