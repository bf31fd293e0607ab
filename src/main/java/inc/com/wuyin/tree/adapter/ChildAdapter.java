/*
 * Adapts one ChildEntity to an expandable list with exactly one group, the entity itself, whose
 * children are the SanjiBean entries of its childNames. Rows are built fresh by ParentAdapter.row,
 * at indent level 3 for the group and level 4 for each entry, so convertView is never reused.
 * ParentAdapter nests this adapter inside a row of its own list.
 */
package inc.com.wuyin.tree.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import inc.com.wuyin.bean.SanjiBean;
import inc.com.wuyin.tree.entity.ChildEntity;

/**
 * Third level of the location tree: one group, a subway line, whose rows are its stations.
 */
public class ChildAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ChildEntity line;

    public ChildAdapter(Context context, ChildEntity line) {
        this.context = context;
        this.line = line;
    }

    @Override
    public int getGroupCount() {
        // There is always one group, so every groupPosition the other methods receive is 0 and is
        // ignored.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return line.getChildNames().size();
    }

    @Override
    public ChildEntity getGroup(int groupPosition) {
        return line;
    }

    @Override
    public SanjiBean getChild(int groupPosition, int childPosition) {
        return line.getChildNames().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return ParentAdapter.row(context, line.getGroupName(), line.getGroupColor(), 3);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Entry rows use a fixed dark grey text colour, while the group row takes the entity's own
        // colour.
        return ParentAdapter.row(context, getChild(groupPosition, childPosition).getSanjiName(), Color.parseColor("#474747"), 4);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
