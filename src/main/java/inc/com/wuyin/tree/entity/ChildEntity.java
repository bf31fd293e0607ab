/*
 * A mutable holder for one second-level row of the location tree. It carries a name and colour for
 * the row, plus either a list of SanjiBean entries, which ParentAdapter shows as a nested list,
 * or, when that list is null, nothing more, making it a plain tappable row.
 */
package inc.com.wuyin.tree.entity;

import inc.com.wuyin.bean.SanjiBean;

import java.util.ArrayList;

/**
 * Second level of the location tree: a place with its coordinates (nearby1 longitude, nearby2
 * latitude), or a subway line whose stations are its childNames.
 */
public class ChildEntity {
    private String groupName;
    private int groupColor;
    private ArrayList<SanjiBean> childNames;
    private int index;
    /**
     * The coordinates are kept as text; nothing here parses or checks them.
     */
    private String nearby1;
    private String nearby2;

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

    public ArrayList<SanjiBean> getChildNames() {
        return childNames;
    }

    public void setChildNames(ArrayList<SanjiBean> childNames) {
        this.childNames = childNames;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getNearby1() {
        return nearby1;
    }

    public void setNearby1(String nearby1) {
        this.nearby1 = nearby1;
    }

    public String getNearby2() {
        return nearby2;
    }

    public void setNearby2(String nearby2) {
        this.nearby2 = nearby2;
    }
}
