/*
 * A mutable holder for one top group of the location tree: the name and colour of its header row,
 * and its list of ChildEntity rows, which ParentAdapter reads and expects to be non-null.
 */
package inc.com.wuyin.tree.entity;

import java.util.ArrayList;

/**
 * First level of the location tree (e.g. 地铁线路), with its entries.
 */
public class ParentEntity {
    private String groupName;
    private int groupColor;
    private ArrayList<ChildEntity> childs;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupColor() {
        return groupColor;
    }

    public void setGroupColor(int groupColor) {
        this.groupColor = groupColor;
    }

    public ArrayList<ChildEntity> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<ChildEntity> childs) {
        this.childs = childs;
    }
}
