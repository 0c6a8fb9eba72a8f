package com.cyvetor.android.test.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a flat tree list: id, parent id, label and a payload (bean). Parent, children and
 * level are filled in by TreeListViewAdapter.
 */
public class Node<K, V> {
    private K id;
    private K pId;
    private String name;
    public V bean;

    private int level;
    private boolean isExpand;
    private boolean isChecked;
    private Node parent;
    private List<Node> children = new ArrayList<Node>();

    public Node(K id, K pId, String name, V bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    public K getId() {
        return id;
    }

    public K getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    /**
     * The payload as the confirm flag ("1" = confirmed), for trees built with the flag as bean.
     */
    public String getConfirm() {
        return String.valueOf(bean);
    }

    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a node collapses its whole subtree.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * Visible when every ancestor is expanded.
     */
    public boolean isParentExpand() {
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }
}
