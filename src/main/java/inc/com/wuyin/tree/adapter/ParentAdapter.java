/*
 * Feeds the top level of the location tree, building every row as a new indented TextView through
 * row. A ChildEntity whose childNames is null becomes a tappable row that reports to listener2.
 * Any other ChildEntity becomes a nested ExpandableListView run by ChildAdapter, whose entry taps
 * report to listener with the entry's name. Both listeners are read only when a tap happens and
 * must be set by then.
 */
package inc.com.wuyin.tree.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import inc.com.wuyin.tree.entity.ChildEntity;
import inc.com.wuyin.tree.entity.ParentEntity;

import java.util.ArrayList;

/**
 * The location tree: groups are the ParentEntities, their rows the ChildEntities. A place row
 * reports a tap to OnChildTreeViewClickListener2 with (group, row). A subway line row is itself
 * a small tree (ChildAdapter) that opens on its stations; a station tap goes to
 * OnChildTreeViewClickListener with (station name, group, row, station).
 */
public class ParentAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<ParentEntity> parents;
    private OnChildTreeViewClickListener listener;
    private OnChildTreeViewClickListener2 listener2;

    public ParentAdapter(Context context, ArrayList<ParentEntity> parents) {
        this.context = context;
        this.parents = parents;
    }

    public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener listener) {
        this.listener = listener;
    }

    public void setOnChildTreeViewClickListener2(OnChildTreeViewClickListener2 listener2) {
        this.listener2 = listener2;
    }

    /** A row of the tree: the text in its colour, indented by level. */
    static TextView row(Context context, String text, int color, int level) {
        TextView row = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Left padding grows by 20dp per level, converted to pixels by density. For example, level
        // 3 at density 2.0 gives 120 px, with 10dp (20 px) above and below.
        row.setPadding((int) (level * 20 * density), (int) (10 * density), 0, (int) (10 * density));
        row.setText(text);
        row.setTextColor(color);
        return row;
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's getChilds must be non-null, since its size is taken directly.
        return parents.get(groupPosition).getChilds().size();
    }

    @Override
    public ParentEntity getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        return parents.get(groupPosition).getChilds().get(childPosition);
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
        ParentEntity entity = getGroup(groupPosition);
        return row(context, entity.getGroupName(), entity.getGroupColor(), 2);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildEntity child = getChild(groupPosition, childPosition);
        // A null childNames is what marks a plain place row; an empty list still takes the nested
        // path and shows only the line's header.
        if (child.getChildNames() == null) {
            View row = row(context, child.getGroupName(), child.getGroupColor(), 3);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the outer group and the row's position within it.
                    listener2.onClickPosition2(groupPosition, childPosition);
                }
            });
            return row;
        }
        ExpandableListView stations = new ExpandableListView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // An AT_MOST height this large lets the nested list size itself to all of its
                // rows. Shifting right by 2 keeps the value within the 30 bits MeasureSpec leaves
                // for a size, since its top two bits hold the mode.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        // Hides the expand arrow on the line's header.
        stations.setGroupIndicator(null);
        stations.setAdapter(new ChildAdapter(context, child));
        stations.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView tree, View v, int line, int station, long id) {
                // station indexes the line's childNames. The nested line position is always 0, so
                // the outer childPosition is passed instead. Returning true marks the click as
                // handled.
                listener.onClickPosition(child.getChildNames().get(station).getSanjiName(), groupPosition, childPosition, station);
                return true;
            }
        });
        return stations;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnChildTreeViewClickListener {
        void onClickPosition(String name, int parentPosition, int groupPosition, int childPosition);
    }

    public interface OnChildTreeViewClickListener2 {
        void onClickPosition2(int parentPosition, int groupPosition);
    }
}
