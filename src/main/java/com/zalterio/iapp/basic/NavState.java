/*
 * One level of the employee-list drill-down: a manager id, that level's items and paging counters,
 * and a link to the level below. The activity holds the head; pushing links a new level in front,
 * and pop copies the next level into this object, so the head reference stays the same.
 */
package com.zalterio.iapp.basic;

import java.util.Collection;
import java.util.List;

class NavState {

    private List items;

    private int managerId;

    private NavState next;

    // this level's paging: the next page, the items loaded and the server's total
    int pageIndex, loadedCount, totalCount;

    final EmployListActivity activity;

    public NavState(EmployListActivity activity, int managerId) {
        this.activity = activity;
        this.managerId = managerId;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setNext(NavState next) {
        this.next = next;
    }

    /**
     * setItems must run first, because addItems on a null list throws NullPointerException.
     */
    public void addItems(Collection items) {
        this.items.addAll(items);
    }

    public void setItems(java.util.List items) {
        this.items = items;
    }

    public NavState getNext() {
        return next;
    }

    public List getItems() {
        return items;
    }

    public boolean pop() {
        if (next == null) {
            return false;
        }

        NavState nextState = next;
        this.managerId = nextState.getManagerId();
        this.next = nextState.getNext();
        // The current level's list is emptied before it is replaced, so any holder of that list
        // sees it empty.
        if (items != null) {
            items.clear();
        }
        this.items = nextState.items;
        this.pageIndex = nextState.pageIndex;
        this.loadedCount = nextState.loadedCount;
        this.totalCount = nextState.totalCount;
        // For heads A, B, C, pop on A makes A carry B's data with next C, and B is unlinked.
        nextState.setNext(null);
        return true;
    }
}
